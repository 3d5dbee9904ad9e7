/*
 * Holds the LiveData streams that an address and account screen observes, and sends account
 * requests through a lazily created API provider. Each request is posted with a string tag.
 * onResponse receives results keyed by that same tag. On success it routes the payload into the
 * LiveData field that matches the tag. On failure it posts a TransactionResponse, carrying the
 * tag, code and message, to the inherited messages stream. Observers therefore see a value only
 * after the matching request completes, and postValue lets that update come from a thread other
 * than the main one.
 */
package app.address2;

import app.account.AccountApiProvider;
import accountinfo.model.StateItem;
import androidx.lifecycle.MutableLiveData;
import kotlin.jvm.internal.Intrinsics;
import accountinfo.model.AccountInfo;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.network.TransactionResponse;
import api.request.ApiRequest;
import result.ApiResult;
import app.util.SessionManager;
import app.viewmodel.BaseViewModel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import org.json.JSONObject;

public final class AddressViewModel extends BaseViewModel {
    /**
     * Each Lazy runs its initializer once, on the first getValue call, so a provider is built only
     * when something asks for it. accountApi and addressApi both produce an AccountApiProvider
     * bound to this view model, as separate instances.
     */
    public final Lazy accountApi = LazyKt.lazy(new AccountApiInitializer());
    public final Lazy profileApi = LazyKt.lazy(new ProfileApiInitializer());
    public final Lazy addressApi = LazyKt.lazy(new AddressApiInitializer());
    /**
     * In this class, each of these LiveData fields is written only in onResponse, under the tag of
     * its case. Screens read results by observing them, since the request methods return nothing.
     */
    public final MutableLiveData<String> nickName = new MutableLiveData<>();
    public final MutableLiveData<String> defaultServiceAddress = new MutableLiveData<>();
    public final MutableLiveData<String> mailingAddress = new MutableLiveData<>();
    public final MutableLiveData<Boolean> linkAccount = new MutableLiveData<>();
    public final MutableLiveData<Boolean> deleteAccount = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<app.model3.AccountInfo>> addressTags = new MutableLiveData<>();
    public final MutableLiveData<String> userAccountValid = new MutableLiveData<>();
    public final MutableLiveData<AccountInfo> account = new MutableLiveData<>();
    public final MutableLiveData<ArrayList<StateItem>> stateList = new MutableLiveData<>();
    public final MutableLiveData<String> mailingAddressValid = new MutableLiveData<>();
    public final MutableLiveData<String> addressDqmValid = new MutableLiveData<>();

    /** Creates the account API provider on first use. */
    private final class AccountApiInitializer extends Lambda implements Function0 {
        AccountApiInitializer() {
            // super(0) gives the Kotlin Lambda an arity of zero, which matches the no-argument
            // invoke of Function0.
            super(0);
        }

        @Override
        public Object invoke() {
            return new AccountApiProvider(AddressViewModel.this);
        }
    }

    /** Creates the profile API provider on first use. */
    private final class ProfileApiInitializer extends Lambda implements Function0 {
        ProfileApiInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new app.account.api.AccountApi(AddressViewModel.this);
        }
    }

    /** Creates the address API provider on first use. */
    private final class AddressApiInitializer extends Lambda implements Function0 {
        AddressApiInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new AccountApiProvider(AddressViewModel.this);
        }
    }

    @Override
    public void onResponse(String tag, ApiResult<? extends Object> apiResult) {
        // A result that is neither Success nor Failure is ignored and produces no update.
        if (apiResult instanceof ApiResult.Success) {
            Object obj = ((ApiResult.Success) apiResult).data;
            // A successful payload with a null tag is dropped, because a switch on a null String
            // would throw NullPointerException.
            if (tag != null) {
                switch (tag) {
                    case "GET_STATE_LIST_FOR_MAILING":
                        this.stateList.postValue((ArrayList) obj);
                        break;
                    case "PUT_MAILING_ADDRESS":
                        // Cases guarded by instanceof, like this one, drop a payload of the wrong
                        // type without posting anything.
                        if (obj instanceof String) {
                            this.mailingAddress.postValue((String) obj);
                        }
                        break;
                    case "VALIDATE_MAILING_ADDRESS":
                        this.mailingAddressValid.postValue((String) obj);
                        break;
                    case "VALIDATE_ADDRESS_DQM_NEW":
                        // This is the tag that validateAddress sends, so the server's verdict on
                        // the address lands in addressDqmValid.
                        this.addressDqmValid.postValue((String) obj);
                        break;
                    case "LINK_ACCOUNT":
                        if (obj instanceof Boolean) {
                            this.linkAccount.postValue((Boolean) obj);
                        }
                        break;
                    case "PUT_DEFAULT_SERVICE_ADDRESS":
                        if (obj instanceof String) {
                            this.defaultServiceAddress.postValue((String) obj);
                        }
                        break;
                    case "DELETE_ACCOUNT":
                        if (obj instanceof Boolean) {
                            this.deleteAccount.postValue((Boolean) obj);
                        }
                        break;
                    case "GET_ACCOUNT_ADDRESS_TAG":
                        if (obj instanceof ArrayList) {
                            this.addressTags.postValue((ArrayList) obj);
                        }
                        break;
                    case "GET_ACCOUNT_BY_ID":
                        if (obj instanceof AccountInfo) {
                            this.account.postValue((AccountInfo) obj);
                        }
                        break;
                    case "VALIDATE_USER_ACCOUNT":
                        this.userAccountValid.postValue((String) obj);
                        break;
                    case "POST_NICK_NAME":
                        if (obj instanceof String) {
                            this.nickName.postValue((String) obj);
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (apiResult instanceof ApiResult.Failure) {
            ApiResult.Failure failure = (ApiResult.Failure) apiResult;
            // The failure keeps the tag of the request that failed, so observers of messages can
            // tell which call it came from.
            this.messages.postValue(new TransactionResponse(tag, failure.code, failure.message, 0, 0, 24));
        }
    }

    /**
     * Forces the lazy initializer on the first call and returns the same provider on every later
     * call, cast from the untyped Lazy value.
     */
    public final AccountApiProvider getAccountApi() {
        return (AccountApiProvider) this.accountApi.getValue();
    }

    public final void loadAccountState(String userId) {
        // A null userId is rejected with an exception before any request is built.
        Intrinsics.checkNotNullParameter(userId, "userId");
        AccountApiProvider accountApiProvider = getAccountApi();
        Objects.requireNonNull(accountApiProvider);
        // Sends userId as the single UserID entry of the request body. The reply comes back to
        // onResponse under GET_STATE_LIST_FOR_MAILING and is posted to stateList.
        ApiRequest.post(accountApiProvider, "https://api-prod.example/API/Account/LoadState", "GET_STATE_LIST_FOR_MAILING", android.support.v4.media.DataHelpers.mapOf("UserID", userId), null, null, false, false, 0, null, false, null, false, 4088, null);
    }

    /**
     * Builds an address model, wraps it in an envelope that names the remote method, and posts it
     * with the tag VALIDATE_ADDRESS_DQM_NEW, so the outcome reaches addressDqmValid through
     * onResponse.
     */
    public final void validateAddress(int addressType, String houseNumber, String poBox, String apartmentNumber, String street, String city, String region, String country, String postalCode, String selectedLine) {
        // Any Throwable raised here, including the checked JSONException declared by putOpt, is
        // rethrown unchanged through sneakyThrow, so this method needs no throws clause.
        try {
            Intrinsics.checkNotNullParameter(houseNumber, "houseNumber");
            Intrinsics.checkNotNullParameter(poBox, "poBox");
            Intrinsics.checkNotNullParameter(street, "street");
            Intrinsics.checkNotNullParameter(city, "city");
            Intrinsics.checkNotNullParameter(region, "region");
            Intrinsics.checkNotNullParameter(country, "country");
            Intrinsics.checkNotNullParameter(postalCode, "postalCode");
            Intrinsics.checkNotNullParameter(selectedLine, "selectedLine");
            AccountApiProvider accountApiProvider = getAccountApi();
            Objects.requireNonNull(accountApiProvider);
            JSONObject jSONObject = new JSONObject();
            jSONObject.putOpt("region", region);
            jSONObject.putOpt("postalCode", postalCode);
            // addressType picks which fields carry a value. With 0, houseNumber is kept and poBox
            // is sent blank. With 1, poBox is kept and house_No is sent blank. Any other value,
            // such as 2, blanks both fields.
            if (addressType == 1) {
                jSONObject.putOpt("poBox", poBox);
            } else {
                jSONObject.putOpt("poBox", "");
            }
            jSONObject.putOpt("city", city);
            jSONObject.putOpt("street", street);
            // putOpt adds nothing when the value is null, so a null apartmentNumber leaves
            // apartment_No out of the body entirely.
            jSONObject.putOpt("apartment_No", apartmentNumber);
            if (addressType == 0) {
                jSONObject.putOpt("house_No", houseNumber);
            } else {
                jSONObject.putOpt("house_No", "");
            }
            jSONObject.putOpt("country", country);
            jSONObject.putOpt("sel_Line", selectedLine);
            jSONObject.putOpt("addressType", Integer.valueOf(addressType));
            // The envelope names the remote method and the HTTP verb. The address model goes under
            // modelData, and jsonInput is an empty object.
            HashMap hashMap = new HashMap();
            hashMap.put("Method", "account/GetMailingAddress");
            hashMap.put("modelData", jSONObject);
            hashMap.put("MethodType", "POST");
            hashMap.put("jsonInput", new JSONObject());
            SessionManager sessionManager = SessionManager.INSTANCE;
            // isPreLogin is 1 when no session is logged in and 0 otherwise. It is read at the
            // moment the request is built.
            hashMap.put("isPreLogin", !SessionManager.isLoggedIn() ? 1 : 0);
            ApiRequest.post(accountApiProvider, "https://api-prod.example/Service/SAPODataAPI/ODataSAPAPI", "VALIDATE_ADDRESS_DQM_NEW", hashMap, null, null, false, false, 0, null, false, null, false, 4088, null);
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows any throwable, including checked ones, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged while
        // the compiler sees only the inferred T. The RuntimeException return type lets callers
        // write throw sneakyThrow(error), which tells the compiler that control ends there.
        throw (T) thrown;
    }

}
