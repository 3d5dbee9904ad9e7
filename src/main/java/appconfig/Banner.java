package appconfig;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The Banner class represents information about a banner.
 * It implements the Parcelable interface, allowing instances of Banner to be passed between components.
 */
public final class Banner implements Parcelable {

    public static final Creator CREATOR = new Creator();
    /**
     * Unique identifier for the banner.
     */
    public Integer bannerId;

    /**
     * Title of the banner.
     */
    public String bannerTitle;

    /**
     * Name of the banner.
     */
    public String bannerName;

    /**
     * Link associated with the banner.
     */
    public String bannerLink;

    /**
     * Name of the link associated with the banner.
     */
    public String bannerLinkName;

    /**
     * Message content of the banner.
     */
    public String bannerMessage;

    /**
     * Identifier for the sub-module associated with the banner.
     */
    public int subModuleId;

    /**
     * Type of the banner.
     */
    public String bannerType;

    /**
     * URL for the video content in the banner.
     */
    public String videoUrl;

    /**
     * Tooltip information for the banner.
     */
    public String toolTip;

    /**
     * Name of the attachment associated with the banner.
     */
    public String attachmentName;

    /**
     * Number of clicks on the banner.
     */
    public Integer clickCount;

    /**
     * Creates instances of Banner from parcels or JSON.
     */
    public static final class Creator implements Parcelable.Creator<Banner> {

        /**
         * Create a Banner instance from a Parcel.
         */
        @Override
        public Banner createFromParcel(Parcel parcel) {
            Banner banner = new Banner();
            // The read order must match writeToParcel exactly; name is read before title in both.
            banner.bannerId = (Integer) parcel.readValue(Integer.class.getClassLoader());
            banner.bannerName = parcel.readString();
            banner.bannerTitle = parcel.readString();
            banner.bannerLink = parcel.readString();
            banner.bannerLinkName = parcel.readString();
            banner.bannerMessage = parcel.readString();
            banner.subModuleId = parcel.readInt();
            banner.bannerType = parcel.readString();
            banner.videoUrl = parcel.readString();
            banner.toolTip = parcel.readString();
            banner.attachmentName = parcel.readString();
            banner.clickCount = (Integer) parcel.readValue(Integer.class.getClassLoader());
            return banner;
        }

        /**
         * Create an array of Banner instances.
         */
        @Override
        public Banner[] newArray(int i) {
            return new Banner[i];
        }

        /**
         * Parse a Banner instance from a JSONObject.
         */
        public final Banner fromJson(JSONObject jsonObject) {
            Banner banner = new Banner();
            // With a null object, the boxed ids and strings are null, which overrides the
            // empty-string defaults from the constructor.
            banner.bannerId = jsonObject != null ? Integer.valueOf(jsonObject.optInt("banner_id")) : null;
            banner.bannerName = jsonObject != null ? jsonObject.optString("banner_name") : null;
            banner.bannerTitle = jsonObject != null ? jsonObject.optString("banner_title") : null;
            // These keys use a different naming style from the rest; they must match the service
            // exactly.
            banner.bannerLink = jsonObject != null ? jsonObject.optString("BannerLink") : null;
            banner.bannerLinkName = jsonObject != null ? jsonObject.optString("BannerLinkName") : null;
            banner.bannerMessage = jsonObject != null ? jsonObject.optString("banner_message") : null;
            banner.subModuleId = jsonObject != null ? jsonObject.optInt("sub_module_id") : 0;
            banner.bannerType = jsonObject != null ? jsonObject.optString("banner_type") : null;
            banner.videoUrl = jsonObject != null ? jsonObject.optString("video_url") : null;
            banner.toolTip = jsonObject != null ? jsonObject.optString("ToolTip") : null;
            banner.attachmentName = jsonObject != null ? jsonObject.optString("attachment1_name") : null;
            banner.clickCount = jsonObject != null ? Integer.valueOf(jsonObject.optInt("ClickCount")) : null;
            return banner;
        }
    }

    /**
     * Initialize default values for the Banner instance.
     */
    public Banner() {
        this.bannerId = 0;
        this.bannerName = "";
        this.bannerTitle = "";
        this.bannerLink = "";
        this.bannerLinkName = "";
        this.bannerMessage = "";
        this.bannerType = "";
        this.videoUrl = "";
        this.toolTip = "";
        this.attachmentName = "";
        // Starts at the same value as bannerId, that is 0.
        this.clickCount = this.bannerId;
    }

    /**
     * Return the contents description flag.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Write the Banner instance to a Parcel.
     */
    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // writeValue keeps null for the boxed fields, where writeInt could not.
        parcel.writeValue(this.bannerId);
        parcel.writeString(this.bannerName);
        parcel.writeString(this.bannerTitle);
        parcel.writeString(this.bannerLink);
        parcel.writeString(this.bannerLinkName);
        parcel.writeString(this.bannerMessage);
        parcel.writeInt(this.subModuleId);
        parcel.writeString(this.bannerType);
        parcel.writeString(this.videoUrl);
        parcel.writeString(this.toolTip);
        parcel.writeString(this.attachmentName);
        parcel.writeValue(this.clickCount);
    }
}
