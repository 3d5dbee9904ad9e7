/*
 * Turns one View click into one of many actions. Each instance holds a target object and an
 * integer type that picks which branch of onClick runs. Each branch casts the target to the
 * screen, dialog or module class it expects, then reads that object's fields and calls its
 * methods. Some branches read the app config or translated labels by submitting a task to a new
 * single-thread executor and blocking on its Future. Branch 12 builds a second ClickHandler of
 * type 9 for a close icon, so the two branches work as an expand/collapse pair over one
 * BottomSheetController.
 */
package mellavex;

import kotlin.text.StringsKt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.bottomsheet.BottomSheetController;
import app.chooser.ItemSelectionFragment;
import app.clicks.MapTypeSelector;
import app.clicks.ReviewDetailsFragment;
import app.clicks.SortBottomSheet;
import app.payment2.MellaVexDetailFragment;
import app.payment2.MellaVexMapFragment;
import app.clicks.SingleTextFieldDialogFragment;
import app.config.PreferenceHelper;
import app.data.SampleConfig;
import app.data.StatusLabel;
import app.download.GreenButtonDownloadFragment;
import app.download.GreenButtonTask;
import app.efficiency.ui.CongratulationsDialog;
import app.filepicker.BaseMapFragment;
import app.loader.FetchTask;
import app.login.LoginFieldsListener;
import app.login.LoginHelpFragment;
import app.model.ChargingStation;
import app.model3.AppConfig;
import app.pager.UsageFragment;
import app.savings.ApplicationStatusAdapter;
import app.savings.DialogDismissListener;
import app.savings.EfficiencyDetailFragment;
import app.savings.EnergyAssistanceFragment;
import app.savings.EnergyAssistanceIncomeFragment;
import app.savings.EnrollPaperlessStepOneFragment;
import app.savings.MyApplicationDetailFragment;
import app.savings.PaperlessBillingFragment;
import app.savings.SecondarySelectionListener;
import app.savings.SurveyFragment;
import app.savings.SurveyStateListener;
import app.savings.TipDetailFragment;
import app.textfield.InputFieldBuilder;
import app.ui.options.FormDialog;
import app.ui.options.OptionBase;
import app.ui.options.OptionSelectListener;
import app.ui.options.OptionsLoadListener;
import app.util.DateUtils;
import app.util.ModuleNavigator;
import app.util.ScmAlertDialog;
import app.util.SnackbarHelper;
import app.util.UiUtilsKt;
import banners.UsageCardDelegate;
import password.validation.FieldValidation;
import password.validation.FormValidator;
import electricvehicle.ElectricVehicleViewModel;
import electricvehicle.ui.ChargingStationsFragment;
import electricvehicle.ui.ElectricVehicleDetailFragment;
import electricvehicle.ElectricVehicleSelectionFragment;
import feedback.FeedbackFragment;
import footprint.FootPrintMapFragment;
import footprint.FootprintDetailFragment;
import app.account.phone.ChangePhoneDialog;
import app.option.SettingsDialog;
import app.option.ItemsCallback;
import app.option.ItemSelectListener;
import app.option.OptionItem;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.dashboard.view.TutorialActivity;
import com.pelnelio.ugi.R;

import logging.ErrorLogger;

import resources.ResourceStrings;

import labels.LoginLabelLoader;

import common.ArrayUtils;

import callbacks.ActionHandler;


import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Click listener whose behaviour is chosen by {@code type}; {@code target} is the object the handler acts on.
 */
public final class ClickHandler implements View.OnClickListener {

    /**
     * Picks the branch of onClick: 0 to 28 each have their own case, and any other value, negative
     * ones included, falls to the default branch. It is fixed when the handler is built.
     */
    public final int type;
    /**
     * Cast in onClick to the class the chosen type expects. A target of any other class makes the
     * cast throw ClassCastException when the view is clicked, not when the handler is built.
     */
    public final Object target;

    /**
     * The target comes first and the type second, the reverse of the field order. Branch 12 builds
     * a handler with a BottomSheetController as target and 9 as type.
     */
    public ClickHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Runs one branch per click and returns at its end. No state is kept on this handler between
     * clicks, so the same instance can be clicked any number of times. A branch may still change
     * its target's fields, as branches 6 and 24 do.
     */
    @Override
    public final void onClick(View view) {
        String message;
        // The type is copied into a local only to drive the switch.
        int i = this.type;
        // Used as a continue flag rather than a count. Branches 18 and 26 start at 1 and set it to
        // 0 when a check fails, then only run their final step while it is still non-zero.
        int numEvents = 1;
        // Stays null unless branch 8's config fetch returns a value, so a failed or interrupted
        // fetch leaves it null for the later null check.
        Object message2 = null;
        switch (i) {
            case 0:
                final MellaVexDetailFragment fragment =
                        (MellaVexDetailFragment) this.target;
                // A null location yields a null number, which the following check treats the same
                // as the "NA" marker.
                String contactNumber = fragment.location != null ? fragment.location.contactNo : null;
                // "NA" marks a location with no phone number, so no dialer is opened for it. A
                // null number opens no dialer either.
                if (contactNumber != null && !Objects.equals(contactNumber, "NA")) {
                    // The number is read a second time from the same location. This value is used
                    // to build the tel: URI for the dialer.
                    String url = fragment.location != null ? fragment.location.contactNo : null;
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // has to start the call.
                    fragment.startActivity(new Intent(
                            "android.intent.action.DIAL",
                            Uri.fromParts("tel", url, null)
                    ));
                    return;
                }
                return;

            case 1:
                // The map fragment is handled only as a BaseMapFragment here, so only the base
                // class's requestLocation is used.
                final BaseMapFragment fragment1 = (MellaVexMapFragment) this.target;
                fragment1.requestLocation();
                return;

            case 2:
                // The dialog itself does the work of sending the new phone number; this branch
                // only triggers it.
                final ChangePhoneDialog dialog2 = (ChangePhoneDialog) this.target;
                dialog2.submitPhoneUpdate();
                return;

            case 3:
                final MapTypeSelector dialog3 = (MapTypeSelector) this.target;
                // Picks the satellite map type on the selector.
                dialog3.selectMapType(BaseMapFragment.MapType.SATELLITE);
                return;

            case 4:
                final ReviewDetailsFragment fragment4 = (ReviewDetailsFragment) this.target;
                // The callback may be unset, in which case the click does nothing.
                ReviewDetailsFragment.ReviewCallback callback4 = fragment4.callback;
                if (callback4 != null) {
                    callback4.onTermsClicked();
                }
                return;

            case 5:
                final SingleTextFieldDialogFragment dialog5 =
                        (SingleTextFieldDialogFragment) this.target;
                // Only closes the dialog; it calls no listener.
                dialog5.dismiss();
                return;

            case 6:
                final SortBottomSheet bottomSheet6 = (SortBottomSheet) this.target;
                // Selects sort order 1 and redraws the options only when it is not already
                // selected, so repeated taps on the same option cause no extra refresh.
                if (bottomSheet6.sortOrder != 1) {
                    bottomSheet6.sortOrder = 1;
                    bottomSheet6.refreshSortOptions();
                }
                return;

            case 7:
                final Activity activity7 = (TutorialActivity) this.target;
                // The flag is stored before finish() so the tutorial is already marked as shown
                // when the activity closes.
                PreferenceHelper.setPreference("isTutorial_Shown", Boolean.TRUE, null, 4);
                activity7.finish();
                return;

            case 8:
                final CongratulationsDialog dialog8 = (CongratulationsDialog) this.target;
                // The dialog is closed through dismiss() before the blocking fetch, so it is no longer on
                // screen while the config loads.
                dialog8.dismiss();

                // A new single-thread executor is made for this one fetch. shutdown() right after
                // submit lets the thread end once the task is done without cancelling it.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Future<?> future = executorService.submit(new FetchTask(0));
                executorService.shutdown();
                try {
                    // get() blocks the clicking thread until the fetch ends. On interruption or a
                    // failure inside the task, the error is logged and the result stays null.
                    message2 = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                AppConfig appConfig = (AppConfig) message2;
                // Falls back to an empty URL when the config or its Facebook link is missing, so
                // the browser is still opened.
                String facebookUrl = "";

                if (appConfig != null && (message = appConfig.getFacebook()) != null) {
                    facebookUrl = message;
                }
                // getActivity() is null once the dialog is detached; in that case no browser is
                // opened and the click ends after the fetch.
                FragmentActivity activity = dialog8.getActivity();
                if (activity != null) {
                    SCMBrowserActivity.Companion.start$default(
                            SCMBrowserActivity.companion,
                            activity,
                            facebookUrl,
                            ResourceStrings.getString(R.string.ML_FaceBook),
                            false,
                            false,
                            24
                    );
                    return;
                }
                return;

            case 9:
                final BottomSheetController bottomSheetController9 =
                        (BottomSheetController) this.target;
                // STATE_COLLAPSED in Material's BottomSheetBehavior. Branch 12 sets up a handler
                // of this type on the card's close icon, so the icon collapses the sheet that
                // branch expanded.
                bottomSheetController9.behavior.setState(4);
                return;

            case 10:
                final ItemSelectionFragment fragment10 = (ItemSelectionFragment) this.target;
                // With nothing selected the click does nothing and the dialog stays open, so the
                // user must pick at least one item.
                if (fragment10.selectedItems.size() > 0) {
                    fragment10.dismiss();
                    // In multi-choice mode the whole selection list goes to the load listener;
                    // otherwise only the first selected item goes to the single-select listener.
                    if (fragment10.multiChoice) {
                        OptionsLoadListener listener = fragment10.getSelectionHandler();
                        if (listener != null) {
                            listener.onOptionsLoaded(fragment10.selectedItems);
                            return;
                        }
                        return;
                    }
                    OptionSelectListener optionSelectListener = fragment10.getListener();
                    if (optionSelectListener != null) {
                        // The size check above ensures there is an element at index 0.
                        Object t = fragment10.selectedItems.get(0);
                        optionSelectListener.onOptionSelected((OptionBase) t);
                        return;
                    }
                    return;
                }
                return;

            case 11:
                final FootprintDetailFragment fragment11 = (FootprintDetailFragment) this.target;
                // Always opens the website of the first entry in the shared static footprints
                // list, whichever entry this fragment shows.
                Uri parse = Uri.parse(FootprintDetailFragment.footprints
                        .get(0).webSite);
                fragment11.startActivity(new Intent("android.intent.action.VIEW", parse));
                return;

            case 12:
                final FootPrintMapFragment fragment12 = (FootPrintMapFragment) this.target;
                final BottomSheetController bottomSheetCard12 =
                        fragment12.getBottomSheetCard();
                if (bottomSheetCard12 != null) {
                    // The card's behavior is handed the sheet view and told to auto-close before
                    // the sheet is expanded, so auto-close is active as soon as the sheet opens.
                    final BottomSheetBehavior<View> sheetBehavior = bottomSheetCard12.behavior;
                    if (sheetBehavior instanceof AutoCloseBottomSheetBehavior) {
                        final AutoCloseBottomSheetBehavior autoCloseSheetBehavior =
                                (AutoCloseBottomSheetBehavior) sheetBehavior;
                        autoCloseSheetBehavior.sheetView = bottomSheetCard12.sheetView;
                        autoCloseSheetBehavior.autoCloseEnabled = true;
                    }
                    // STATE_EXPANDED in Material's BottomSheetBehavior, applied whether or not the
                    // behavior is the auto-close kind.
                    sheetBehavior.setState(3);
                    final IconTextView crossIcon = bottomSheetCard12.crossIcon;
                    if (crossIcon != null) {
                        // A new handler of type 9 with the card as target replaces any earlier
                        // listener on the icon, so a tap on the cross collapses this same card.
                        crossIcon.setOnClickListener(new ClickHandler(
                                bottomSheetCard12,
                                9
                        ));
                        return;
                    }
                    return;
                }
                return;

            case 13:
                final MyApplicationDetailFragment fragment13 =
                        (MyApplicationDetailFragment) this.target;
                // A null parent inflates the layout without attaching it; setContentView below
                // attaches it to the dialog.
                View view13 = fragment13.getLayoutInflater().inflate(
                        R.layout.my_application_status_bottom_sheet,
                        null
                );
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(
                        fragment13.requireActivity(),
                        R.style.NewDialog
                );
                // A transparent window background lets the sheet's own layout shapes show instead
                // of the dialog's default background.
                Window window13 = bottomSheetDialog.getWindow();
                if (window13 != null) {
                    window13.setBackgroundDrawableResource(android.R.color.transparent);
                }

                bottomSheetDialog.setContentView(view13);
                // Five fixed labels are built in this order, and the adapter shows them in that
                // order. The integer given with each label goes to the adapter unchanged.
                ArrayList<StatusLabel> statusList = new ArrayList<>();
                String appliedText = ResourceStrings.getString(R.string.ML_Applied);
                statusList.add(new StatusLabel(appliedText, 1));

                String preInspectionText = ResourceStrings.getString(R.string.ML_PRE_INSPECTION);
                statusList.add(new StatusLabel(preInspectionText, 1));

                String authorizedText = ResourceStrings.getString(R.string.ML_Authorized);
                statusList.add(new StatusLabel(authorizedText, 2));

                String postInspectionText =
                        ResourceStrings.getString(R.string.ML_POST_INSPECTION);
                statusList.add(new StatusLabel(postInspectionText, 3));

                String approvePaymentText =
                        ResourceStrings.getString(R.string.ML_Approvepayment);
                statusList.add(new StatusLabel(approvePaymentText, 3));

                // The views are looked up on the dialog after setContentView, because before that
                // the layout is not part of the dialog.
                RecyclerView rcvApplicationStatus = (RecyclerView) bottomSheetDialog.findViewById(
                        R.id.rcvApplicationStatus
                );

                IconTextView crossIcon = (IconTextView) bottomSheetDialog.findViewById(
                        R.id.crossIcon
                );

                // Index 0 is passed to DialogDismissListener together with the dialog to close.
                if (crossIcon != null) {
                    crossIcon.setOnClickListener(new DialogDismissListener(
                            bottomSheetDialog,
                            0
                    ));
                }
                // Each RecyclerView setting is null-checked on its own, so a layout without the
                // list still shows the dialog, only without status rows.
                if (rcvApplicationStatus != null) {
                    rcvApplicationStatus.setHasFixedSize(true);
                }
                if (rcvApplicationStatus != null) {
                    Context context = fragment13.getContext();
                    rcvApplicationStatus.setLayoutManager(new LinearLayoutManager(context));
                }
                if (rcvApplicationStatus != null) {
                    rcvApplicationStatus.setItemAnimator(new DefaultItemAnimator());
                }
                // requireContext() throws if the fragment is detached, unlike the nullable
                // getContext() used just above.
                Context requireContext = fragment13.requireContext();
                ApplicationStatusAdapter applicationStatusAdapter = new ApplicationStatusAdapter(
                        requireContext,
                        statusList
                );
                if (rcvApplicationStatus != null) {
                    rcvApplicationStatus.setAdapter(applicationStatusAdapter);
                }
                // The dialog is shown only after the adapter is set, so it opens with its rows
                // already filled.
                bottomSheetDialog.show();
                return;

            case 14:
                final SurveyFragment fragment14 = (SurveyFragment) this.target;
                // Both flags are passed as true; with no listener set the click has no effect.
                SurveyStateListener listener = fragment14.stateListener;
                if (listener != null) {
                    listener.onToggle(true, true);
                    return;
                }
                return;

            case 15:
                final EnergyAssistanceIncomeFragment fragment15 = (EnergyAssistanceIncomeFragment) this.target;
                // The fragment adds its default income rows to its form data first; the adapter is
                // then told about one insertion at the last index.
                fragment15.addDefaultIncomes();
                RecyclerView recyclerView = (RecyclerView) fragment15.findCachedView(R.id.recyclerIncomeDetail);
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    // Only one insertion is reported, at size minus one. If addDefaultIncomes adds
                    // two rows to three, size is five, so position 4 is reported and the row at 3
                    // is not.
                    adapter.notifyItemInserted(fragment15.getFormData().entries.size() - 1);
                }
                return;

            case 16:
                final EnergyAssistanceFragment fragment16 = (EnergyAssistanceFragment) this.target;
                // A form dialog is built with the translated title and the fragment's monthly bill
                // options, with the current selection preset.
                FormDialog.Builder formDialogBuilder = new FormDialog.Builder();
                String energyText = fragment16.getStringRes(R.string.ML_Typical_monthly_energy);
                formDialogBuilder.setTitle(energyText);
                // A SecondarySelectionListener for this fragment receives the choice made in the
                // dialog.
                FormDialog.Builder.setItems$default(
                        formDialogBuilder,
                        fragment16.monthlyBillOptions,
                        new SecondarySelectionListener(fragment16),
                        fragment16.selectedMonthlyBill,
                        null,
                        8,
                        null
                );
                // The child fragment manager ties the dialog to this fragment, not to its
                // activity.
                FragmentManager fragmentManager = fragment16.getChildFragmentManager();
                formDialogBuilder.show(fragmentManager);
                return;

            case 17:
                final EfficiencyDetailFragment fragment17 = (EfficiencyDetailFragment) this.target;
                // The result carries the extra "Deleted" set to true for whatever started this
                // activity.
                Intent intent = new Intent();
                intent.putExtra("Deleted", true);

                Activity activity17 = fragment17.getActivity();
                // setResult must run before finish(); once the activity has finished, a new result
                // is no longer passed back.
                if (activity17 != null) {
                    activity17.setResult(Activity.RESULT_OK, intent);
                }

                // The activity is fetched again and null-checked again before finishing, so a
                // detached fragment does neither step.
                Activity activity17b = fragment17.getActivity();
                if (activity17b != null) {
                    activity17b.finish();
                }
                return;

            case 18:
                final EnrollPaperlessStepOneFragment fragment18 = (EnrollPaperlessStepOneFragment) this.target;
                // Email is checked before the mobile number, so at most one snackbar is shown per
                // click. An empty email hides any problem with the number until it is filled in.
                if (UiUtilsKt.isBlank(
                        fragment18.emailAddress)) {
                    SnackbarHelper.Companion snackbarHelper = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) fragment18.findCachedView(R.id.container);
                    // The plain resource string is both the default message and the key used to
                    // look up its translation.
                    int resId = R.string.ML_MYACCOUNT_Txt_EmailId;
                    String resourceValue = GlobalAccess.getAppContext().getString(resId);
                    // The saved language code is read from preferences, with "EN" as the default
                    // when none is stored.
                    String languageCode = (String) PreferenceHelper.getPreference(
                            "com.pelnelio.scm.language_code",
                            "EN",
                            null,
                            4
                    );
                    // Load the translated labels first if none are cached yet.
                    if (app.config.AppConfig.translations.isEmpty()) {
                        ExecutorService labelExecutor = Executors.newSingleThreadExecutor();
                        Future<?> labelFuture = labelExecutor.submit(new LoginLabelLoader(languageCode, 2));
                        labelExecutor.shutdown();
                        try {
                            labelFuture.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // If the lookup finds nothing or a blank value, the untranslated resource
                    // string is shown instead.
                    String translated = app.config.AppConfig.translations.get(resourceValue);
                    if (!UiUtilsKt.isBlank(translated)) {
                        resourceValue = translated;
                    }
                    // The snackbar is attached to the fragment's scroll container.
                    SnackbarHelper.Companion.show$default(
                            snackbarHelper, container, resourceValue, 0, null, null, null, null, 0, 252);
                    // Clearing the flag stops the presenter step below from running after a
                    // validation message.
                    numEvents = 0;
                } else if (UiUtilsKt.isBlank(fragment18.mobileNumber)) {
                    // Same flow as the email case, with the mobile number label as the message and
                    // translation key.
                    SnackbarHelper.Companion snackbarHelper = SnackbarHelper.companion;
                    ScrollView container = (ScrollView) fragment18.findCachedView(R.id.container);
                    int resId = R.string.ML_MobileNumber;
                    String resourceValue = GlobalAccess.getAppContext().getString(resId);
                    String languageCode = (String) PreferenceHelper.getPreference(
                            "com.pelnelio.scm.language_code",
                            "EN",
                            null,
                            4
                    );
                    // Load the translated labels first if none are cached yet.
                    if (app.config.AppConfig.translations.isEmpty()) {
                        ExecutorService labelExecutor = Executors.newSingleThreadExecutor();
                        Future<?> labelFuture = labelExecutor.submit(new LoginLabelLoader(languageCode, 2));
                        labelExecutor.shutdown();
                        try {
                            labelFuture.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String translated = app.config.AppConfig.translations.get(resourceValue);
                    if (!UiUtilsKt.isBlank(translated)) {
                        resourceValue = translated;
                    }
                    SnackbarHelper.Companion.show$default(
                            snackbarHelper, container, resourceValue, 0, null, null, null, null, 0, 252);
                    numEvents = 0;
                }
                // The presenter moves on only when both fields are filled in; a missing presenter
                // leaves the screen as is.
                if (numEvents != 0) {
                    ActionHandler presenter18 = fragment18.presenter;
                    if (presenter18 != null) {
                        presenter18.onNextStep();
                        return;
                    }
                    return;
                }
                return;

            case 19:
                final PaperlessBillingFragment fragment19 = (PaperlessBillingFragment) this.target;
                // The paperless enrollment module is opened only while the fragment has a context.
                if (fragment19.getContext() != null) {
                    ModuleNavigator moduleNavigator = ModuleNavigator.instance;
                    Context requireContext19 = fragment19.requireContext();
                    moduleNavigator.startModule(requireContext19, "ENROLL_PAPERLESS_BILLING", null);
                }
                // The enrolled layout is shown and the unenrolled one hidden even when no module
                // was opened above, since this step does not depend on that check.
                LinearLayout llEnrolled = (LinearLayout) fragment19.findCachedView(R.id.llEnrolled);
                if (llEnrolled != null) {
                    UiUtilsKt.show(llEnrolled);
                }
                ConstraintLayout clUnEnrolled = (ConstraintLayout) fragment19.findCachedView(R.id.clUnEnrolled);
                if (clUnEnrolled != null) {
                    UiUtilsKt.hide(clUnEnrolled);
                    return;
                }
                return;

            case 20:
                final TipDetailFragment fragment20 = (TipDetailFragment) this.target;
                SampleConfig efficiencyTip = fragment20.efficiencyTip;
                // Hands the tip's level to ArrayUtils.process and does nothing more on this
                // screen.
                ArrayUtils.process(efficiencyTip.level);
                return;

            case 21:
                final SettingsDialog dialog21 = (SettingsDialog) this.target;
                // dismiss() runs before the listeners in both modes, and the listener is then called even
                // if the selection is the same as before.
                dialog21.dismiss();
                // Mirrors branch 10, but without that branch's check for an empty selection, so
                // the dialog closes and a listener is called on any click.
                if (dialog21.multiChoice) {
                    ItemsCallback multiSelectListener = dialog21.getPendingAdapter();
                    if (multiSelectListener != null) {
                        multiSelectListener.onItemsLoaded(dialog21.selectedOptionItems);
                        return;
                    }
                    return;
                }
                // Single-select mode gives the listener only the item at index 0 of the selected
                // list.
                ItemSelectListener singleSelectListener = dialog21.getSelectionListener();
                if (singleSelectListener != null) {
                    Object t = dialog21.selectedOptionItems.get(0);
                    singleSelectListener.onItemSelected((OptionItem) t);
                    return;
                }
                return;

            case 22:
                final ElectricVehicleSelectionFragment dialog22 = (ElectricVehicleSelectionFragment) this.target;
                // Only closes the selection dialog.
                dialog22.dismiss();
                return;

            case 23:
                final ChargingStationsFragment fragment23 = (ChargingStationsFragment) this.target;
                // A null field is passed to String.valueOf as null.
                SCMEditText edtSearch = (SCMEditText) fragment23.findCachedView(R.id.edtSearch);
                String string = String.valueOf(edtSearch != null ? edtSearch.getText() : null);
                // Only an empty string counts as blank here. A query made only of spaces is sent
                // on to the search.
                boolean isBlank = string.length() == 0;
                if (isBlank) {
                    ScmAlertDialog.Companion alertDialogCompanion =
                            ScmAlertDialog.companion;
                    String errorMessage = fragment23.getStringRes(R.string.ML_ENTER_VALID_CITY_ZIP_CODE);
                    FragmentActivity activity23 = fragment23.requireActivity();

                    // An empty query shows the valid city or ZIP code error in an alert, then
                    // hides the keyboard, and no search is made.
                    ScmAlertDialog.Companion.show2$default(
                            alertDialogCompanion,
                            errorMessage,
                            activity23,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            0,
                            0,
                            0,
                            0,
                            0,
                            false,
                            524284
                    );

                    // The activity is looked up again with the nullable getActivity(), so hiding
                    // the keyboard is skipped if the fragment has detached.
                    FragmentActivity activity23b = fragment23.getActivity();
                    if (activity23b != null) {
                        UiUtilsKt.hideKeyboardFromActivity(activity23b, null, 1);
                    }
                    return;
                }
                // dismissProgress() is called before the search starts. viewModel is not null-checked
                // here, so it must already be set.
                fragment23.dismissProgress();
                ElectricVehicleViewModel viewModel = fragment23.viewModel;
                viewModel.searchChargingStations(string);
                return;

            case 24:
                final ElectricVehicleDetailFragment fragment24 = (ElectricVehicleDetailFragment) this.target;
                // The key is cleared first because the loop below appends to it. Without this,
                // each click would add to the last key.
                fragment24.setVehicleKey("");
                // Collects the evId of every vehicle in the list, skipping null ids, in list
                // order.
                ArrayList<String> sharedVehicleList = new ArrayList<>();
                Iterable<ChargingStation> vehicles = fragment24.vehicleList;
                if (vehicles != null) {
                    for (ChargingStation vehicle : vehicles) {
                        String evId = vehicle.evId;
                        if (evId != null) {
                            sharedVehicleList.add(evId);
                        }
                    }
                }
                // Removes only the first id equal to the selected vehicle's id, then stops. If the
                // selected vehicle or its id is null, a null id can never match, so nothing is
                // removed.
                int evIdIndex = 0;
                int sharedSize = sharedVehicleList.size();
                while (evIdIndex < sharedSize) {
                    String potentialEvId = sharedVehicleList.get(evIdIndex);
                    ChargingStation selectedVehicle = fragment24.vehicle;
                    String selectedEvId = selectedVehicle != null ? selectedVehicle.evId : null;
                    if (Objects.equals(potentialEvId, selectedEvId)) {
                        // Removing by value deletes that first matching entry, which is the one at
                        // this index.
                        sharedVehicleList.remove(sharedVehicleList.get(evIdIndex));
                        break;
                    }
                    evIdIndex++;
                }
                // Joins the remaining ids with a comma after each one. For ids A, B, C with B
                // selected, the list becomes A, C and the key becomes "A,C,".
                for (String sharedEvId : sharedVehicleList) {
                    StringBuilder stringBuilder23 = new StringBuilder();
                    stringBuilder23.append(fragment24.vehicleKey);
                    stringBuilder23.append(sharedEvId);
                    stringBuilder23.append(',');
                    fragment24.setVehicleKey(stringBuilder23.toString());
                }
                // The trailing comma is dropped, so "A,C," becomes "A,C". An empty list leaves the
                // key "", which the length check skips.
                if (fragment24.vehicleKey.length() > 1) {
                    String subKey = fragment24.vehicleKey;
                    if (StringsKt.endsWith(
                            subKey,
                            ",",
                            false)) {
                        fragment24.setVehicleKey(StringsKt.dropLast(subKey, 1));
                    }
                }
                // The progress indicator is dismissed before the view model call starts.
                fragment24.dismissProgress();
                ElectricVehicleViewModel viewModel24 = fragment24.viewModel;
                // Sends the built key to the view model with the fixed value "1". The view model
                // is used without a null check, so it must already be set.
                viewModel24.addUpdateElectricVehicle(
                        "1",
                        fragment24.vehicleKey
                );
                return;

            case 25:
                final FeedbackFragment fragment25 = (FeedbackFragment) this.target;
                // The fragment does the whole submit; this branch only triggers it.
                fragment25.submitFeedback();
                return;

            case 26:
                final GreenButtonDownloadFragment fragment26 =
                        (GreenButtonDownloadFragment) this.target;
                // A meter must be chosen first; without one, a select-meter alert is shown and the
                // download steps are skipped.
                if (fragment26.selectedMeter == null) {
                    ScmAlertDialog.Companion alertDialogCompanion =
                            ScmAlertDialog.companion;
                    FragmentActivity activity26 = fragment26.requireActivity();
                    String errorMessage = fragment26.getStringRes(R.string.ML_SelectMeter);
                    ScmAlertDialog.Companion.show2$default(
                            alertDialogCompanion,
                            errorMessage,
                            activity26,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            0,
                            0,
                            0,
                            0,
                            0,
                            false,
                            524284
                    );
                    numEvents = 0;
                } else {
                    DateUtils dateUtils = DateUtils.INSTANCE;
                    // The order error shows only when the two dates differ as MM/dd/yyyy strings
                    // and the to date is earlier. A to time earlier in the day than the from time
                    // on the same calendar day is allowed.
                    if (!StringsKt.equals(
                            dateUtils.formatDate(fragment26.fromDate, "MM/dd/yyyy"),
                            dateUtils.formatDate(fragment26.toDate, "MM/dd/yyyy"),
                            true
                    ) && fragment26.toDate.compareTo(fragment26.fromDate) < 0) {
                        ScmAlertDialog.Companion alertDialogCompanion2 =
                                ScmAlertDialog.companion;
                        FragmentActivity activity26b = fragment26.requireActivity();
                        String errorMessage = fragment26.getStringRes(R.string.ML_Msg_MaxDemand_DateRule);
                        ScmAlertDialog.Companion.show2$default(
                                alertDialogCompanion2,
                                errorMessage,
                                activity26b,
                                null,
                                false,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                null,
                                false,
                                0,
                                0,
                                0,
                                0,
                                0,
                                false,
                                524284
                        );
                        numEvents = 0;
                    }
                }
                // Runs only when both checks passed. It fetches the config in the same blocking
                // way as branch 8.
                if (numEvents != 0) {
                    ExecutorService appConfigExecutor = Executors.newSingleThreadExecutor();
                    Future<?> appConfigFuture = appConfigExecutor.submit(
                            new FetchTask(0)
                    );
                    appConfigExecutor.shutdown();
                    // Left null when the fetch fails or is interrupted.
                    AppConfig resolvedAppConfig = null;
                    try {
                        resolvedAppConfig = (AppConfig) appConfigFuture.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    // The config's Green Button URL is converted with String.valueOf and must not
                    // be blank for the download to start.
                    String greenButtonUrl = String.valueOf(resolvedAppConfig != null
                            ? resolvedAppConfig.getGreenButtonUrl()
                            : null);
                    if (!UiUtilsKt.isBlank(greenButtonUrl)) {
                        String meterId = fragment26.selectedMeter != null
                                ? fragment26.selectedMeter.meterNumber
                                : null;
                        // The download starts only when the selected meter has a meter number.
                        // GreenButtonTask runs on a new thread with this fragment and index 0.
                        if (!UiUtilsKt.isBlank(meterId)) {
                            new Thread(new GreenButtonTask(
                                    fragment26,
                                    0
                            )).start();
                            // The Next button is turned off once the download thread has started,
                            // so a second tap cannot start another download.
                            SCMButton btnNext = (SCMButton) fragment26.findCachedView(R.id.btnNext);
                            if (btnNext != null) {
                                btnNext.setEnabled(false);
                                return;
                            }
                            return;
                        }
                    }

                    // Reached when the URL or the meter number is blank, and shows a general fetch
                    // error instead of starting a download.
                    ScmAlertDialog.Companion alertDialogCompanion =
                            ScmAlertDialog.companion;
                    FragmentActivity activity26 = fragment26.requireActivity();
                    String errorMessage = ResourceStrings.getString(R.string.ML_MSG_Fetch_Error_Msg);
                    ScmAlertDialog.Companion.show2$default(
                            alertDialogCompanion,
                            errorMessage,
                            activity26,
                            null,
                            false,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null,
                            false,
                            0,
                            0,
                            0,
                            0,
                            0,
                            false,
                            524284
                    );
                    return;
                }
                return;

            case 27:
                final UsageCardDelegate.UsageModule usageModule27 =
                        (UsageCardDelegate.UsageModule) this.target;
                TextView closeIcon27 = usageModule27.closeIcon;
                if (closeIcon27 != null) {
                    // Clicking the close icon runs whatever listener is set on it, so this branch
                    // closes the card the same way a tap on the icon does.
                    closeIcon27.performClick();
                    return;
                }
                return;

            case 28:
                final UsageFragment fragment28 = (UsageFragment) this.target;
                UsageCardDelegate.InfoShownListener infoShownListener = fragment28.callback;
                if (infoShownListener != null) {
                    // The callback is told that the info was shown; with no callback set, the
                    // click does nothing.
                    infoShownListener.onInfoShown();
                    return;
                }
                return;

            default:
                // Types 29 and up, and any negative type, all land here and expect a
                // LoginHelpFragment.
                final LoginHelpFragment fragment30 = (LoginHelpFragment) this.target;
                FormValidator formValidator = new FormValidator(
                        fragment30.getContext(),
                        null
                );
                // The listener is set before the validations are given, so it is in place when
                // setValidations runs.
                formValidator.listener = new LoginFieldsListener(fragment30);
                ArrayList<FieldValidation> validationList = new ArrayList<>();
                // The email and account fields are always checked, in that order.
                InputFieldBuilder emailField = fragment30.emailField;
                validationList.add(emailField.validationManager);
                InputFieldBuilder accountField = fragment30.accountField;
                validationList.add(accountField.validationManager);

                // The comments field is checked only when loginHelpFor is 3, so other help types
                // validate just the two fields.
                if (fragment30.loginHelpFor == 3) {
                    InputFieldBuilder commentsField = fragment30.commentsField;
                    validationList.add(commentsField.validationManager);
                }
                // The list is given to the validator in the order it was built: email, account,
                // then comments when present.
                formValidator.setValidations(validationList);
                return;
        }
    }
}
