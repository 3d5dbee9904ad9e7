package app.ui.options;

import java.util.ArrayList;

/**
 * Callback interface that receives a list of options.
 *
 * Example:
 *  loadListener.onOptionsLoaded(optionList);
 */
public interface OptionsLoadListener {
    /**
     * The list may hold any OptionBase subclass.
     */
    void onOptionsLoaded(ArrayList<OptionBase> options);

    /** The Done switch's name for the multi-choice answer (app.clicks2.ClickDispatcher case 3). */
    default void onOptionsSelected(ArrayList<OptionBase> options) {
        onOptionsLoaded(options);
    }

    /** The picker was closed with Back, without a choice. */
    default void onOptionsLoadFailed() {
    }
}
