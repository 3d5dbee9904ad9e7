package footprint;

import app.ui.options.OptionBase;

/**
 * Maps an option to its id, used to build the LocationTypeId string.
 */
public final class ItemTitle
        extends wk.g_2
        implements vk.l_2 {

    public static final ItemTitle INSTANCE = new ItemTitle();

    @Override
    public Object i(Object option) {
        OptionBase it = (OptionBase) option;

        return it.getOptionId();
    }

    public ItemTitle() {
        super(1);
    }
}
