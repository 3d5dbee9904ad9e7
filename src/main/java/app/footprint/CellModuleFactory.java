package app.footprint;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

// Creates the cell module shared by the delegate's view holders.
public final class CellModuleFactory extends Lambda implements Function0 {
    /**
     * Each produce call builds a new module. The delegate's lazy value keeps only one.
     */
    public static final CellModuleFactory INSTANCE = new CellModuleFactory();

    @Override
    public Object invoke() {
        return new LocationItemDelegate.CellModule();
    }

    public CellModuleFactory() {
        super(0);
    }
}
