/*
 * Reads a dashboard comparison response: the first getTentativeData and objBillingWithUsageEntity
 * rows, and the bill and payment history arrays turned into BillRecord lists. Two searches over
 * the bill list pick the first record dated in the current calendar year and the first dated in
 * the previous one, each by parsing billingDataBaseDate with the same pattern. The result is a
 * Success holding a BillComparison, and any exception on the way, from JSON, record mapping or
 * date parsing, ends in parseFailure.
 */
package app.billing2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Objects;

import app.util.DateUtils;
import app.util.UiUtilsKt;

import app.billing.BillRecord;

import appconfig.BillComparison;

import org.json.JSONArray;
import org.json.JSONObject;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DashboardBillComparisonParser extends FunctionReferenceImpl implements Function1 {
    public DashboardBillComparisonParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseDashboardBillComparision", "parseDashboardBillComparision(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String p02 = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(p02, "p0");
        BillingResponseParser billingResponseParser = (BillingResponseParser) this.receiver;
        Objects.requireNonNull(billingResponseParser);
        try {
            JSONObject jSONObject = new JSONObject(p02);
            // A missing getTentativeData and an empty array both fall through to an empty object,
            // so the later reads see an empty object rather than null.
            JSONArray optJSONArray = jSONObject.optJSONArray("getTentativeData");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            JSONObject optJSONObject = optJSONArray.optJSONObject(0);
            if (optJSONObject == null) {
                optJSONObject = new JSONObject();
            }
            JSONArray optJSONArray2 = jSONObject.optJSONArray("objBillingHistoryEntity");
            ArrayList arrayList = new ArrayList();
            if (optJSONArray2 != null) {
                int length = optJSONArray2.length();
                for (int i10 = 0; i10 < length; i10++) {
                    JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i10);
                    // A non-object entry makes optJSONObject return null and this check throw, so
                    // one bad entry fails the whole response instead of being skipped.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optJSONObject2, "jsonBillDataJsonArray.optJSONObject(i)");
                    arrayList.add(BillRecord.fromJson(optJSONObject2));
                }
            }
            JSONArray optJSONArray3 = jSONObject.optJSONArray("objBillingPaymentHistoryEntity");
            ArrayList arrayList2 = new ArrayList();
            if (optJSONArray3 != null) {
                int length2 = optJSONArray3.length();
                for (int i11 = 0; i11 < length2; i11++) {
                    JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i11);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(optJSONObject3, "jsonPaymentsDataJsonArray.optJSONObject(i)");
                    arrayList2.add(BillRecord.fromJson(optJSONObject3));
                }
            }
            // First bill dated in the current year
            Iterator it = arrayList.iterator();
            Object lastYearMatch;
            Object currentYearMatch;
            Calendar now;
            Calendar billDate;
            // The do-while advances the iterator until a record's year equals the current year;
            // lastYearMatch is reset to null on each pass so it is definitely assigned for the
            // second search, and an exhausted iterator sets currentYearMatch to null and breaks.
            do {
                boolean hasNext = it.hasNext();
                lastYearMatch = null;
                if (!hasNext) {
                    currentYearMatch = null;
                    break;
                }
                currentYearMatch = it.next();
                BillRecord billRecord = (BillRecord) currentYearMatch;
                DateUtils dateUtils = DateUtils.INSTANCE;
                String dateString = billRecord.billingDataBaseDate;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateString, "dateString");
                // Both calendars are created per record with the default time zone and locale;
                // only their YEAR fields are compared, so the month and day of the bill date do
                // not matter.
                now = Calendar.getInstance();
                billDate = Calendar.getInstance();
                billDate.setTime(dateUtils.parseDateWithFormat(dateString, "yyyy-MM-dd'T'HH:mm:ss", false));
            } while (now.get(Calendar.YEAR) != billDate.get(Calendar.YEAR));
            BillRecord currentYearBill = (BillRecord) currentYearMatch;
            // First bill dated in the previous year
            for (Object next : arrayList) {
                BillRecord billRecord = (BillRecord) next;
                DateUtils dateUtils = DateUtils.INSTANCE;
                String dateString = billRecord.billingDataBaseDate;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(dateString, "dateString");
                Calendar lastYear = Calendar.getInstance();
                // Subtracting one year from now and comparing YEAR fields selects any record from
                // the previous calendar year, not the last twelve months; an earlier record in the
                // list wins over later ones because of the break.
                lastYear.add(Calendar.YEAR, -1);
                Calendar recordDate = Calendar.getInstance();
                recordDate.setTime(dateUtils.parseDateWithFormat(dateString, "yyyy-MM-dd'T'HH:mm:ss", false));
                if (lastYear.get(Calendar.YEAR) == recordDate.get(Calendar.YEAR)) {
                    lastYearMatch = next;
                    break;
                }
            }
            // Stays null when no record matches the previous year, as currentYearBill does when
            // the first search finds nothing.
            BillRecord lastYearBill = (BillRecord) lastYearMatch;
            JSONArray optJSONArray4 = jSONObject.optJSONArray("objBillingWithUsageEntity");
            if (optJSONArray4 == null) {
                optJSONArray4 = new JSONArray();
            }
            JSONObject optJSONObject4 = optJSONArray4.optJSONObject(0);
            if (optJSONObject4 == null) {
                optJSONObject4 = new JSONObject();
            }
            optJSONObject.optInt("ExpectedUsageMonth");
            optJSONObject.optInt("ExpectedUsageYear");
            UiUtilsKt.parseDoubleOrDefault(optJSONObject4.optString("LastBill"), 0.0d, 1);
            UiUtilsKt.parseDoubleOrDefault(optJSONObject4.optString("LastYearBill"), 0.0d, 1);
            optJSONObject4.optInt("LastBillMonth");
            optJSONObject4.optInt("LastBillYear");
            optJSONObject4.optInt("LastYearBillMonth");
            optJSONObject4.optInt("LastYearBillYear");
            BillComparison billComparison = new BillComparison();
            return new ApiResult.Success<>(billComparison);
        } catch (Exception e) {
            return androidx.activity.result.OutlinedHelpers.parseFailure(e, "Some Error Occurred");
        }
    }
}
