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
 * (usage) A click switch of several screens (kind picks the branch; target must be that branch's
 * screen). Written with the kinds of the usage screens that name it: 9 = add a family member
 * (energy assistance form one), 12 = share the efficiency tip, 21 = pick the "from" date of the
 * Green Button download (the "to" date is CancelClickListener kind 1). The other parts' kinds
 * (4, 17, 22, 23, 29) are theirs to add here or to point at the switch that has them.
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
            case 9: {
                EnergyAssistanceFormOneFragment fragment = (EnergyAssistanceFormOneFragment) target;
                fragment.addDefaultFamilyMember();
                RecyclerView list = fragment.requireView().findViewById(R.id.familyRow);
                if (list.getAdapter() != null) {
                    list.getAdapter().notifyDataSetChanged();
                }
                return;
            }
            case 12: {
                EfficiencyDetailFragment fragment = (EfficiencyDetailFragment) target;
                BudgetBill item = fragment.efficiencyItem;
                if (item == null || fragment.getContext() == null) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, item.title);
                intent.putExtra(Intent.EXTRA_TEXT, String.valueOf(Html.fromHtml(item.description == null ? "" : item.description, 0)));
                fragment.requireActivity().startActivity(Intent.createChooser(intent, item.title));
                return;
            }
            case 21:
                ((GreenButtonDownloadFragment) target).showDatePicker(true);
                return;
            case 4:
                // (login) MFA code screen: Resend.
                ((app.mfa.MfaStep2Fragment) target).resendCode();
                return;
            case 22:
                // (login) Guest users: the Invite button (as app.clicks.ClickDispatcher 25 for the other one).
                ((account.GuestUserFragment) target).sendGuestUserInvite(null);
                return;
            case 29: {
                // (login) Login help list: "other sign-in issue" row -> the help form, topic 3 (27 is 1, ClickDispatcher2 0 is 2).
                app.login.LoginHelpListFragment fragment = (app.login.LoginHelpListFragment) target;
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
