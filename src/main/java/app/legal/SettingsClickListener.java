/*
 * One click listener class serving two actions chosen by actionId: 0 opens the paperless billing
 * picker, and any other value reloads the settings through fetchSettings.
 */
package app.legal;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentManager;

import app.ui.options.ItemSelectionDialogFragment;
import app.util.UiUtilsKt;

import com.pelnelio.ugi.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final int actionId;
    public final AppSettingsFragment fragment;

    public SettingsClickListener(AppSettingsFragment appSettingsFragment, int actionId) {
        this.actionId = actionId;
        this.fragment = appSettingsFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                AppSettingsFragment paperlessFragment = this.fragment;
                int paperlessSettingsId = AppSettingsFragment.SETTINGS_ID;
                // The keyboard is hidden through the settings scroll view before the dialog opens;
                // when that container is absent this step is skipped.
                ScrollView scrollView = (ScrollView) paperlessFragment.getViewById(R.id.container);
                if (scrollView != null) {
                    paperlessFragment.getContext();
                    UiUtilsKt.hideKeyboard(scrollView);
                }
                ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
                builder.setTitle(paperlessFragment.getMlString(R.string.ML_SETTING_Lbl_Paperless_Bill));
                // The dialog lists the fragment's paperlessOptions with the current choice
                // preselected and reports a pick to paperlessListener, which saves with mode
                // false.
                builder.configure(paperlessFragment.paperlessOptions, paperlessFragment.paperlessListener, paperlessFragment.selectedPaperless);
                builder.setTermsConditionsVisible(false);
                builder.setPaperlessBillingVisible(true);
                // requireActivity throws if the fragment is no longer attached to an activity.
                FragmentManager supportFragmentManager = paperlessFragment.requireActivity().getSupportFragmentManager();
                builder.show(supportFragmentManager);
                return;
            default:
                // Any actionId other than 0 lands here and reloads the settings.
                AppSettingsFragment refreshFragment = this.fragment;
                int refreshSettingsId = AppSettingsFragment.SETTINGS_ID;
                refreshFragment.fetchSettings();
                return;
        }
    }
}
