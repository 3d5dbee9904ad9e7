/*
 * One click listener class serves several alert buttons. The kind set at construction decides what
 * a click does.
 */
package dialogs;

import android.app.Activity;
import android.view.View;

/**
 * The button actions of ScmAlertDialog alerts, picked by kind; target is the screen that showed
 * the alert. Kind 16 (PDF viewer, error 104: the document can't be had) closes the viewer; kind 23
 * (service request search with an empty id) only acknowledges the alert.
 */
public final class DialogActionDispatcher implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public DialogActionDispatcher(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 16:
                ((Activity) target).finish();
                return;
            default:
                // Every other kind, 23 included, does nothing here.
                return;
        }
    }
}
