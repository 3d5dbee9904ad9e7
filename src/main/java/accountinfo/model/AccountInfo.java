/*
 * Holds one account's identifiers, address parts, billing flags and customer data.
 * CREATOR.fromJson builds it from a JSON object, and it travels between screens as a Parcelable.
 * Parcelling packs every text field into one string array and the numeric and boolean fields into
 * one int array, and createFromParcel unpacks both by position, so the two methods must list
 * fields in the same order. All text fields start as empty strings, so a missing key or an
 * untouched field reads as "" rather than null.
 */
package accountinfo.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One service account of the signed-in user, as the profile answer lists it
 * (GetMyAccountProfile "ListAccountPorfile") and as the service-account and account-info screens
 * show it. Passed between screens as a Parcelable.
 */
public class AccountInfo implements Parcelable {
    /**
     * Serves both as the Android parcel creator and as the JSON parser that screens call through
     * AccountInfo.CREATOR.fromJson.
     */
    public static final Creator CREATOR = new Creator();

    public String accountNumber = "";
    public String utilityAccountNumber = "";
    public String serviceAccountNumber = "";
    public String userId = "";
    public String addressId = "";
    public String accountName = "";
    public String nickname = "";
    public int accountType;
    public String accountTypeCode = "";
    public String address = "";
    public String address1 = "";
    public String addressLine1 = "";
    public String addressLine2 = "";
    public String city = "";
    public String state = "";
    public String zipCode = "";
    public String postalCode = "";
    public String mailingAddress = "";
    public boolean isDefault;
    /**
     * Never read from JSON; only a screen sets it, and the parcel carries it at int position 2.
     */
    public boolean selected;
    public boolean locked;
    public int paperlessBilling;
    public int paperlessEligible;
    /**
     * An Integer, so an absent preference stays distinct from a preference of 0; see the
     * flag-and-value pair in writeToParcel.
     */
    public Integer billPreference;
    public String billDeliveryMethod = "";
    public String deliveryType = "";
    public String deliveryValue = "";
    public String roleName = "";
    public String customerName = "";
    public String customerNumber = "";
    public String cuid = "";
    public String status = "";
    public String statusDate = "";
    public String concessionStatus = "";
    public String utilityType = "";
    public String serviceType = "";
    public String premiseNumber = "";
    public String planDetails = "";
    public String fieldValue = "";
    public String displayText = "";
    public String email = "";

    public AccountInfo() {
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** nickname and addressId under the names the service-account list (app.address.ServiceAccountFragment) reads. */
    public String getNickName() {
        return nickname;
    }

    public String getServiceAddressId() {
        return addressId;
    }

    public static final class Creator implements Parcelable.Creator<AccountInfo> {
        /**
         * Reads each field with the opt getters, so absent keys give "", 0 or false instead of
         * throwing. Several fields fall back to a field read earlier, which fixes the order of
         * these lines: moving a fallback above its source would make it fall back to "".
         */
        public AccountInfo fromJson(JSONObject json) {
            AccountInfo a = new AccountInfo();
            a.accountNumber = json.optString("AccountNumber");
            a.utilityAccountNumber = json.optString("UtilityAccountNumber");
            // Example: a JSON without ServiceAccountNumber but with AccountNumber "1001" gives
            // serviceAccountNumber "1001".
            a.serviceAccountNumber = json.optString("ServiceAccountNumber", a.accountNumber);
            a.userId = json.optString("UserID");
            a.addressId = json.optString("AddressID");
            a.accountName = json.optString("AccountName");
            a.nickname = json.optString("NickName");
            a.accountType = json.optInt("AccountType");
            a.accountTypeCode = json.optString("AccountTypeCode");
            a.addressLine1 = json.optString("AddressLine1");
            a.addressLine2 = json.optString("AddressLine2");
            // Both address and address1 default to AddressLine1, so they equal it unless the
            // answer sends its own Address or Address1.
            a.address = json.optString("Address", a.addressLine1);
            a.address1 = json.optString("Address1", a.addressLine1);
            a.city = json.optString("CityName");
            a.state = json.optString("StateName");
            a.zipCode = json.optString("ZipCode");
            // PostalCode falls back to the ZipCode just read.
            a.postalCode = json.optString("PostalCode", a.zipCode);
            a.mailingAddress = json.optString("MailingAddress");
            a.isDefault = json.optBoolean("IsDefaultAccount");
            a.locked = json.optBoolean("IsLocked");
            // Paperless may come as a boolean or a number: true gives 1, false gives 0, a number
            // such as 2 is kept as 2, and a missing key gives 0.
            Object paperless = json.opt("Paperless");
            a.paperlessBilling = paperless instanceof Boolean ? ((Boolean) paperless ? 1 : 0) : json.optInt("Paperless");
            a.paperlessEligible = json.optInt("PaperlessEligible");
            // has() decides presence, so a present BillPreference of 0 gives 0 while an absent one
            // gives null.
            a.billPreference = json.has("BillPreference") ? json.optInt("BillPreference") : null;
            a.billDeliveryMethod = json.optString("BillDeliveryMethod");
            a.deliveryValue = json.optString("BillDeliveryDestination");
            a.roleName = json.optString("RoleName");
            a.customerName = json.optString("CustomerName");
            a.customerNumber = json.optString("CustomerNo");
            a.cuid = json.optString("CUID");
            a.status = json.optString("Status");
            a.statusDate = json.optString("StatusDate");
            a.concessionStatus = json.optString("ConcessionStatus");
            a.utilityType = json.optString("UtilityType");
            a.serviceType = json.optString("ServiceType");
            a.premiseNumber = json.optString("PremiseNumber");
            a.planDetails = json.optString("PlanDetails");
            a.email = json.optString("EmailID");
            a.displayText = json.optString("DisplayText", a.mailingAddress); // the mailing address as shown (ServiceAccountAdapter hands on the listed one)
            a.fieldValue = json.optString("FieldValue");
            return a;
        }

        @Override
        public AccountInfo createFromParcel(Parcel in) {
            AccountInfo a = new AccountInfo();
            // Unpacks the 34 strings in exactly the order writeToParcel packs them. k walks the
            // array, so inserting a field here without the same change there shifts every later
            // field.
            String[] s = in.createStringArray();
            int k = 0;
            a.accountNumber = s[k++]; a.utilityAccountNumber = s[k++]; a.serviceAccountNumber = s[k++];
            a.userId = s[k++]; a.addressId = s[k++]; a.accountName = s[k++]; a.nickname = s[k++];
            a.accountTypeCode = s[k++]; a.address = s[k++]; a.address1 = s[k++]; a.addressLine1 = s[k++];
            a.addressLine2 = s[k++]; a.city = s[k++]; a.state = s[k++]; a.zipCode = s[k++];
            a.postalCode = s[k++]; a.mailingAddress = s[k++]; a.billDeliveryMethod = s[k++];
            a.roleName = s[k++]; a.customerName = s[k++]; a.customerNumber = s[k++]; a.cuid = s[k++];
            a.status = s[k++]; a.statusDate = s[k++]; a.concessionStatus = s[k++]; a.utilityType = s[k++];
            a.serviceType = s[k++]; a.premiseNumber = s[k++]; a.planDetails = s[k++]; a.fieldValue = s[k++];
            // The last read uses k without incrementing, since nothing follows; deliveryValue is
            // index 33.
            a.displayText = s[k++]; a.email = s[k++]; a.deliveryType = s[k++]; a.deliveryValue = s[k];
            // Int layout: type, default, selected, locked, paperless billing, paperless eligible,
            // then a presence flag and the value of billPreference.
            int[] n = in.createIntArray();
            a.accountType = n[0];
            a.isDefault = n[1] != 0;
            a.selected = n[2] != 0;
            a.locked = n[3] != 0;
            a.paperlessBilling = n[4];
            a.paperlessEligible = n[5];
            // Example: billPreference 3 is written as 1, 3 and read back as 3. Null is written as
            // 0, 0 and read back as null, so a stored 0 survives only because its flag is 1.
            a.billPreference = n[6] != 0 ? n[7] : null;
            return a;
        }

        @Override
        public AccountInfo[] newArray(int size) {
            return new AccountInfo[size];
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the contract createFromParcel relies on; any new text field goes at the
        // same position in both methods.
        out.writeStringArray(new String[]{accountNumber, utilityAccountNumber, serviceAccountNumber,
                userId, addressId, accountName, nickname, accountTypeCode, address, address1, addressLine1,
                addressLine2, city, state, zipCode, postalCode, mailingAddress, billDeliveryMethod,
                roleName, customerName, customerNumber, cuid, status, statusDate, concessionStatus, utilityType,
                serviceType, premiseNumber, planDetails, fieldValue, displayText, email, deliveryType, deliveryValue});
        // Booleans go as 1 or 0; billPreference takes two slots so that null can travel in an int
        // array.
        out.writeIntArray(new int[]{accountType, isDefault ? 1 : 0, selected ? 1 : 0, locked ? 1 : 0,
                paperlessBilling, paperlessEligible, billPreference != null ? 1 : 0,
                billPreference != null ? billPreference : 0});
    }

    /** The SAP contract account number: the utility account number (as ServiceAccountDetailFragment sends it). */
    public String getContractAccountNumber() {
        return utilityAccountNumber;
    }
}
