/*
 * Handles clicks on the registration screen, with the mode given at construction choosing the
 * action. In mode 0 it builds a popup of help entries from the fields present in the owning
 * RegistrationFragment's form and passes item selection to HelpMenuClickHandler; in any other mode
 * it finishes the hosting activity.
 */
package app.registration;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelio.ugi.R;

import app.popup.MenuPopup;
import app.popup.PopupItem;

import java.util.ArrayList;

public final class HelpMenuClickListener implements View.OnClickListener {
    public final RegistrationFragment owner;
    public final int mode;

    public HelpMenuClickListener(RegistrationFragment registrationFragment, int i) {
        this.mode = i;
        this.owner = registrationFragment;
    }

    // mode 0 opens the help menu, any other mode closes the hosting activity
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                RegistrationFragment registrationFragment = this.owner;
                int i = RegistrationFragment.INITIAL_STEP;
                ArrayList<PopupItem> arrayList = new ArrayList<>();
                // Each entry is added only when its field exists in the form, so the popup lists
                // FAQ, bill sample and video tutorial in that order, or fewer of them; with none
                // found the popup is still shown with an empty list.
                if (registrationFragment.findFieldByName("123", true) != null) {
                    String ml2 = registrationFragment.getMlString(R.string.ML_SideMenu_FAQ);
                    String string = registrationFragment.getString(R.string.scm_registration_help_faq);
                    arrayList.add(new PopupItem("FAQ", ml2, string, false, 8));
                }
                if (registrationFragment.findFieldByName("61", true) != null) {
                    String ml3 = registrationFragment.getMlString(R.string.ML_Bill_Sample);
                    String string2 = registrationFragment.getString(R.string.scm_currency);
                    arrayList.add(new PopupItem("BILL_SAMPLE", ml3, string2, false, 8));
                }
                if (registrationFragment.findFieldByName("60", true) != null) {
                    String ml4 = registrationFragment.getMlString(R.string.ML_Video_Tutorial);
                    String string3 = registrationFragment.getString(R.string.scm_registration_help_video);
                    arrayList.add(new PopupItem("VIDEO_TUTORIAL", ml4, string3, false, 8));
                }
                Context context = view.getContext();
                MenuPopup menuPopup = new MenuPopup(context, view, 0, 4);
                menuPopup.setItems(arrayList);
                // The handler gets the same fragment whose fields decided which items appear, so a
                // selection acts on that form.
                menuPopup.listener = new HelpMenuClickHandler(registrationFragment);
                menuPopup.show(8388613);
                return;
            default:
                Fragment fragment = this.owner;
                int i2 = RegistrationFragment.INITIAL_STEP;
                Activity activity = fragment.getActivity();
                // getActivity returns null when the fragment is not attached, and then the click
                // does nothing.
                if (activity != null) {
                    activity.finish();
                    return;
                }
                return;
        }
    }
}
