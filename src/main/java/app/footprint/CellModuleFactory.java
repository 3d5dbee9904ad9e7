package app.footprint;

import kotlin.jvm.internal.Lambda;

import functions.Producer;

// Creates the cell module shared by the delegate's view holders.
public final class CellModuleFactory extends Lambda implements Producer {
    /**
     * Each produce call builds a new module. The delegate's lazy value keeps only one.
     */
    public static final CellModuleFactory INSTANCE = new CellModuleFactory();

    @Override
    public Object produce() {
        return new LocationItemDelegate.CellModule();
    }

    public CellModuleFactory() {
        super(0);
    }
}
