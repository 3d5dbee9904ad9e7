/*
 * Built once from a module id, and every id-like field holds that same id. Title and icon are
 * looked up from the shared NavigationMenuHelper at construction. Because the fields are final,
 * later changes to that helper do not reach an existing entry.
 */
package modules;

import android.graphics.drawable.Drawable;

import app.util.NavigationMenuHelper;

/**
 * One module entry of a menu or of the bottom bar, made from its module id: its title and icon
 * come from NavigationMenuHelper. The id is read under several names (id, moduleId, key,
 * moduleName); formName is the title a smart form of this module shows.
 */
public class ModuleEntry implements app.faq.FaqModuleSource {
    public final String id;
    public final String moduleId;
    public final String key;
    public final String moduleName;
    public final String title;
    public final String formName;
    public final Drawable icon;
    /**
     * The only mutable field; the constructor fills it from the icon table, and callers may
     * overwrite it.
     */
    public int position;

    public ModuleEntry(String moduleId) {
        this.id = moduleId;
        this.moduleId = moduleId;
        this.key = moduleId;
        this.moduleName = moduleId;
        this.title = NavigationMenuHelper.instance.getTitle(moduleId);
        // formName is the same string as title.
        this.formName = this.title;
        this.icon = NavigationMenuHelper.instance.getIcon(moduleId);
        // the icon glyph (a string of the icon font) a menu row shows; -1 = none (MenuListAdapter)
        this.position = NavigationMenuHelper.iconResIds.containsKey(moduleId) ? NavigationMenuHelper.iconResIds.get(moduleId) : -1;
    }

    /** As a tile of the help / guest module grid (app.help.HelpModuleAdapter). */
    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
