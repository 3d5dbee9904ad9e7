/*
 * Maps a click at a position in the help module list to the matching ModuleEntry and starts that
 * module from the login activity through ModuleNavigator. Positions index the modules list passed
 * at construction, so that list must stay in step with the list the adapter shows.
 */
package app.help;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import app.faq.FaqModuleSource;
import modules.ModuleEntry;
import app.util.ModuleNavigator;

import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;

import java.util.ArrayList;

public final class LoginModuleClickListener implements HelpModuleAdapter.OnModuleClickListener {
    public final LoginActivity activity;
    public final ArrayList<ModuleEntry> modules;

    public LoginModuleClickListener(ArrayList<ModuleEntry> arrayList, LoginActivity loginActivity) {
        this.modules = arrayList;
        this.activity = loginActivity;
    }

    @Override // app.help.HelpModuleAdapter.OnModuleClickListener
    public void onModuleSelected(FaqModuleSource faqModuleSource, int position) {
        // An out-of-range position throws IndexOutOfBoundsException. The FaqModuleSource argument
        // does not affect which module starts.
        ModuleEntry loginModule = this.modules.get(position);
        Intrinsics.checkNotNullExpressionValue(loginModule, "loginModuleList[position]");
        ModuleEntry selectedModule = loginModule;
        // Only the CONNECT_ME module receives arguments, built by
        // ServiceActivity.createArguments(2); every other module starts with a null bundle.
        Bundle createArguments = Intrinsics.areEqual(selectedModule.moduleId, "CONNECT_ME") ? ServiceActivity.createArguments(2) : null;
        ModuleNavigator.instance.startModule(this.activity, selectedModule.moduleId, createArguments);
    }
}
