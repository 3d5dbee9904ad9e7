/*
 * Shows the final tutorial page. After inflating its layout, onViewCreated sets the image's
 * content description, a lower-cased localized "or" label, a click dispatcher on the dashboard
 * button and a tappable survey link. Views are found through findCachedView, which memoizes
 * lookups in viewCache until onDestroyView clears it, so cached views never outlive their
 * hierarchy. Tapping the survey link picks a home or business module from the account type. It
 * then builds smart-form arguments with the signed-in user's form key and starts that module.
 */
package app.tutorial;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity;
import com.pelnelio.ugi.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.filepicker.BaseFragment;
import app.filepicker.ToolbarConfig;
import app.messages.ClickDispatcher;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.ModuleNavigator;
import app.util.SessionManager;
import app.util.UiUtilsKt;
import modules.ModuleEntry;
import text.LinkifyHelper;
import app.span.LinkSpan;

public final class TutorialPageFiveFragment extends BaseFragment {
    public static final int FLAG_NONE = 0;
    /**
     * Maps each view id to its view. findCachedView fills it lazily and clearViews empties it.
     */
    public Map<Integer, View> viewCache;

    public TutorialPageFiveFragment() {
        super();
        this.viewCache = new LinkedHashMap();
    }

    @Override // app.filepicker.BaseFragment
    public void clearViews() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id, or looks it up under getView and caches it. When there
     * is no view yet or the id is absent, it returns null without caching, so a later call tries
     * again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View view2 = getView();
            if (view2 == null || (view = view2.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override // app.filepicker.BaseFragment
    public ToolbarConfig getToolbarConfig() {
        return null;
    }

    @Override // app.filepicker.BaseFragment
    public void initViewModel() {
    }

    @Override // app.filepicker.BaseFragment
    public void observeViewModel() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tutorial_pagefive, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is destroyed, so a recreated hierarchy is searched
        // afresh instead of reusing views from the old one.
        clearViews();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((ImageView) findCachedView(R.id.iv_tutorial_image)).setContentDescription(getMlString(R.string.ML_On_boarding));
        SCMTextView orTextView = (SCMTextView) findCachedView(R.id.tvOr);
        String mlString = getMlString(R.string.ML_OR);
        Locale locale = Locale.getDefault();
        // Lower-casing uses the device's default locale, so that language's case rules apply to
        // the localized word.
        String lowerCase = mlString.toLowerCase(locale);
        orTextView.setText(lowerCase);
        ((SCMButton) findCachedView(R.id.btn_getdashboard)).setOnClickListener(new ClickDispatcher(this, 12));
        String mlString2 = getMlString(R.string.ML_Take_Home_Survey);
        SCMTextView tvTakeHomeSurvey = (SCMTextView) findCachedView(R.id.tvTakeHomeSurvey);
        LinkifyHelper.linkify(tvTakeHomeSurvey, mlString2, mlString2, new LinkSpan.OnSpanClickListener() {
            @Override // app.span.LinkSpan.OnSpanClickListener
            public void onSpanClick(View widget, String originalFullText) {
                ModuleEntry loginModule;
                int accountType = CommonUtils.Companion.getAccountType();
                // Account types 1 and 8 open the home form, and every other type opens the
                // business form.
                if (accountType == 1 || accountType == 8) {
                    loginModule = new ModuleEntry("ABOUT_MY_HOME");
                } else {
                    loginModule = new ModuleEntry("ABOUT_MY_BUSINESS");
                }
                SessionManager sessionManager = SessionManager.instance;
                UserProfile userProfile = sessionManager.userProfile;
                // A missing session profile passes null to nullToEmpty rather than failing at this
                // line.
                String formKey = UiUtilsKt.nullToEmpty(userProfile != null ? userProfile.smartFormKey : null);
                SmartFormActivity.Companion companion2 = SmartFormActivity.Companion;
                // The arguments carry the form key and the chosen module's formName. The remaining
                // parameters are left to createArguments$default.
                Bundle arguments = SmartFormActivity.Companion.createArguments$default(companion2, formKey, loginModule.formName, true, null, 0, null, 0, null, false, 504);
                Context context = TutorialPageFiveFragment.this.getContext();
                // The module starts only while the fragment has a context, so a tap after
                // detaching does nothing.
                if (context != null) {
                    ModuleNavigator.instance.startModule(context, loginModule.moduleName, arguments);
                }
            }
        });
    }
}
