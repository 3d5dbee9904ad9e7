/*
 * Loads a banner's image once its attachment check succeeds. onResponse takes the value carried by
 * a successful result and combines it with the attachment name into an upload URL. It then loads
 * that URL through the Glide loader into the image view captured at construction, sending auth and
 * account values with the request. Failure results do nothing.
 */
package banners;

import android.net.Uri;
import android.view.View;

import appconfig.Banner;

import app.model3.AccountInfo;
import app.userdata.UserProfile;
import app.util.CommonUtils;
import app.util.SessionManager;
import app.util.UiUtilsKt;

import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import imageloader.GlideImageLoader;
import imageloader.ImageLoader;

import java.util.HashMap;

import network.ResponseListener;

import result.ApiResult;

public final class BannerImageCallback implements ResponseListener {
    public final View itemView;
    public final Banner banner;
    public final BannerAdapter.BannerModule module;
    /**
     * Snapshot of module.imageView taken in the constructor; the shared module's field is
     * overwritten by later binds, so the snapshot keeps this load aimed at the row that started
     * the request.
     */
    private final SCMImageView boundImageView;

    public BannerImageCallback(View itemView, Banner banner, BannerAdapter.BannerModule module) {
        this.itemView = itemView;
        this.banner = banner;
        this.module = module;
        this.boundImageView = module.imageView;
    }

    @Override
    public void onResponse(String requestTag, ApiResult<? extends Object> body) {
        if (body instanceof ApiResult.Success) {
            SessionManager sessionManager = SessionManager.INSTANCE;
            if (SessionManager.isLoggedIn()) {
                SessionManager.getAccessToken();
            } else {
                SessionManager.getGuestToken();
            }
            HashMap values = new HashMap<>();

            String authToken;
            if(SessionManager.isLoggedIn()) {
                // Signed-in users send their access token; anyone else sends the guest token.
                authToken = SessionManager.getAccessToken();
            }
            else {
                authToken = SessionManager.getGuestToken();
            }
            values.put("AUTH_TOKEN",authToken);
            final UserProfile userProfile = SessionManager.getUserProfile();
            String userId;
            // A missing profile or user id is sent as an empty string, and a missing account
            // number below is emptied the same way.
            if (userProfile == null || (userId = userProfile.userId) == null) {
                userId = "";
            }
            values.put("UserId", userId);
            final CommonUtils.Helper helper = CommonUtils.HELPER;
            AccountInfo currentUser = helper.getCurrentUser();
            values.put("AccountNumber", UiUtilsKt.nullToEmpty(currentUser != null ? currentUser.getAccountNumber() : null));
            values.put("isMobile", Boolean.TRUE);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(this.itemView.getContext(), "itemView.context");

            GlideImageLoader loader = GlideImageLoader.INSTANCE;

            String attachmentNameString = UiUtilsKt.nullToEmpty(this.banner.attachmentName);
            String attachmentType = "Banners";

            // The success payload serves as the upload's GUID and is cast to String, so a payload
            // of another type throws ClassCastException.
            Object guid = ((ApiResult.Success) body).data;
            String modifiedUrl = helper.buildUploadUrl(attachmentNameString,attachmentType,(String) guid);

            Uri url = Uri.parse(modifiedUrl);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "parse(\n                 \u2026                        )");

            SCMImageView imageView = this.boundImageView;
            kotlin.jvm.internal.Intrinsics.checkNotNull(imageView);
            // Loads into the image view captured when this callback was created for its row.
            ImageLoader.DefaultImpls.load$default(loader,url,values,imageView,0,0,null,null,2,120,null);
            return;
        }
        // A failed check leaves the image view as it was.
        if (body instanceof ApiResult.Failure) {
        }
    }
}
