/*
 * Shows the details of one payment location passed in through the fragment arguments. newInstance
 * packs a MellaVex into a Bundle under EXTRA_PAYMENT_LOCATION. onViewCreated reads it back and
 * fills the name, address, hours summary, weekly hours, contact, email and website views, or goes
 * back when no location is found. Views are looked up through getCachedView, which keeps
 * findViewById results until onDestroyView clears them. Contact and website are underlined and
 * coloured unless their value is "NA", and click handlers go on the directions button, the contact
 * and the website.
 */
package app.payment2;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;


import app.util.AppTheme;
import app.util.CommonUtils;
import app.util.UiUtilsKt;

import app.billing.MellaVex;

import app.filepicker.BaseFragment;
import app.filepicker.ClickDispatcher;
import app.filepicker.ToolbarConfig;

import app.billing2.BillingUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class MellaVexDetailFragment extends BaseFragment {

    /**
     * Set from the arguments in onViewCreated. It is null until then, or when no location was
     * passed.
     */
    public MellaVex location;
    public static final int defaultCode = 0;
    /**
     * Views by id for the current view hierarchy. It is emptied in onDestroyView so views from a
     * destroyed layout are not handed out again.
     */
    public Map<Integer, View> viewCache110 = new LinkedHashMap<>();



    public MellaVexDetailFragment() {
    }


    /**
     * Returns the cached view, or finds it under the root view and caches it. Returns null before
     * the root view exists or when the id is not in the layout. Misses are not cached, so a later
     * call searches again.
     */
    @Nullable
    public View getCachedView(int id) {
        Map<Integer, View> viewCache110 = this.viewCache110;
        View view = viewCache110.get(id);
        if (view == null) {
            View view1 = getView();
            if (view1 != null) {
                view = view1.findViewById(id);
                if (view != null) viewCache110.put(id, view);
            } else view = null;
        }
        return view;
    }

    @Override
    public void clearViews() {
        viewCache110.clear();
    }

    /**
     * Returns only the argument Bundle, not a fragment. LocationClickListener passes it to
     * openModule along with the screen key.
     */
    public static  final Bundle newInstance(MellaVex location){
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_PAYMENT_LOCATION", location);
        return args;
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.payment_location_detail_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so that references to the destroyed hierarchy's views are dropped once
        // the view is gone.
        this.clearViews();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        // A missing bundle or key leaves location null, which sends the screen back below.
        location = bundle != null ? bundle.getParcelable("EXTRA_PAYMENT_LOCATION") : null;

        // Only an exactly empty email hides the email row. A null email, or a null location, takes
        // the else branch and shows it.
        if (Intrinsics.areEqual(location != null ? location.email : null, "")) {
            ConstraintLayout clEmail = (ConstraintLayout) getCachedView(R.id.clEmail);
            Intrinsics.checkNotNullExpressionValue(clEmail, "clEmail");
            UiUtilsKt.hide(clEmail);
        } else {
            ConstraintLayout clEmail = (ConstraintLayout) getCachedView(R.id.clEmail);
            Intrinsics.checkNotNullExpressionValue(clEmail, "clEmail");
            UiUtilsKt.show(clEmail);
        }

        if (location != null) {
            TextView textView = (SCMTextView) getCachedView(R.id.tvVendorDetail);
            if (textView != null) {
                textView.setText(location != null ? location.locationName : null);
            }

            TextView textView1 = (SCMTextView) getCachedView(R.id.tvAddress);
            if (textView1 != null) {
                // Address text comes from MellaVex.toString(), so that method's format
                // decides what appears here.
                textView1.setText(location != null ? location.toString() : "");
            }

            TextView textView2 = (SCMTextView) getCachedView(R.id.tvTodayHours);
            if (textView2 != null) {
                // Produces payTimeFrom, '-', payTimeTo and a space, then the two day labels from
                // getControlMessage joined by '-'. For example, 9:00 and 17:00 give "9:00-17:00 "
                // before the day part. requireNonNull throws if either day field is null.
                StringBuilder sb = new StringBuilder();
                sb.append(location != null ? location.payTimeFrom : null);
                sb.append('-');
                sb.append(location != null ? location.payTimeTo : null);
                sb.append(' ');
                CommonUtils.Helper helper = CommonUtils.HELPER;
                textView2.setText(sb
                        .append(helper.getControlMessage(Objects.requireNonNull(location != null ? location.payFromDay : null)))
                        .append('-')
                        .append(helper.getControlMessage(Objects.requireNonNull(location != null ? location.payToDay : null)))
                        .toString()
                );
            }

            // Sunday comes first using hoursLabel7, then Monday to Saturday use hoursLabel1 to
            // hoursLabel6, with a blank line between days. A null label is printed as the text
            // "null".
            String sb1 = "Sunday: " + (location != null ? location.hoursLabel7 : null) +
                    "\n\nMonday: " + (location != null ? location.hoursLabel1 : null) +
                    "\n\nTuesday: " + (location != null ? location.hoursLabel2 : null) +
                    "\n\nWednesday: " + (location != null ? location.hoursLabel3 : null) +
                    "\n\nThursday: " + (location != null ? location.hoursLabel4 : null) +
                    "\n\nFriday: " + (location != null ? location.hoursLabel5 : null) +
                    "\n\nSaturday: " + (location != null ? location.hoursLabel6 : null);

            TextView tvOperatingHours = (SCMTextView) getCachedView(R.id.tvOperatingHours);
            if (tvOperatingHours != null) {
                tvOperatingHours.setText(sb1);
            }

            // Any contact value other than "NA" is masked into the phone pattern and styled as a
            // link, while "NA" is shown as plain text. A null contactNo also enters this branch,
            // where requireNonNull throws.
            if (!Intrinsics.areEqual(location != null ? location.contactNo : null, "NA")) {
                TextView textView5 = (SCMTextView) getCachedView(R.id.tvContact);
                if (textView5 != null) {
                    textView5.setText(AppTheme.HELPER.formatWithMask(Objects.requireNonNull(location != null ? location.contactNo : null), "(###) ###-####"));
                }
                SCMTextView scmTextView1 = (SCMTextView) getCachedView(R.id.tvContact);
                // Reads back the text just set so the underline covers the masked number. This
                // lookup expects tvContact to be present in the layout.
                SpannableString spannableString = new SpannableString(scmTextView1.getText().toString());
                BillingUtils.underlineSCMText(scmTextView1, spannableString, new UnderlineSpan(), 0, 0);
                scmTextView1.setText(spannableString);
                TextView tvContact = (SCMTextView) getCachedView(R.id.tvContact);
                tvContact.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(),  R.color.attachmentColor));
            } else {
                TextView tvContact = (SCMTextView) getCachedView(R.id.tvContact);
                if (tvContact != null) {
                    tvContact.setText(location != null ? location.contactNo : null);
                }
            }

            TextView textView7 = (SCMTextView) getCachedView(R.id.tvEmail);
            if (textView7 != null) {
                textView7.setText(location != null ? location.email : null);
            }
            // Uses the same link styling as the contact: any website other than "NA" is underlined
            // and coloured, and "NA" is shown as plain text.
            if (!Intrinsics.areEqual(location != null ? location.website : null, "NA")) {
                TextView textView8 = (SCMTextView) getCachedView(R.id.tvWeb);
                if (textView8 != null) {
                    textView8.setText(location != null ? location.website : null);
                }
                SCMTextView scmTextView2 = (SCMTextView) getCachedView(R.id.tvWeb);
                // Wraps the website text already set on tvWeb so the underline applies to exactly
                // that text. This lookup expects tvWeb to be in the layout.
                SpannableString spannableString11 = new SpannableString(scmTextView2.getText().toString());
                BillingUtils.underlineSCMText(scmTextView2, spannableString11, new UnderlineSpan(), 0, 0);
                scmTextView2.setText(spannableString11);
                TextView textView9 = (SCMTextView) getCachedView(R.id.tvWeb);
                textView9.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(),  R.color.attachmentColor));
            } else {
                TextView textView8 = (SCMTextView) getCachedView(R.id.tvWeb);
                if (textView8 != null) {
                    textView8.setText(location != null ? location.website : null);
                }
            }
        } else {
            // With no location only the back navigation happens. The listener setup below still
            // runs on the current view.
            goBack();
        }

        ((SCMButton) getCachedView(R.id.btnDirections)).setOnClickListener(new app.clicks2.ClickDispatcher(this, 29));

        // Click handlers are attached whether or not a location was found.
        SCMTextView tvContact = (SCMTextView) getCachedView(R.id.tvContact);
        if (tvContact != null) {
            tvContact.setOnClickListener(new mellavex.ClickHandler(this, 0));
        }

        SCMTextView tvWeb = (SCMTextView) getCachedView(R.id.tvWeb);
        if (tvWeb != null) {
            tvWeb.setOnClickListener(new ClickDispatcher(this, 26));
        }
    }

    @NotNull
    @Override
    public ToolbarConfig getToolbarConfig() {
        // Titles the toolbar with the localized ML_Location_Det string. The other arguments go to
        // buildToolbar exactly as given.
        return BaseFragment.buildToolbar(this, getMlString(R.string.ML_Location_Det),
                null, null, false, 14, null);
    }

    public void initViews() {
    }

    public void setListeners() {
    }

}
