/*
 * Shows the setup instructions for linking a chosen thermostat and fetches what that setup needs.
 * onViewCreated reads the selected device as JSON text from the arguments, wires the next and
 * cancel buttons, builds the authorization field with a not-blank check, and starts the thermostat
 * URL request through the view model's api. observeLiveData attaches observers to the view model's
 * LiveData. bindDeviceInstructions fills the title, icon and numbered steps for one of three
 * branches, chosen by substring matches on deviceName, and getToolbarConfig picks its title with
 * the same matches. Work that needs viewModel is skipped until initViewModel sets it, and every
 * view lookup goes through the id cache in findCachedView.
 */
package app.thermostat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;
import com.pelnelio.ugi.R;

import app.download.SwitchingObserver;
import app.click.ClickDispatcher;
import app.login.ClickDispatcher2;
import app.savings.ObserverDispatcher;
import app.outage3.ChangeDispatcher;
import app.smarthome.ParserHolder;
import app.smarthome2.SmartHomeViewModel;
import app.textfield.InputFieldBuilder;
import app.validation.NotBlankValidator;
import app.viewmodel.BaseViewModel;
import picker.FieldValidator;
import api.request.ApiRequest;
import androidx.core.content.ContextCompat;
import kotlin.text.StringsKt;
import resources.ResourceStrings;
import app.util.CommonUtils;
import app.util.UiUtilsKt;
import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class SelectThermostatFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;
    /**
     * Builder for the authorization field. It stays null when onViewCreated runs without a
     * context, so later code null-checks it before each use.
     */
    public InputFieldBuilder pinValidator;
    public SmartHomeViewModel viewModel;
    /**
     * JSON text holding at least a deviceName key. getToolbarConfig and the branch matching read
     * only that key.
     */
    public String selectedThermostat;
    /**
     * Maps layout ids to views already found. Insertion order is kept by LinkedHashMap, though
     * lookups only use the key.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Each of these three strings is placed inside an href attribute in its branch's title HTML.
     * All three start empty.
     */
    public String honeywellLink = "";
    public String nestLink = "";
    public String ecobeeLink = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.select_thermostate_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache stops a later lookup from returning a view that belongs to the
        // destroyed hierarchy.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // selectedThermostat stays null when there are no arguments or the key is absent.
        // bindDeviceInstructions then does nothing for it.
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            Objects.requireNonNull(arguments);
            selectedThermostat = arguments.getString("SELECTED_THERMOSTATE_KEY");
        }
        ((SCMButton) findCachedView(R.id.btnAddThermostat)).setText(ResourceStrings.getString(R.string.ML_Notification_div_Next));
        ((SCMButton) findCachedView(R.id.btnAddThermostat)).setOnClickListener(new ClickDispatcher2(this, 20));
        ((SCMButton) findCachedView(R.id.btnThermostatCancel)).setOnClickListener(new ClickDispatcher(this, 28));
        Context context = getContext();
        // The field and its validator are only built while attached to a context. Without one,
        // pinValidator keeps its previous value.
        if (context != null) {
            ExSCMEditText authorizationPin = (ExSCMEditText) findCachedView(R.id.authorizationPin);
            InputFieldBuilder fieldInputBuilder = new InputFieldBuilder(context, authorizationPin);
            fieldInputBuilder.setHint(ResourceStrings.getString(R.string.ml_AuthorisationPin));
            // The true flag is passed straight to NotBlankValidator. Its meaning is defined there.
            fieldInputBuilder.addValidators(new FieldValidator[]{new NotBlankValidator(ResourceStrings.getString(R.string.ml_error_authorisation_pin), true)});
            pinValidator = fieldInputBuilder;
        }
        // The request runs on every view creation, so it is repeated after the view is recreated.
        requestThermostatUrl();
    }

    /**
     * Progress is shown first. The call itself only goes out when viewModel is already set, which
     * needs initViewModel to have run.
     */
    public final void requestThermostatUrl() {
        showProgress();
        SmartHomeViewModel smartHomeViewModel = viewModel;
        if (smartHomeViewModel != null) {
            ParserHolder repository = smartHomeViewModel.getApi();
            // The tag string identifies this call. No request values are sent, only a new empty
            // map.
            ApiRequest.makeRequest(repository, "https://api.example/API/SmartHome/GetThermostatURL", "GET_THERMOSTAT_URL",
                    new HashMap<>(), null, null, false, false, 0, null, false, null, false, 4088, null);
        }
    }

    /**
     * Registers up to five observers, each only when viewModel and that LiveData are both
     * non-null. Using the fragment as lifecycle owner means LiveData delivers only while the
     * fragment is started and drops the observers when it is destroyed. The two ThermostatObserver
     * instances differ only in their selector argument.
     */
    @Override
    public void observeLiveData() {
        LiveData liveData;
        LiveData liveData2;
        LiveData liveData3;
        LiveData liveData4;
        LiveData liveData5;
        SmartHomeViewModel smartHomeViewModel = viewModel;
        if (smartHomeViewModel != null && (liveData5 = smartHomeViewModel.thermostatUrlLiveData) != null) {
            liveData5.observe(this, new ThermostatObserver(this, 0));
        }
        SmartHomeViewModel smartHomeViewModel2 = viewModel;
        if (smartHomeViewModel2 != null && (liveData4 = smartHomeViewModel2.honeywellTokenLiveData) != null) {
            liveData4.observe(this, new SwitchingObserver(this, 18));
        }
        SmartHomeViewModel smartHomeViewModel3 = viewModel;
        if (smartHomeViewModel3 != null && (liveData3 = smartHomeViewModel3.honeywellSavedRefreshTokenLiveData) != null) {
            liveData3.observe(this, new ObserverDispatcher(this, 19));
        }
        SmartHomeViewModel smartHomeViewModel4 = viewModel;
        if (smartHomeViewModel4 != null && (liveData2 = smartHomeViewModel4.ecobeePinLiveData) != null) {
            liveData2.observe(this, new ChangeDispatcher(this, 9));
        }
        // messages is read through the BaseViewModel type because it is declared there, not on
        // SmartHomeViewModel.
        BaseViewModel baseViewModel = viewModel;
        if (baseViewModel != null && (liveData = baseViewModel.messages) != null) {
            liveData.observe(this, new ThermostatObserver(this, 1));
        }
    }

    /**
     * Sends the entered value under the single key "Code". Like the URL request, it shows progress
     * and only calls out when viewModel is set.
     */
    public final void requestHoneywellToken(String pin) {
        showProgress();
        SmartHomeViewModel smartHomeViewModel = viewModel;
        if (smartHomeViewModel != null) {
            ParserHolder repository = smartHomeViewModel.getApi();
            ApiRequest.makeRequest(repository, "https://api.example/API/HoneyWell/GetTokenNet", "GET_HONEYWELL_TOKEN_NET",
                    android.support.v4.media.DataHelpers.mapOf("Code", pin), null, null, false, false, 0, null, false, null, false,
                    4088, null);
        }
    }

    /**
     * Chooses the toolbar title with the same order of checks as bindDeviceInstructions. The first
     * match wins, so a name containing both strings gets the first title.
     */
    @Override
    public ToolbarConfig getToolbarConfig() {
        ToolbarConfig buildToolbar;
        try {
            // optString returns an empty string when deviceName is missing, so neither check
            // matches and the last title is used.
            String deviceName = new JSONObject(this.selectedThermostat).optString("deviceName");
            // The false argument makes the match case-sensitive. A name that differs only in
            // letter case falls through to the next check.
            if (StringsKt.contains(deviceName, "Nest", false)) {
                buildToolbar = BaseFragment.buildToolbar(this, getMlString(R.string.ML_NestInstructions), null, null, false, 14, null);
            } else {
                String deviceName2 = new JSONObject(this.selectedThermostat).optString("deviceName");
                buildToolbar = StringsKt.contains(deviceName2, "Honeywell", false) ? BaseFragment.buildToolbar(this, getMlString(R.string.ML_HoneywellInstructions), null, null, false, 14, null) : BaseFragment.buildToolbar(this, getMlString(R.string.ML_EcobeeInstructions), null, null, false, 14, null);
            }
            return buildToolbar;
        } catch (Throwable th2) {
            // Any failure, including a JSONException from malformed or null selection text,
            // reaches the caller unchanged and unwrapped.
            throw sneakyThrow(th2);
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider scoped to the fragment returns the same instance for this fragment
        // across configuration changes. viewModel stays null until this runs.
        viewModel = new ViewModelProvider(this).get(SmartHomeViewModel.class);
    }

    /**
     * Both text views get LinkMovementMethod so the links and clickable spans set below respond to
     * taps. A highlight color of 0 is transparent, so no tint shows on a tapped span.
     */
    public final void bindDeviceInstructions(String selectedThermostat, String pin) throws JSONException {
        ((SCMTextView) findCachedView(R.id.tvTitleDesc)).setMovementMethod(LinkMovementMethod.getInstance());
        ((SCMTextView) findCachedView(R.id.tvTitleDesc)).setLinksClickable(true);
        ((SCMTextView) findCachedView(R.id.txt_instruction_one)).setMovementMethod(LinkMovementMethod.getInstance());
        ((SCMTextView) findCachedView(R.id.txt_instruction_one)).setHighlightColor(0);
        FragmentActivity activity = getActivity();
        // Nothing is bound without an activity, because the drawables and colors below are
        // resolved against it, or without a selection.
        if (activity != null && selectedThermostat != null) {
            String deviceName = new JSONObject(selectedThermostat).optString("deviceName");
            // Matches are case-sensitive and checked in order. A deviceName matching neither check
            // takes the last branch, which is also the only one that fills steps six and seven.
            if (StringsKt.contains(deviceName, "Nest", false)) {
                ExSCMEditText authorizationPin = (ExSCMEditText) findCachedView(R.id.authorizationPin);
                UiUtilsKt.show(authorizationPin);
                Drawable icon = ContextCompat.getDrawable(activity, R.drawable.nest);
                if (icon != null) {
                    SCMImageView imgDevice = (SCMImageView) findCachedView(R.id.imgDevice);
                    SCMImageView.showDrawable$default(imgDevice, icon, 0, 0, null, null, 30, null);
                }
                TextView textView = (SCMTextView) findCachedView(R.id.tvTitleDesc);
                StringBuilder builder = new StringBuilder();
                androidx.activity.result.OutlinedHelpers.appendStringRes(R.string.ML_ThermostatDetails_Nest, builder, "<a href='");
                // Renders the title as legacy-mode HTML, so the appended anchor becomes a tappable
                // link whose target is nestLink.
                textView.setText(Html.fromHtml(builder.append(this.nestLink).append("'> ").append(ResourceStrings.getString(R.string.ML_LWINC_lblLearnMore)).append(" </a>").toString(), Html.FROM_HTML_MODE_LEGACY));
                // The click-here span is added only when the ML_Msg_Max resource is a URL that
                // URLUtil accepts. Otherwise line one is plain text.
                if (URLUtil.isValidUrl(ResourceStrings.getString(R.string.ML_Msg_Max))) {
                    TextView textView2 = (SCMTextView) findCachedView(R.id.txt_instruction_one);
                    // The trailing space separates step one from any text that follows it.
                    String str = "1. " + ResourceStrings.getString(R.string.ML_NestInstruction1) + ' ';
                    String t10 = ResourceStrings.getString(R.string.ML_ClickHere);
                    // The span text starts at the first "http" in the click-here string, or is the
                    // whole string when it has none, and is lowercased before it is matched inside str.
                    int indexOf$default = StringsKt.indexOf(ResourceStrings.getString(R.string.ML_ClickHere), "http", 0, false);
                    String substring = t10.substring(Math.max(indexOf$default, 0));
                    String lowerCase = substring.toLowerCase();
                    // The full line and the lowercased target text go to applyClickableSpan. The
                    // target is only found if it also appears in that case inside the line.
                    textView2.setText(UiUtilsKt.applyClickableSpan(str, lowerCase, ContextCompat.getColor(activity, R.color.attachmentColor), false, false, new NestUrlClickListener(this)));
                } else {
                    ((SCMTextView) findCachedView(R.id.txt_instruction_one)).setText("1. " + ResourceStrings.getString(R.string.ML_NestInstruction1) + ' ');
                }
                ((SCMTextView) findCachedView(R.id.txt_instruction_two)).setText("2. " + ResourceStrings.getString(R.string.ML_NestInstruction2));
                ((SCMTextView) findCachedView(R.id.txt_instruction_three)).setText("3. " + ResourceStrings.getString(R.string.ML_NestInstruction3));
                ((SCMTextView) findCachedView(R.id.txt_instruction_four)).setText("4. " + ResourceStrings.getString(R.string.ML_NestInstruction4));
                ((SCMTextView) findCachedView(R.id.txt_instruction_five)).setText("5. " + ResourceStrings.getString(R.string.ML_NestInstruction5));
                // Returning here skips the later branches, so steps six and seven keep whatever
                // text the layout or an earlier bind gave them.
                return;
            }
            String deviceName2 = new JSONObject(selectedThermostat).optString("deviceName");
            if (StringsKt.contains(deviceName2, "Honeywell", false)) {
                InputFieldBuilder inputFieldBuilder = this.pinValidator;
                if (inputFieldBuilder != null) {
                    // The field built in onViewCreated with a PIN hint and blank check is reset,
                    // then given a token hint and its own not-blank check. Each step is skipped
                    // while pinValidator is null.
                    inputFieldBuilder.reset();
                }
                InputFieldBuilder inputFieldBuilder2 = this.pinValidator;
                if (inputFieldBuilder2 != null) {
                    inputFieldBuilder2.setHint(ResourceStrings.getString(R.string.ML_AuthorizationToken));
                }
                InputFieldBuilder inputFieldBuilder3 = this.pinValidator;
                if (inputFieldBuilder3 != null) {
                    inputFieldBuilder3.addValidators(new FieldValidator[]{new NotBlankValidator(ResourceStrings.getString(R.string.ml_authorization_token_validation), true)});
                }
                ExSCMEditText authorizationPin2 = (ExSCMEditText) findCachedView(R.id.authorizationPin);
                UiUtilsKt.show(authorizationPin2);
                Drawable icon2 = ContextCompat.getDrawable(activity, R.drawable.honeywell);
                if (icon2 != null) {
                    SCMImageView imgDevice2 = (SCMImageView) findCachedView(R.id.imgDevice);
                    SCMImageView.showDrawable$default(imgDevice2, icon2, 0, 0, null, null, 30, null);
                }
                TextView tvTitle = (SCMTextView) findCachedView(R.id.tvTitleDesc);
                StringBuilder builder = new StringBuilder();
                androidx.activity.result.OutlinedHelpers.appendStringRes(R.string.ML_ThermostatDetails_Honeywell, builder, "<a href='");
                // Same title layout as the first branch, with honeywellLink as the anchor target.
                tvTitle.setText(Html.fromHtml(builder.append(this.honeywellLink).append("'> ").append(ResourceStrings.getString(R.string.ML_LWINC_lblLearnMore)).append(" </a>").toString(), Html.FROM_HTML_MODE_LEGACY));
                if (URLUtil.isValidUrl(ResourceStrings.getString(R.string.ML_Msg_Max))) {
                    TextView textView3 = (SCMTextView) findCachedView(R.id.txt_instruction_one);
                    String str2 = "1. " + ResourceStrings.getString(R.string.ML_HoneywellInstruction1);
                    // Here the whole click-here string is the span target, lowercased, with no
                    // search for "http". The step text also has no trailing space.
                    String lowerCase2 = getMlString(R.string.ML_ClickHere).toLowerCase();
                    textView3.setText(UiUtilsKt.applyClickableSpan(str2, lowerCase2, ContextCompat.getColor(activity, R.color.attachmentColor), false, false, new HoneywellUrlClickListener(this)));
                } else {
                    ((SCMTextView) findCachedView(R.id.txt_instruction_one)).setText("1. " + ResourceStrings.getString(R.string.ML_HoneywellInstruction1));
                }
                ((SCMTextView) findCachedView(R.id.txt_instruction_two)).setText("2. " + ResourceStrings.getString(R.string.ML_HoneywellInstruction2));
                ((SCMTextView) findCachedView(R.id.txt_instruction_three)).setText("3. " + ResourceStrings.getString(R.string.ML_HoneywellInstruction3));
                ((SCMTextView) findCachedView(R.id.txt_instruction_four)).setText("4. " + ResourceStrings.getString(R.string.ML_HoneywellInstruction4));
                ((SCMTextView) findCachedView(R.id.txt_instruction_five)).setText("5. " + ResourceStrings.getString(R.string.ML_HoneywellInstruction5));
                return;
            }
            ExSCMEditText authorizationPin3 = (ExSCMEditText) findCachedView(R.id.authorizationPin);
            UiUtilsKt.show(authorizationPin3);
            Drawable icon3 = ContextCompat.getDrawable(activity, R.drawable.ecobee_thermo);
            if (icon3 != null) {
                SCMImageView imgDevice3 = (SCMImageView) findCachedView(R.id.imgDevice);
                SCMImageView.showDrawable$default(imgDevice3, icon3, 0, 0, null, null, 30, null);
            }
            TextView tvTitleDesc = (SCMTextView) findCachedView(R.id.tvTitleDesc);
            CommonUtils.Helper helper = CommonUtils.HELPER;
            // Built directly through the CommonUtils helper rather than appendStringRes.
            // ecobeeLink goes inside the href.
            String string2 = helper.getString(R.string.ML_ThermostatDetails_Nest) + "<a href='" + this.ecobeeLink + "'> " + helper.getString(R.string.ML_LWINC_lblLearnMore) + " </a>";
            tvTitleDesc.setText(CommonUtils.Helper.fromHtml$default(helper, string2, false, 2));
            TextView textView4 = (SCMTextView) findCachedView(R.id.txt_instruction_one);
            String str3 = "1. " + helper.getString(R.string.ML_EcobeeUnAuthorized);
            String string22 = helper.getString(R.string.ML_EcobeeUnAuthorized);
            // The span target is the tail of ML_EcobeeUnAuthorized from its first lowercase
            // "http", lowercased. For example, "Open httpDemo" gives index 5, then "httpDemo",
            // then "httpdemo".
            int indexOf$default2 = StringsKt.indexOf(helper.getString(R.string.ML_EcobeeUnAuthorized), "http", 0, false);
            String substring2 = string22.substring(indexOf$default2);
            String lowerCase3 = substring2.toLowerCase();
            textView4.setText(UiUtilsKt.applyClickableSpan(str3, lowerCase3, ContextCompat.getColor(activity, R.color.attachmentColor), false, false, new EcobeeUrlClickListener(this)));
            ((SCMTextView) findCachedView(R.id.txt_instruction_two)).setText("2. " + helper.getString(R.string.ML_NestInstruction2));
            ((SCMTextView) findCachedView(R.id.txt_instruction_three)).setText("3. " + helper.getString(R.string.ML_PostLoginMessage));
            // The pin is quoted and wrapped in bold tags before the HTML is parsed. For pin "AB12"
            // the middle reads <b> 'AB12' </b>, between the ML_Enterkey and ML_InApps text.
            String string = helper.getString(R.string.ML_Enterkey) + "<b> '" + pin + "' </b>" + helper.getString(R.string.ML_InApps);
            ((SCMTextView) findCachedView(R.id.txt_instruction_four)).setText("4. " + CommonUtils.Helper.fromHtml$default(helper, string, false, 2));
            ((SCMTextView) findCachedView(R.id.txt_instruction_five)).setText("5. " + helper.getString(R.string.ML_AuthorizationClick));
            ((SCMTextView) findCachedView(R.id.txt_instruction_six)).setText("6. " + helper.getString(R.string.ML_KeyAuthorised));
            ((SCMTextView) findCachedView(R.id.txt_instruction_seven)).setText("7. " + helper.getString(R.string.ML_SmartHome_Revisit));
        }
    }

    /**
     * Looks up the cache first, then falls back to findViewById on the fragment's root view.
     */
    public View findCachedView(int i3) {
        Integer valueOf = Integer.valueOf(i3);
        View view = viewCache.get(valueOf);
        if (view == null) {
            View view2 = getView();
            // Returns null when there is no root view or the id is not in the layout. Misses are
            // not cached, so a later call retries the lookup.
            if (view2 == null || (view = view2.findViewById(i3)) == null) {
                return null;
            }
            viewCache.put(valueOf, view);
        }
        return view;
    }

    @Override
    public void clearViews() {
        // Same clearing as onDestroyView, for callers that reset views through BaseFragment.
        viewCache.clear();
    }

    // Rethrows checked exceptions from an override that declares none.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
