/*
 * Routes a click to one of several screens. Each click reads the kind fixed at construction, casts
 * target to the screen type that kind expects, and calls a single action on it. A target of the
 * wrong type fails with a ClassCastException only when the click happens. Most branches start an
 * intent, show a dialog or call a method of the screen. Kind 23 only writes a preference, kind 22
 * picks its screen by the target's type, and every other unlisted kind returns without doing
 * anything.
 */
package app.clicks;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.ugi.R;

import app.data.BudgetBill;
import app.download.GreenButtonDownloadFragment;
import app.savings.EfficiencyDetailFragment;
import app.savings.EnergyAssistanceFormOneFragment;

/**
 * A click switch of several screens (kind picks the branch; target must be that branch's
 * screen). Written with the kinds of the usage screens that name it: 8 = call the footprint
 * location, 11 = household size picker
 * (energy assistance), 9 = add a family member
 * (energy assistance form one), 12 = share the efficiency tip, 21 = pick the "from" date of the
 * Green Button download (the "to" date is CancelClickListener kind 1). The other kinds
 * (0, 4, 17, 20, 22, 23, 29) are other screens' (each case says whose).
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 8: {
                // "Call" on the footprint detail: the dialer with the location's number.
                footprint.FootprintDetailFragment fragment = (footprint.FootprintDetailFragment) target;
                // The number comes from the first entry of the static footprints list, not from
                // the fragment instance, so that list must be non-empty when the button is tapped.
                String phone = footprint.FootprintDetailFragment.footprints.get(0).phoneNo;
                // ACTION_DIAL only opens the dialer with the number filled in and needs no call
                // permission.
                fragment.startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.fromParts("tel", phone, null)));
                return;
            }
            case 9: {
                EnergyAssistanceFormOneFragment fragment = (EnergyAssistanceFormOneFragment) target;
                fragment.addDefaultFamilyMember();
                // The whole list is redrawn after the member is added, because the adapter is not
                // told which row is new.
                RecyclerView list = fragment.requireView().findViewById(R.id.familyRow);
                if (list.getAdapter() != null) {
                    list.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 11: {
                // The household-size field of the energy assistance form: its options in
                // the form dialog, the choice going back through ItemSelectionListener.
                app.savings.EnergyAssistanceFragment fragment = (app.savings.EnergyAssistanceFragment) target;
                app.ui.options.FormDialog.FormDialogBuilder builder = new app.ui.options.FormDialog.FormDialogBuilder();
                builder.setTitle(fragment.getMlString(R.string.ML_lowincome_householdsizes));
                builder.setOptions(fragment.householdSizeOptions, new app.savings.ItemSelectionListener(fragment), fragment.selectedItem, null);
                // The dialog is shown on the child fragment manager, so it belongs to this
                // fragment.
                builder.show(fragment.getChildFragmentManager());
                return;
            }
            case 12: {
                EfficiencyDetailFragment fragment = (EfficiencyDetailFragment) target;
                BudgetBill item = fragment.efficiencyItem;
                // Without an item or an attached context, the tap does nothing.
                if (item == null || fragment.getContext() == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, item.title);
                // Mode 0 is Html.FROM_HTML_MODE_LEGACY. The HTML description is flattened to plain
                // text to match text/plain, and a null description shares an empty body.
                intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(item.description == null ? "" : item.description, 0)));
                // The chooser, titled with the item's title, asks the user to pick an app on every
                // share.
                fragment.requireActivity().startActivity(Intent.createChooser(intent, item.title));
                return;
            }
            case 20:
                // a map screen's current-location icon (ChargingStationMapFragment).
                ((app.filepicker.BaseMapFragment<?>) target).requestLocation();
                return;
            case 21:
                ((GreenButtonDownloadFragment) target).showDatePicker(true);
                return;
            case 4:
                // MFA code screen: Resend.
                ((app.mfa.MfaStep2Fragment) target).resendCode();
                return;
            case 22:
                // The text-to-pay enrolment's first step: Cancel takes the stepper one step back.
                if (target instanceof app.billing3.EnrollTextToPayStepOneFragment) {
                    callbacks.ActionHandler stepper = ((app.billing3.EnrollTextToPayStepOneFragment) target).changePageCallback;
                    // When changePageCallback is null, Cancel does nothing.
                    if (stepper != null) {
                        stepper.onStepOneResult();
                    }
                    return;
                }
                // Guest users: the Invite button (as app.clicks.ClickDispatcher 25 for the other one).
                ((account.GuestUserFragment) target).sendGuestUserInvite(null);
                return;
            case 23:
                // The dashboard's Touch ID offer: Enable turns touch sign-in on for the login screen (its
                // Not Now is ActionClickListener.TOUCH_ENABLE_ACTION, which turns it off).
                app.config.PreferenceHelper.setPreference("TOUCHENABBLED", Boolean.TRUE, null, 4);
                return;
            case 0:
                // Map type sheet: the Hybrid button (Map and Satellite are ViewClickHandler 1 and ClickDispatcher 3).
                ((MapTypeSelector) target).selectMapType(app.filepicker.BaseMapFragment.MapType.HYBRID);
                return;
            case 17: {
                // Direct debit form: the info icon shows the tooltip its pre-login twin
                // (DirectDebitStep1Fragment, app.filepicker.ClickDispatcher 8) shows.
                app.billing3.DirectDebitStepOneFragment fragment = (app.billing3.DirectDebitStepOneFragment) target;
                String label = app.config.AppConfig.translations.get("ML_Prelogin_Ebill_tooltip");
                // When the translation is missing or empty, the key itself is shown. Otherwise
                // each literal backslash-n pair becomes a real line break, so a label of
                // Line1\nLine2 shows on two lines.
                String text = label == null || label.isEmpty() ? "ML_Prelogin_Ebill_tooltip" : label.replace("\\n", "\n");
                app.util.ScmAlertDialog.Companion.show$default(app.util.ScmAlertDialog.Companion, text, fragment.requireActivity(), null, false, null,
                        null, null, null, null, null, null, null, false, 0, 0, 0, 0, 0, false, 524284);
                return;
            }
            case 29: {
                // Login help list: "other sign-in issue" row -> the help form, topic 3 (27 is 1, ClickDispatcher2 0 is 2).
                app.login.LoginHelpListFragment fragment = (app.login.LoginHelpListFragment) target;
                // Without a communication listener, the tap is ignored.
                if (fragment.getFragmentCommListener() != null) {
                    android.os.Bundle bundle = new android.os.Bundle();
                    bundle.putInt("LOGIN_HELP_FOR", 3);
                    fragment.getFragmentCommListener().openModule("LOGIN_HELP", bundle);
                }
                return;
            }
            default:
                return;
        }
    }
}
