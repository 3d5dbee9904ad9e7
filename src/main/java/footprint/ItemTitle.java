/*
 * Singleton Kotlin function that maps an OptionBase to its option id; FootPrintFragment uses it to
 * join the selected types into LocationTypeId.
 */
package footprint;

import app.ui.options.OptionBase;

public final class ItemTitle
        extends kotlin.jvm.internal.Lambda
        implements kotlin.jvm.functions.Function1 {

    public static final ItemTitle INSTANCE = new ItemTitle();

    @Override
    public Object invoke(Object option) {
        OptionBase it = (OptionBase) option;

        return it.getOptionId();
    }

    public ItemTitle() {
        super(1);
    }
}
