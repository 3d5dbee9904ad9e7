/*
 * Parses a profile export from JSON and renders it as two CSV texts. fromJson reads the
 * PersonalData and objAccountNotificationData arrays into PersonalDetail and AccountNotification
 * lists and installs them through the setters; toPersonalDataText and toNotificationText each
 * write a header line, then one toCsv row per entry. The two list fields also carry Gson names for
 * the same two keys, so Gson can fill them as well.
 */
package profile;

import com.google.gson.annotations.SerializedName;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.List;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

import registration.adapter.SetterCheckKt;

public final class ProfileDetails {
  @SerializedName("PersonalData")
  private List<PersonalDetail> personalData = new ArrayList();
  @SerializedName("objAccountNotificationData")
  private List<AccountNotification> accountNotificationData = new ArrayList();

  public static final ProfileDetails fromJson(JSONObject jsonObject) {
    ProfileDetails profileDetails = new ProfileDetails();
    // optJSONArray gives null for a missing or non-array value; swapping in an empty array leaves
    // an empty list rather than null.
    JSONArray optJSONArray = jsonObject.optJSONArray("PersonalData");
    if (optJSONArray == null) {
      optJSONArray = new JSONArray();
    }
    ArrayList arrayList = new ArrayList(optJSONArray.length());
    int length = optJSONArray.length();
    for (int i = 0; i < length; i++) {
      // Entries that are not objects, such as numbers or strings, are skipped, so the list can be
      // shorter than the array; e.g. [{...}, 5] yields one PersonalDetail.
      if (optJSONArray.opt(i) instanceof JSONObject) {
        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
        Intrinsics.checkNotNullExpressionValue(optJSONObject, "jsonArray.optJSONObject(index)");
        PersonalDetail personalDetail = new PersonalDetail();
        // Keys read here contain spaces, e.g. First Name, unlike PersonalDetail's Gson names such
        // as FirstName, so the two parse paths expect differently shaped JSON. optString returns
        // an empty string for a missing key, and nullToEmpty sits in front of setters that reject
        // null.
        personalDetail.setFirstName(UiUtilsKt.nullToEmpty(optJSONObject.optString("First Name")));
        personalDetail.setMiddleName(UiUtilsKt.nullToEmpty(optJSONObject.optString("Middle Name")));
        personalDetail.setLastName(UiUtilsKt.nullToEmpty(optJSONObject.optString("Last Name")));
        personalDetail.setPrimaryEmailAddress(UiUtilsKt.nullToEmpty(optJSONObject.optString("Primary Email Address")));
        personalDetail.setPrimaryPhoneNumber(UiUtilsKt.nullToEmpty(optJSONObject.optString("Primary Phone Number")));
        personalDetail.setPrimaryPhoneType(UiUtilsKt.nullToEmpty(optJSONObject.optString("Primary Phone Type")));
        personalDetail.setAlternateEmailAddress(UiUtilsKt.nullToEmpty(optJSONObject.optString("Alternate Email Address")));
        personalDetail.setAlternatePhoneNumber(UiUtilsKt.nullToEmpty(optJSONObject.optString("Alternate Phone Number")));
        personalDetail.setAlternatePhoneType(UiUtilsKt.nullToEmpty(optJSONObject.optString("Alternate Phone Type")));
        personalDetail.setMailingAddress(UiUtilsKt.nullToEmpty(optJSONObject.optString("Mailing Address")));
          personalDetail.setUserName(UiUtilsKt.nullToEmpty(optJSONObject.optString("User Name")));
        personalDetail.setProperty(UiUtilsKt.nullToEmpty(optJSONObject.optString("Property")));
        arrayList.add(personalDetail);
      }
    }
    profileDetails.setPersonalData(arrayList);
    // Notifications get the same handling: a missing array becomes empty and non-object entries
    // are dropped; here the keys match AccountNotification's Gson names.
    JSONArray optJSONArray2 = jsonObject.optJSONArray("objAccountNotificationData");
    if (optJSONArray2 == null) {
      optJSONArray2 = new JSONArray();
    }
    ArrayList arrayList2 = new ArrayList(optJSONArray2.length());
    int length2 = optJSONArray2.length();
    for (int i2 = 0; i2 < length2; i2++) {
      if (optJSONArray2.opt(i2) instanceof JSONObject) {
        JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i2);
        Intrinsics.checkNotNullExpressionValue(optJSONObject2, "jsonArray.optJSONObject(index)");
        AccountNotification accountNotification = new AccountNotification();
        accountNotification.setNotificationType(UiUtilsKt.nullToEmpty(optJSONObject2.optString("NotificationType")));
        accountNotification.setEmailOrPhone(UiUtilsKt.nullToEmpty(optJSONObject2.optString("EmailORPhone")));
        arrayList2.add(accountNotification);
      }
    }
    profileDetails.setAccountNotificationData(arrayList2);

    return profileDetails;
  }

  public final String toNotificationText() {
    // This header is fixed text, not a string resource; an empty list yields just the header and
    // its newline.
    StringBuilder sb = new StringBuilder("Notification Type, Email or Phone").append("\n");
      for(AccountNotification accountNotification : accountNotificationData) {
          sb.append(accountNotification.toCsv());
          sb.append("\n");
      }
    String text = sb.toString();
    Intrinsics.checkNotNullExpressionValue(text, "builder.toString()");
    return text;
  }

  public final String toPersonalDataText() {
    StringBuilder sb = new StringBuilder();
    // Eleven comma-separated labels from string resources, in the order PersonalDetail.toCsv
    // writes fields; each phone-type column joins two labels with a space to form one column.
    String header = ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_FName)+ "," +
            ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_MiddleName)+ "," +
            ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_LastName)+ "," +
            ResourceStrings.getString(R.string.ML_Primary_Email_Address)+ "," +
            ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Contact)+ "," +
            ResourceStrings.getString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone)+ " " +
            ResourceStrings.getString(R.string.ML_Type)+ "," +
            ResourceStrings.getString(R.string.MyAccount_Profile_AlternateEmailId)+ "," +
            ResourceStrings.getString(R.string.ML_AlternatePhone_Number)+ "," +
            ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_BP)+ " " +
            ResourceStrings.getString(R.string.ML_Type)+ "," +
            ResourceStrings.getString(R.string.ML_SrvcRqust_div_MailAdd)+ "," +
            ResourceStrings.getString(R.string.ML_LOGIN_Lbl_UserID);
    sb.append(header);
    sb.append("\n");
      // Each row ends with a newline, so the text always ends with one, e.g. one detail gives a
      // header line and one row line.
      for(PersonalDetail personalDetail : personalData) {
          sb.append(personalDetail.toCsv());
          sb.append("\n");
      }
    String text = sb.toString();
    Intrinsics.checkNotNullExpressionValue(text, "builder.toString()");
    return text;
  }

  /**
   * Both setters store the list reference without copying, so later changes to that list appear in
   * the texts; a null list makes the matching text method throw in its loop.
   */
  public final void setPersonalData(List<PersonalDetail> list) {
    this.personalData = list;
  }

  public final void setAccountNotificationData(List<AccountNotification> list) {
    this.accountNotificationData = list;
  }
}
