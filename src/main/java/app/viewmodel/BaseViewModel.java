package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.network.TransactionResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

import network.ResponseListener;

import subscriptions.SubscriptionBag;

/**
 * Base for view models that report network results through messages and own a subscription bag
 * created lazily on first use.
 */
public abstract class BaseViewModel extends ViewModel implements ResponseListener {
    public final MutableLiveData<TransactionResponse> messages = new MutableLiveData<>();
    public final Lazy client$delegate = LazyKt.lazy(ClientFactory.INSTANCE);

    @Override
    public void onCleared() {
        super.onCleared();
        ((SubscriptionBag)client$delegate.getValue()).dispose();}
}
