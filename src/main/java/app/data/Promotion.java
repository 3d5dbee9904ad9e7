/*
 * Describes one promotion or savings programme as received from the server, with its text, counts,
 * flags and identifiers. It can be filled in two ways: Gson uses the @SerializedName keys on the
 * fields, and fromJson reads the same keys from an org.json object through the setters. Counts
 * stay as strings, promotionId is the only numeric field, and four flags are booleans. The getters
 * return fields unchanged, and getUtilityType exposes serviceTypeId.
 */
package app.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.json.JSONObject;

import app.util.UiUtilsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is a String, int or boolean, so standard Java serialization covers the whole object.
 */
public final class Promotion implements Serializable {

    @SerializedName("IsDeleted")
    private boolean isDeleted;

    /**
     * String fields start as "", so a Promotion built with the default constructor returns no null
     * from a string getter unless a setter stores null.
     */
    @SerializedName("PromotionLikeData")
    private String promotionLikeData = "";

    @SerializedName("UpdatedDate")
    private String updatedDate = "";

    /**
     * This is the only snake_case key. fromJson reads the same "program_status" spelling, so the
     * two must change together or Gson-built and fromJson-built objects will differ.
     */
    @SerializedName("program_status")
    private String programStatus = "";

    @SerializedName("AccountNumber")
    private String accountNumber = "";

    /**
     * The key is spelled ServiceTypeID with an upper-case ID, and fromJson uses the same spelling.
     */
    @SerializedName("ServiceTypeID")
    private String serviceTypeId = "";

    @SerializedName("TipSequenceId")
    private String tipSequenceId = "";

    @SerializedName("CategoryId")
    private String categoryId = "";

    @SerializedName("IsDRProgram")
    private boolean isDrProgram;

    /**
     * Views, PromotionLike, ShareCount, LikeCount, SavingValue and AddedCount keep the server's
     * text, and no parsing or arithmetic on them happens in this class.
     */
    @SerializedName("Views")
    private String views = "";

    @SerializedName("PromotionLike")
    private String promotionLike = "";

    @SerializedName("ShareCount")
    private String shareCount = "";

    @SerializedName("RebateProgramDesc")
    private String rebateProgramDesc = "";

    @SerializedName("LikeCount")
    private String likeCount = "";

    @SerializedName("SavingValue")
    private String savingValue = "";

    @SerializedName("AddedCount")
    private String addedCount = "";

    @SerializedName("ImageUrl")
    private String imageUrl = "";

    @SerializedName("CategoryName")
    private String categoryName = "";

    @SerializedName("AccountType")
    private String accountType = "";

    @SerializedName("ExternalLink")
    private String externalLink = "";

    @SerializedName("Description")
    private String description = "";

    @SerializedName("Title")
    private String title = "";

    /**
     * Unlike the string IDs, PromotionId is an int, so fromJson converts the JSON text with
     * UiUtilsKt.parseIntOrDefault rather than storing it directly.
     */
    @SerializedName("PromotionId")
    private int promotionId;

    @SerializedName("IsExternal")
    private boolean isExternal;

    @SerializedName("IsActive")
    private boolean isActive;

    public final String getAddedCount() {
        return addedCount;
    }

    public final String getCategoryId() {
        return categoryId;
    }

    public final String getDescription() {
        return description;
    }

    public final String getExternalLink() {
        return externalLink;
    }

    public final String getImageUrl() {
        return imageUrl;
    }

    public final String getLikeCount() {
        return likeCount;
    }

    public final String getProgramStatus() {
        return programStatus;
    }

    public final int getPromotionId() {
        return promotionId;
    }

    public final String getPromotionLike() {
        return promotionLike;
    }

    public final String getSavingValue() {
        return savingValue;
    }

    public final String getTitle() {
        return title;
    }

    public final String getViews() {
        return views;
    }

    /** Whether the programme is active (EnrollClickListener lets an active type-4 programme be left). */
    public final boolean isActive() { return isActive; }

    public final boolean isDrProgram() {
        return isDrProgram;
    }

    public final boolean isExternal() {
        return isExternal;
    }

    /**
     * These setters store values as given, with no null check, unlike the Intrinsics-checked
     * setters in PromotionEnrollStatus, so a null passed here reaches the getters.
     */
    public final void setAccountNumber(String str) {
        this.accountNumber = str;
    }

    public final void setAccountType(String str) {
        this.accountType = str;
    }

    public final void setActive(boolean active) {
        this.isActive = active;
    }

    public final void setAddedCount(String str) {
        this.addedCount = str;
    }

    public final void setCategoryId(String str) {
        this.categoryId = str;
    }

    public final void setCategoryName(String str) {
        this.categoryName = str;
    }

    public final void setDrProgram(boolean drProgram) {
        this.isDrProgram = drProgram;
    }

    public final void setDeleted(boolean deleted) {
        this.isDeleted = deleted;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final void setExternal(boolean external) {
        this.isExternal = external;
    }

    public final void setExternalLink(String str) {
        this.externalLink = str;
    }

    public final void setImageUrl(String str) {
        this.imageUrl = str;
    }

    public final void setLikeCount(String str) {
        this.likeCount = str;
    }

    public final void setProgramStatus(String str) {
        this.programStatus = str;
    }

    public final void setPromotionId(int i) {
        this.promotionId = i;
    }

    public final void setPromotionLike(String str) {
        this.promotionLike = str;
    }

    public final void setPromotionLikeData(String str) {
        this.promotionLikeData = str;
    }

    public final void setRebateProgramDesc(String str) {
        this.rebateProgramDesc = str;
    }

    public final void setSavingValue(String str) {
        this.savingValue = str;
    }

    public final void setServiceTypeId(String str) {
        this.serviceTypeId = str;
    }
    /** The service type ("e" power, "w" water) under the name DispatchingObserver kind 13 reads. */
    public final String getUtilityType() { return serviceTypeId; }

    public final void setShareCount(String str) {
        this.shareCount = str;
    }

    public final void setTipSequenceId(String str) {
        this.tipSequenceId = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final void setUpdatedDate(String str) {
        this.updatedDate = str;
    }

    public final void setViews(String str) {
        this.views = str;
    }

    /**
     * Builds a Promotion from an org.json object without Gson, reading each annotated key once and
     * storing it through its setter. Missing string keys become empty strings and missing booleans
     * become false, so absent keys leave no null string fields. The order of the reads does not
     * matter because each key is read on its own. Adding a field means one more optString or
     * optBoolean call and setter.
     */
    public static final Promotion fromJson(JSONObject jsonObject) {
        Promotion promotion = new Promotion();
        // The int comes from the key's text, so a numeric and a quoted PromotionId both go through
        // the same conversion.
        promotion.setPromotionId(UiUtilsKt.parseIntOrDefault(jsonObject.optString("PromotionId"), 0, 1));
        String title = jsonObject.optString("Title");
        // checkNotNullExpressionValue throws if optString returned null. optString returns "" for
        // a missing key, so absent keys pass these checks.
        Intrinsics.checkNotNullExpressionValue(title, "jsonObject.optString(\"Title\")");
        promotion.setTitle(title);
        String description = jsonObject.optString("Description");
        Intrinsics.checkNotNullExpressionValue(description, "jsonObject.optString(\"Description\")");
        promotion.setDescription(description);
        String externalLink = jsonObject.optString("ExternalLink");
        Intrinsics.checkNotNullExpressionValue(externalLink, "jsonObject.optString(\"ExternalLink\")");
        promotion.setExternalLink(externalLink);
        String accountType = jsonObject.optString("AccountType");
        Intrinsics.checkNotNullExpressionValue(accountType, "jsonObject.optString(\"AccountType\")");
        promotion.setAccountType(accountType);
        String categoryName = jsonObject.optString("CategoryName");
        Intrinsics.checkNotNullExpressionValue(categoryName, "jsonObject.optString(\"CategoryName\")");
        promotion.setCategoryName(categoryName);
        String imageUrl = jsonObject.optString("ImageUrl");
        Intrinsics.checkNotNullExpressionValue(imageUrl, "jsonObject.optString(\"ImageUrl\")");
        promotion.setImageUrl(imageUrl);
        String addedCount = jsonObject.optString("AddedCount");
        Intrinsics.checkNotNullExpressionValue(addedCount, "jsonObject.optString(\"AddedCount\")");
        promotion.setAddedCount(addedCount);
        String savingValue = jsonObject.optString("SavingValue");
        Intrinsics.checkNotNullExpressionValue(savingValue, "jsonObject.optString(\"SavingValue\")");
        promotion.setSavingValue(savingValue);
        String likeCount = jsonObject.optString("LikeCount");
        Intrinsics.checkNotNullExpressionValue(likeCount, "jsonObject.optString(\"LikeCount\")");
        promotion.setLikeCount(likeCount);
        String rebateProgramDesc = jsonObject.optString("RebateProgramDesc");
        Intrinsics.checkNotNullExpressionValue(rebateProgramDesc, "jsonObject.optString(\"RebateProgramDesc\")");
        promotion.setRebateProgramDesc(rebateProgramDesc);
        String shareCount = jsonObject.optString("ShareCount");
        Intrinsics.checkNotNullExpressionValue(shareCount, "jsonObject.optString(\"ShareCount\")");
        promotion.setShareCount(shareCount);
        String promotionLike = jsonObject.optString("PromotionLike");
        Intrinsics.checkNotNullExpressionValue(promotionLike, "jsonObject.optString(\"PromotionLike\")");
        promotion.setPromotionLike(promotionLike);
        String views = jsonObject.optString("Views");
        Intrinsics.checkNotNullExpressionValue(views, "jsonObject.optString(\"Views\")");
        promotion.setViews(views);
        String programStatus = jsonObject.optString("program_status");
        Intrinsics.checkNotNullExpressionValue(programStatus, "jsonObject.optString(\"program_status\")");
        promotion.setProgramStatus(programStatus);
        // optBoolean returns false for a missing key, so absent flags read as not external, not
        // active and not deleted.
        promotion.setExternal(jsonObject.optBoolean("IsExternal"));
        promotion.setActive(jsonObject.optBoolean("IsActive"));
        promotion.setDeleted(jsonObject.optBoolean("IsDeleted"));
        String categoryId = jsonObject.optString("CategoryId");
        Intrinsics.checkNotNullExpressionValue(categoryId, "jsonObject.optString(\"CategoryId\")");
        promotion.setCategoryId(categoryId);
        String tipSequenceId = jsonObject.optString("TipSequenceId");
        Intrinsics.checkNotNullExpressionValue(tipSequenceId, "jsonObject.optString(\"TipSequenceId\")");
        promotion.setTipSequenceId(tipSequenceId);
        String serviceTypeId = jsonObject.optString("ServiceTypeID");
        Intrinsics.checkNotNullExpressionValue(serviceTypeId, "jsonObject.optString(\"ServiceTypeID\")");
        promotion.setServiceTypeId(serviceTypeId);
        String accountNumber = jsonObject.optString("AccountNumber");
        Intrinsics.checkNotNullExpressionValue(accountNumber, "jsonObject.optString(\"AccountNumber\")");
        promotion.setAccountNumber(accountNumber);
        String promotionLikeData = jsonObject.optString("PromotionLikeData");
        Intrinsics.checkNotNullExpressionValue(promotionLikeData, "jsonObject.optString(\"PromotionLikeData\")");
        promotion.setPromotionLikeData(promotionLikeData);
        String updatedDate = jsonObject.optString("UpdatedDate");
        Intrinsics.checkNotNullExpressionValue(updatedDate, "jsonObject.optString(\"UpdatedDate\")");
        promotion.setUpdatedDate(updatedDate);
        promotion.setDrProgram(jsonObject.optBoolean("IsDRProgram"));
        return promotion;
    }
}
