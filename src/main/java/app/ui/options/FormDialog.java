/*
 * Wraps the option picker's builder in several names and overloads that all end in one configure
 * call. The static $default forms take a bit mask that decides whether the back listener is
 * dropped.
 */
package app.ui.options;

import java.util.ArrayList;

/**
 * The option picker (ItemSelectionDialogFragment) under the name most callers use: a builder that
 * takes a title, the options, the listener, the preselected option and an optional back listener.
 */
public final class FormDialog {
    private FormDialog() {
    }

    public static class FormDialogBuilder extends ItemSelectionDialogFragment.Builder {
        public FormDialogBuilder setOptions(ArrayList<? extends OptionBase> items, OptionSelectListener listener, OptionBase selected, BackListener backListener) {
            // The items are copied into a new ArrayList<OptionBase>, so the picker gets a list of
            // the base type and later changes to the caller's list do not reach it.
            configure(new ArrayList<OptionBase>(items), listener, selected, backListener);
            return this;
        }

        /** The name the security-question picker (app.login.ClickDispatcher case 21) calls. */
        public FormDialogBuilder setup(ArrayList<? extends OptionBase> items, OptionSelectListener listener, OptionBase selected, BackListener backListener) {
            return setOptions(items, listener, selected, backListener);
        }

        /** Without a preselected option (app.filepicker.ClickDispatcher2, the phone row's contact type). */
        public FormDialogBuilder setItems(ArrayList<? extends OptionBase> items, OptionSelectListener listener) {
            // Same as setOptions with no preselection and no back listener.
            return setOptions(items, listener, null, null);
        }

        public FormDialogBuilder setItems(ArrayList<? extends OptionBase> items, OptionSelectListener listener, OptionBase selected) {
            // Same as setOptions with a preselection but no back listener.
            return setOptions(items, listener, selected, null);
        }

        /** Default-argument form: mask bit 8 leaves the back listener out. */
        public static FormDialogBuilder setOptions$default(FormDialogBuilder builder, ArrayList<OptionBase> items, OptionSelectListener listener, OptionBase selected, BackListener backListener, int mask, Object marker) {
            // Only bit 8 of mask is tested: mask 8 or 12 drops backListener, mask 4 keeps it.
            return builder.setOptions(items, listener, selected, (mask & 8) != 0 ? null : backListener);
        }

        /** The same default form under the name mellavex.ClickHandler calls. */
        public static FormDialogBuilder setItems$default(FormDialogBuilder builder, ArrayList<OptionBase> items, OptionSelectListener listener, OptionBase selected, BackListener backListener, int mask, Object marker) {
            // A pure alias, as is setup$default, so the mask means the same under every name.
            return setOptions$default(builder, items, listener, selected, backListener, mask, marker);
        }

        public static FormDialogBuilder setup$default(FormDialogBuilder builder, ArrayList<OptionBase> items, OptionSelectListener listener, OptionBase selected, BackListener backListener, int mask, Object marker) {
            return setOptions$default(builder, items, listener, selected, backListener, mask, marker);
        }
    }

    /**
     * Adds nothing; it lets callers name FormDialog.Builder and reach the same methods.
     */
    public static class Builder extends FormDialogBuilder {
    }
}
