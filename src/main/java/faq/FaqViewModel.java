/*
 * Receives FAQ entries and FAQ modules from the lazily created API module and republishes them as
 * LiveData. onResponse picks the target field by request tag, and failures go to the messages
 * channel inherited from the base class.
 */
package faq;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.efficiency.api.FaqModulesApi;

import app.faq.FaqItem;
import app.faq.FaqModule;

import java.util.ArrayList;
import java.util.Objects;

import result.ApiResult;

import app.network.TransactionResponse;

import app.viewmodel.BaseViewModel;

public final class FaqViewModel extends BaseViewModel {

    /**
     * Created on first getValue, with this view model passed to it.
     */
    public final kotlin.Lazy api = kotlin.LazyKt.lazy(() -> new FaqModulesApi(this));
    public final MutableLiveData<ArrayList<FaqItem>> faqs = new MutableLiveData();
    public final MutableLiveData<ArrayList<FaqModule>> faqModules = new MutableLiveData();
    /**
     * Read-only alias of the same faqModules object, so observers of either see the same posts.
     */
    public final LiveData<ArrayList<FaqModule>> faqModulesLiveData = faqModules;
    /** The names FaqFragment observes: the FAQ list and the failures channel. */
    public final LiveData<ArrayList<FaqItem>> faqsLiveData = faqs;
    /**
     * The same object as the inherited messages, so the failures posted in onResponse reach
     * observers of errorLiveData.
     */
    public final MutableLiveData<TransactionResponse> errorLiveData = messages;

    @Override
    public void onResponse(String requestTag, ApiResult<?> apiResult) {
        if (apiResult instanceof ApiResult.Success) {

            // Objects.equals lets a null tag fall through without throwing.
            if (Objects.equals(requestTag, "GET_FAQ")) {
                faqs.postValue((ArrayList<FaqItem>) ((ApiResult.Success<?>) apiResult).data);
            } else if (Objects.equals(requestTag, "GET_FAQ_MODULES")) {
                Object data = ((ApiResult.Success<?>) apiResult).data;
                // Module data is posted only when it is an ArrayList and is otherwise dropped,
                // while GET_FAQ data is cast unconditionally.
                if (data instanceof ArrayList) {
                    faqModules.postValue((ArrayList<FaqModule>) data);
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            // Uses the Failure's message field as the text.
            messages.postValue(new TransactionResponse(requestTag, ((ApiResult.Failure) apiResult).message, ((ApiResult.Failure) apiResult).code, 0, 0, 24));
        }
    }
}
