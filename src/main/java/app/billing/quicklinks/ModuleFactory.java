package app.billing.quicklinks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies a new QuickLinksModule each time invoke() is called; the lazy wrapper above calls it once.
 */
public final  class ModuleFactory extends Lambda implements Function0 {
    public static final ModuleFactory INSTANCE;
    @Override public  Object invoke(){
        return new YouMayAlsoDelegate.QuickLinksModule();
    } 
    public ModuleFactory() {
        super(0);
    }
    
    static{
        INSTANCE = new ModuleFactory();
    }
}
