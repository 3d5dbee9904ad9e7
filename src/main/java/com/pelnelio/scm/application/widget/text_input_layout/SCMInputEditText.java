/*
 * Extends TextInputEditText with two runtime flags. One blocks clipboard context-menu actions and
 * the text insertion handle; the other is reported through isSuggestionsEnabled. The view also
 * dims itself when disabled and can be locked into a read-only display.
 */
package com.pelnelio.scm.application.widget.text_input_layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import java.lang.reflect.Field;

public class SCMInputEditText extends TextInputEditText {
    /**
     * The constructor sets both flags to true. They are read on each menu action or touch, so a
     * change takes effect on the next interaction.
     */
    public boolean iscopypasteEnable;
    public boolean suggestionEnabled;

    public SCMInputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        iscopypasteEnable = true;
        this.suggestionEnabled = true;
    }

    /**
     * Blocks the cursor, selection, clicks, focus and typing; clearing the key listener is what
     * stops keyboard input. Nothing in this class reverses it.
     */
    public final void makeReadOnly() {
        if (!isInEditMode()) {
            setCursorVisible(false);
            setLongClickable(false);
            setClickable(false);
            setFocusable(false);
            setSelected(false);
            setKeyListener(null);
        }
    }

    public final boolean getIscopypasteEnable() {
        return iscopypasteEnable;
    }

    public final boolean getSuggestionEnabled() {
        return suggestionEnabled;
    }

    @Override
    public boolean isSuggestionsEnabled() {
        return suggestionEnabled;
    }

    // When copy/paste is disabled, these menu actions are swallowed instead of performed.
    @Override
    public boolean onTextContextMenuItem(int id) {
        // With the flag off, share, select all and copy return true (consumed), while paste and
        // cut return false (unhandled); in both cases super is never called. For example, with the
        // flag false and id paste, the method returns false and the text is untouched. Ids not
        // listed always go to super.
        if (id != android.R.id.shareText) {
            switch (id) {
                case android.R.id.selectAll: {
                    if (!iscopypasteEnable) {
                        return true;
                    }
                    return super.onTextContextMenuItem(id);
                }
                default: {
                    return super.onTextContextMenuItem(id);
                }
                case android.R.id.paste: {
                    if (!iscopypasteEnable) {
                        return false;
                    }
                    return super.onTextContextMenuItem(id);
                }
                case android.R.id.cut: {
                    if (!iscopypasteEnable) {
                        return false;
                    }
                    return super.onTextContextMenuItem(id);
                }
                case android.R.id.copy: {
                    if (!iscopypasteEnable) {
                        return true;
                    }
                    return super.onTextContextMenuItem(id);
                }
            }
        } else {
            if (!iscopypasteEnable) {
                return true;
            }
            return super.onTextContextMenuItem(id);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Action 0 is ACTION_DOWN, so the reflective write runs at the start of each press while
        // copy/paste is off, before super sees the touch. The event is passed to super in every
        // case.
        if (motionEvent.getAction() == 0 && !iscopypasteEnable) {
            // Hides the insertion handle through the hidden Editor field; failures are ignored.
            try {
                Field editorField = TextView.class.getDeclaredField("mEditor");
                editorField.setAccessible(true);
                Object editor = editorField.get(this);
                Field insertionControllerField = Class.forName("android.widget.Editor").getDeclaredField("mInsertionControllerEnabled");
                insertionControllerField.setAccessible(true);
                insertionControllerField.set(editor, Boolean.FALSE);
            } catch (Exception ignored) {
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Dims the view to half opacity when disabled and restores full opacity when enabled,
        // before the framework updates its enabled state.
        if (enabled) {
            setAlpha(1.0f);
        } else {
            setAlpha(0.5f);
        }
        super.setEnabled(enabled);
    }

    public final void setIscopypasteEnable(boolean enabled) {
        iscopypasteEnable = enabled;
    }

    public final void setSuggestionEnabled(boolean enabled) {
        suggestionEnabled = enabled;
    }
}
