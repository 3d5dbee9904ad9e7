/*
 * Holds one banner entry: its content text, link address and a navigation flag. ConfigResponse
 * fills it through the setters, and Gson can map the capitalised JSON names onto the fields. Both
 * strings start empty rather than null.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;

public final class BannerInfo {
    @SerializedName("BannerContent")
    private String bannerContent = "";
    @SerializedName("LinkURL")
    private String linkUrl = "";
    @SerializedName("NavigationMode")
    private boolean navigationMode;

    public final String getBannerContent() {
        return bannerContent;
    }

    public final String getLinkUrl() {
        return linkUrl;
    }

    public final boolean getNavigationMode() {
        return navigationMode;
    }

    public final void setBannerContent(String content) {
        bannerContent = content;
    }

    public final void setLinkUrl(String url) {
        linkUrl = url;
    }

    public final void setNavigationMode(boolean mode) {
        navigationMode = mode;
    }
}
