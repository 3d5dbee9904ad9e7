/*
 * Screen for choosing a service type, meter and date range before a usage data download, with a
 * helper that shares a file by email. onViewCreated reads the account's meter type codes on a
 * background thread and loads the shared utility codes if they are empty. It builds serviceTypes
 * from them and then, on the main thread, picks the selected type, wires the date fields and
 * buttons, and asks the view model for that type's meters. Views are looked up through
 * viewCache46, which is emptied when the view is destroyed. fromDate, toDate, selectedServiceType
 * and selectedMeter hold the current choices, and updateDates and refreshSummary copy them into
 * the visible fields.
 */
package app.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.clicks.ClickHandler;
import app.config.AppConfig;
import app.loader.UserQueryTask;
import app.model3.AccountInfo;
import app.model3.FeatureStatus;
import app.pdf.ColorSchemeConfig;
import app.savings.ResultObserver;
import app.textfield.InputFieldBuilder;
import app.ui.options.OptionBase;
import app.ui.options.SimpleOption;
import app.usage3.UsageViewModel;
import app.userdata.UserProfile;
import app.util.DateUtils;
import app.util.FileProviderConfig;
import app.util.NavigationMenuHelper;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;

import billing.history.filter.DatePickedListener;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.ugi.R;


import logging.ErrorLogger;

import resources.ResourceStrings;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import usage.MeterDetails;

import java.io.File;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class GreenButtonDownloadFragment extends BaseFragment {
    public static final int DEFAULT_CODE = 0;

    public UsageViewModel viewModel;
    /**
     * Graph type used to pick the initial service type; onViewCreated replaces it with the
     * UTILITY_TYPE_KEY argument when arguments exist.
     */
    public int utilityType = SessionManager.getDefaultGraphType();
    /**
     * Views by id, filled by findCachedView and cleared in onDestroyView and clearViews so views
     * of a destroyed layout are not reused.
     */
    public Map<Integer, View> viewCache46 = new LinkedHashMap<>();

    public ArrayList<ServiceType> serviceTypes = new ArrayList<>();
    /**
     * One option per offered service type, built on the main thread after serviceTypes is filled.
     */
    public ArrayList<OptionBase> meterItems = new ArrayList<>();
    /**
     * Defaults to Power and is kept when no service type is offered, so the meter fetch then uses
     * code E.
     */
    public ServiceType selectedServiceType = new ServiceType(ResourceStrings.getString(R.string.Usage_Power), "Power", "E");
    /**
     * A null or empty list makes the meter row unclickable, and the meter dialog then does not
     * open.
     */
    public ArrayList<MeterDetails> meters = new ArrayList<>();
    /**
     * Null until a meter is chosen in the dialog; until then refreshSummary shows a select-meter
     * prompt.
     */
    public MeterDetails selectedMeter;

    public InputFieldBuilder fromDatePicker;
    public InputFieldBuilder toDatePicker;
    public Date fromDate;
    public Date toDate;
    /**
     * Range limits for both date pickers: minDate is twelve months before construction and maxDate
     * is the construction time.
     */
    public final Date minDate;
    public final Date maxDate;

    /**
     * Starts with a 30-day range ending now. fromDate, toDate and maxDate each pass through a
     * format and a parse with one pattern, while minDate is taken straight from the calendar.
     */
    public GreenButtonDownloadFragment() {
        DateUtils dateUtils = DateUtils.INSTANCE;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -30);
        String start = dateFormat.format(calendar.getTime());
        fromDate = dateUtils.parseDateWithFormat(start, "MM/dd/yyyy hh:mm:ss", false);
        toDate = dateUtils.parseDateWithFormat(dateFormat.format(new Date()), "MM/dd/yyyy hh:mm:ss", false);
        Calendar yearAgo = dateUtils.getCurrentCalendar();
        yearAgo.add(Calendar.MONTH, -12);
        minDate = yearAgo.getTime();
        maxDate = dateUtils.parseDateWithFormat(dateFormat.format(new Date()), "MM/dd/yyyy hh:mm:ss", false);
    }

    /**
     * Offers the file to other apps through a chooser as a one-item SEND_MULTIPLE stream, with the
     * given text as subject and the signed-in user's email, or an empty string, as recipient. It
     * does nothing without a context or when the file does not exist.
     */
    public final void shareFile(File file, String str) {
        Context context = getContext();
        if (context != null && file.exists()) {
            // The file is exposed through the FileProvider authority instead of a file path, and
            // the grant flags below let the receiving app open that URI.
            Uri uri = FileProvider.getUriForFile(context, FileProviderConfig.authority, file);
            ArrayList list = CollectionsKt.arrayListOf(new Uri[]{uri});
            Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
            // The MIME type is guessed from the file name's extension, and an unknown extension
            // gives a null type.
            intent.setType(URLConnection.guessContentTypeFromName(file.getName()));
            UserProfile userProfile = SessionManager.getUserProfile();
            intent.putExtra("android.intent.extra.EMAIL", new String[]{UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.email : null)});
            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", list);
            intent.putExtra("android.intent.extra.SUBJECT", str);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, ""));
        }
    }

    /**
     * Stores the date in the chosen end of the range, then rewrites both fields as dd MMM yyyy, so
     * the two pickers always show the current pair. Fields not yet built are skipped, so the dates
     * can change before the view is set up.
     */
    public final void updateDates(Date date, boolean isFromDate) {
        if (isFromDate) {
            fromDate = date;
        } else {
            toDate = date;
        }
        InputFieldBuilder fromPicker = fromDatePicker;
        if (fromPicker != null) {
            fromPicker.setText(DateUtils.INSTANCE.formatDate(fromDate, "dd MMM yyyy"));
        }
        InputFieldBuilder toPicker = toDatePicker;
        if (toPicker != null) {
            toPicker.setText(DateUtils.INSTANCE.formatDate(toDate, "dd MMM yyyy"));
        }
    }

    /**
     * Opens a date dialog for one end of the range, starting at that end's current value and
     * limited to minDate through maxDate.
     */
    public final void showDatePicker(boolean isFromDate) {
        DateUtils dateUtils = DateUtils.INSTANCE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        DatePickedListener listener = new DatePickedListener(this, isFromDate, 1);
        Date date = isFromDate ? fromDate : toDate;
        Date date2 = maxDate;
        Date date3 = minDate;
        DateUtils.showDatePicker$default(dateUtils, childFragmentManager, listener, null, date3, date2, date, null, false, 196);
    }

    /**
     * Writes the selected service type's label and the selected meter, or a select-meter prompt,
     * into the summary. The meter row is made clickable only when meters holds at least one entry.
     */
    public final void refreshSummary() {
        ((SCMButton) findCachedView(R.id.btnNext)).setText(getMlString(R.string.ML_Download_Your_Data));
        SCMTextView serviceTypeView = (SCMTextView) findCachedView(R.id.txtServiceType);
        if (serviceTypeView != null) {
            serviceTypeView.setText(selectedServiceType.label);
        }
        // The meter number is shown with a trailing space.
        String str = selectedMeter != null ? selectedMeter.meterNumber + " " : ResourceStrings.getString(R.string.ML_Common_SelectMeter);
        SCMTextView selectedMeterView = (SCMTextView) findCachedView(R.id.txtSelectedMeter);
        if (selectedMeterView != null) {
            selectedMeterView.setText(str);
        }
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llSelectedMeter);
        if (linearLayout != null) {
            Collection collection = meters;
            linearLayout.setClickable(!(collection == null || collection.isEmpty()));
        }
    }

    @Override
    public void observeViewModel() {
        UsageViewModel viewModel = this.viewModel;
        viewModel.usageMeters.observe(this, new ResultObserver(this, 6));
        BaseViewModel viewModel1 = this.viewModel;
        viewModel1.statusLiveData.observe(this, new SwitchingObserver(this, 0));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.green_button_download_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache46.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        {
            Bundle arguments = getArguments();
            // Without arguments, or without the key, the session's default graph type is used.
            utilityType = arguments != null ? arguments.getInt("UTILITY_TYPE_KEY", SessionManager.getDefaultGraphType()) : SessionManager.getDefaultGraphType();
        }

        // Emptied first so a recreated view does not append duplicates to lists kept from the
        // previous view.
        serviceTypes.clear();
        meterItems.clear();
        // The utility codes load below runs on its own thread, and the screen is set up from
        // its service types back on the main thread.
        ExecutorService loader = Executors.newSingleThreadExecutor();
        loader.execute(() -> {
        AccountInfo accountInfo = SessionManager.getAccountInfo();
        String meterType = accountInfo != null ? accountInfo.getMeterType() : null;
        // Spaces are removed and the rest is split on commas, so a meter type of "E, W" gives
        // ["E", "W"]. A missing account or meter type gives no codes and therefore no service
        // types.
        Iterable meterTypes = meterType != null ? StringsKt.split(StringsKt.replace(meterType, " ", "", false), new String[]{","}, false, 0) : new ArrayList();
        Iterator it = meterTypes.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            // For a one-character string, String.hashCode equals that character's value, so 69, 71
            // and 87 pick E, G and W, and equals confirms the match. Any other code is skipped.
            int hashCode = str.hashCode();
            if (hashCode == 69) {
                if (str.equals("E")) {
                    // Loads the utility codes on the loader thread when none are cached yet.
                    if (AppConfig.utilityCodes.size() <= 0) {
                        UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                        Object result = new ArrayList();
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        // The loader thread waits on future.get(), so this task runs
                        // synchronously on its time.
                        Future future = executor.submit(task);
                        executor.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }

                        // result stays an empty list when the task fails or is interrupted, so no
                        // codes are added and the next code in the loop tries the load again.
                        ArrayList features = (ArrayList) result;
                        int size = features.size();
                        for (int i = 0; i < size; i++) {
                            // The codes go into the shared AppConfig.utilityCodes, so later passes
                            // through the size check skip the load.
                            AppConfig.utilityCodes.add(((FeatureStatus) features.get(i)).getUtilityCode());
                        }
                    }

                    // Power is offered only when the loaded codes include it, so the order of
                    // serviceTypes follows the order of codes in the meter type.
                    if (AppConfig.utilityCodes.contains("Power")) {
                        ArrayList<ServiceType> types = serviceTypes;
                        String label = ResourceStrings.getString(R.string.Usage_Power);
                        types.add(new ServiceType(label, "Power", "E"));
                    }
                }
            } else if (hashCode == 71) {
                if (str.equals("G")) {
                    // Same load-if-empty step as for E; once one load succeeds, the remaining
                    // branches find the codes already present.
                    if (AppConfig.utilityCodes.size() <= 0) {
                        UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                        Object result = new ArrayList();
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future future = executor.submit(task);
                        executor.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }

                        ArrayList features = (ArrayList) result;
                        int size = features.size();
                        for (int i = 0; i < size; i++) {
                            AppConfig.utilityCodes.add(((FeatureStatus) features.get(i)).getUtilityCode());
                        }
                    }

                    if (AppConfig.utilityCodes.contains("Gas")) {
                        ArrayList<ServiceType> types = serviceTypes;
                        // Gas takes its label from a billing string instead of a usage string.
                        String label = ResourceStrings.getString(R.string.Billing_Utility_Gas);
                        types.add(new ServiceType(label, "Gas", "G"));
                    }
                }
            } else if (hashCode == 87) {
                if (str.equals("W")) {
                    if (AppConfig.utilityCodes.size() <= 0) {
                        UserQueryTask task = UserQueryTask.HIDE_SHOW_INSTANCE;
                        Object result = new ArrayList();
                        ExecutorService executor = Executors.newSingleThreadExecutor();
                        Future future = executor.submit(task);
                        executor.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }

                        ArrayList features = (ArrayList) result;
                        int size = features.size();
                        for (int i = 0; i < size; i++) {
                            AppConfig.utilityCodes.add(((FeatureStatus) features.get(i)).getUtilityCode());
                        }
                    }

                    if (AppConfig.utilityCodes.contains("Water")) {
                        ArrayList<ServiceType> types = serviceTypes;
                        String label = ResourceStrings.getString(R.string.Usage_Water);
                        types.add(new ServiceType(label, "Water", "W"));
                    }
                }
            }
        }

        // View work must run on the main thread, so the rest of the setup is posted there after
        // all codes are read.
        new Handler(Looper.getMainLooper()).post(() -> {
        // A view destroyed while the codes loaded is not set up.
        if (getView() != view) return;

        // utilityType 1 prefers E, 2 prefers W and 3 prefers G, falling back to the first offered
        // type when the preferred one is absent, and other values take the first. For example,
        // type 3 with [Power, Water] selects Power. With no service types, the default Power stays
        // selected.
        if (serviceTypes.size() > 0) {
            int type = utilityType;
            ServiceType found;
            if (type == 1) {
                found = null;
                for (ServiceType candidate : serviceTypes) {
                    if (Objects.equals(candidate.code, "E")) {
                        found = candidate;
                        break;
                    }
                }
                if (found == null) {
                    found = serviceTypes.get(0);
                }
            } else if (type == 2) {
                found = null;
                for (ServiceType candidate : serviceTypes) {
                    if (Objects.equals(candidate.code, "W")) {
                        found = candidate;
                        break;
                    }
                }
                if (found == null) {
                    found = serviceTypes.get(0);
                }
            } else if (type == 3) {
                found = null;
                for (ServiceType candidate : serviceTypes) {
                    if (Objects.equals(candidate.code, "G")) {
                        found = candidate;
                        break;
                    }
                }
                if (found == null) {
                    found = serviceTypes.get(0);
                }
            } else {
                found = serviceTypes.get(0);
            }
            selectedServiceType = found;
        }
        for (ServiceType serviceType : serviceTypes) {
            // Each option uses the service type's key as its key and its label as its text.
            meterItems.add(new SimpleOption(serviceType.key, serviceType.label, null, false, 12));
        }

        {
            // Date fields are built only while an activity is attached; otherwise fromDatePicker
            // and toDatePicker stay null and updateDates skips them.
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                ExSCMTextView view2 = (ExSCMTextView) findCachedView(R.id.edtFromDate);
                InputFieldBuilder fromPicker = new InputFieldBuilder(activity, view2);
                fromPicker.setKeyboardType(1, 1);
                String string = GlobalAccess.getAppContext().getResources().getString(R.string.scm_calender_new);
                int iconColor = ColorSchemeConfig.iconColor;
                InputFieldBuilder.setEndIcon$default(fromPicker, string, null, 0, iconColor, 6);
                fromPicker.setClickAction(new ClickHandler(this, 21));
                this.fromDatePicker = fromPicker;
                ExSCMTextView view3 = (ExSCMTextView) findCachedView(R.id.edtToDate);
                InputFieldBuilder toPicker = new InputFieldBuilder(activity, view3);
                toPicker.setKeyboardType(1, 1);
                String string2 = GlobalAccess.getAppContext().getResources().getString(R.string.scm_calender_new);
                InputFieldBuilder.setEndIcon$default(toPicker, string2, null, 0, iconColor, 6);
                // Id 1 makes this listener open the picker for the to date.
                toPicker.setClickAction(new CancelClickListener(this, 1));
                this.toDatePicker = toPicker;
            }
        }


        // The cancel button is hidden, yet it still gets a listener whose id 0 performs a back
        // press.
        SCMButton cancelButton = (SCMButton) findCachedView(R.id.btnCancel);
        if (cancelButton != null) {
            UiUtilsKt.hide(cancelButton);
        }
        ((SCMButton) findCachedView(R.id.btnCancel)).setOnClickListener(new CancelClickListener(this, 0));
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llSelectedMeter);
        if (linearLayout != null) {
            // Tapping the meter row opens the meter dialog, which does not open while meters is
            // empty.
            linearLayout.setOnClickListener(new SelectMeterClickListener(this, 0));
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.llSelectedMeter);
        if (linearLayout2 != null) {
            UiUtilsKt.setRippleForeground(linearLayout2);
        }
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new mellavex.ClickHandler(this, 26));
        dismissProgress();
        UsageViewModel viewModel = this.viewModel;
        // Meters are requested for the service type chosen above, so selectedServiceType must be
        // settled before this call.
        viewModel.fetchMultiMeterUsage(selectedServiceType.code);
        refreshSummary();
        // These calls keep the same dates and only write the initial range into the new fields.
        updateDates(fromDate, true);
        updateDates(toDate, false);
        });
        });
        // shutdown lets the loader thread end after its one task, and the task already submitted
        // still runs.
        loader.shutdown();
    }

    @Override
    public ToolbarConfig getToolbarConfig() {
        // The toolbar title comes from the navigation menu helper, looked up by this key exactly
        // as spelled.
        return BaseFragment.buildToolbar$default(this, NavigationMenuHelper.instance.getTitle("GREEN_BUTTOON_DOWNLOAD"), null, null, false, 14, null);
    }

    @Override
    public void initViewModel() {
        // The view model is scoped to this fragment through ViewModelProvider.
        this.viewModel = new ViewModelProvider(this).get(UsageViewModel.class);
    }

    /**
     * Returns the cached view for the id, or looks it up in the current root view and caches it.
     * It returns null when there is no root view or no such id, and these misses are not cached,
     * so a later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache46;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (view = rootView.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        this.viewCache46.clear();
    }

    /**
     * An offered service: label is shown to the user, key is the option key and the name matched
     * in utilityCodes, and code is used for preselection and the meter fetch.
     */
    public static final class ServiceType {
        public final String label;
        public final String key;
        public final String code;

        public ServiceType(String label, String key, String code) {
            this.label = label;
            this.key = key;
            this.code = code;
        }
    }
}
