package app.billing.quicklinks;

import vk.a_2;
import wk.g_2;

/**
 * Supplies a new QuickLinksModule each time d() is called; the lazy wrapper above calls it once.
 */
public final  class ModuleFactory extends g_2 implements a_2 {
    public static final ModuleFactory INSTANCE;
    @Override public  Object d(){
        return new YouMayAlsoDelegate.QuickLinksModule();
    } 
    public ModuleFactory() {
        super(0);
    }
    
    static{
        INSTANCE = new ModuleFactory();
    }
}
