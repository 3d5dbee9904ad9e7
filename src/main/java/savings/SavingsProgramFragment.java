package savings;

import app.filepicker.BaseFragment;
import app.network.TransactionResponse;

/**
 * The savings-programme screen ObserverDispatcher's billing-result case reports to. No screen of the
 * sources registers that kind and the screen itself is not in them: this base holds what the
 * switch and its retry callbacks call on it.
 */
public abstract class SavingsProgramFragment extends BaseFragment {
    /** Sends the request that failed with response again. */
    public abstract void retryRequest(TransactionResponse response);
}
