/*
 * Sets up a form of first name, last name, email, password and confirm-password inputs, each
 * wrapped in an InputFieldBuilder with keyboard settings, then focuses first name. View lookups go
 * through a per-view cache that onDestroyView empties, so each new view hierarchy starts with
 * fresh lookups. The toolbar is titled from a localized string, and only the first-name builder is
 * kept in a field.
 */
package app.registration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;

import app.textfield.InputFieldBuilder;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

public final class RegistrationStep2Fragment extends BaseFragment {

    /**
     * Keyed by view id; it holds views of the current hierarchy only, since onDestroyView clears
     * it.
     */
    public Map<Integer, View> viewCache122 = new LinkedHashMap();
    /**
     * Set in onViewCreated and read back right away to focus its edit text.
     */
    public InputFieldBuilder fieldValidator;

    public static final int INITIAL_VALUE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.registration_step2_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentActivity fragmentActivity1 = requireActivity();

        InputFieldBuilder fieldValidator = new InputFieldBuilder(
                fragmentActivity1,
                (ExSCMEditText) findCachedView(R.id.eltFirstName)
        );

        // The two password fields below differ from these only in passing 5 instead of 1 as the
        // first argument.
        fieldValidator.setKeyboardType(1, 1);

        this.fieldValidator = fieldValidator;

        FragmentActivity fragmentActivity2 = requireActivity();

        new InputFieldBuilder(
                fragmentActivity2,
                (ExSCMEditText) findCachedView(R.id.eltLastName)
        ).setKeyboardType(1, 1);


        FragmentActivity fragmentActivity3 = requireActivity();

        new InputFieldBuilder(
                fragmentActivity3,
                (ExSCMEditText) findCachedView(R.id.eltEmail)
        ).setKeyboardType(1, 1);

        FragmentActivity fragmentActivity4 = requireActivity();

        new InputFieldBuilder(
                fragmentActivity4,
                (ExSCMEditText) findCachedView(R.id.eltPassword)
        ).setKeyboardType(5, 1);

        FragmentActivity fragmentActivity5 = requireActivity();

        new InputFieldBuilder(
                fragmentActivity5,
                (ExSCMEditText) findCachedView(R.id.eltConfirmPassword)
        ).setKeyboardType(5, 1);
        // Both the builder and its editText are checked, so a missing first-name view skips the
        // focus step.
        InputFieldBuilder validator = this.fieldValidator;
        if (validator != null) {
            EditText editText = validator.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }
        InputFieldBuilder fieldValidator1 = this.fieldValidator;
        View view1 = (fieldValidator1 != null) ? fieldValidator1.editText : null;
        if (view1 != null) {
            // Announce the focused first-name field to accessibility services.
            view1.sendAccessibilityEvent(8);
        }

    }

    /**
     * Returns the cached view, or looks it up in the current root and caches it. A lookup that
     * finds nothing is not cached, so a later call retries; before the view exists or after it is
     * destroyed, the result is null.
     */
    public View findCachedView(int i) {
        Map<Integer, View> cache = this.viewCache122;
        View view = cache.get(i);
        if (view == null) {
            View view2 = getView();
            view = view2 != null ? view2.findViewById(i) : null;
            if (view != null) {
                cache.put(i, view);
            }
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after teardown stops later lookups from returning views of the destroyed
        // hierarchy.
        clearViews();
    }


    @Override
    public void clearViews() {
        viewCache122.clear();
    }

    @Override
    public void observeViewModel() {
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // Kotlin default-argument call: the title comes from a localized string, and the mask
        // selects which arguments take their defaults.
        return BaseFragment.buildToolbar$default(this, getMlString(R.string.ML_BILLDASHBOARD_Navigation_SignUp), null, null, false, 14, null);
    }

    static {
        INITIAL_VALUE = 0;
    }

    public RegistrationStep2Fragment() {
        super();
    }

}
