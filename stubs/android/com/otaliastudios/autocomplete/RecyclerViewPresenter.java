// Stand-in for com.otaliastudios:autocomplete 1.1.0 (not served on Maven Central): only the members the app calls.
package com.otaliastudios.autocomplete;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** A presenter whose popup is a vertical RecyclerView over the subclass's adapter. */
public abstract class RecyclerViewPresenter<T> extends AutocompletePresenter<T> {
    private RecyclerView recycler;

    public RecyclerViewPresenter(Context context) {
        super(context);
    }

    @Override
    protected ViewGroup getView() {
        if (recycler == null) {
            recycler = new RecyclerView(getContext());
            recycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            recycler.setAdapter(instantiateAdapter());
        }
        return recycler;
    }

    protected final RecyclerView getRecyclerView() {
        return recycler;
    }

    protected abstract RecyclerView.Adapter<?> instantiateAdapter();
}
