/*
 * Drives a bottom sheet that lets the user pick one of three map types: map, satellite and hybrid.
 * The constructor finds the three buttons in the sheet and gives each one a theme text color and a
 * card background. show stores the listener and current type, marks the matching button, expands
 * the sheet and attaches click handlers. selectMapType records a new choice, notifies the listener
 * and closes the sheet, while hideOptions collapses it and removes the handlers, so the buttons
 * respond only while the sheet is open. States 3 and 4 are BottomSheetBehavior's expanded and
 * collapsed.
 */
package app.clicks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.ugi.R;

import app.payment2.ViewClickHandler;
import app.filepicker.BaseMapFragment;
import app.util.AppTheme;

public final class MapTypeSelector {

    /**
     * Used without null checks in show, hideOptions and tryHideOptions, so it must be set by the
     * end of the constructor.
     */
    public final BottomSheetBehavior<View> behavior;
    public BaseMapFragment.MapType selectedMapType;
    /**
     * Set in show, and called only when the selected type actually changes.
     */
    public MapTypeSelector.OnMapTypeSelectedListener listener;
    public final TextView mapButton;
    public final TextView satelliteButton;
    public final TextView hybridButton;
    public final MapTypeBehaviorCallback behaviorCallback;

    /**
     * When bit 2 of defaults is clear, the passed behavior is used as is, so such callers must
     * pass a non-null one; when the bit is set, the argument is replaced by the sheet view's own
     * behavior.
     */
    public MapTypeSelector(View bottomSheetView, BottomSheetBehavior behavior, int defaults)  {
        // Bit 2 set: take the behavior from the bottom sheet view itself
        if((defaults & 2) != 0) {
            behavior = BottomSheetBehavior.from(bottomSheetView);
        }

        this.behavior = behavior;
        this.mapButton = (TextView)bottomSheetView.findViewById(R.id.tvMap);
        this.satelliteButton = (TextView)bottomSheetView.findViewById(R.id.tvSatellite);
        this.hybridButton = (TextView)bottomSheetView.findViewById(R.id.tvHybrid);
        // MAP is the starting choice until show supplies the current one.
        this.selectedMapType = BaseMapFragment.MapType.MAP;
        this.behaviorCallback = new MapTypeBehaviorCallback(this);
        int textColor = 0;

        if(this.mapButton != null) {
            Context context = bottomSheetView.getContext();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);

            // Only a resolved color value is used; a missing attribute or a non-color type falls
            // back to white.
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                textColor = typedValue.data;
            }else {
                textColor = Color.WHITE;
            }

            // Checked or selected buttons get white text and all other states get the theme color;
            // the empty state set matches everything, so it must stay last.
            this.mapButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}}, new int[]{Color.WHITE, Color.WHITE, textColor}));
        }

        if(this.satelliteButton != null) {
            Context context =  bottomSheetView.getContext();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);

            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                textColor = typedValue.data;
            }else {
                textColor = Color.WHITE;
            }

            this.satelliteButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}}, new int[]{Color.WHITE, Color.WHITE, textColor}));
        }

        if(this.hybridButton != null) {
            Context context =  bottomSheetView.getContext();
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.scmTextColorPrimary, typedValue, true);
            if (typedValue.type >= TypedValue.TYPE_FIRST_COLOR_INT && typedValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                textColor = typedValue.data;
            }else {
                textColor = Color.WHITE;
            }
            this.hybridButton.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {android.R.attr.state_selected}, {}}, new int[]{Color.WHITE, Color.WHITE,  textColor }));
        }

        if(this.mapButton != null) {
            AppTheme theme = AppTheme.INSTANCE;
            Context context =  bottomSheetView.getContext();
            this.mapButton.setBackground(theme.createCardBackground(context));
        }

        if(this.satelliteButton != null) {
            AppTheme theme = AppTheme.INSTANCE;
            Context context =  bottomSheetView.getContext();
            this.satelliteButton.setBackground(theme.createCardBackground(context));
        }

        if(this.hybridButton != null) {
            AppTheme theme = AppTheme.INSTANCE;
            Context context =  bottomSheetView.getContext();
            this.hybridButton.setBackground(theme.createCardBackground(context));
        }

    }

    public final void show(MapTypeSelector.OnMapTypeSelectedListener listener, BaseMapFragment.MapType selectedMapType) {
        BottomSheetBehavior behavior1 = this.behavior;
        AutoCloseBottomSheetBehavior behavior2;
        // Auto-close is turned on only for the custom behavior. Its callback sends the close
        // through hideOptions, so the click handlers are removed then too.
        if(behavior1 instanceof AutoCloseBottomSheetBehavior) {
            behavior2 = (AutoCloseBottomSheetBehavior)behavior1;
            behavior2.autoCloseListener = this.behaviorCallback;
            behavior2.autoCloseEnabled = true;
        }

        this.listener = listener;
        this.selectedMapType = selectedMapType;
        // The selection is marked before expanding, so the sheet opens already showing the current
        // type.
        this.updateSelection();
        this.behavior.setState(3);
        TextView button = this.mapButton;
        if(button != null) {
            // Each handler is built with this selector and a number, and the buttons keep them
            // until hideOptions clears them.
            button.setOnClickListener(new ViewClickHandler(this, 1));
        }

        button = this.satelliteButton;
        if(button != null) {
            button.setOnClickListener(new mellavex.ClickHandler(this, 3));
        }

        button = this.hybridButton;
        if(button != null) {
            button.setOnClickListener(new ClickHandler(this, 0));
        }

        button = this.mapButton;
        if(button != null) {
            // A ColorDrawable of 0 is fully transparent, so any foreground left on the buttons is
            // cleared on every show.
            button.setForeground(new ColorDrawable(0));
        }

        button = this.satelliteButton;
        if(button != null) {
            button.setForeground(new ColorDrawable(0));
        }

        button = this.hybridButton;
        if(button != null) {
            button.setForeground(new ColorDrawable(0));
        }

    }

    public final void updateSelection() {
        TextView button = this.mapButton;
        boolean selected = true;
        if(button != null) {
            // Exactly one button ends up selected when the type is MAP, SATELLITE or HYBRID, and
            // with the constructor's color list that button shows white text.
            button.setSelected(this.selectedMapType == BaseMapFragment.MapType.MAP);
        }

        button = this.satelliteButton;
        if(button != null) {
            button.setSelected(this.selectedMapType == BaseMapFragment.MapType.SATELLITE);
        }

        button = this.hybridButton;
        if(button != null) {
            button.setSelected(this.selectedMapType == BaseMapFragment.MapType.HYBRID ? selected : false);
        }

    }

    public final void hideOptions() {
        this.behavior.setState(4);
        TextView button = this.mapButton;
        if(button != null) {
            button.setOnClickListener(null);
        }

        button = this.satelliteButton;
        if(button != null) {
            button.setOnClickListener(null);
        }

        button = this.hybridButton;
        if(button != null) {
            button.setOnClickListener(null);
        }

    }

    public final void selectMapType( BaseMapFragment.MapType mapType) {
        // Picking the type already shown, say MAP when MAP is selected, skips the update and the
        // callback and only closes the sheet.
        if(this.selectedMapType != mapType) {
            this.selectedMapType = mapType;
            this.updateSelection();
            MapTypeSelector.OnMapTypeSelectedListener currentListener = this.listener;
            if(currentListener != null) {
                currentListener.onMapTypeSelected(this.selectedMapType);
            }
        }

        this.hideOptions();
    }

    public final boolean tryHideOptions() {
        // Returns true only when the sheet was expanded and has now been collapsed.
        if(this.behavior.getState() == 3) {
            this.hideOptions();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Receives the new map type after the user picks one that differs from the current type.
     */
    public interface OnMapTypeSelectedListener {


        void onMapTypeSelected( BaseMapFragment.MapType mapType);
    }
}
