package app.service.request;

import com.google.gson.annotations.SerializedName;

/**
 * class for saved service request
 * @property savedID id for saved request.
 * @property type service request type.
 * @property requestTypeId request type id.
 * @property templateTypeId template type id.
 * @property savedDate saved date.
 * @property transactionId saved transaction id.
 * @property encSavedId encrypted saved id.
 * @property reasonName reason name.
 */
public final class SavedRequest
{
    // === Fields ===
    @SerializedName("SavedID")
    private int savedId;
    /**
     * String fields default to an empty string, so an instance that has not been filled in returns
     * "" rather than null.
     */
    @SerializedName("Type")
    private String type = "";
    @SerializedName("RequestTypeId")
    private int requestTypeId;
    @SerializedName("TemplateTypeID")
    private String templateTypeId = "";
    @SerializedName("SavedDate")
    private String savedDate = "";
    /**
     * The key spelling must match the server field exactly, and SavedRequestList reads the same
     * key.
     */
    @SerializedName("TrasactionID")
    private String transactionId = "";
    @SerializedName("EncSavedID")
    private String encSavedId = "";
    @SerializedName("ReasonName")
    private String reasonName = "";

    // === Methods ===
    public final String getReasonName() {
        return reasonName;
    }

    public final int getRequestTypeId() {
        return requestTypeId;
    }

    public final String getSavedDate() {
        return savedDate;
    }

    public final int getSavedId() {
        return savedId;
    }

    public final String getTemplateTypeId() {
        return templateTypeId;
    }

    public final String getTransactionId() {
        return transactionId;
    }

    public final String getType() {
        return type;
    }

    public final void setEncSavedId(String encSavedId) {
        this.encSavedId = encSavedId;
    }

    public final void setReasonName(String reasonName) {
        this.reasonName = reasonName;
    }

    public final void setRequestTypeId(int requestTypeId) {
        this.requestTypeId = requestTypeId;
    }

    public final void setSavedDate(String savedDate) {
        this.savedDate = savedDate;
    }

    public final void setSaveId(int savedId) { setSavedId(savedId); } // ParsePreLoginForm's name

    public final void setSavedId(int savedId) {
        this.savedId = savedId;
    }

    public final void setTemplateTypeId(String templateTypeId) {
        this.templateTypeId = templateTypeId;
    }

    public final void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
