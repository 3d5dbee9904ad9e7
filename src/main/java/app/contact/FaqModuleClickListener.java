/*
 * Opens a FAQ module's page in the in-app browser when a module is tapped. The tapped position
 * indexes faqModules. The module id, the saved language code (default "EN") and a mobilerequest
 * flag taken from the app's night mode are added to the page URL, which is launched with the
 * module name as the title.
 */
package app.contact;

import androidx.fragment.app.FragmentActivity;

import app.config.PreferenceHelper;
import app.faq.FaqModule;
import app.faq.FaqModuleSource;
import app.help.HelpModuleAdapter;
import app.util.UrlBuilder;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.ArrayList;

public final class FaqModuleClickListener implements HelpModuleAdapter.OnModuleClickListener {
    public final ArrayList<FaqModule> faqModules;
    public final FaqFragment fragment;

    public FaqModuleClickListener(ArrayList<FaqModule> arrayList, FaqFragment baseFragment) {
        this.faqModules = arrayList;
        this.fragment = baseFragment;
    }

    @Override
    public void onModuleSelected(FaqModuleSource faqModuleSource, int position) {
        // position must lie within faqModules, or get throws IndexOutOfBoundsException.
        FaqModule faqModule = this.faqModules.get(position);
        FragmentActivity activity = this.fragment.getActivity();
        // If the fragment is not attached to an activity, the tap is ignored.
        if (activity != null) {
            int moduleId = faqModule.moduleId;
            String moduleName = faqModule.moduleName;
            UrlBuilder urlBuilder = new UrlBuilder("https://service.example/API/renderFAQs.aspx", null);
            urlBuilder.addParam("moduleId", moduleId);
            UrlBuilder.addParam$default(urlBuilder, "LanguageCode", (String) PreferenceHelper.getPreference("com.pelnelio.scm.language_code", "EN", null, 4), false, 4);
            // Masking with 0x30 keeps only the night bits of uiMode: 32 means night, 16 means not
            // night, and 0 means undefined. Only 32 passes the check below.
            int nightMode = GlobalAccess.getAppContext().getResources().getConfiguration().uiMode & 0x30;
            // Night mode pages are requested with mobilerequest=2, all others with 1
            if (nightMode != 0 && nightMode != 16 && nightMode == 32) {
                urlBuilder.addParam("mobilerequest", 2);
            } else {
                urlBuilder.addParam("mobilerequest", 1);
            }
            String url = urlBuilder.build();
            SCMBrowserActivity.launcher.launch(activity, url, moduleName, false, false);
        }
    }
}
