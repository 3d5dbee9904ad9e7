/*
 * Holds one customer account and its service address as a serializable bean, filled either by Gson
 * through the serialized names or by parse from a JSONObject. parse copies each key with
 * optString, gives an empty nick name a home or business label by customer type, fetches the
 * account nick name through ConfigQueryTask on a background thread while blocking the caller, and
 * sets the default flag last. Plain and Formatted accessors share one field per value: Formatted
 * setters store what UiUtilsKt.decodeSecret returns, and Formatted getters return
 * UiUtilsKt.encodeSecret of the stored value.
 */
package app.model3;

import com.google.gson.annotations.SerializedName;
import com.pelnelio.ugi.R;

import resources.ResourceStrings;

import app.loader.ConfigQueryTask;
import app.userdata.UserProfile;
import app.util.UiUtilsKt;

import logging.ErrorLogger;

import java.io.Serializable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import org.json.JSONObject;

/**
 * Every String field starts as an empty string, stateId as 1, roleId as -1 and the default flag as
 * false, so a new instance answers every plain getter with a non-null value.
 */
public final class AccountInfo
  implements Serializable
{
  /**
   * Gson uses these serialized names, while parse reads its own keys, and several differ:
   * AccountNumber for accountNumber, BPNumber for customerNumber, CityName for cityname,
   * CountryName for Country and Paperless for paperLess. The same payload therefore does not fill
   * both paths alike. parse never reads accountNickName from the JSON; it comes only from the
   * profile lookup there.
   */
  @SerializedName("AccountNickName")
  private String accountNickName = "";

  @SerializedName("accountNumber")
  private String accountNumber = "";

  @SerializedName("Address")
  private String address = "";

  @SerializedName("AddressDetails")
  private String addressDetails = "";

  @SerializedName("AddressId")
  private String addressId = "";

  @SerializedName("cityname")
  private String cityName = "";

  @SerializedName("Country")
  private String country = "";

  @SerializedName("customerNumber")
  private String customerNumber = "";

  @SerializedName("CustomerType")
  private String customerType = "";

  @SerializedName("CustomerTypeDesc")
  private String customerTypeDesc = "";

  @SerializedName("DefaultAccountNumber")
  private String defaultAccountNumber = "";

  @SerializedName("DefaultAddressId")
  private String defaultAddressId = "";

  @SerializedName("DefaultPaymentType")
  private String defaultPaymentType = "";

  @SerializedName("ElectricVehiclePlan")
  private String electricVehiclePlan = "";

  @SerializedName("ElectricVehiclePlanid")
  private String electricVehiclePlanId = "";

  @SerializedName("GasPlanId")
  private String gasPlanId = "";

  @SerializedName("GasPlanName")
  private String gasPlanName = "";

  /**
   * Kept as a boolean here, though parse derives it from text at its very end.
   */
  @SerializedName("IsDefaultAccount")
  private boolean isDefaultAccount = false;

  @SerializedName("Latitude")
  private String latitude = "";

  @SerializedName("Longitude")
  private String longitude = "";

  @SerializedName("MeterType")
  private String meterType = "";

  @SerializedName("NickName")
  private String nickName = "";

  @SerializedName("paperLess")
  private String paperless = "";

  @SerializedName("PowerPlan")
  private String powerPlan = "";

  @SerializedName("PowerPlanId")
  private String powerPlanId = "";
  /**
   * Public and unannotated, so Gson matches it by the name roleId. The value -1 means no role was
   * given, and parse also falls back to -1 when RoleID is missing or cannot be read as a number.
   */
  public int roleId = -1;

  @SerializedName("StateCode")
  private String stateCode = "";

  /**
   * Defaults to 1, the same fallback that parse passes to optInt when StateId is absent.
   */
  @SerializedName("StateId")
  private int stateId = 1;

  @SerializedName("StateName")
  private String stateName = "";

  @SerializedName("UserID")
  private String userId = "";

  @SerializedName("UtilityAccountNumber")
  private String utilityAccountNumber = "";

  @SerializedName("WaterPlanId")
  private String waterPlanId = "";

  @SerializedName("WaterPlanName")
  private String waterPlanName = "";

  @SerializedName("ZipCode")
  private String zipCode = "";

  public final String getMeterType()
  {
    return this.meterType;
  }

  public final void setStateCode(String paramString)
  {
    // checkNotNullParameter throws NullPointerException on null, so this setter and the other
    // checked setters reject null. Unchecked setters such as setUserId, setAccountNumber and
    // setPaperlessText store null as given.
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.stateCode = paramString;
  }

  public final String getNickName()
  {
    return this.nickName;
  }

  public final void setStateId(int paramInt)
  {
    this.stateId = paramInt;
  }

  /** The billing option saved in App Settings ("1" monthly, "0" pay as you go; ChangeDispatcher kind 7): the account's default payment type, as the app's ServiceAddress row keeps it. */
  public final void setBillingFlag(String flag) { this.defaultPaymentType = flag; }

  public final String getPaperless()
  {
    return this.paperless;
  }

  public final void setStateName(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.stateName = paramString;
  }

  /**
   * Reads the same field as getPaperless. setPaperless and setPaperlessText differ only in that
   * the first rejects null.
   */
  public final String getPaperlessText()
  {
    return this.paperless;
  }

  public final void setUserIdFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "UserID");
    // The name passed only labels the null-check message. The stored value is the decodeSecret
    // result, which getUserId returns as is and getUserIdFormatted passes back through
    // encodeSecret.
    this.userId = UiUtilsKt.decodeSecret(paramString);
  }

  public final String getPowerPlan()
  {
    return this.powerPlan;
  }

  public final void setUserId(String paramString)
  {
    this.userId = paramString;
  }

  public final String getPowerPlanId()
  {
    return this.powerPlanId;
  }

  public final void setUtilityAccountNumberFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "UtilityAccountNumber");
    // Follows the same pattern as setUserIdFormatted, applied to the utility account number.
    this.utilityAccountNumber = UiUtilsKt.decodeSecret(paramString);
  }

  public final String getStateCode()
  {
    return this.stateCode;
  }

  public final void setUtilityAccountNumber(String paramString)
  {
    this.utilityAccountNumber = paramString;
  }

  public final int getStateId()
  {
    return this.stateId;
  }

  public final void setWaterPlanId(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.waterPlanId = paramString;
  }

  public final String getStateName()
  {
    return this.stateName;
  }

  public final void setWaterPlanName(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.waterPlanName = paramString;
  }

  public final String getUserIdFormatted()
  {
    // The output depends entirely on UiUtilsKt.encodeSecret; the field itself is not changed by
    // the call.
    return UiUtilsKt.encodeSecret(this.userId);
  }

  public final void setZipCode(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.zipCode = paramString;
  }

  public final String getUserId()
  {
    return this.userId;
  }

  /**
   * This is only a view: the field stays in its decoded form, and each call runs encodeSecret
   * again.
   */
  public final String getUtilityAccountNumberFormatted()
  {
    return UiUtilsKt.encodeSecret(this.utilityAccountNumber);
  }

  /**
   * This and getUtilityAccountNumberRaw both return the stored field unchanged, with no
   * encodeSecret step.
   */
  public final String getUtilityAccountNumberValue()
  {
    return this.utilityAccountNumber;
  }

  public final String getUtilityAccountNumberRaw()
  {
    return this.utilityAccountNumber;
  }

  public final int getPlanTypeLabel()
  {
    // The match is case-insensitive, so meterType "E" or "e" gives scm_power. Anything else,
    // including an empty string, gives scm_compare_gas.
    return StringsKt.equals(this.meterType, "E", true) ? R.string.scm_power : R.string.scm_compare_gas;
  }

  public final String getWaterPlanId()
  {
    return this.waterPlanId;
  }

  public final String getWaterPlanName()
  {
    return this.waterPlanName;
  }

  public final String getZipCode()
  {
    return this.zipCode;
  }

  public final boolean isDefaultAccount()
  {
    return this.isDefaultAccount;
  }

  /**
   * Keys absent from jsonObject come back from optString as empty strings, so the not-null checks
   * after each read pass and the field ends up empty rather than null. The call does not return
   * until the ConfigQueryTask lookup below has finished or failed.
   */
  public static final AccountInfo parse(JSONObject jsonObject) {
    Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
    AccountInfo accountInfo = new AccountInfo();
    // Values are stored as read, without trimming and without decodeSecret, so the plain getters
    // return the response text.
    String optString = jsonObject.optString("AccountNumber");
    Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(\"AccountNumber\")");
    accountInfo.setAccountNumber(optString);
    // The customer number comes from BPNumber, not from a customerNumber key.
    String optString2 = jsonObject.optString("BPNumber");
    Intrinsics.checkNotNullExpressionValue(optString2, "jsonObject.optString(\"BPNumber\")");
    accountInfo.setCustomerNumber(optString2);
    String optString3 = jsonObject.optString("UserID");
    Intrinsics.checkNotNullExpressionValue(optString3, "jsonObject.optString(\"UserID\")");
    accountInfo.setUserId(optString3);
    // optInt returns -1 when RoleID is missing or cannot be read as an int, for example "abc".
    accountInfo.roleId = jsonObject.optInt("RoleID", -1);
    String optString4 = jsonObject.optString("roleName", "");
    Intrinsics.checkNotNullExpressionValue(optString4, "jsonObject.optString(\"roleName\", \"\")");
    String optString5 = jsonObject.optString("AddressDetails");
    Intrinsics.checkNotNullExpressionValue(optString5, "jsonObject.optString(\"AddressDetails\")");
    accountInfo.setAddressDetails(optString5);
    String optString6 = jsonObject.optString("AddressId");
    Intrinsics.checkNotNullExpressionValue(optString6, "jsonObject.optString(\"AddressId\")");
    accountInfo.setAddressId(optString6);
    String optString7 = jsonObject.optString("DefaultAddressId");
    Intrinsics.checkNotNullExpressionValue(optString7, "jsonObject.optString(\"DefaultAddressId\")");
    accountInfo.setDefaultAddressId(optString7);
    String optString8 = jsonObject.optString("DefaultAccountNumber");
    Intrinsics.checkNotNullExpressionValue(optString8, "jsonObject.optString(\"DefaultAccountNumber\")");
    accountInfo.setDefaultAccountNumber(optString8);
    String optString9 = jsonObject.optString("UtilityAccountNumber");
    Intrinsics.checkNotNullExpressionValue(optString9, "jsonObject.optString(\"UtilityAccountNumber\")");
    accountInfo.setUtilityAccountNumber(optString9);
    String optString10 = jsonObject.optString("MeterType");
    Intrinsics.checkNotNullExpressionValue(optString10, "jsonObject.optString(\"MeterType\")");
    accountInfo.setMeterType(optString10);
    String optString11 = jsonObject.optString("PowerPlanId");
    Intrinsics.checkNotNullExpressionValue(optString11, "jsonObject.optString(\"PowerPlanId\")");
    accountInfo.setPowerPlanId(optString11);
    String optString12 = jsonObject.optString("PowerPlan");
    Intrinsics.checkNotNullExpressionValue(optString12, "jsonObject.optString(\"PowerPlan\")");
    accountInfo.setPowerPlan(optString12);
    String optString13 = jsonObject.optString("WaterPlanId");
    Intrinsics.checkNotNullExpressionValue(optString13, "jsonObject.optString(\"WaterPlanId\")");
    accountInfo.setWaterPlanId(optString13);
    String optString14 = jsonObject.optString("WaterPlanName");
    Intrinsics.checkNotNullExpressionValue(optString14, "jsonObject.optString(\"WaterPlanName\")");
    accountInfo.setWaterPlanName(optString14);
    String optString15 = jsonObject.optString("GasPlanId");
    Intrinsics.checkNotNullExpressionValue(optString15, "jsonObject.optString(\"GasPlanId\")");
    accountInfo.setGasPlanId(optString15);
    String optString16 = jsonObject.optString("GasPlanName");
    Intrinsics.checkNotNullExpressionValue(optString16, "jsonObject.optString(\"GasPlanName\")");
    accountInfo.setGasPlanName(optString16);
    String optString17 = jsonObject.optString("ElectricVehiclePlanid");
    Intrinsics.checkNotNullExpressionValue(optString17, "jsonObject.optString(\"ElectricVehiclePlanid\")");
    accountInfo.setElectricVehiclePlanId(optString17);
    String optString18 = jsonObject.optString("ElectricVehiclePlan");
    Intrinsics.checkNotNullExpressionValue(optString18, "jsonObject.optString(\"ElectricVehiclePlan\")");
    accountInfo.setElectricVehiclePlan(optString18);
    String optString19 = jsonObject.optString("CustomerType");
    Intrinsics.checkNotNullExpressionValue(optString19, "jsonObject.optString(\"CustomerType\")");
    accountInfo.setCustomerType(optString19);
    String optString20 = jsonObject.optString("CustomerTypeDesc");
    Intrinsics.checkNotNullExpressionValue(optString20, "jsonObject.optString(\"CustomerTypeDesc\")");
    accountInfo.setCustomerTypeDesc(optString20);
    String optString21 = jsonObject.optString("DefaultPaymentType");
    Intrinsics.checkNotNullExpressionValue(optString21, "jsonObject.optString(\"DefaultPaymentType\")");
    accountInfo.setDefaultPaymentType(optString21);
    String optString22 = jsonObject.optString("CityName");
    Intrinsics.checkNotNullExpressionValue(optString22, "jsonObject.optString(\"CityName\")");
    accountInfo.setCityName(optString22);
    String optString23 = jsonObject.optString("Latitude");
    Intrinsics.checkNotNullExpressionValue(optString23, "jsonObject.optString(\"Latitude\")");
    accountInfo.setLatitude(optString23);
    String optString24 = jsonObject.optString("Longitude");
    Intrinsics.checkNotNullExpressionValue(optString24, "jsonObject.optString(\"Longitude\")");
    accountInfo.setLongitude(optString24);
    String optString25 = jsonObject.optString("Address");
    Intrinsics.checkNotNullExpressionValue(optString25, "jsonObject.optString(\"Address\")");
    accountInfo.setAddress(optString25);
    String optString26 = jsonObject.optString("CountryName");
    Intrinsics.checkNotNullExpressionValue(optString26, "jsonObject.optString(\"CountryName\")");
    accountInfo.setCountry(optString26);
    String optString27 = jsonObject.optString("ZipCode");
    Intrinsics.checkNotNullExpressionValue(optString27, "jsonObject.optString(\"ZipCode\")");
    accountInfo.setZipCode(optString27);
    String optString28 = jsonObject.optString("NickName");
    Intrinsics.checkNotNullExpressionValue(optString28, "jsonObject.optString(\"NickName\")");
    accountInfo.setNickName(optString28);
    // StateName and StateCode pass through UiUtilsKt.nullToEmpty before reaching the checked
    // setters. The other keys rely on optString's empty fallback instead.
    accountInfo.setStateName(UiUtilsKt.nullToEmpty(jsonObject.optString("StateName")));
    accountInfo.setStateCode(UiUtilsKt.nullToEmpty(jsonObject.optString("StateCode")));
    // optInt also converts numeric strings, so "5" becomes 5, while unreadable text falls back to
    // 1.
    accountInfo.setStateId(jsonObject.optInt("StateId", 1));
    String optString29 = jsonObject.optString("Paperless", "");
    Intrinsics.checkNotNullExpressionValue(optString29, "jsonObject.optString(\"Paperless\", \"\")");
    // Stored through the unchecked setPaperlessText; the value is the raw text, or "" when
    // Paperless is absent.
    accountInfo.setPaperlessText(optString29);
    String nickName = accountInfo.getNickName();
    boolean isEmpty = false;
    // This runs after NickName has been copied, so only an absent or empty NickName triggers the
    // fallback. A nick name made only of spaces counts as present.
    if (nickName.length() == 0) {
      isEmpty = true;
    }
    if (isEmpty) {
      // An exact match on "1" picks the home label. Any other type, for example "2" or an empty
      // CustomerType, gets the business label.
      if (Intrinsics.areEqual(accountInfo.getCustomerType(), "1")) {
        // The label text is resolved once here and stored as a plain string, not as the resource
        // id.
        accountInfo.setNickName(ResourceStrings.getString(R.string.ML_MyAccount_MyHome));
      } else {
        accountInfo.setNickName(ResourceStrings.getString(R.string.ML_MyAccount_MyBusiness));
      }
    }
    // With no account number the lookup is skipped, and accountNickName keeps its empty default.
    if (!accountInfo.getAccountNumber().isEmpty()) {
      ConfigQueryTask configQueryTask = new ConfigQueryTask(accountInfo.getAccountNumber(), 2);
      // Each lookup gets a fresh single-thread executor. shutdown only stops new submissions, so
      // the task already submitted still runs.
      ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
      Future future = newSingleThreadExecutor.submit(configQueryTask);
      newSingleThreadExecutor.shutdown();
      UserProfile userProfile = null;
      try {
          // Blocks the calling thread until the task ends. An interrupt or an exception inside the
          // task is logged, userProfile stays null, and parsing carries on with no account nick
          // name.
          userProfile = (UserProfile) future.get();
      } catch (InterruptedException exp) {
          ErrorLogger.logError(exp);
      } catch (ExecutionException exp) {
          ErrorLogger.logError(exp);
      }
      if (userProfile != null) {
        ConfigQueryTask configQueryTask1 = new ConfigQueryTask(accountInfo.getAccountNumber(), 2);
        ExecutorService newSingleThreadExecutor1 = Executors.newSingleThreadExecutor();
        Future submit1 = newSingleThreadExecutor1.submit(configQueryTask1);
        newSingleThreadExecutor1.shutdown();
        try {
          userProfile = (UserProfile) submit1.get();
        } catch (InterruptedException exp) {
            ErrorLogger.logError(exp);
            userProfile = null;
        } catch (ExecutionException exp) {
            ErrorLogger.logError(exp);
            userProfile = null;
        }
        if (userProfile != null) {
          // accountNickName is kept apart from nickName: this one comes from the looked-up
          // profile, the other from the JSON or from the home or business label.
          accountInfo.setAccountNickName(userProfile.nickName);
        }
      }
    }
    // optString yields "true" for a JSON boolean true as well as for the string, and the
    // case-insensitive match also accepts "TRUE". A missing key gives "" and therefore false.
    accountInfo.setDefaultAccount(StringsKt.equals(UiUtilsKt.nullToEmpty(jsonObject.optString("IsDefaultAccount")), "true", true));
    return accountInfo;
  }

  public final void setAccountNickName(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.accountNickName = paramString;
  }

  /**
   * As with the other Formatted setters, the name argument only labels the null-check message, and
   * the field keeps the decodeSecret result.
   */
  public final void setAccountNumberFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "accountNumber");
    this.accountNumber = UiUtilsKt.decodeSecret(paramString);
  }

  /**
   * Unchecked, so null is stored as given; parse calls this with the optString result.
   */
  public final void setAccountNumber(String paramString)
  {
    this.accountNumber = paramString;
  }

  public final void setAddressFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "address");
    this.address = UiUtilsKt.decodeSecret(paramString);
  }

  public final void setAddress(String paramString)
  {
    this.address = paramString;
  }

  public final void setAddressDetailsFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "addressDetails");
    this.addressDetails = UiUtilsKt.decodeSecret(paramString);
  }

  public final String getAccountNickName()
  {
    return this.accountNickName;
  }

  public final void setAddressDetails(String paramString)
  {
    this.addressDetails = paramString;
  }

  public final String getAccountNumberFormatted()
  {
    return UiUtilsKt.encodeSecret(this.accountNumber);
  }

  public final void setAddressId(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.addressId = paramString;
  }

  public final String getAccountNumber()
  {
    return this.accountNumber;
  }

  public final void setCityNameFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "cityname");
    this.cityName = UiUtilsKt.decodeSecret(paramString);
  }

  public final String getAddressFormatted()
  {
    return UiUtilsKt.encodeSecret(this.address);
  }

  public final void setCityName(String paramString)
  {
    this.cityName = paramString;
  }

  public final String getAddress()
  {
    return this.address;
  }

  public final void setCountry(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.country = paramString;
  }

  public final String getAddressDetailsFormatted()
  {
    return UiUtilsKt.encodeSecret(this.addressDetails);
  }

  public final void setCustomerNumberFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "customerNumber");
    this.customerNumber = UiUtilsKt.decodeSecret(paramString);
  }

  public final String getAddressDetails()
  {
    return this.addressDetails;
  }

  public final void setCustomerNumber(String paramString)
  {
    this.customerNumber = paramString;
  }

  public final String getAddressId()
  {
    return this.addressId;
  }

  public final void setCustomerType(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.customerType = paramString;
  }

  public final String getCityNameFormatted()
  {
    return UiUtilsKt.encodeSecret(this.cityName);
  }

  public final void setCustomerTypeDesc(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.customerTypeDesc = paramString;
  }

  public final String getCityName()
  {
    return this.cityName;
  }

  /**
   * parse sets this only at its end, from the IsDefaultAccount text. Gson fills the field directly
   * through its serialized name.
   */
  public final void setDefaultAccount(boolean paramBoolean)
  {
    this.isDefaultAccount = paramBoolean;
  }

  public final String getCountry()
  {
    return this.country;
  }

  public final void setDefaultAccountNumberFormatted(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "DefaultAccountNumber");
    this.defaultAccountNumber = UiUtilsKt.decodeSecret(paramString);
  }

  public final String getCustomerNumberFormatted()
  {
    return UiUtilsKt.encodeSecret(this.customerNumber);
  }

  public final void setDefaultAccountNumber(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.defaultAccountNumber = paramString;
  }

  public final String getCustomerNumber()
  {
    return this.customerNumber;
  }

  public final void setDefaultAddressId(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.defaultAddressId = paramString;
  }

  public final String getCustomerType()
  {
    return this.customerType;
  }

  public final void setDefaultPaymentType(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    // The checked counterpart of setBillingFlag, which writes the same field without rejecting
    // null.
    this.defaultPaymentType = paramString;
  }

  public final String getCustomerTypeDesc()
  {
    return this.customerTypeDesc;
  }

  public final void setElectricVehiclePlan(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.electricVehiclePlan = paramString;
  }

  public final String getDefaultAccountNumberFormatted()
  {
    return UiUtilsKt.encodeSecret(this.defaultAccountNumber);
  }

  public final void setElectricVehiclePlanId(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.electricVehiclePlanId = paramString;
  }

  public final String getDefaultAccountNumber()
  {
    return this.defaultAccountNumber;
  }

  public final void setGasPlanId(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.gasPlanId = paramString;
  }

  public final String getDefaultAddressId()
  {
    return this.defaultAddressId;
  }

  public final void setGasPlanName(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.gasPlanName = paramString;
  }

  public final String getDefaultPaymentType()
  {
    return this.defaultPaymentType;
  }

  public final void setLatitude(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.latitude = paramString;
  }

  public final String getElectricVehiclePlan()
  {
    return this.electricVehiclePlan;
  }

  public final void setLongitude(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.longitude = paramString;
  }

  @Override
  public String toString()
  {
    // The string form is the address field alone, so anything that shows this object through
    // toString shows only the address.
    return this.address;
  }

  public final String getElectricVehiclePlanId()
  {
    return this.electricVehiclePlanId;
  }

  public final void setMeterType(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.meterType = paramString;
  }

  public final String getGasPlanId()
  {
    return this.gasPlanId;
  }

  public final void setNickName(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    // parse may call this twice: once with the JSON value, and again with the fallback label when
    // that value was empty.
    this.nickName = paramString;
  }

  public final String getGasPlanName()
  {
    return this.gasPlanName;
  }

  public final void setPaperless(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "paperLess");
    this.paperless = paramString;
  }

  // Address details followed by the utility account number in parentheses
  public final String getAddressWithAccountNumber()
  {
    String str = this.meterType;
    (str != null ? Boolean.valueOf(StringsKt.equals(str, "E", true)) : Boolean.FALSE).booleanValue();
    // For example, addressDetails "12 Main St" with utility account number "4455" gives "12 Main
    // St(4455)", with no space before the parenthesis. An empty number gives "12 Main St()".
    return new StringBuilder().append(this.addressDetails).append('(').append(this.utilityAccountNumber).append(')').toString();
  }

  public final void setPaperlessText(String paramString)
  {
    // Unchecked, so null reaches getPaperless and getPaperlessText unchanged.
    this.paperless = paramString;
  }

  public final String getLatitude()
  {
    return this.latitude;
  }

  public final void setPowerPlan(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.powerPlan = paramString;
  }

  public final String getLongitude()
  {
    return this.longitude;
  }

  public final void setPowerPlanId(String paramString)
  {
    Intrinsics.checkNotNullParameter(paramString, "<set-?>");
    this.powerPlanId = paramString;
  }
}
