/*
 * Text watcher for an input of the list fragment. Each text change starts a new thread that runs a
 * DispatchRunnable with the changed text, the fragment and the value 6. The before and after hooks
 * do nothing.
 */
package app.service;

import android.text.Editable;
import android.text.TextWatcher;


public final class TrackInputTextWatcher implements TextWatcher {

    public final TrackRequestListFragment fragment;

    public TrackInputTextWatcher(TrackRequestListFragment trackRequestFragment_) {
        fragment = trackRequestFragment_;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        new Thread(new app.component.DispatchRunnable(charSequence, fragment, 6)).start();
    }

}
