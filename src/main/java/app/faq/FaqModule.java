/*
 * Describes an FAQ module by numeric id and name, and turns the id into a title string read from a
 * string resource. Most ids look up a key in NavigationMenuHelper.iconResIds, while 19 and 20 use
 * fixed resources. Unknown ids, and keys absent from the map, fall back to scm_help_icon. equals,
 * hashCode and toString all use both fields, so two modules are equal only when the id and the
 * name both match.
 */
package app.faq;

import android.support.v4.media.DataHelpers;
import android.support.v4.media.TextHelpers;

import com.pelnelio.ugi.R;

import app.util.NavigationMenuHelper;

import registration.adapter.SetterCheckKt;

import kotlin.jvm.internal.Intrinsics;

public final class FaqModule implements FaqModuleSource {
    public final int moduleId;
    public final String moduleName;

    public FaqModule(int moduleId, String moduleName) {
        Intrinsics.checkNotNullParameter(moduleName, "moduleName");
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }

    @Override // app.faq.FaqModuleSource
    public String getModuleName() {
        return this.moduleName;
    }

    @Override // app.faq.FaqModuleSource
    public String getTitle() {
        Integer num;
        // For example, id 6 looks up "USAGE" and returns that resource's text when the key is
        // present. Id 4 has no case and returns the scm_help_icon text.
        switch (this.moduleId) {
            case 1:
                num = NavigationMenuHelper.iconResIds.get("HOME");
                break;
            case 2:
                num = NavigationMenuHelper.iconResIds.get("BILLING");
                break;
            case 3:
                num = NavigationMenuHelper.iconResIds.get("MENU_MY_ACCOUNT");
                break;
            case 6:
                num = NavigationMenuHelper.iconResIds.get("USAGE");
                break;
            case 15:
                num = NavigationMenuHelper.iconResIds.get("OUTAGE");
                break;
            case 19:
                // Ids 19 and 20 skip the map and return directly.
                return DataHelpers.getString(R.string.scm_icon_reg_faq, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            case 20:
                return DataHelpers.getString(R.string.scm_icon_connect_me_faq, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            case 21:
                num = NavigationMenuHelper.iconResIds.get("SERVICES");
                break;
            case 22:
                num = NavigationMenuHelper.iconResIds.get("EFFICIENCY");
                break;
            default:
                return DataHelpers.getString(R.string.scm_help_icon, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        }
        // The map returns null for an absent key, so num is checked before unboxing; unboxing null
        // would throw NullPointerException.
        return DataHelpers.getString(num != null ? num.intValue() : R.string.scm_help_icon, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FaqModule)) {
            return false;
        }
        FaqModule faqModule = (FaqModule) obj;
        if (this.moduleId != faqModule.moduleId) {
            return false;
        }
        return Intrinsics.areEqual(this.moduleName, faqModule.moduleName);
    }

    @Override
    public int hashCode() {
        // Integer.hashCode of an int is the int itself, so id 6 with name n hashes to n.hashCode()
        // + 186. Equal modules always get equal hashes.
        return this.moduleName.hashCode() + (Integer.hashCode(this.moduleId) * 31);
    }

    @Override
    public String toString() {
        // Produces text like FaqModule(moduleId=6, moduleName= followed by the name and a closing
        // parenthesis.
        StringBuilder builder = TextHelpers.newBuilder("FaqModule(moduleId=");
        builder.append(this.moduleId);
        builder.append(", moduleName=");
        return SetterCheckKt.appendAndBuild(builder, this.moduleName, ')');
    }
}
