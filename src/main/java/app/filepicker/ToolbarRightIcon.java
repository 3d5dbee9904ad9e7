/*
 * Describes a toolbar icon: its text glyph, click listener, accessibility settings, size, color,
 * an optional alternate icon, and search-toggle data. It also binds a list of these icons into a
 * toolbar row. RightIconBinder.bindAll inflates one cell for each entry in
 * ToolbarConfig.rightIconList. Each cell gets one of three behaviors: flipping between the icon
 * and its alternate, switching the toolbar to a search field, or running the icon's own listener.
 * bindIcon copies one icon's fields onto a TextView, and the flip handler calls it again on every
 * toggle.
 */
package app.filepicker;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Data for one icon cell shown on the right side of the toolbar.
 */

public final class ToolbarRightIcon {
        public final String iconText;
        public final View.OnClickListener clickListener;
        public boolean isExpanded;
        /**
         * Passed to View.setImportantForAccessibility. The defaults constructor uses 2, which is
         * View.IMPORTANT_FOR_ACCESSIBILITY_NO.
         */
        public final int importantForAccessibility;
        public final String contentDescription;
        /**
         * Given to TextView.setTextSize(float), so the value is in scaled pixels.
         */
        public final int textSize;
        public int textColor;
        public boolean hasCustomClick;
        /**
         * Shown in place of this icon while useAlternate is true. bindIcon then reads its text,
         * size and accessibility values, so it must be non-null before the first flip.
         */
        public ToolbarRightIcon alternateIcon;
        public boolean useAlternate;
        /**
         * Becomes the search field hint for input-toggle icons; it defaults to an empty string.
         */
        public String hint;
        public boolean isInputToggle;

        public ToolbarRightIcon(String rightIconText, View.OnClickListener clickListener,
                 int rightIconOnClick, String rightIconAccessibilityText, int textSize,
                 int textColor) {
                Intrinsics.checkNotNullParameter(rightIconText, "rightIconText");
                Intrinsics.checkNotNullParameter(rightIconAccessibilityText, "rightIconAccessibilityText");
                iconText = rightIconText;
                this.clickListener = clickListener;
                importantForAccessibility = rightIconOnClick;
                contentDescription = rightIconAccessibilityText;
                this.textSize = textSize;
                this.textColor = textColor;
                hint = "";
        }

        // Each bit set in i replaces the matching argument with its default value.
        public ToolbarRightIcon(String rightIconText, View.OnClickListener clickListener, int
                rightIconOnClick, String rightIconAccessibilityText, int textSize, int textColor, int i) {
                // For example, i = 6 sets bits 2 and 4, so clickListener becomes null and
                // importantForAccessibility becomes 2; the other arguments are kept. Bit 1 is
                // never tested, so rightIconText is always used as given.
                this(rightIconText, (i & 2) != 0 ? null : clickListener, (i & 4) != 0 ? 2 :
                        rightIconOnClick, (i & 8) != 0 ? "" : rightIconAccessibilityText, (i
                        & 16) != 0 ? GlobalAccess.getAppContext().getResources().getInteger(R.integer.int_15) :
                        textSize, (i & 32) != 0 ? ContextCompat.getColor(GlobalAccess.getAppContext
                        (), R.color
                        .toolbar_controller_color) : textColor);
        }

        public final static class RightIconBinder {
                /**
                 * Appends cells to parentLayout without clearing it first, so a second call adds
                 * duplicate cells. The action bar click handler is installed even when the icon
                 * list is null or empty.
                 */
                public static void bindAll(Activity context, final LinearLayout parentLayout,
                                           final View layoutToolBar, final View layoutSearch1p, final TextView actionBar, final
                                           AutoCompleteTextView
                                           inputLayout, ToolbarConfig toolbarData) {
                        LayoutInflater layoutInflater = LayoutInflater.from(context);
                        if (toolbarData.rightIconList != null) {
                                if (toolbarData.rightIconList != null && toolbarData.rightIconList.size() > 0) {
                                        for (int i = 0; i < toolbarData.rightIconList.size(); i++) {
                                                final View cellToolBarView = layoutInflater.inflate(R.layout.tool_bar_right_icon_cell,
                                                        null);
                                                final TextView tvRightIcon = cellToolBarView.findViewById(R.id
                                                        .tvRightIcon);
                                                // Sets the row-wide color first; bindIcon overrides
                                                // it only for icons whose textColor differs from the
                                                // default.
                                                tvRightIcon.setTextColor(toolbarData.toolbarIconColor);
                                                // Cells with hasCustomClick ignore clickListener and
                                                // isInputToggle and get a listener that toggles the
                                                // icon at their index.
                                                if (toolbarData.rightIconList.get(i).hasCustomClick) {
                                                        final ToolbarRightIcon icon = toolbarData.rightIconList.get(i);
                                                        // The lambda captures this icon object. Each tap
                                                        // flips useAlternate on that object, rebinds the
                                                        // cell to the icon or its alternate, and then runs
                                                        // the primary icon's clickListener if one is set.
                                                        tvRightIcon.setOnClickListener(v -> { icon.useAlternate = !icon.useAlternate; bindIcon(tvRightIcon, icon.useAlternate ? icon.alternateIcon : icon); if (icon.clickListener != null) icon.clickListener.onClick(v); });
                                                        ToolbarRightIcon toolbarRightIcon = toolbarData.rightIconList.get(i);
                                                        // The first bind follows the current useAlternate
                                                        // value, so an icon that was already flipped appears
                                                        // as its alternate.
                                                        if (toolbarRightIcon.useAlternate) bindIcon(tvRightIcon, toolbarRightIcon
                                                                .alternateIcon);
                                                        else bindIcon(tvRightIcon, toolbarRightIcon);
                                                } else {
                                                        bindIcon(tvRightIcon, toolbarData.rightIconList.get(i));
                                                        if (toolbarData.rightIconList.get(i).isInputToggle) {
                                                                inputLayout.setHint(toolbarData.rightIconList.get(i).hint);
                                                                tvRightIcon.setOnClickListener(new SearchIconClickListener(inputLayout,
                                                                        context, layoutToolBar, layoutSearch1p, 0));
                                                                // Every input-toggle icon sets the visibility of
                                                                // both layouts, so with several such icons the last
                                                                // one in the list decides.
                                                                if (toolbarData.rightIconList.get(i).isExpanded) {
                                                                        layoutToolBar.setVisibility(View.GONE);
                                                                        layoutSearch1p.setVisibility(View.VISIBLE);
                                                                } else {
                                                                        layoutToolBar.setVisibility(View.VISIBLE);
                                                                        layoutSearch1p.setVisibility(View.GONE);
                                                                }
                                                        } else tvRightIcon.setOnClickListener(toolbarData.rightIconList.get(i).clickListener);
                                                }
                                                parentLayout.addView(cellToolBarView);
                                        }
                                }
                        }
                        actionBar.setOnClickListener(new SearchBarClickListener(inputLayout, context,
                                layoutToolBar, layoutSearch1p));
                }

                public static void bindIcon(TextView tvRightIcon, ToolbarRightIcon toolbarRightIcon) {
                        Intrinsics.checkNotNullParameter(tvRightIcon, "tvRightIcon");
                        // The default color is resolved on every call. An icon whose color equals
                        // the default leaves the view's existing color in place. That can be
                        // toolbarIconColor from bindAll, or the previous icon's color after a
                        // flip.
                        if (toolbarRightIcon != null && toolbarRightIcon.textColor != ContextCompat.getColor(GlobalAccess
                                .getAppContext(), R
                                .color.toolbar_controller_color))
                                tvRightIcon.setTextColor(toolbarRightIcon.textColor);
                        tvRightIcon.setText(toolbarRightIcon != null ? toolbarRightIcon.iconText : null);
                        // A null icon would set empty text, and checkNotNull would then throw
                        // NullPointerException. Callers therefore need a non-null icon, including
                        // the alternate of a flipped cell.
                        Integer importantForAccessibility = toolbarRightIcon != null ? toolbarRightIcon
                                .importantForAccessibility : null;
                        Intrinsics.checkNotNull(importantForAccessibility);
                        tvRightIcon.setImportantForAccessibility(importantForAccessibility);
                        tvRightIcon.setContentDescription(toolbarRightIcon.contentDescription);
                        tvRightIcon.setTextSize(toolbarRightIcon.textSize);

                }
        }
}
