/*
 * Keeps a single selection among RadioButtons placed anywhere under a FlexboxLayout. Each added
 * child is walked by attach, which gives buttons without an id a generated one and hooks them all
 * to one shared listener. When the user checks a button, the change flows through setCheckedId,
 * which records the id, unchecks the previous button by id and notifies the outside listener.
 * Changes made in code go through setCheckedStateForView, which raises protectFromCheckedChange
 * around setChecked so the shared listener ignores them. checkedId is the only selection state;
 * the buttons' checked flags are made to follow it.
 */
package com.pelnelio.scm.application.widget.flexbox_radiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.google.android.flexbox.FlexboxLayout;

/**
 * A radio group whose buttons wrap like a flexbox row: of the RadioButtons it holds (directly or
 * in nested layouts) one at most is checked; checking one unchecks the others and tells the
 * listener the checked button's id.
 */
public class FlexBoxRadioGroup extends FlexboxLayout {
    /** Told when the checked button changes (checkedId -1: none). */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(FlexBoxRadioGroup group, int checkedId);
    }

    /**
     * Starts at -1 (View.NO_ID), meaning nothing is checked; the button is named by id and found
     * again later through findViewById.
     */
    private int checkedId = View.NO_ID;
    /**
     * True only while this class itself calls setChecked, so the shared child listener can tell
     * its own changes from the user's.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    /**
     * One listener for every button; uncheck events are ignored, since the selection changes only
     * when some button becomes checked.
     */
    private final CompoundButton.OnCheckedChangeListener childListener = (button, isChecked) -> {
        if (protectFromCheckedChange || !isChecked) {
            return;
        }
        setCheckedId(button.getId());
    };

    public FlexBoxRadioGroup(Context context) {
        super(context);
        init();
    }

    public FlexBoxRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnHierarchyChangeListener(new OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                attach(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
    }

    /** Wires the radio buttons under view (a button itself, or a layout holding some). */
    private void attach(View view) {
        if (view instanceof RadioButton) {
            RadioButton button = (RadioButton) view;
            // A generated id lets setCheckedId and check find the button later with findViewById.
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnCheckedChangeListener(childListener);
            // A button that is already checked when added becomes the selection; if two arrive
            // checked, the later one wins and setCheckedId unchecks the earlier.
            if (button.isChecked()) {
                setCheckedId(button.getId());
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Recurses into nested layouts, so buttons wrapped in other containers still join the
            // group.
            for (int i = 0; i < group.getChildCount(); i++) {
                attach(group.getChildAt(i));
            }
        }
    }

    /**
     * Example: A is checked and the user checks B, so previous is A, checkedId becomes B, A is
     * unchecked and the listener gets B's id; when previous equals id, nothing is unchecked or
     * reported.
     */
    private void setCheckedId(int id) {
        int previous = checkedId;
        checkedId = id;
        if (previous != View.NO_ID && previous != id) {
            setCheckedStateForView(previous, false);
        }
        if (onCheckedChangeListener != null && previous != id) {
            onCheckedChangeListener.onCheckedChanged(this, id);
        }
    }

    private void setCheckedStateForView(int viewId, boolean checked) {
        // findViewById searches the whole subtree, so nested buttons are found; an id that matches
        // no RadioButton changes nothing.
        View view = findViewById(viewId);
        if (view instanceof RadioButton) {
            // Without the flag, setChecked would fire the shared listener and run setCheckedId
            // from inside check as well.
            protectFromCheckedChange = true;
            ((RadioButton) view).setChecked(checked);
            protectFromCheckedChange = false;
        }
    }

    /** Checks the button with this id (-1 clears the selection). */
    public void check(int id) {
        // Checking the current selection again does nothing, while -1 is let through so that
        // clearCheck always reaches setCheckedId.
        if (id != View.NO_ID && id == checkedId) {
            return;
        }
        if (id != View.NO_ID) {
            setCheckedStateForView(id, true);
        }
        setCheckedId(id);
    }

    public void clearCheck() {
        // With a selection, setCheckedId(-1) unchecks it and reports -1; with none, previous and
        // id are both -1 and nothing happens.
        check(View.NO_ID);
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }
}
