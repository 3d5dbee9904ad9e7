/*
 * Shows a maintenance screen that the user cannot leave, built from a Maintenance parcelable in
 * the arguments, and offers a retry. onViewCreated reads that data, paints the status icon,
 * renders the detail HTML and turns phone numbers and web addresses in the message into links. It
 * then wires the retry button and observes the MaintenanceViewModel's status and message LiveData.
 * Each resume after the first calls refreshData, which loads an AppConfig off the main thread and
 * posts fetchSiteStatus back to the main thread. All view lookups go through findCachedView, whose
 * cache is emptied whenever the view hierarchy is destroyed.
 */
package app.click;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.util.SessionManager;
import app.download.SwitchingObserver;
import app.loader.FetchTask;
import app.login.ClickDispatcher;
import app.maintenance.MaintenanceViewModel;
import app.model3.AppConfig;
import app.savings.ResultObserver;
import app.userdata.Maintenance;
import app.util.LinkSpan;
import app.util.UiUtilsKt;
import app.viewmodel.BaseViewModel;

import androidx.core.content.ContextCompat;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.ugi.R;

import graphics.ColorDrawableBuilder;

import logging.ErrorLogger;

import kotlin.jvm.internal.Ref;

import kotlin.text.StringsKt;

import app.filepicker.BaseDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;

/**
 * Full-screen maintenance dialog that cannot be cancelled. It shows the maintenance detail as HTML
 * and refetches the site status through refreshData.
 */
public final class MaintenanceDialogFragment extends BaseDialogFragment {
    public static final int INITIAL_STYLE = 0;
    /**
     * The first onResume only sets this flag. Later resumes call refreshData.
     */
    public boolean resumedOnce;
    /**
     * Despite its name, this field holds the MaintenanceViewModel from this fragment's own
     * ViewModelProvider, so the same instance survives configuration changes.
     */
    public MaintenanceViewModel loginViewModel;
    public OnDismissListener dismissListener;
    /**
     * Null when there is no activity or arguments, or when the argument is absent.
     */
    public Maintenance maintenanceData;
    /**
     * Maps a resource id to its view. findCachedView fills it lazily, and it is emptied whenever
     * the views go away.
     */
    public Map<Integer, View> viewCache;

    public interface OnDismissListener {
        void onDismiss();
    }

    public MaintenanceDialogFragment() {
        this(null);
    }

    /**
     * Both constructors end here, and the only state they set up is the empty view cache.
     */
    public MaintenanceDialogFragment(SessionManager sessionManager) {
        super();
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Style 0 is DialogFragment.STYLE_NORMAL, paired here with AppTheme as the dialog's theme.
        setStyle(0, R.style.AppTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.fragment_maintenance_dialog, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy. Clearing the cache stops them being
        // returned after the view is recreated.
        this.viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumedOnce is a plain field and is not saved state, so a fragment recreated after a
        // configuration change skips its first refresh again.
        if (!this.resumedOnce) {
            this.resumedOnce = true;
        } else {
            refreshData();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Neither the back button nor an outside touch dismisses the dialog.
            dialog.setCancelable(false);
        }
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }
        if (dialog != null) {
            Window window = dialog.getWindow();
            // With no window there is nothing to size, so onStart returns early.
            if (window == null) {
                return;
            }
            // -1 is MATCH_PARENT for width and height, so the window fills the screen.
            window.setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments;
        Maintenance parcelable;
        // The key is spelled MAINTAINANCE_DATA, and the sender must use exactly that string.
        if (getActivity() != null && (arguments = getArguments()) != null) {
            parcelable = (Maintenance) arguments.getParcelable("MAINTAINANCE_DATA");
        } else {
            parcelable = null;
        }
        this.maintenanceData = parcelable;
        // The status icon's background is a drawable built in code and filled with the maintenance
        // colour, which is read through the application context.
        ColorDrawableBuilder colorDrawableBuilder = new ColorDrawableBuilder();
        colorDrawableBuilder.attrs.shape = 1;
        Context context = GlobalAccess.getAppContext();
        int solidColor = ContextCompat.getColor(context, R.color.maintenance);
        colorDrawableBuilder.attrs.solidColor = solidColor;
        Drawable drawable = colorDrawableBuilder.build();
        // findCachedView can return the view here because getView is already set when
        // onViewCreated runs. The cast throws if the layout's icStatus is not an IconTextView.
        TextView textView = (IconTextView) findCachedView(R.id.icStatus);
        if (textView != null) {
            textView.setBackground(drawable);
        }
        // Unlike the icon, the message view is used without a null check, so the layout must
        // contain tvMessage.
        TextView messageView = (SCMTextView) findCachedView(R.id.tvMessage);
        Maintenance maintenance = this.maintenanceData;
        // 63 is Html.FROM_HTML_MODE_COMPACT, which separates block elements with single line
        // breaks.
        messageView.setText(Html.fromHtml(maintenance != null ? maintenance.detail : null, 63));
        ((SCMTextView) findCachedView(R.id.tvMessage)).setLinksClickable(true);
        // The same tvMessage view is fetched from the cache again under separate names. Each step
        // works on the text the previous step left behind.
        SCMTextView phoneView = (SCMTextView) findCachedView(R.id.tvMessage);
        UiUtilsKt.linkifyPhoneNumbers(phoneView);
        SCMTextView linkView = (SCMTextView) findCachedView(R.id.tvMessage);
        // Turn web addresses into clickable spans, defaulting to https when no scheme is given
        try {
            // Wrapping the current text keeps the spans already on it, so the phone links added
            // above survive.
            SpannableString string = new SpannableString(linkView.getText());
            // The matcher scans the view's text, which has the same characters as the
            // SpannableString copy, so the match offsets are valid in both.
            Matcher matcher = android.util.Patterns.WEB_URL.matcher(linkView.getText());
            while (matcher.find()) {
                // The link starts at group 1, so any text the pattern matches before that group
                // stays unlinked.
                int start = matcher.start(1);
                int end = matcher.end();
                Ref.ObjectRef<String> url = new Ref.ObjectRef<>();
                CharSequence text = linkView.getText();
                String found = text.subSequence(start, end).toString();
                url.element = found;
                if (!StringsKt.startsWith(found, "http://", false) && !StringsKt.startsWith((String) url.element, "https://", false)) {
                    url.element = "https://" + (String) url.element;
                }
                // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the span is
                // not linked.
                string.setSpan(new LinkSpan(url, linkView), start, end, 33);
            }
            // Replacing the text with the span copy installs the links. LinkMovementMethod is what
            // makes the spans respond to taps.
            linkView.setText(string);
            linkView.setMovementMethod(LinkMovementMethod.getInstance());
        } catch (Exception e) {
            // A failure while building the spans leaves the message as the phone pass left it,
            // with phone links but no web links.
            e.printStackTrace();
        }
        // The retry button is found directly on the passed view rather than through the cache, and
        // its click goes to ClickDispatcher with kind 1.
        Button button = (Button) view.findViewById(R.id.btnRetry);
        if (button != null) {
            button.setOnClickListener(new ClickDispatcher(this, 1));
        }
        (this.loginViewModel = new ViewModelProvider(this).get(MaintenanceViewModel.class)).maintenanceStatus.observe(getViewLifecycleOwner(), new ResultObserver(this, 12));
        BaseViewModel baseViewModel = this.loginViewModel;
        // Like loginStatus above, this observer follows the view lifecycle, so delivery stops when
        // the view is destroyed.
        baseViewModel.messages.observe(getViewLifecycleOwner(), new SwitchingObserver(this, 5));
    }

    /**
     * Clears the session, loads the config on a single background thread, and then fetches the
     * site status with the config's time offset.
     */
    public final void refreshData() {
        // The session is initialised only while an activity is attached, but the config load below
        // runs either way.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            SessionManager.initialize();
        }
        // Each call creates its own executor and waiting thread, and nothing is shared between
        // calls.
        FetchTask loaderTask = new FetchTask(0);
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        // get() blocks a separate waiting thread until LoaderTask finishes, so the main thread
        // that calls this from onResume is not held.
        Future submit = newSingleThreadExecutor.submit(loaderTask);
        // shutdown lets the submitted task finish and the thread exit afterwards.
        newSingleThreadExecutor.shutdown();
        new Thread(() -> {
            Object result;
            try {
                // Either failure is logged and treated as "no config", which ends the refresh
                // without a status fetch.
                result = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                result = null;
            }
            AppConfig appConfig = (AppConfig) result;
            // Nothing is posted unless both the config and its time offset are present. When
            // either is missing, the screen stays as it is.
            if (appConfig != null) {
                String timeOffset = appConfig.getTimeOffset();
                if (timeOffset != null) {
                    // loginViewModel is assigned in onViewCreated, so this call needs that method to
                    // have run first.
                    new Handler(Looper.getMainLooper()).post(() -> this.loginViewModel.fetchSiteStatus(timeOffset));
                }
            }
        }).start();
    }

    @Override
    public void clearViewCache() {
        // Empties the same cache that onDestroyView empties.
        this.viewCache.clear();
    }

    /**
     * Looks each id up once and caches the result. The method returns null before the view exists
     * or when the id is absent, and those misses are not cached.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        // For example, the first tvMessage lookup in onViewCreated searches the tree, and the
        // later ones are hits in this map.
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                view = null;
            } else {
                view = view2.findViewById(id);
                if (view == null) {
                    view = null;
                } else {
                    map.put(Integer.valueOf(id), view);
                }
            }
        }
        return view;
    }
}
