/*
 * Provides a pass code input that draws a row of passCodeLength boxes and collects the digits in a
 * hidden EditText added as the last child. Sizes and colours come from field defaults, then from
 * styled attributes in the constructor, and boxHeight is derived from boxWidth. The EditText is
 * handed to PassCodeFocusListener and PassCodeTextWatcher, which both receive this view.
 * refreshDigits copies the EditText text into the boxes, and isFull and setCellSelected give the
 * current fill and selection state. onMeasure may shrink the boxes to fit the parent's width,
 * onLayout places them in a row, and SavedState carries the typed text across state restores.
 */
package com.pelnelio.scm.application.widget.passcodeview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.ugi.R;

import androidx.core.content.ContextCompat;
import graphics.ColorDrawableBuilder;
import app.passcode.PassCodeFocusListener;
import app.passcode.PassCodeTextView;
import app.passcode.PassCodeTextWatcher;
import app.util.UiUtilsKt;
import styleable.StyleableAttrs;

import java.util.Objects;

/**
 * Pass code input that shows each typed digit in its own box; the digits are typed into a hidden EditText.
 */
public final class PassCodeView extends ViewGroup {

    /**
     * Number of boxes and also the maximum text length. The children at indices 0 to
     * passCodeLength - 1 are the boxes, and index passCodeLength is the EditText.
     */
    public int passCodeLength = 4;
    /**
     * Only the first character of the styled attribute is kept, and only when it is not blank.
     */
    public String maskChar = "*";
    public int textColor = Color.BLACK;
    public int boxColor = Color.GRAY;
    public int inputType = 524290;
    public float textSize = TypedValue.applyDimension(2, 24F, getResources().getDisplayMetrics());
    public int boxBorderWidth = (int) TypedValue.applyDimension(1, 4F, getResources().getDisplayMetrics());
    public int boxSpacing = (int) TypedValue.applyDimension(1, 16F, getResources().getDisplayMetrics());
    public int boxWidth = (int) TypedValue.applyDimension(1, 56F, getResources().getDisplayMetrics());
    public int boxPadding = (int) TypedValue.applyDimension(1, 4F, getResources().getDisplayMetrics());
    /**
     * Set to boxWidth * 1.285, truncated to an int, so a width of 100 gives a height of 128. It is
     * recomputed whenever onMeasure changes boxWidth.
     */
    public int boxHeight;
    /**
     * When true, refreshDigits shows "*" in filled boxes instead of the typed digit.
     */
    public boolean masked;
    public EditText editText;
    public PassCodeChangeListener passCodeChangeListener;
    public PassCodeEnteredListener passCodeEnteredListener;
    /**
     * Stored here instead of being registered on the view itself.
     */
    public View.OnFocusChangeListener focusChangeListener;
    /**
     * Index of the first box, used as the start of every loop over the boxes.
     */
    public static final int DEFAULT_INDEX = 0;

    public PassCodeView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Replaces the field defaults for both colours before the styled attributes can override
        // them.
        this.boxColor = Color.parseColor("#F0F2F4");
        this.textColor = ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.textColorBlack2);
        if (attrs != null) {
            TypedArray typedAttrs = getContext().obtainStyledAttributes(attrs, StyleableAttrs.PassCodeView);
            passCodeLength = typedAttrs.getInt(2, 4);
            masked = typedAttrs.getBoolean(9, false);
            String tempCharacter = typedAttrs.getString(10);
            if (UiUtilsKt.isNotBlank(tempCharacter)){
                maskChar = tempCharacter.substring(0,1);
            }
            boxWidth = (int) typedAttrs.getDimension(7, (float) boxWidth);
            boxBorderWidth = (int) typedAttrs.getDimension(1, (float) boxBorderWidth);
            boxSpacing = (int) typedAttrs.getDimension(5, (float) boxSpacing);
            boxPadding = (int) typedAttrs.getDimension(3, (float) boxPadding);
            textSize = typedAttrs.getDimension(4, textSize);
            boxColor = typedAttrs.getColor(0, boxColor);
            textColor = typedAttrs.getColor(6, textColor);
            inputType = (int) typedAttrs.getDimension(8, inputType);
            typedAttrs.recycle();
        }
        // Derived after the attributes are read, so a styled boxWidth also scales the height.
        boxHeight = (int) (boxWidth * 1.285);
        // In the layout editor only one preview box is built and no EditText exists, so methods
        // that use editText need the normal branch.
        if (!isInEditMode()) {
            setWillNotDraw(false);
            for (int i = DEFAULT_INDEX; i < passCodeLength; ++i) {
                TextView passCodeTextView = new PassCodeTextView(getContext());
                // The tag holds the box's position in the row.
                passCodeTextView.setTag(i);
                passCodeTextView.setElevation(boxPadding);
                // The requested height includes the vertical padding and twice boxPadding, but
                // onLayout places each box with exactly boxHeight.
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(boxWidth, boxHeight + getPaddingTop() + getPaddingBottom() + boxPadding * 2);
                ColorDrawableBuilder builder = new ColorDrawableBuilder();
                builder.attrs.shape = 0;
                builder.setCornerRadius(boxBorderWidth);
                builder.attrs.solidColor = boxColor;
                passCodeTextView.setBackground(builder.build());
                passCodeTextView.setTextColor(textColor);
                passCodeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                passCodeTextView.setGravity(Gravity.CENTER);
                addView(passCodeTextView, params);
            }
            // Invisible input that receives the typed digits
            editText = new EditText(getContext());
            editText.setBackgroundColor(Color.TRANSPARENT);
            editText.setTextColor(Color.TRANSPARENT);
            editText.setCursorVisible(false);
            // The length filter caps the hidden text at passCodeLength, and the digits key
            // listener limits typed input to 0 to 9.
            editText.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(passCodeLength)});
            editText.setInputType(inputType);
            editText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
            editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
            editText.setImeOptions(268435456);
            // Adding the boxes first and the EditText last keeps the EditText at child index
            // passCodeLength, which onLayout relies on.
            editText.setOnFocusChangeListener(new PassCodeFocusListener(this));
            editText.addTextChangedListener(new PassCodeTextWatcher(this));
            addView(editText);
            invalidate();
        } else {
            // Preview box that shows the mask character so the row is visible in the editor.
            TextView passCodeTextView = new PassCodeTextView(getContext());
            passCodeTextView.setElevation(boxPadding);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(boxWidth, getPaddingTop() + getPaddingBottom() + boxHeight + boxPadding * 2);
            ColorDrawableBuilder builder = new ColorDrawableBuilder();
            builder.attrs.shape = 0;
            builder.setCornerRadius(boxBorderWidth);
            builder.attrs.solidColor = boxColor;
            passCodeTextView.setBackground(builder.build());
            passCodeTextView.setTextColor(textColor);
            passCodeTextView.setTextSize(textSize);
            passCodeTextView.setGravity(Gravity.CENTER);
            passCodeTextView.setText(maskChar);
            addView(passCodeTextView, params);
            setMeasuredDimension(boxWidth + getPaddingStart() + getPaddingEnd() + boxPadding * 2, getPaddingTop() + getPaddingBottom() + boxHeight + boxPadding * 2);
        }
    }

    /**
     * Box i shows the i-th character of the EditText (or "*" when masked) while i is below the
     * text length, and is cleared otherwise. For example, "12" in a four-box view fills boxes 0
     * and 1 and empties boxes 2 and 3. The gravity set here is reset to centre on the next
     * onLayout.
     */
    public final void refreshDigits() {
        int curSize = editText.getText().length();
        String str = editText.getText().toString();
        for (int i = DEFAULT_INDEX; i < passCodeLength; ++i) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                String text;
                TextView textView = (TextView) view;
                if (i < curSize) {
                    if (masked) {
                        text = "*";
                    } else {
                        char[] charArray = str.toCharArray();
                        text = String.valueOf(charArray[i]);
                    }
                } else {
                    text = "";
                }
                textView.setText(text);
                textView.setGravity(Gravity.NO_GRAVITY);
            }
        }
    }

    /**
     * Because of the length filter the text cannot grow past passCodeLength, so equality means
     * every box is filled.
     */
    public final boolean isFull() {
        return editText.getText().length() == passCodeLength;
    }

    /**
     * Selects only the box at position when state is true. A false state, or a position outside 0
     * to passCodeLength - 1, leaves every box unselected.
     */
    public final void setCellSelected(int position, boolean state) {
        for (int i = DEFAULT_INDEX; i < passCodeLength; ++i) {
            getChildAt(i).setSelected(state && i == position);
        }
    }

    /**
     * Returns the listener stored by setOnFocusChangeListener, which was never passed to the
     * superclass.
     */
    @Override
    public View.OnFocusChangeListener getOnFocusChangeListener() {
        return focusChangeListener;
    }

    public final PassCodeChangeListener getPassCodeChangeListener() {
        return passCodeChangeListener;
    }

    public final PassCodeEnteredListener getPassCodeEnteredListener() {
        return passCodeEnteredListener;
    }

    public final Editable getText() {
        return editText.getText();
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // Each box starts at (boxWidth + boxSpacing) * i from the padded edge. With width 80 and
        // spacing 20, box 2 starts at 200 plus paddingStart plus boxPadding, and it is shifted
        // down by half of boxPadding.
        int i = DEFAULT_INDEX;
        for (int size = passCodeLength; i < size; ++i) {
            View passCodeTextView = getChildAt(i);
            int left = boxWidth * i + (i > 0 ? boxSpacing * i : 0);
            passCodeTextView.layout(left + getPaddingStart() + boxPadding, getPaddingTop() + boxPadding / 2,
                    left + getPaddingStart() + boxPadding + boxWidth, getPaddingTop() + boxPadding / 2 + boxHeight);
            if (passCodeTextView instanceof TextView) {
                ((TextView) passCodeTextView).setGravity(Gravity.CENTER);
            }
        }
        // The hidden EditText gets a 1-pixel-wide strip at the left edge, at full height, so it
        // can hold focus without covering the boxes.
        getChildAt(passCodeLength).layout(0, 0, 1, getMeasuredHeight());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width needed at full size. For 4 boxes of 100 with spacing 20, no padding and boxPadding
        // 10, this is 400 + 60 + 20 = 480.
        int expectWidth = boxWidth * passCodeLength + boxSpacing * (passCodeLength - 1) + getPaddingStart() + getPaddingEnd() + boxPadding * 2;
        View view = (View) getParent();
        // The parent's measured width minus this view's side margins is the width available.
        // Without a parent it is 0, which skips the shrink below.
        int parentWidth = view != null ? view.getMeasuredWidth() : 0;
        LayoutParams layoutParams = this.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            parentWidth -= ((MarginLayoutParams) layoutParams).leftMargin;
        }

        layoutParams = this.getLayoutParams();
        if (layoutParams instanceof MarginLayoutParams) {
            parentWidth -= ((MarginLayoutParams) layoutParams).rightMargin;
        }

        View parent = (View) this.getParent();
        String msg = "Available Width:" + (parent != null ? Integer.valueOf(parent.getMeasuredWidth()) : null) + ", Required Width: " + expectWidth;

        GlobalAccess instance = GlobalAccess.instance;
        Objects.requireNonNull(instance);
        if (instance.loggingEnabled) {
            Log.d("Dimension", msg);
        }

        // Shrink the boxes when the available width is smaller than the required one
        if (1 <= parentWidth && parentWidth < expectWidth) {
            // Spacing and padding are kept and the rest is split evenly. With a parent width of
            // 400 and the numbers above, boxWidth becomes (400 - 80) / 4 = 80 and boxHeight
            // becomes 102. The change persists in the fields for later passes.
            boxWidth = (parentWidth - (boxSpacing * (passCodeLength - 1) + (getPaddingStart() + getPaddingEnd()) + boxPadding * 2)) / passCodeLength;
            boxHeight = (int) ((double) boxWidth * 1.285);
            expectWidth = parentWidth;
        }
        setMeasuredDimension(expectWidth, getPaddingTop() + getPaddingBottom() + boxHeight + boxPadding * 2);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = null;

        if (state instanceof SavedState) {
            savedState = (SavedState) state;
        }
        super.onRestoreInstanceState(state);
        // Any state that is not a SavedState, or one with no text, clears the input. The cursor is
        // then moved to the end of the restored text.
        editText.setText((savedState == null || savedState.text == null) ? "" : savedState.text);
        editText.setSelection(editText.getText().length());
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        // Wraps the superclass state so that both are restored together.
        SavedState savedState = new SavedState(superState);
        String text = editText.getText().toString();
        savedState.text = text;
        return savedState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // On a press anywhere in the row, focus moves to the hidden EditText and the keyboard is
        // shown, so typing always reaches it. The superclass result is still returned.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            editText.requestFocus();
            UiUtilsKt.showKeyboard(editText, getContext());
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returning false tells the framework not to delay the children's pressed state.
     */
    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    /**
     * The listener is kept only in the field, so focus changes of this view group do not invoke it
     * through the framework.
     */
    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    /**
     * The new listener is called at once with the current text and fill state, so it starts in
     * sync. Passing null just clears it.
     */
    public final void setPassCodeChangeListener(PassCodeChangeListener passCodeChangeListener) {
        this.passCodeChangeListener = passCodeChangeListener;
        if (passCodeChangeListener != null) {
            passCodeChangeListener.onPassCodeChanged(editText.getText().toString(), isFull());
        }

    }

    public final void setPassCodeEnteredListener(PassCodeEnteredListener passCodeEnteredListener) {
        this.passCodeEnteredListener = passCodeEnteredListener;
    }

    /**
     * Text longer than passCodeLength is cut, so "123456" in a four-box view becomes "1234". A
     * null text throws on length(). Setting the EditText also notifies its text watcher before the
     * boxes are refreshed here.
     */
    public final void setText(CharSequence text) {
        CharSequence charSequenceValue;
        if (text.length() > this.passCodeLength) {
            charSequenceValue = text.subSequence(0, passCodeLength);
        } else {
            charSequenceValue = text;
        }
        editText.setText(charSequenceValue);
        refreshDigits();
    }

    public interface PassCodeChangeListener {
        void onPassCodeChanged(String text, boolean isValid);
    }

    public interface PassCodeEnteredListener {
        void onPassCodeEntered(String passCode);
    }

    public static final class SavedState extends BaseSavedState {

        /**
         * The typed text, saved and restored by the outer view.
         */
        public String text = "";

        public SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the text after the superclass state, the same order in which writeToParcel writes
         * it.
         */
        SavedState(Parcel in) {
            super(in);
            text = in.readString();
        }

        /** Reads the state back when the saved hierarchy comes from a parcel (the app restarted). */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Writes the superclass state first and then the text. The parcel constructor must read
         * them in this same order.
         */
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(text);
        }
    }
}
