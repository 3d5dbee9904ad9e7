/*
 * Sends one file to the upload endpoint as a multipart POST and picks the parser for its reply.
 * uploadAttachment first chooses the session token: the login token when logged in, otherwise the
 * guest token. It puts that token in the AUTH_TOKEN header and sets the "q" query value, either
 * from the given guid or built from the file name and token. Logged-in sessions also send user and
 * account headers. createHandler hands back one NotificationApi, created on first use, to turn the
 * reply into a result.
 */
package app.notifications;

import app.model3.AccountInfo;

import network.ResponseListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.network.ApiResponseParser;

import api.request.ApiRequest;


import app.userdata.UserProfile;

import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

public final class AttachmentUploadRequest extends ApiRequest {

    /**
     * Kotlin Lazy holder: the NotificationApi is built on the first getValue call and the same
     * instance is returned on every later call.
     */
    public final kotlin.Lazy apiService$delegate =
            kotlin.LazyKt.lazy(() -> new NotificationApi());

    public AttachmentUploadRequest(ResponseListener callback) {
        super(callback);
    }

    @Override
    public ApiResponseParser createHandler() {
        // The cast holds because NotificationApi extends ApiResponseParser.
        return (ApiResponseParser) apiService$delegate.getValue();
    }

    public final void uploadAttachment(
            String requestTag,
            File file,
            String guid
    ) {
        String urlEndpoint;
        String userId;

        Map<String, String> query = new HashMap<>();

        String token;

        SessionManager sessionManager = SessionManager.INSTANCE;
        // The same token feeds both the encrypted upload URL and the AUTH_TOKEN header, so the two
        // always match for one request.
        token = SessionManager.isLoggedIn()
                ? SessionManager.getLoginToken()
                : SessionManager.getGuestToken();

        // guid must not be null, since length() is called on it. An empty guid means the endpoint
        // is built from the file's name under the "Notification" category; any other guid is sent
        // as is.
        if (guid.length() == 0) {
            CommonUtils.Helper helper = CommonUtils.HELPER;
            String name = file.getName();
            urlEndpoint =
                    helper.buildEncryptedUploadUrl(name, "Notification", token);
        } else {
            urlEndpoint = guid;
        }

        // The chosen endpoint travels as the single query parameter "q", not as the request URL.
        query.put("q", urlEndpoint);

        Map<String, String> headers = new HashMap<>();
        headers.put("AUTH_TOKEN", token);

        Map<String, File> fileParams = new HashMap<>();
        // The file goes in the multipart body under the part name "attachment".
        fileParams.put("attachment", file);

        // Guest sessions skip this block, so they send only AUTH_TOKEN.
        if (SessionManager.isLoggedIn()) {

            UserProfile user =
                    SessionManager.getUserProfile();

            // A missing profile or a null userId still sends the UserId header, with an empty
            // value.
            userId = user != null &&
                    user.userId != null
                    ? user.userId
                    : "";

            headers.put("UserId", userId);

            AccountInfo accountInfo = SessionManager.getAccountInfo();

            // A missing AccountInfo or a null account number becomes an empty AccountNumber
            // header, not an absent one.
            headers.put(
                    "AccountNumber",
                    UiUtilsKt.nullToEmpty(
                            accountInfo != null
                                    ? accountInfo.getAccountNumber()
                                    : null));

            headers.put("isMobile", "true");
        }

        // 3812 is the bit mask of the arguments that fall back to their default values
        ApiRequest.post$default(
                this,
                "https://customer-portal.example/Portal/Upload.ashx",
                requestTag,
                null,
                query,
                fileParams,
                false,
                false,
                0,
                headers,
                false,
                null,
                false,
                3812,
                null
        );
    }
}
