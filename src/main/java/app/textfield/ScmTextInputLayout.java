/*
 * Wraps a Material TextInputLayout so that colors, padding, the hint key and an optional
 * font-glyph end icon come from styled attributes when it is built, and it applies the same text
 * color and padding again to an EditText added later through addView. The constructor reads the
 * attributes in a set order: textColor first, because setEndFontIconText uses it to color the
 * glyph drawable. Both icon setters that take a resource id end in the Drawable overload, which
 * keeps the end icon mode in step with whether a drawable exists. Subclasses supply the input view
 * through getInputView.
 */
package app.textfield;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.ugi.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import app.pdf.ColorSchemeConfig;
import styleable.StyleableAttrs;
import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

public abstract class ScmTextInputLayout extends TextInputLayout {

    /**
     * Set only outside edit mode, from the constructor arguments and the style attribute used
     * there.
     */
    public AttributeSet attrs;
    public Integer defStyle;
    /**
     * Paint color used for any glyph icon built by setEndFontIconText; it falls back to the
     * theme's default icon color.
     */
    public int textColor;

    public ColorSchemeConfig endFontIcon;
    public ColorSchemeConfig startFontIcon;

    /**
     * Both stay null in edit mode or until the constructor body assigns them, and addView skips
     * them while they are null.
     */
    private Integer editTextColor;
    private int[] editTextPadding;


    public ScmTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.scmInputTextStyle);
        // These instances are built and dropped; no field keeps them.
        new LinkedHashMap<>();
        new ArrayList<>();
        if (!isInEditMode()) {
            this.attrs = attrs;
            this.defStyle = R.attr.scmInputTextStyle;
            final TypedArray array = getContext().obtainStyledAttributes(
                    attrs,
                    StyleableAttrs.SCM_INPUT_ATTRS,
                    R.attr.scmInputTextStyle,
                    R.style.ScmInputTextStyle
            );
            // Must be read before the end glyph is built below, because setEndFontIconText reads
            // textColor.
            textColor = array.getColor(11, Color.parseColor(AppTheme.IconStyles.getDefaultColor()));
            setHintTextColor(array);
            setTextColor(array);
            setHintText(array);
            // The layout's own padding is saved, merged into the EditText by taking the larger
            // value per side, and then removed from the layout, so the spacing sits inside the
            // field instead of around it.
            editTextPadding = new int[]{getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom()};
            if (getEditText() != null) getEditText().setPadding(
                    Math.max(getPaddingLeft(), getEditText().getPaddingLeft()),
                    Math.max(getPaddingTop(), getEditText().getPaddingTop()),
                    Math.max(getPaddingRight(), getEditText().getPaddingRight()),
                    Math.max(getPaddingBottom(), getEditText().getPaddingBottom())
            );
            setPadding(0, 0, 0, 0);
            // An empty or missing string at this index leaves the layout with no glyph end icon.
            final String endFontText = array.getString(10);
            if (!android.text.TextUtils.isEmpty(endFontText)) {
                setEndFontIconText(endFontText, ColorSchemeConfig.DEFAULT_SIZE);
            }
            // The TypedArray is recycled only after every value has been read from it.
            array.recycle();
        }
    }

    private void setTextColor(TypedArray attrs) {
        editTextColor = attrs.getColor(1, Color.GRAY);
        setTextColor(editTextColor.intValue());
    }

    private void setHintTextColor(TypedArray attrs) {
        setHintTextColor(attrs.getColor(2, Color.GRAY));
    }

    private void setHintText(TypedArray attrs) {
        setMLKey(attrs.getString(12));
    }

    /**
     * Mode 0 means no end icon and -1 means a custom one; a null drawable turns the icon off, and
     * a non-null one switches to custom mode before the library stores it.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void setEndIconDrawable(@Nullable Drawable endIconDrawable) {
        if (endIconDrawable == null) {
            if (getEndIconMode() != 0) setEndIconMode(0);
        } else if (getEndIconMode() != -1) {
            setEndIconMode(-1);
        }
        super.setEndIconDrawable(endIconDrawable);
    }

    private int getFontResource() {
        return R.font.scmfonts_10;
    }

    /**
     * Writes the library's private default and focused hint colors through reflection, then calls
     * its private updateLabelState(true) so the label redraws at once.
     */
    public final void setHintTextColor(int color) {
        try {
            // Get the private hint color fields of TextInputLayout
            Field colorEnabledField = TextInputLayout.class.getDeclaredField("defaultHintTextColor");
            colorEnabledField.setAccessible(true);

            Field colorDisabledField = TextInputLayout.class.getDeclaredField("focusedTextColor");
            colorDisabledField.setAccessible(true);

            // Update entire state
            ColorStateList colorStateList = new ColorStateList(
                    new int[][]{new int[]{}},
                    new int[]{color}
            );

            // Assign updated values
            colorEnabledField.set(this, colorStateList);
            colorDisabledField.set(this, colorStateList);

            // Call internal refresh
            Method updateMethod = TextInputLayout.class.getDeclaredMethod("updateLabelState", boolean.class);
            updateMethod.setAccessible(true);
            updateMethod.invoke(this, true);

        } catch (Exception e) {
            // Any reflection failure is printed and swallowed, so the hint keeps whatever colors
            // were set before the failing step.
            e.printStackTrace();
        }
    }

    /**
     * Does nothing while no EditText is attached; addView later applies the stored editTextColor
     * instead.
     */
    public final void setTextColor(int textColor) {
        if (getEditText() != null) getEditText().setTextColor(textColor);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The parent's addView runs first, so getEditText already returns the new child when it is
        // an EditText; other children are left alone.
        super.addView(child, index, params);
        EditText editText = getEditText();
        if (editText == null || child != editText) return;
        if (editTextColor != null) editText.setTextColor(editTextColor.intValue());
        if (editTextPadding != null) editText.setPadding(
                Math.max(editTextPadding[0], editText.getPaddingLeft()),
                Math.max(editTextPadding[1], editText.getPaddingTop()),
                Math.max(editTextPadding[2], editText.getPaddingRight()),
                Math.max(editTextPadding[3], editText.getPaddingBottom())
        );
    }

    /**
     * Builds a drawable that paints the text in the icon font with textColor, sizes it to a
     * size-by-size square and installs it, which also sets custom end icon mode.
     */
    public final void setEndFontIconText(@NonNull String text, int size) {
        Context context = getContext();
        Typeface create = ResourcesCompat.getFont(getContext(), getFontResource());
        int color = textColor;
        ColorSchemeConfig scmDrawable = new ColorSchemeConfig(context, text, create, color);
        endFontIcon = scmDrawable;
        scmDrawable.size = size;
        scmDrawable.setBounds(0, 0, size, size);
        scmDrawable.invalidateSelf();
        setEndIconDrawable(endFontIcon);
    }

    /**
     * Only recolors a glyph built by setEndFontIconText; with no glyph icon the call does nothing.
     */
    public final void setEndIconSCMFontColor(int color) {
        if (endFontIcon != null) {
            ColorSchemeConfig scmDrawable = endFontIcon;
            scmDrawable.paint.setColor(color);
            scmDrawable.invalidateSelf();
        }
    }

    public final AttributeSet getAttrs() {
        return attrs;
    }

    public final void setAttrs(@Nullable AttributeSet attrs) {
        this.attrs = attrs;
    }

    public final Integer getDefStyle() {
        return defStyle;
    }

    public final void setDefStyle(@Nullable Integer defStyle) {
        this.defStyle = defStyle;
    }

    public void setMLKey(int text) {
        setMLKey(getContext().getString(text));
    }

    /**
     * A null or blank key, or a key with an empty message, changes nothing; otherwise the message
     * goes to the first matching view kind, else to the layout's hint.
     */
    public void setMLKey(String key) {
        if (key != null && UiUtilsKt.isNotBlank(key)) {
            CommonUtils.Helper helper = CommonUtils.HELPER;
            if (helper.getControlMessage(key).length() > 0) {
                if ((Object) this instanceof EditText) ((EditText) (Object) this).setHint(helper.getControlMessage(key));
                else if ((Object) this instanceof Button) ((Button) (Object) this).setText(helper.getControlMessage(key));
                else if ((Object) this instanceof TextView) ((TextView) (Object) this).setText(helper.getControlMessage(key));
                else setHint(helper.getControlMessage(key));
            }
        }
    }

    public final void setText(int text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    /**
     * Both setText overloads do nothing while no EditText is attached, and getText returns null in
     * that case.
     */
    public final void setText(@Nullable CharSequence text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    @Nullable
    public final CharSequence getText() {
        EditText editText = getEditText();
        return editText != null ? editText.getText() : null;
    }

    @Nullable
    public final ColorSchemeConfig getEndFontIconDrawable() {
        return endFontIcon;
    }

    public final void setEndFontIconDrawable(@Nullable ColorSchemeConfig valu) {
        endFontIcon = valu;
    }

    /**
     * A resource id of 0 is ignored. getDrawable on the ScaleDrawable returns the wrapped
     * drawable, so the original drawable gets bounds of toPx(48) square and is passed on; a null
     * drawable reaches the overload that turns the end icon off.
     */
    @Override
    public void setEndIconDrawable(int drawable) {
        if (drawable == 0) return;
        Drawable drawableRes = ContextCompat.getDrawable(getContext(), drawable);
        ScaleDrawable scaleDrawable = new ScaleDrawable(drawableRes, 0, (float) ColorSchemeConfig.toPx(getContext().getResources(), 48), (float) ColorSchemeConfig.toPx(getContext().getResources(), 48));
        Drawable scaledDrawable = scaleDrawable.getDrawable();
        if (scaledDrawable != null) {
            scaledDrawable.setBounds(0, 0, ColorSchemeConfig.toPx(getContext().getResources(), 48), ColorSchemeConfig.toPx(getContext().getResources(), 48));
        }
        if (scaledDrawable != null) {
            scaledDrawable.invalidateSelf();
        }
        setEndIconDrawable(scaledDrawable);
    }

    @Nullable
    public final ColorSchemeConfig getStartFontIconDrawable() {
        return startFontIcon;
    }

    public final void setStartFontIconDrawable(@Nullable ColorSchemeConfig valu) {
        startFontIcon = valu;
    }

    /**
     * Same steps as the end icon version, but the result goes to the library's start icon setter,
     * which this class does not override, so no icon mode is changed here.
     */
    @Override
    public void setStartIconDrawable(int drawable) {
        if (drawable == 0) return;
        Drawable drawableRes = ContextCompat.getDrawable(getContext(), drawable);
        ScaleDrawable scaleDrawable = new ScaleDrawable(drawableRes, 0, (float) ColorSchemeConfig.toPx(getContext().getResources(), 48), (float) ColorSchemeConfig.toPx(getContext().getResources(), 48));
        Drawable scaledDrawable = scaleDrawable.getDrawable();
        if (scaledDrawable != null) {
            scaledDrawable.setBounds(0, 0, ColorSchemeConfig.toPx(getContext().getResources(), 48), ColorSchemeConfig.toPx(getContext().getResources(), 48));
        }
        if (scaledDrawable != null) {
            scaledDrawable.invalidateSelf();
        }
        setStartIconDrawable(scaledDrawable);
    }

    /**
     * Only recolors a drawable stored in startFontIcon through setStartFontIconDrawable; nothing
     * in this class builds one.
     */
    public final void setStartIconSCMFontColor(int color) {
        if (startFontIcon != null) {
            ColorSchemeConfig scmDrawable = startFontIcon;
            scmDrawable.paint.setColor(color);
            scmDrawable.invalidateSelf();
        }
    }

    /**
     * Subclasses return the view that takes the user's input.
     */
    @NonNull
    public abstract View getInputView();
}
