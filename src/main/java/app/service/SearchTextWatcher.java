/*
 * Text watcher for the search field of TrackRequestFragment. Only onTextChanged acts: it starts a
 * thread that runs a SwitchRunnable with the current text, the fragment and the value 5.
 */
package app.service;

import android.text.Editable;
import android.text.TextWatcher;

import app.dispatch.SwitchRunnable;

public final class SearchTextWatcher implements TextWatcher {

    public final TrackRequestFragment fragment;

    public SearchTextWatcher(TrackRequestFragment trackRequestFragment) {
        this.fragment = trackRequestFragment;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // A new thread is started on every change, so several can be running at once when the user
        // types quickly.
        new Thread(new SwitchRunnable(charSequence, fragment, 5)).start();
    }
}
