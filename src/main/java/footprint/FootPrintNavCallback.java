/*
 * Dialog confirm callback that passes the stored transaction's request tag to
 * FootPrintFragment.handleAction, so confirming repeats a load or a search.
 */
package footprint;

import app.click.DialogCallbacks;
import app.network.TransactionResponse;

public final class FootPrintNavCallback
        implements DialogCallbacks.ConfirmCallback {

    public final FootPrintFragment fragment;
    public final TransactionResponse actionItem;

    public FootPrintNavCallback(FootPrintFragment fragment,
                                TransactionResponse actionItem) {
        this.fragment = fragment;
        this.actionItem = actionItem;
    }

    @Override
    public void onConfirm() {
        this.fragment.handleAction(actionItem.requestTag);
    }
}
