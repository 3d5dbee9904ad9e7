/*
 * Turns a billing JSON response into a UtilityBillingResponse. parseBillResponse reads the Table1
 * array and copies each row into a UtilityBillDataSet. It lifts a few head ids into response-level
 * fields, reformats amount heads through formatAmount, and groups rows by section through
 * addToMap. Two section-keyed maps are built: one holds every row, the other only rows whose
 * IsShow is "1". The head id lists are static and shared; amountBillIds is filled lazily by
 * initAmountBillIds, which parseBillResponse calls before any lookup.
 */
package app.billing2;

import kotlin.text.StringsKt;

import com.pelnelio.scm.module.billing.model.UtilityBillDataSet;
import com.pelnelio.scm.module.billing.model.UtilityBillMapDataSet;
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse;


import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.util.CommonUtils;
import app.util.CompactNumberFormatter;
import app.util.UiUtilsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class UtilityBillParser {

    // Head ids whose values are shown as formatted amounts.
    public static ArrayList<String> amountBillIds = null;

    // Head ids whose value becomes the total amount of their section.
    public static ArrayList<String> billingCycleMonths = new ArrayList<>();
    public static ArrayList<String> recurringCycleMonths = new ArrayList<>();

    /**
     * Single shared instance; Parser keeps no fields of its own, so the same instance can serve
     * every response.
     */
    public static final Parser parser = new Parser();

    static {
        // Filled at class load, so addToMap can test billingCycleMonths without any init call,
        // unlike amountBillIds.
        billingCycleMonths.add("12");
        billingCycleMonths.add("6");
        billingCycleMonths.add("9");
        billingCycleMonths.add("24");

        recurringCycleMonths.add("12");
        recurringCycleMonths.add("6");
        recurringCycleMonths.add("9");
    }

    public static final class Parser {

        /**
         * Builds a display string from the row's raw value. The cleaned amount is parsed to a
         * double, with 0.0 passed as the default, and compacted to two decimals. Then " CR" is
         * appended for credits and the currency format is prefixed. Any exception, such as a
         * cleaned value Double.parseDouble cannot read, makes the result the empty string, which
         * addToMap later treats as a blank value.
         */
        public final String formatAmount(UtilityBillDataSet utilityBillDataSet) {
            String formattedAmount = "";
            try {
                String valueAmount = CompactNumberFormatter.formatter.getCleanAmount(utilityBillDataSet.getValue());
                double amount = UiUtilsKt.parseDoubleOrDefault(valueAmount, 0.0d, 1);
                CompactNumberFormatter.CompactNumberHelper numberHelper = CompactNumberFormatter.formatter;
                formattedAmount = numberHelper.formatCompact(amount, 2);

                boolean showCR = false;

                String amountStr = utilityBillDataSet.getValue();
                // The match is case-sensitive because ignoreCase is false; a raw value like
                // "120.00 CR" takes the else branch and is marked as a credit without a second
                // parse.
                boolean containsCR = StringsKt.contains(amountStr, "CR", false);

                // Without a CR marker, a negative cleaned value marks a credit: if the cleaned
                // value is "-45.5", the parse gives -45.5, which is below 0, so showCR becomes
                // true.
                if (!containsCR) {
                    String data = CompactNumberFormatter.formatter.getCleanAmount(amountStr);

                    Double value = null;
                    if (data != null) {
                        value = Double.parseDouble(data);
                    }
                    if (value!=null && value < 0) {
                        showCR = true;
                    }
                } else {
                    showCR = true;
                }

                if (showCR) {
                    formattedAmount += " CR";
                }
                formattedAmount = CommonUtils.HELPER.getCurrencyFormat()+formattedAmount;
            } catch (Exception e) {
                e.printStackTrace();
                formattedAmount = "";
            }
            return formattedAmount;
        }


        /**
         * Builds the list only on the first call; the null check makes later calls return at once,
         * so this method never adds its ids twice.
         */
        public final void initAmountBillIds(){
            if (amountBillIds != null) return;

            amountBillIds = new ArrayList<>();
            amountBillIds.add("6");
            amountBillIds.add("9");
            amountBillIds.add("12");
            amountBillIds.add("55");
            amountBillIds.add("60");
            amountBillIds.add("65");
            amountBillIds.add("70");
            amountBillIds.add("75");
            amountBillIds.add("80");
            amountBillIds.add("85");
            amountBillIds.add("47");
            amountBillIds.add("48");
            amountBillIds.add("49");
            amountBillIds.add("14");
            amountBillIds.add("15");
            amountBillIds.add("16");
            amountBillIds.add("19");
            amountBillIds.add("20");
            amountBillIds.add("21");
            amountBillIds.add("22");
            amountBillIds.add("23");
            amountBillIds.add("24");
        }

        /**
         * Returns a response in every case. A JSONException anywhere, such as a missing Table1 key
         * or a non-object array element, is printed, and the partly filled response comes back
         * without either map set. A Table1 value of the literal string "null", or an empty array,
         * sets both maps empty.
         */
        public final UtilityBillingResponse parseBillResponse(String responseStr) {
            UtilityBillingResponse billingResponse = new UtilityBillingResponse();
            try {
                initAmountBillIds();
                LinkedHashMap<String, UtilityBillMapDataSet> completeItemMapList = new LinkedHashMap<>();
                LinkedHashMap<String, UtilityBillMapDataSet> onlyShowedItemMapList = new LinkedHashMap<>();
                JSONObject jsonObject = new JSONObject(responseStr);
                String jsonString = jsonObject.getString("Table1");

                if (!jsonString.equals("null")) {
                    JSONArray jsonArray = new JSONArray(jsonObject.getString("Table1"));
                    // A one-element array is read as a status row rather than bill data: only
                    // Status and Message are copied, and the method returns before the maps are
                    // set.
                    if (jsonArray.length() == 1) {
                        JSONObject jsonStatusObject = jsonArray.getJSONObject(0);
                        String status = jsonStatusObject.optString("Status");
                        billingResponse.setResponseStatus(status);
                        String message = jsonStatusObject.optString("Message");
                        billingResponse.setNoDillDataMessage(message);
                        return billingResponse;
                    } else {
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            // optString and optBoolean fill missing keys with "" and false, and
                            // optDouble with NaN, so an absent field never aborts a row.
                            JSONObject jsonDataObject = jsonArray.getJSONObject(i);
                            UtilityBillDataSet billDataSet = new UtilityBillDataSet();
                            String headId = jsonDataObject.optString("HeadId");
                            billDataSet.setHeadId(headId);
                            String section = jsonDataObject.optString("Section");
                            billDataSet.setSection(section);
                            String headerName = jsonDataObject.optString("HeaderName");
                            billDataSet.setHeaderName(headerName);
                            String sortOrder = jsonDataObject.optString("SortOrder");
                            billDataSet.setSortOrder(sortOrder);
                            String headerType = jsonDataObject.optString("HeaderType");
                            billDataSet.setHeaderType(headerType);
                            String colorCode = jsonDataObject.optString("ColorCode");
                            billDataSet.setColorCode(colorCode);

                            String value = jsonDataObject.optString("Value");
                            billDataSet.setValue(value);

                            String imagePath = jsonDataObject.optString("ImagePath");
                            billDataSet.setImagePath(imagePath);
                            String toolTipDescription = jsonDataObject.optString("ImageToolTipTextKey");
                            billDataSet.setImageToolTipTextKey(toolTipDescription);
                            String imageLinkPath = jsonDataObject.optString("ImageLinkPath");
                            billDataSet.setImageLinkPath(imageLinkPath);

                            String isShow = jsonDataObject.optString("IsShow");
                            billDataSet.setShow(isShow);


                            String billingId = jsonDataObject.optString("BillingId");
                            billDataSet.setBillingId(billingId);

                            String lastRecharge = jsonDataObject.optString("LastRechargeAmount");
                            billDataSet.setLastRechargeAmount(lastRecharge);

                            String dbValue = jsonDataObject.optString("DBValue");
                            billDataSet.setDbvalue(dbValue);

                            double lastRechargeAmountDB = jsonDataObject.optDouble("LastRechargeAmountDB");
                            billDataSet.setLastRechargeAmountDB(lastRechargeAmountDB);

                            String lastRechargeDate = jsonDataObject.optString("LastPaymentDate");
                            billDataSet.setLastPaymentDate(lastRechargeDate);

                            String lastRechargeDBDate = jsonDataObject.optString("LastPaymentDBDate");
                            billDataSet.setLastPaymentDBDate(lastRechargeDBDate);

                            double lastRechargeAmountDouble = jsonDataObject.optDouble("LastPaymentAmount");
                            billDataSet.setLastPaymentAmount(lastRechargeAmountDouble);

                            boolean isRecurringPayment = jsonDataObject.optBoolean("IsRecurringPayment");
                            billDataSet.setRecurringPayment(isRecurringPayment);

                            boolean isShowBudgetbillNotification = jsonDataObject.optBoolean("ShowBugetBillNotif_OnBillDashboard");
                            billDataSet.setShowBudgetBillNotif(isShowBudgetbillNotification);

                            String lastPaymentDateForTitle = jsonDataObject.optString("LastRechargeDate");
                            billDataSet.setLastRechargeDate(lastPaymentDateForTitle);

                            String billingDate = jsonDataObject.optString("BillingDate");
                            billDataSet.setBillingDate(billingDate);

                            // These head ids copy the raw value to response-level fields; they run
                            // before amount formatting, so they see the value as sent.
                            if (billDataSet.getHeadId().equals("25")) {
                                billingResponse.setBillDueDate(billDataSet.getValue());
                            }
                            if (billDataSet.getHeadId().equals("18")) {
                                billingResponse.setBillingPeriod(billDataSet.getValue());
                            }

                            if (billDataSet.getHeadId().equals("86")) {
                                billingResponse.setInVoiceNumber(billDataSet.getValue());
                            }

                            // Head 22 is also in amountBillIds, so it is formatted twice: once
                            // here from the raw value for totalAmountDue, then again below to
                            // replace the row's own value.
                            if (billDataSet.getHeadId().equals("22")) {
                                String amount = formatAmount(billDataSet);
                                billingResponse.setTotalAmountDue(amount);
                            }
                            // Replacing the value here means addToMap sees the formatted string.
                            // Heads 6, 9, 12 and 24 are in both this list and billingCycleMonths,
                            // so a section total holds formatted text. If formatting fails, the
                            // value becomes "" and addToMap treats the row as a section heading
                            // instead of a listed item.
                            if (amountBillIds.contains(billDataSet.getHeadId())) {
                                String amount = formatAmount(billDataSet);
                                billDataSet.setValue(amount);
                            }

                            // LinkedHashMap keeps sections in first-seen order; the put after
                            // addToMap matters only when a new map was created, since an existing
                            // map is changed in place.
                            UtilityBillMapDataSet completeBillingMap = completeItemMapList.get(billDataSet.getSection());
                            if (completeBillingMap == null) {
                                completeBillingMap = new UtilityBillMapDataSet();
                            }
                            addToMap(billDataSet, completeBillingMap);
                            completeItemMapList.put(billDataSet.getSection(), completeBillingMap);

                            // The same UtilityBillDataSet object goes into both maps, so a later
                            // change to it shows in each.
                            if (billDataSet.isShow().equals("1")) {
                                UtilityBillMapDataSet billMap = onlyShowedItemMapList.get(billDataSet.getSection());
                                if (billMap == null) {
                                    billMap = new UtilityBillMapDataSet();
                                }
                                addToMap(billDataSet, billMap);
                                onlyShowedItemMapList.put(billDataSet.getSection(), billMap);
                            }

                        }
                    }
                }
                billingResponse.setCompleteMapList(completeItemMapList);
                billingResponse.setOnlyShowedItemMapList(onlyShowedItemMapList);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return billingResponse;
        }

        /**
         * A blank value makes the row a section heading: the section text becomes the map's header
         * name and the row is not listed. Otherwise the row is appended to the map's list, which
         * is created on first use. A head in billingCycleMonths also sets the section total, and
         * the last such row in a section wins.
         */
        public final void addToMap(UtilityBillDataSet utilityBillDataSet, UtilityBillMapDataSet utilityBillMapDataSet) {
            boolean isValueBlank = UiUtilsKt.isBlank(utilityBillDataSet.getValue());
            if (isValueBlank) {
                utilityBillMapDataSet.setHeaderName(utilityBillDataSet.getSection());
            } else {
                if (billingCycleMonths.contains(utilityBillDataSet.getHeadId())) {
                    utilityBillMapDataSet.setTotalAmountValue(utilityBillDataSet.getValue());
                }
                ArrayList<UtilityBillDataSet> innerList = utilityBillMapDataSet.getUtilityBillDataSetList();
                if (innerList == null) {
                    innerList = new ArrayList<>();
                }
                innerList.add(utilityBillDataSet);
                utilityBillMapDataSet.setUtilityBillDataSetList(innerList);
            }
        }

    }

}
