/*
 * Routes each tagged server answer for the dynamic form to the LiveData stream that matches its
 * tag and data type, and turns every failure into a TransactionResponse on the client error
 * stream. The repository is created lazily on first use with this view model as its listener, so
 * its results come back through onResponse. Values are sent with postValue, so results may arrive
 * on any thread and observers still receive them on the main thread.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;

import app.form.model.FormValue;
import app.network.TransactionResponse;
import app.service2.AttachmentService;
import app.viewmodel.BaseViewModel;
import kotlin.Lazy;
import kotlin.LazyKt;
import result.ApiResult;

/**
 * The smart form's requests (DynamicFormFragment): its repository (AttachmentService, answers parsed
 * by ServiceResponseParser) reports here, and each request tag's result is posted on its own
 * stream; every failure goes to errorEvents (BaseViewModel's client channel) with its tag.
 */
public final class DynamicFormViewModel extends BaseViewModel {
    /**
     * Lazy, so the service is built only when the first request is made; it receives this instance
     * so it can report results.
     */
    public final Lazy repository = LazyKt.lazy(() -> new AttachmentService(this));

    public final MutableLiveData<ArrayList> aboutMyHomeTemplate = new MutableLiveData<>();
    public final MutableLiveData<String> validateAttachmentResult = new MutableLiveData<>();
    public final MutableLiveData<ArrayList> childFormTemplate = new MutableLiveData<>();
    public final MutableLiveData<ArrayList> templateResponse = new MutableLiveData<>();
    public final MutableLiveData<String> secondaryApiResult = new MutableLiveData<>();
    public final MutableLiveData<String> saveTemplateResponse = new MutableLiveData<>();
    public final MutableLiveData<String> saveResult = new MutableLiveData<>();
    public final MutableLiveData<FormValue> serviceRequestResult = new MutableLiveData<>();
    public final MutableLiveData<FormValue> connectMeResult = new MutableLiveData<>();
    /**
     * The same object as client under a clearer name; observers of either see the same posts.
     */
    public final MutableLiveData<TransactionResponse> errorEvents = client;

    /** Asks the server whether the named attachment is acceptable; the answer arrives in validateAttachmentResult. */
    public final void validateAttachment(String attachmentName) {
        // The tag must match the VALIDATE_ATTACHMENT case in onResponse, or the answer is dropped
        // there.
        AttachmentService.validateAttachmentWithDefaults(getRepository(), "VALIDATE_ATTACHMENT", attachmentName, true, "", 12);
    }

    public final AttachmentService getRepository() {
        // The first call builds the service; the cast holds because the initializer always creates
        // an AttachmentService.
        return (AttachmentService) repository.getValue();
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> result) {
        if (result instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) result;
            // Every failure is posted, whatever its tag and even when the tag is null, before the
            // tag is checked.
            client.postValue(new TransactionResponse(tag, failure.message, failure.code, 0, 0, 24));
            return;
        }
        // Results that are neither Success nor Failure are ignored, and so are successes without a
        // tag; the null check also keeps the string switch from throwing NullPointerException.
        if (!(result instanceof ApiResult.Success) || tag == null) {
            return;
        }
        // Each case posts only when the data has the type its stream expects; data of another type
        // is dropped silently, as are unknown tags.
        Object data = ((ApiResult.Success) result).data;
        switch (tag) {
            case "GET_ABOUT_MY_HOME_TEMPLATE":
                if (data instanceof ArrayList) aboutMyHomeTemplate.postValue((ArrayList) data);
                break;
            case "VALIDATE_ATTACHMENT":
                if (data instanceof String) validateAttachmentResult.postValue((String) data);
                break;
            case "GET_CHILD_FORM_TEMPLATE":
                if (data instanceof ArrayList) childFormTemplate.postValue((ArrayList) data);
                break;
            case "GET_TEMPLATE_RESPONSE":
                if (data instanceof ArrayList) templateResponse.postValue((ArrayList) data);
                break;
            case "GET_SECONDARY_API":
                if (data instanceof String) secondaryApiResult.postValue((String) data);
                break;
            case "SAVE_TEMPLATE_RESPONSE":
                if (data instanceof String) saveTemplateResponse.postValue((String) data);
                break;
            // Both save requests share saveResult, so an observer cannot tell from the value which
            // of the two finished.
            case "SAVE_SERVICE_REQUEST":
            case "SAVE_CONNECT_ME_REQUEST":
                if (data instanceof String) saveResult.postValue((String) data);
                break;
            case "SUBMIT_SERVICE_REQUEST":
                if (data instanceof FormValue) serviceRequestResult.postValue((FormValue) data);
                break;
            case "SUBMIT_CONNECT_ME_REQUEST":
                if (data instanceof FormValue) connectMeResult.postValue((FormValue) data);
                break;
            default:
                break;
        }
    }
}
