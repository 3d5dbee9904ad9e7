/*
 * Shows a dialog that greets a user by name and sets click handlers on a done button and two
 * layout rows. The name is stored in the fragment arguments under "USER_NAME". onViewCreated reads
 * it from the arguments, not from the field, and puts it in place of the "$[X]" placeholder in a
 * localized string. Views are fetched through getCachedView, whose map fills during onViewCreated
 * and is emptied in onDestroyView.
 */
package app.efficiency.ui;

import kotlin.text.StringsKt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import mellavex.ClickHandler;
import app.payment2.ViewClickHandler;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;


import java.util.LinkedHashMap;
import java.util.Map;

public final class CongratulationsDialog extends DialogFragment {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final String userName;
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public CongratulationsDialog() {
        // Stores a null name. onViewCreated then shows an empty string, since Bundle.getString
        // with a default returns the default for a null value.
        this(null);
    }

    public CongratulationsDialog(String userName) {
        this.userName = userName;
        Bundle arguments = new Bundle();
        arguments.putString("USER_NAME", userName);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(
                R.layout.dr_congratulation_dialog,
                container,
                false
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forgets the views of the destroyed hierarchy so that the next onViewCreated finds them
        // in the new one.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The placeholder match is case-sensitive and every occurrence is replaced, e.g. "Hi
        // $[X]!" with name "user" becomes "Hi user!".
        super.onViewCreated(view, savedInstanceState);

        ((SCMButton) getCachedView(R.id.doneBtn))
                .setOnClickListener(new ViewClickHandler(this, 8));
        ((SCMTextView) getCachedView(R.id.txtWelcome))
                .setText(StringsKt.replace(ResourceStrings.getString(R.string.ML_DR_Dialog_Congratulation),
                        "$[X]", requireArguments().getString("USER_NAME", ""), false));
        ((RelativeLayout) getCachedView(R.id.rlFacebook))
                .setOnClickListener(new ClickHandler(this, 8));
        ((RelativeLayout) getCachedView(R.id.rltwitter))
                .setOnClickListener(new app.clicks.ClickHandler(this, 5));
    }

    /**
     * Returns the cached view for this id, or else looks it up in the root view and caches it.
     * With no root yet, or no match, it returns null and caches nothing.
     */
    public View getCachedView(int id) {
        Map<Integer, View> cache = viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = getView();
            if (view != null) {
                View findViewById = view.findViewById(id);
                if (findViewById != null) {
                    cache.put(id, findViewById);
                    return findViewById;
                }
            }
            view = null;
        }
        return view;
    }
}
