/*
 * Hosts a two-step paperless billing enrollment in a child fragment container under a stepper
 * header. The step-one form is placed without a back stack entry. onNextStep reads the form's
 * LabelPair into enrollInfo, raises stepIndex and adds a review fragment on top. Back press,
 * review cancel and step-one result all go through goToPreviousStep. That method pops the stack,
 * lowers the index and gives enrollInfo back to the revealed form, or finishes the activity when
 * nothing is stacked. Confirming the review shows a success sheet built from the same review
 * items.
 */
package app.savings;

import android.content.Context;
import android.os.Bundle;
import androidx.core.os.BundleKt;
import kotlin.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ReviewDetailsFragment;
import app.data.LabelPair;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.loader.FetchTask;
import app.model3.AppConfig;
import app.profile.ChangeListener;
import callbacks.ActionHandler;
import navigation.BackPressHandler;
import callbacks.PayBillDataProvider;
import app.success.AutoPaySuccessFragment;
import app.util.StepperTitleListener;
import app.util.UiUtilsKt;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.success.model.ReviewItem;
import com.pelnelio.ugi.R;
import efficiency.NoOpEfficiencyViewModel;
import logging.ErrorLogger;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaperlessEnrollFragment extends BaseFragment implements ActionHandler, ReviewDetailsFragment.ReviewCallback, BackPressHandler {

    /**
     * Last data read from the form fragment. It stays null until a PayBillDataProvider is found,
     * and while it is null buildReviewItems returns an empty list.
     */
    public LabelPair enrollInfo;
    /**
     * Caches views by id for updateStepper; it is cleared when the view is destroyed so views from
     * an old layout are not reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Current step, starting at 1; onBackPressed only takes over the back press while this is
     * above 1.
     */
    public int stepIndex = 1;

    @Override
    public void initViewModel() {
        // Only obtains the view model from a provider scoped to this fragment; the instance is
        // neither stored nor used.
        NoOpEfficiencyViewModel viewModel = new ViewModelProvider(this).get(NoOpEfficiencyViewModel.class);
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        return buildToolbar(this, getMlString(R.string.ML_Enroll_Paperless_billing), null, null, false, 14, null);
    }

    public final void goToPreviousStep() {
        // The back stack count, not stepIndex, chooses between going back and leaving; the first
        // step is never stacked, so on it the activity finishes.
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            stepIndex--;
            getChildFragmentManager().popBackStack();
            updateStepper();

            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
            // Puts the saved form values back into the revealed fragment if it accepts data.
            if (fragment instanceof PayBillDataProvider) {
                ((PayBillDataProvider) fragment).setData(enrollInfo);
            }
        } else {
            if (getActivity() != null)
                getActivity().finish();
        }
    }

    public final void updateStepper() {
        Map<Integer, View> map = viewCache;
        // Looks in the cache first, then in the root view, and caches a stepper it finds; if there
        // is no view yet or no stepper, nothing is updated.
        View view = map.get(Integer.valueOf(R.id.stepper));
        if (view == null) {
            View rootView = getView();
            if (rootView != null) {
                view = rootView.findViewById(R.id.stepper);
                if (view != null) {
                    map.put(Integer.valueOf(R.id.stepper), view);
                } else {
                    view = null;
                }
            }
        }
        SCMStepper stepper2 = (SCMStepper) view;
        if (stepper2 != null) {
            // The step index is converted to the widget's own state number before it is applied.
            stepper2.setCurrentStateNumber(SCMStepper.getStateNumber(stepIndex));
        }
    }


    @Override
    public boolean onBackPressed() {
        if (stepIndex > 1) {
            goToPreviousStep();
            return true;
        }
        // Returning false on step 1 leaves the back press to the default handling.
        return false;
    }

    @Override
    public void onStepOneResult() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof PayBillDataProvider) {
            // Saves the form's data before going back; from the first step, with an empty back
            // stack, this ends in finishing the activity.
            enrollInfo = (LabelPair) ((PayBillDataProvider) fragment).getData();
        }
        goToPreviousStep();
    }

    @Override
    public void clearViews() {
        viewCache.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        SCMStepper.Step TWO = SCMStepper.Step.TWO;
        SCMStepper.Step ONE = SCMStepper.Step.ONE;
        FragmentManager fm = getChildFragmentManager();
        View layStepperContainer = view.findViewById(R.id.layStepperContainer);
        if (layStepperContainer != null) UiUtilsKt.show(layStepperContainer);
        SCMStepper stepper = view.findViewById(R.id.stepper);
        if (stepper != null) {
            UiUtilsKt.styleStepper(stepper, TWO, ONE, fm);
        }
        if (stepper != null)
            stepper.setOnStepChangedListener(new StepperTitleListener(view));

        Fragment fragment = new EnrollPaperlessStepOneFragment();
        fragment.setArguments(new Bundle());

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragmentToAdd = fragment;
        // Using replace without a back stack entry makes the form the base of the child stack, so
        // goToPreviousStep can never pop below it.
        transaction.replace(R.id.fragmentContainer, fragmentToAdd, "EnrollPaperlessBillingStepOneFragment");
        Collection<Fragment> fragments = fragmentManager.getFragments();
        // The first step is never put on the back stack, so the result is not used.
        fragments.isEmpty();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);

        transaction.commit();

        updateStepper();
    }

    public void onFragmentReady() {
    }

    @Override
    public void onNextStep() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        if (fragment instanceof PayBillDataProvider) {
            enrollInfo = (LabelPair) ((PayBillDataProvider) fragment).getData();
        }

        // Raised before the transaction so that updateStepper below shows the review step, which
        // is 2 on the first call.
        stepIndex++;
        // Built after enrollInfo is refreshed, so the review shows the values just entered.
        ArrayList reviewItems = buildReviewItems();

        Fragment detailsFragment = new ReviewDetailsFragment();

        // The review fragment reads its review type and the JSON list of items from these argument
        // keys.
        Bundle reviewType = BundleKt.bundleOf(new Pair("com.pelnelio.scm.REVIEW_TYPE", "ENROLL_TEXT_TO_PAY"));
        reviewType.putString("com.pelnelio.scm.REVIEW_ITEMS", ReviewItem.Companion.toJson(reviewItems));
        detailsFragment.setArguments(reviewType);

        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Using add rather than replace keeps the form under the review, so popping the review
        // shows the same form instance with its state.
        transaction.add(R.id.fragmentContainer, detailsFragment, "ReviewDetailsFragment");

        Collection<Fragment> fragments = fragmentManager.getFragments();
        // The form added in onViewCreated is normally present, so the review gets a back stack
        // entry that goToPreviousStep can pop.
        if (!fragments.isEmpty()) {
            transaction.addToBackStack("ReviewDetailsFragment");
        }

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();

        updateStepper();
    }

    public final ArrayList<ReviewItem> buildReviewItems() {
        ArrayList<ReviewItem> items = new ArrayList<>();
        // Without form data the list is empty. Otherwise it has two rows: the pair's code under
        // the email label and its description under the mobile number label, each null shown as an
        // empty string.
        if (enrollInfo != null) {
            String icon = getString(R.string.scm_mail);
            String label = ResourceStrings.getLabel(R.string.ML_MYACCOUNT_Txt_EmailId);
            LabelPair labelPair = enrollInfo;
            String value = labelPair != null ? labelPair.code : null;
            if (value == null) {
                value = "";
            }
            items.add(new ReviewItem(icon, label, value));

            icon = getString(R.string.scm_phone);
            label = ResourceStrings.getLabel(R.string.ML_MobileNumber);
            LabelPair labelPair1 = enrollInfo;
            value = labelPair1 != null ? labelPair1.description : null;
            if (value == null) {
                value = "";
            }
            items.add(new ReviewItem(icon, label, value));
        }

        return items;
    }

    @Override
    public void onReviewConfirmed() {
        // With no context the confirm is ignored and no sheet is shown.
        if (getContext() != null) {
            String doneLabel = ResourceStrings.getLabel(R.string.ML_Common_Done);
            String icon = com.pelnelio.scm.application.GlobalAccess.getAppContext().getString(R.string.scm_check);
            ArrayList detailRows = new ArrayList();
            ArrayList reviewItems = buildReviewItems();

            String statusLabel = getMlString(R.string.ML_SUCCESS);
            String message = getMlString(R.string.ML_PaperlessEnrollSuccessMessage);

            // These keys set the success sheet's icon, status label, message, action label and
            // flags; the same review items go in as JSON so the sheet can list them.
            Bundle bundle = BundleKt.bundleOf(new Pair("com.pelnelio.scm_STATUS_ICON_CODE", icon), new Pair("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", statusLabel));
            bundle.putString("com.pelnelio.scm_TRANSACTION_ID", "Confirmation#: 0000888");
            bundle.putBoolean("TO_SHOW_REQUEST_ID", false);
            bundle.putString("com.pelnelio.scm_TRANSACTION_MESSAGE", message);
            bundle.putString("com.pelnelio.scm_ACTION_LABEL", doneLabel);
            bundle.putString("com.pelnelio.scm_KEY_NOTE", "");
            bundle.putBoolean("com.pelnelio.scm.KEY_ENROLL_AUTO_PAY", false);
            bundle.putBoolean("com.pelnelio.scm.KEY_LOG_OUT", false);
            bundle.putBoolean("IS_PAYMENT_MSG_SHOW", false);
            bundle.putString("com.pelnelio.scm_ITEMS", ReviewItem.Companion.toJson(reviewItems));

            // When the sheet reports a change, the host activity is finished if the fragment is
            // still attached.
            AutoPaySuccessFragment.Companion.show(getChildFragmentManager(), bundle, new ChangeListener() {
                @Override
                public void onChanged() {
                    if (getActivity() != null)
                        getActivity().finish();
                }
            }, null);
        }
    }

    @Override
    public void onReviewCancelled() {
        goToPreviousStep();
    }

    @Override
    public void onTermsClicked() {
        // Blocks the executor's thread until the config fetch finishes. On failure the error is
        // logged and an empty URL is opened.
        String title = ResourceStrings.getLabel(R.string.ML_CONNECTME_Lbl_Terms);
        // A single-thread executor runs tasks in order, so the follow-up runnable queued after
        // this task starts only once the fetch is done, and get() returns right away.
        FetchTask task = new FetchTask(0);
        ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
        Future submit = singleThreadExecutor.submit(task);
        // The view is taken on the calling thread because requireView throws once the view is
        // gone; this captured view later posts the result to the UI thread.
        final View view = requireView();
        singleThreadExecutor.execute(() -> {
        Object obj = null;
        try {
            obj = submit.get();
        } catch (InterruptedException | ExecutionException e) {
            ErrorLogger.logError(e);
        }
        AppConfig appConfig = (AppConfig) obj;
        // The terms page uses the config's privacy-policy field; a null config or a null field
        // gives an empty string.
        String termsUrl = appConfig != null ? appConfig.getPrivacyPolicy() : null;
        if (termsUrl == null) {
            termsUrl = "";
        }
        final String url = termsUrl;
        view.post(() -> {
        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.launcher;
        // A detached fragment has no context, so the tap is dropped.
        Context requireContext = getContext();
        // Mask 24 leaves both flags at their default values.
        if (requireContext != null)
            SCMBrowserActivity.Launcher.start(launcher, requireContext, url, title, false, false, 24);
        });
        });
        // shutdown only stops new submissions and lets both queued tasks run to the end.
        singleThreadExecutor.shutdown();
    }
}
