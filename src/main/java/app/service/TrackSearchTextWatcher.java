/*
 * Text watcher for a search input of the list fragment. On every text change it starts a fresh
 * thread that runs a DispatchRunnable with the new text, the fragment and the value 6. The other
 * two hooks are empty.
 */
package app.service;

import android.text.Editable;
import android.text.TextWatcher;


public final class TrackSearchTextWatcher implements TextWatcher {

    public final TrackRequestListFragment fragment;

    public TrackSearchTextWatcher(TrackRequestListFragment trackRequestFragment_) {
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
