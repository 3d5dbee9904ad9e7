/*
 * Routes a click by its kind. Only kind 14 acts, and it casts target to TrackRequestFragment.
 */
package app.action;

import android.view.View;

import app.service.TrackRequestFragment;

/**
 * Click switch, kind per screen (missing from the sources; written from its only caller): 14 = the
 * saved-request search's Submit (TrackRequestFragment, logged out): the search request for the typed request id
 * (PRELOGIN_SERVICE_SAVED_FORMS; an unknown id comes back as the server's message, which ServiceResponseObserver
 * shows). Other kinds do nothing.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ActionClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 14) {
            // A target of any other type makes this cast throw ClassCastException, so kind 14 must
            // be created with a TrackRequestFragment.
            TrackRequestFragment fragment = (TrackRequestFragment) target;
            // Any progress shown is closed first; the tag then selects the request to dispatch.
            fragment.dismissProgress();
            fragment.dispatchTagAction("PRELOGIN_SERVICE_SAVED_FORMS");
        }
    }
}
