package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.TransactionResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.ResponseListener;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base for view models that report network results through messages and own a subscription bag
 * created lazily on first use.
 */
public abstract class BaseViewModel extends ViewModel implements ResponseListener {
    public final MutableLiveData<TransactionResponse> messages = new MutableLiveData<>();
    /** The same channel as messages, under the name some subclasses use. */
    public final MutableLiveData<TransactionResponse> client = messages;
    /** The same channel again, under the names LoginViewModel and the screens' observers use. */
    public final MutableLiveData<TransactionResponse> statusLiveData = messages;
    public final MutableLiveData<TransactionResponse> errorData = messages;
    /** The same channel under the names the billing screens observe (failure dialogs and retries). */
    public final MutableLiveData<TransactionResponse> events = messages, statusData = messages, resultLiveData = messages,
            baseEvents = messages, screenData = messages, errorMessages = messages, errorLiveData = messages, errors = messages, tryAgainStatus = messages;
    /** The same channel as the home usage card (app.pager.UsageFragment) observes it. */
    public final MutableLiveData<TransactionResponse> responses = messages;
    /** messages under the name DynamicFormFragment observes it by (its failures go to ResultObserver 21). */
    public final MutableLiveData<TransactionResponse> navigateSuccessPage = messages;
    /** The names the service-request screens observe it under. */
    public final MutableLiveData<TransactionResponse> loginData = messages, result = messages, retryResult = messages, transactionStatus = messages, messagesLiveData = messages;
    public final Lazy client$delegate = LazyKt.lazy(ClientFactory.INSTANCE);

    @Override
    public void onCleared() {
        super.onCleared();
        ((CompositeDisposable)client$delegate.getValue()).dispose();}
}
