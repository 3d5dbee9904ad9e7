/*
 * Holds one tracked service-request record. Gson fills it from JSON through the @SerializedName
 * keys, and it is passed between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel move the nine fields in one fixed order, so the two must change together. CREATOR
 * is the entry point Android uses to rebuild an instance from a Parcel. equals, hashCode and
 * toString cover all nine fields, so records with identical values are interchangeable as map keys
 * or set members, and only four fields have getters.
 */
package com.pelnelio.scm.module.services.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.media.TextHelpers;

import com.google.gson.annotations.SerializedName;

import text.StringBuilderUtils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TrackResponseList implements Parcelable {
    /**
     * Android looks up this public static CREATOR field by name when unparcelling; the null
     * argument only fills the constructor's marker parameter.
     */
    public static final Creator CREATOR = new Creator(null);
    @SerializedName("EncSavedID")
    private final int encSavedID;
    @SerializedName("ReasonName")
    private final String reasonName;
    @SerializedName("RequestTypeId")
    private final int requestTypeId;
    @SerializedName("SavedDate")
    private final String savedDate;
    @SerializedName("SavedID")
    private final int savedID;
    @SerializedName("Status")
    private final String status;
    @SerializedName("TemplateTypeID")
    private final int templateTypeID;
    /**
     * Gson matches the key exactly as written here, "TrasactionID", so renaming the Java field
     * does not change the JSON key it reads.
     */
    @SerializedName("TrasactionID")
    private final String trasactionID;
    @SerializedName("Type")
    private final String type;

    public static final class Creator implements Parcelable.Creator {
        public Creator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Delegates to the Parcel constructor, which must read the values in the same order
            // writeToParcel wrote them.
            return new TrackResponseList(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed arrays.
            return new TrackResponseList[i];
        }
    }

    public TrackResponseList(Parcel parcel) {
        // Reads in write order, not declaration order: savedID, type, requestTypeId,
        // templateTypeID, savedDate, trasactionID, encSavedID, reasonName, status. A Parcel holds
        // no field names, so reading one value out of order shifts every later value. readString
        // gives back null for a string that was written as null.
        int readInt = parcel.readInt();
        String readString = parcel.readString();
        int readInt2 = parcel.readInt();
        int readInt3 = parcel.readInt();
        String readString2 = parcel.readString();
        String readString3 = parcel.readString();
        int readInt4 = parcel.readInt();
        String readString4 = parcel.readString();
        String readString5 = parcel.readString();
        this.savedID = readInt;
        this.type = readString;
        this.requestTypeId = readInt2;
        this.templateTypeID = readInt3;
        this.savedDate = readString2;
        this.trasactionID = readString3;
        this.encSavedID = readInt4;
        this.reasonName = readString4;
        this.status = readString5;
    }

    public final String getReasonName() {
        return this.reasonName;
    }

    public final String getSavedDate() {
        return this.savedDate;
    }

    public final String getStatus() {
        return this.status;
    }

    public final String getTrasactionID() {
        return this.trasactionID;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // This order must mirror the Parcel constructor exactly; a new field needs its write here
        // and its read there at the same position.
        parcel.writeInt(this.savedID);
        parcel.writeString(this.type);
        parcel.writeInt(this.requestTypeId);
        parcel.writeInt(this.templateTypeID);
        parcel.writeString(this.savedDate);
        parcel.writeString(this.trasactionID);
        parcel.writeInt(this.encSavedID);
        parcel.writeString(this.reasonName);
        parcel.writeString(this.status);
    }

    @Override
    public int describeContents() {
        // Zero, because none of the fields is a file descriptor or other special object.
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackResponseList)) {
            return false;
        }
        TrackResponseList trackResponseList = (TrackResponseList) obj;
        // Ids are compared with !=, strings through Intrinsics.areEqual, which treats two nulls as
        // equal; the first mismatch returns false.
        if (this.savedID != trackResponseList.savedID) {
            return false;
        }
        if (!Intrinsics.areEqual(this.type, trackResponseList.type)) {
            return false;
        }
        if (this.requestTypeId != trackResponseList.requestTypeId) {
            return false;
        }
        if (this.templateTypeID != trackResponseList.templateTypeID) {
            return false;
        }
        if (!Intrinsics.areEqual(this.savedDate, trackResponseList.savedDate)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trasactionID, trackResponseList.trasactionID)) {
            return false;
        }
        if (this.encSavedID != trackResponseList.encSavedID) {
            return false;
        }
        if (!Intrinsics.areEqual(this.reasonName, trackResponseList.reasonName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.status, trackResponseList.status)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order that equals compares them, multiplying the running
        // value by 31 between fields. A null string adds 0, so records that equals treats as equal
        // always produce the same hash.
        int hashCode = Integer.hashCode(this.savedID) * 31;
        String str = this.type;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        int i = TextHelpers.hashStep(this.requestTypeId, hashCode2, 31);
        int i2 = TextHelpers.hashStep(this.templateTypeID, i, 31);
        String str2 = this.savedDate;
        int hashCode3 = (i2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.trasactionID;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        int i4 = TextHelpers.hashStep(this.encSavedID, hashCode4, 31);
        String str4 = this.reasonName;
        int hashCode5 = (i4 + (str4 == null ? 0 : str4.hashCode())) * 31;
        String str5 = this.status;
        return hashCode5 + (str5 != null ? str5.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TrackResponseList(savedID=");
        stringBuilder.append(this.savedID);
        stringBuilder.append(", type=");
        stringBuilder.append(this.type);
        stringBuilder.append(", requestTypeId=");
        stringBuilder.append(this.requestTypeId);
        stringBuilder.append(", templateTypeID=");
        stringBuilder.append(this.templateTypeID);
        stringBuilder.append(", savedDate=");
        stringBuilder.append(this.savedDate);
        stringBuilder.append(", trasactionID=");
        stringBuilder.append(this.trasactionID);
        stringBuilder.append(", encSavedID=");
        stringBuilder.append(this.encSavedID);
        stringBuilder.append(", reasonName=");
        stringBuilder.append(this.reasonName);
        stringBuilder.append(", status=");
        // The last value and the closing parenthesis are handed to a helper together with the
        // builder, and the helper's result is the returned string.
        return StringBuilderUtils.appendAndBuild(stringBuilder, this.status, ')');
    }
}
