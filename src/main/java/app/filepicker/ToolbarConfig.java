/*
 * Holds the settings for one toolbar: colors, margin, center text, the left icon and a list of
 * right icons. The constructor reads colors, integers and dimensions through GlobalAccess's
 * application context, so that context must exist before any instance is made. Setters change this
 * object and return it, so calls can be chained. The static $default methods act as Kotlin default
 * arguments: each set bit in the mask replaces one argument with its default before the value is
 * stored. Modes start at 2, and setLeftIcon$default and addRightIcon are the only ways to set icon
 * click listeners.
 */
package app.filepicker;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import kotlin.jvm.internal.Intrinsics;


import java.util.ArrayList;

public final class ToolbarConfig {

    /**
     * Holds a color resource id, unlike toolbarIconColor below, which holds a resolved color
     * value.
     */
    public int toolbarColor = R.color.toolbar_background_color;

    public boolean visible;
    public boolean enabled;

    public boolean hasItems;
    public ArrayList<ToolbarRightIcon> rightIconList;

    public boolean hasCenterText;
    public String centerText;
    public boolean centerTextEnabled;
    public int centerTextMode;

    public boolean hasLeftIcon;
    public String leftIconText;
    public int leftIconMode;
    public String leftIconAccessibilityText;
    public int leftIconMargin;
    public View.OnClickListener leftIconClickListener;
    public View.OnClickListener navigationClickListener;

    public int rightIconMode;
    public String rightIconAccessibilityText;

    public int toolbarTextMode;
    public String toolbarAccessibilityText;

    public ToolbarConfig(){

        Context context = GlobalAccess.getAppContext();

        // Resolved to an actual color int once, at construction, from the application context.
        toolbarIconColor = ContextCompat.getColor(context,R.color.toolbar_controller_color);

        leftIconText = "";
        leftIconMode = 2;
        leftIconAccessibilityText ="";

        // Left-icon margin starts from the int_20 integer resource, while setLeftIcon$default uses
        // int_15 as its default.
        leftIconMargin = GlobalAccess.getAppContext().getResources().getInteger(R.integer.int_20);
        rightIconMode = 2;
        rightIconAccessibilityText = "";

        centerTextMode = 2;
        centerText = "";

        toolbarTextMode = 2;
        toolbarAccessibilityText = "";

        // The dimension is truncated to a whole number before being stored in the float field.
        margin = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_8dp);
    }

    public int toolbarIconColor;

    public float margin;
    public float elevation;

    /** setMargin with its default (the 8dp margin), as Kotlin callers write it. */
    public ToolbarConfig setMargin() {
        return setMargin$default(this, 0f, 1);
    }

    /**
     * Mask bit 1 replaces param with the 8dp dimension, so setMargin() passes 0f and mask 1 to get
     * that margin.
     */
    public static ToolbarConfig setMargin$default(ToolbarConfig config,float param,int mask) {
        if ((mask&1)!=0) {
            param = (int) androidx.activity.result.OutlinedHelpers.getDimension(R.dimen.margin_8dp);
        }
        config.margin = param;
        return config;
    }

    public static ToolbarConfig setToolbarAccessibilityText$default(ToolbarConfig config,String param,
                                                                    int type, int textMask) {
        // Mask bit 2 sets the mode to 1, unlike the constructor's starting mode of 2, so the plain
        // setter also changes toolbarTextMode to 1.
        if ((textMask&2)!=0){
            type = 1;
        }

        Intrinsics.checkNotNullParameter(param, "toolBarAccessibilityText");
        config.toolbarAccessibilityText = param;
        config.toolbarTextMode = type;

        return config;
    }

    public static ToolbarConfig setCenterText$default(ToolbarConfig config,String param,
                                                                    int type, int textMask) {
        // Mask bit 2 gives mode 2; any call also sets hasCenterText.
        if ((textMask&2)!=0){
            type = 2;
        }
        Intrinsics.checkNotNullParameter(param, "centerText");
        config.hasCenterText = true;
        config.centerText = param;
        config.centerTextMode = type;
        return config;
    }

    public static ToolbarConfig setLeftIcon$default(ToolbarConfig config,String param,
                                                                    View.OnClickListener clickListenerType,
                                                                int type, String mode, int textMask, int mask) {

        // Mask bits: 2 clears the listener, 4 sets mode 2, 8 sets an empty accessibility text, 16
        // sets the int_15 margin; bit 1 is not checked, so the icon text is always used as passed.
        if ((mask&2)!=0){
            clickListenerType = null;
        }

        if ((mask&4)!=0){
            type = 2;
        }

        if ((mask&8)!=0){
            mode = "";
        }

        if ((mask&16)!=0){
            textMask = GlobalAccess.getAppContext().getResources().getInteger(R.integer.int_15);
        }

        // The null check comes after the defaults, so it fails only when a null accessibility text
        // is passed with bit 8 clear.
        Intrinsics.checkNotNullParameter(mode, "leftIconAccessibilityText");

        config.hasLeftIcon = true;
        config.leftIconText = param;
        config.leftIconClickListener = clickListenerType;
        config.leftIconMode = type;
        config.leftIconAccessibilityText = mode;
        config.leftIconMargin = textMask;

        return config;
    }

    public static ToolbarConfig setRightIcon$default(ToolbarConfig config,String param,
                                                    View.OnClickListener clickListenerType,
                                                    int type, String mode, int textMask, int mask) {


        // Uses the same mask bits as setLeftIcon$default, then hands the values to addRightIcon,
        // which does the null checks.
        if ((mask&2)!=0){
            clickListenerType = null;
        }

        if ((mask&4)!=0){
            type = 2;
        }

        if ((mask&8)!=0){
            mode = "";
        }

        if ((mask&16)!=0){
            textMask = GlobalAccess.getAppContext().getResources().getInteger(R.integer.int_15);
        }

        return config.addRightIcon(param,clickListenerType,type,mode,textMask);
    }

    public ToolbarConfig addRightIcon(String rightIconText,
                                      View.OnClickListener rightIconClickListener, int rightIconTextMode,
                                      String rightIconAccessibilityText,int rightIconMargin) {

        Intrinsics.checkNotNullParameter(rightIconText, "rightIconText");

        Intrinsics.checkNotNullParameter(rightIconAccessibilityText, "rightIconAccessibilityText");

        // Each call builds a new one-element list and replaces rightIconList through setItems, so
        // a second call drops the icon from the first.
        ArrayList<ToolbarRightIcon> rightIconList = new ArrayList();
        rightIconList.add(new ToolbarRightIcon(
                rightIconText,
                rightIconClickListener,
                rightIconTextMode,
                rightIconAccessibilityText,
                rightIconMargin,
                0,
                32));

        return setItems(rightIconList);
    }

    /** Kotlin callers' forms: the 4-argument left icon (default margin), the center text and the accessibility text with the default mode; setTitle = the accessibility text. */
    public ToolbarConfig setLeftIcon(String icon, View.OnClickListener listener, int mode, String accessibilityText) {
        // Mask 16 makes the margin come from int_15, so the 0 passed here is ignored.
        return setLeftIcon$default(this, icon, listener, mode, accessibilityText, 0, 16);
    }

    public ToolbarConfig setCenterText(String text) {
        // Mask 2 makes the mode 2, so the 0 passed here is ignored.
        return setCenterText$default(this, text, 0, 2);
    }

    public ToolbarConfig setToolbarAccessibilityText(String text) {
        // Mask 2 makes the mode 1, so the 0 passed here is ignored.
        return setToolbarAccessibilityText$default(this, text, 0, 2);
    }

    public ToolbarConfig setTitle(String text) {
        // Sets only the accessibility text and mode 1; centerText is left unchanged.
        return setToolbarAccessibilityText(text);
    }

    public ToolbarConfig setItems(ArrayList<ToolbarRightIcon> items) {
        // Stores the given list object itself and marks the toolbar as having items.
        hasItems = true;
        this.rightIconList = items;
        return this;
    }
}
