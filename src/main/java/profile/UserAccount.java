/*
 * Holds a user's account, contact, security question, phone type and paperless data, built from a
 * JSON object by UserAccountCreator.fromJson or rebuilt from an Android Parcel by createFromParcel
 * after writeToParcel. A Parcel carries no field names, so those two methods must handle the same
 * fields in the same order. Both build paths leave every string field non-null: fromJson through
 * optString's empty default, the Parcel path by turning a null read into an empty string. notes
 * travels only through the Parcel; fromJson never sets it.
 */
package profile;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.UiUtilsKt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class UserAccount implements Parcelable {
  /**
   * Android's Parcelable machinery looks up this public static CREATOR to rebuild instances; the
   * same object also offers fromJson.
   */
  public static final UserAccountCreator CREATOR = new UserAccountCreator((DefaultConstructorMarker) null);
  /**
   * Both ids come from JSON strings through UiUtilsKt.parseIntOrDefault and cross the Parcel as
   * ints.
   */
  public int securityQuestionId;
  public int securityQuestionId2;
  public boolean paperless;
  public String userId = "";
  public String accountNumber = "";
  public String utilityAccountNumber = "";
  public String fullName = "";
  public String mobilePhone = "";
  public String homePhone = "";
  public String emailId = "";
  public String alternateEmailId = "";
  public String customerNo = "";
    /**
     * Phone types start at 1, and fromJson keeps 1 when the key is missing or not a number.
     */
    public int mobilePhoneType=1;
    public int homePhoneType = 1;
    public String securityQuestion = "";
  public String hintsAns = "";
  /**
   * Set only by createFromParcel; fromJson leaves it empty.
   */
  public String notes = "";
  public String securityQuestion2 = "";
  public String hintsAns2 = "";

  public static final class UserAccountCreator implements Parcelable.Creator {
    public UserAccountCreator(DefaultConstructorMarker defaultConstructorMarker) {
    }

    /**
     * Reads each field by its JSON key into a fresh instance; optString returns an empty string
     * for a missing key, so the strings stay non-null and the checkNotNullExpressionValue calls
     * pass.
     */
    public final UserAccount fromJson(JSONObject jsonObject) {

      UserAccount userAccount = new UserAccount();

        String optString = jsonObject.optString("UserID");
        Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"UserID\")");
        userAccount.userId = optString;
        String optString2 = jsonObject.optString("CustomerNo");
        Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"CustomerNo\")");
        userAccount.customerNo = optString2;

        String optString3 = jsonObject.optString("AccountNumber");
        Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"AccountNumber\")");
        userAccount.accountNumber = optString3;

        String optString4 = jsonObject.optString("UtilityAccountNumber");
        Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"UtilityAccountNumber\")");
        userAccount.utilityAccountNumber = optString4;

        String optString5 = jsonObject.optString("FullName");
        Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"FullName\")");
        userAccount.fullName = optString5;

        String optString6 = jsonObject.optString("MobilePhone");
        Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(\"MobilePhone\")");
        userAccount.mobilePhone = optString6;

        String optString7 = jsonObject.optString("HomePhone");
        Intrinsics.checkNotNullExpressionValue(optString7, "jsonObject.optString(\"HomePhone\")");
        userAccount.homePhone = optString7;

        // Email goes through setEmailId, which rejects null; the other strings are assigned
        // directly.
        String optString8 = jsonObject.optString("EmailID");
        Intrinsics.checkNotNullExpressionValue(optString8, "jsonObject.optString(\"EmailID\")");
        userAccount.setEmailId(optString8);

        String optString9 = jsonObject.optString("AlternateEmailID");
        Intrinsics.checkNotNullExpressionValue(optString9, "jsonObject.optString(\"AlternateEmailID\")");
        userAccount.alternateEmailId = optString9;

        // Read as a string first, so both a JSON number 3 and a JSON string "3" reach the parser
        // as "3".
        userAccount.securityQuestionId = UiUtilsKt.parseIntOrDefault(jsonObject.optString("SecurityQuestionId"), 0, 1);

        String optString10 = jsonObject.optString("SecurityQuestion");
        Intrinsics.checkNotNullExpressionValue(optString10, "jsonObject.optString(\"SecurityQuestion\")");
        userAccount.securityQuestion = optString10;

        String optString11 = jsonObject.optString("HintsAns");
        Intrinsics.checkNotNullExpressionValue(optString11, "jsonObject.optString(\"HintsAns\")");
        userAccount.hintsAns = optString11;

        userAccount.securityQuestionId2 = UiUtilsKt.parseIntOrDefault(jsonObject.optString("SecurityQuestionId2"), 0, 1);

        String optString12 = jsonObject.optString("SecurityQuestion2");
        Intrinsics.checkNotNullExpressionValue(optString12, "jsonObject.optString(\"SecurityQuestion2\")");
        userAccount.securityQuestion2 = optString12;

        String optString13 = jsonObject.optString("HintsAns2");
        Intrinsics.checkNotNullExpressionValue(optString13, "jsonObject.optString(\"HintsAns2\")");
        userAccount.hintsAns2 = optString13;

            userAccount.mobilePhoneType = jsonObject.optInt("MobilePhoneType",1);
            userAccount.homePhoneType  = jsonObject.optInt("HomePhoneType",1);
            // Defaults to false when absent; optBoolean also accepts the strings true and false.
            userAccount.paperless  = jsonObject.optBoolean("Paperless");

      return userAccount;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      UserAccount userAccount = new UserAccount();
        String readString = parcel.readString();
        // A null read, which writeString produces from a null field, becomes this empty string for
        // each string field.
        String str = "";
        if (readString == null) {
            readString = str;
        }
        userAccount.userId = readString;
        String readString2 = parcel.readString();
        if (readString2 == null) {
            readString2 = str;
        }
        userAccount.accountNumber = readString2;
        String readString3 = parcel.readString();
        if (readString3 == null) {
            readString3 = str;
        }
        userAccount.utilityAccountNumber = readString3;
        String readString4 = parcel.readString();
        if (readString4 == null) {
            readString4 = str;
        }
        userAccount.fullName = readString4;
        String readString5 = parcel.readString();
        if (readString5 == null) {
            readString5 = str;
        }
        userAccount.mobilePhone = readString5;
        String readString6 = parcel.readString();
        if (readString6 == null) {
            readString6 = str;
        }
        userAccount.homePhone = readString6;
        String readString7 = parcel.readString();
        if (readString7 == null) {
            readString7 = str;
        }
        userAccount.emailId = readString7;
        String readString8 = parcel.readString();
        if (readString8 == null) {
            readString8 = str;
        }
        userAccount.alternateEmailId = readString8;
        String readString9 = parcel.readString();
        if (readString9 == null) {
            readString9 = str;
        }
        userAccount.customerNo = readString9;
        userAccount.securityQuestionId = parcel.readInt();
        String readString10 = parcel.readString();
        if (readString10 == null) {
            readString10 = str;
        }
        userAccount.securityQuestion = readString10;
        String readString11 = parcel.readString();
        if (readString11 == null) {
            readString11 = str;
        }
        userAccount.hintsAns = readString11;
        String readString12 = parcel.readString();
        if (readString12 == null) {
            readString12 = str;
        }
        userAccount.notes = readString12;
        userAccount.securityQuestionId2 = parcel.readInt();
        String readString13 = parcel.readString();
        if (readString13 == null) {
            readString13 = str;
        }
        userAccount.securityQuestion2 = readString13;
        String readString14 = parcel.readString();
        // str is changed only here, after its last use as a fallback, so the earlier fields keep
        // the empty string.
        if (readString14 != null) {
            str = readString14;
        }
        userAccount.hintsAns2 = str;
        userAccount.mobilePhoneType = parcel.readInt();
        userAccount.homePhoneType = parcel.readInt();
        // Only 1 reads back as true, matching the 1 or 0 that writeToParcel writes.
        userAccount.paperless = parcel.readInt() == 1;
      return userAccount;
    }

      @Override
      public final Object[] newArray(int i) {
        // Returns an array of the requested size whose slots are all null.
        return new UserAccount[i];
      }
  }

  @Override
  public int describeContents() {
    // 0 means no special content such as file descriptors is written.
    return 0;
  }

  public final void setEmailId(String str) {
    Intrinsics.checkNotNullParameter(str, "<set-?>");
    this.emailId = str;
  }

  /**
   * Unlike setEmailId, these three setters store null as given; the Parcel round trip later turns
   * such a null into an empty string.
   */
  public final void setFullName(String fullName) {
    this.fullName = fullName;
  }

  public final void setHomePhone(String homePhone) {
    this.homePhone = homePhone;
  }

  public final void setMobilePhone(String mobilePhone) {
    this.mobilePhone = mobilePhone;
  }

  @Override
  public void writeToParcel(Parcel parcel, int i) {
    Intrinsics.checkNotNullParameter(parcel, "parcel");
    parcel.writeString(this.userId);
    parcel.writeString(this.accountNumber);
    parcel.writeString(this.utilityAccountNumber);
    parcel.writeString(this.fullName);
    parcel.writeString(this.mobilePhone);
    parcel.writeString(this.homePhone);
    parcel.writeString(this.emailId);
    parcel.writeString(this.alternateEmailId);
    parcel.writeString(this.customerNo);
    parcel.writeInt(this.securityQuestionId);
    parcel.writeString(this.securityQuestion);
    parcel.writeString(this.hintsAns);
    parcel.writeString(this.notes);
    parcel.writeInt(this.securityQuestionId2);
    parcel.writeString(this.securityQuestion2);
    parcel.writeString(this.hintsAns2);
    parcel.writeInt(this.mobilePhoneType);
    parcel.writeInt(this.homePhoneType);
    parcel.writeInt(this.paperless ? 1 : 0);
  }
}
