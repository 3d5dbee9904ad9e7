/*
 * Holds one person's profile fields, filled either by Gson through the serialized names or by
 * setters, and turns them into one CSV row with toCsv. Every field starts as an empty string and
 * each setter rejects null, so the row never contains the text null. toCsv writes eleven columns,
 * one for each of the eleven header columns that ProfileDetails.toPersonalDataText writes before
 * the rows.
 */
package profile;

import com.google.gson.annotations.SerializedName;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

public final class PersonalDetail {
  @SerializedName("FirstName")
  private String firstName="";
  @SerializedName("MiddleName")
  private String middleName="";
  @SerializedName("LastName")
  private String lastName="";
  @SerializedName("PrimaryEmailAddress")
  private String primaryEmailAddress="";
  @SerializedName("PrimaryPhoneNumber")
  private String primaryPhoneNumber="";
  @SerializedName("PrimaryPhoneType")
  private String primaryPhoneType="";
  @SerializedName("AlternateEmailAddress")
  private String alternateEmailAddress="";
  @SerializedName("AlternatePhoneNumber")
  private String alternatePhoneNumber="";
  @SerializedName("AlternatePhoneType")
  private String alternatePhoneType="";
  @SerializedName("MailingAddress")
  private String mailingAddress="";
  @SerializedName("UserName")
  private String userName="";
  /**
   * Filled by ProfileDetails.fromJson but not written by toCsv, so it never reaches the exported
   * text.
   */
  @SerializedName("Property")
  private String property="";

  /**
   * Fields are joined by commas in header order; the middle name is written only when
   * UiUtilsKt.isNotBlank accepts it, otherwise its column is left empty. Only the mailing address
   * is wrapped in double quotes, so an address such as 1 Main St, Apt 2 stays in one column,
   * giving a tail like ...,Cell,"1 Main St, Apt 2",ann01.
   */
  public final String toCsv() {
    return firstName + ','
            + (UiUtilsKt.isNotBlank(middleName)?middleName:"") + ','
            + lastName + ','
            + primaryEmailAddress + ','
            + primaryPhoneNumber + ','
            + primaryPhoneType + ','
            + alternateEmailAddress + ','
            + alternatePhoneNumber + ','
            + alternatePhoneType + ",\""
            + mailingAddress + "\","
            + userName;
  }

  /**
   * Like every setter in this class, rejects null through checkNotNullParameter.
   */
  public final void setAlternateEmailAddress(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.alternateEmailAddress = str;
  }

  public final void setAlternatePhoneNumber(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.alternatePhoneNumber = str;
  }

  public final void setAlternatePhoneType(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.alternatePhoneType = str;
  }

  public final void setFirstName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.firstName = str;
  }

  public final void setLastName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.lastName = str;
  }

  public final void setMailingAddress(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.mailingAddress = str;
  }

  public final void setMiddleName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.middleName = str;
  }

  public final void setPrimaryEmailAddress(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.primaryEmailAddress = str;
  }

  public final void setPrimaryPhoneNumber(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.primaryPhoneNumber = str;
  }

  public final void setPrimaryPhoneType(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.primaryPhoneType = str;
  }

  public final void setProperty(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.property = str;
  }

  public final void setUserName(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.userName = str;
  }
}
