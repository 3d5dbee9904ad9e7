/*
 * Holds three account strings (account number, bpNumber and customer type) that are filled from a
 * JSON object through CREATOR.fromJson or passed between components as a Parcelable. Writing and
 * reading use one fixed field order, and each field falls back to an empty string rather than
 * null.
 */
package account;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.json.JSONObject;

public final class AccountInfo implements Parcelable {
   /**
    * Android looks up this static field to rebuild instances from a Parcel; the same object also
    * provides fromJson.
    */
   public static final AccountInfo.AccountInfoCreator CREATOR = new AccountInfo.AccountInfoCreator(null);
   public String accountNumber = "";
   public String bpNumber = "";
   public String customerType = "";

   public AccountInfo() {
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      // The order written here must match the read order in the Parcel constructor, or the fields
      // come back swapped.
      parcel.writeString(this.accountNumber);
      parcel.writeString(this.bpNumber);
      parcel.writeString(this.customerType);
   }

   public AccountInfo(Parcel parcel) {
      String accountNumber = parcel.readString();
      this.accountNumber = accountNumber == null ? "" : accountNumber;
      String bpNumber = parcel.readString();
      this.bpNumber = bpNumber == null ? "" : bpNumber;
      String customerType = parcel.readString();
      this.customerType = customerType != null ? customerType : "";
   }

   @Override
   public int describeContents() {
      return 0;
   }

   public static final class AccountInfoCreator implements Parcelable.Creator {
      public AccountInfoCreator(DefaultConstructorMarker marker) {
      }

      public final AccountInfo fromJson(JSONObject object) {
         AccountInfo info = new AccountInfo();
         // A null object becomes an empty one, so each optString below returns an empty string
         // instead of failing.
         if(object == null) {
            object = new JSONObject();
         }

         // BPNumber, UtilityAccountNumber and CustomerTypeDesc map onto bpNumber, accountNumber
         // and customerType; a missing key yields an empty string.
         String bpNumber = object.optString("BPNumber");
         info.bpNumber = bpNumber;
         String accountNumber = object.optString("UtilityAccountNumber");
         info.accountNumber = accountNumber;
         String customerType = object.optString("CustomerTypeDesc");
         info.customerType = customerType;
         return info;
      }

      @Override
      public Object createFromParcel(Parcel parcel) {
         return new AccountInfo(parcel);
      }

      @Override
      public Object[] newArray(int size) {
         return new AccountInfo[size];
      }
   }
}
