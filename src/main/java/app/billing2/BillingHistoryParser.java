/*
 * Parses a billing-history response into a BillHistory when its status.code is 200, and otherwise
 * returns a generic failure. Each "Data" entry becomes a BillRecord with a reformatted date and a
 * currency-prefixed amount. Entries whose billPay is "PAYMENT" keep their status, and all other
 * entries keep their invid. Before the currency symbol is read, the shared AppConfig.configValues
 * map is filled by running MetricSystemLoader on a separate thread if the map is empty. Exceptions
 * are rethrown to the caller rather than turned into a failure result.
 */
package app.billing2;

import app.billing.BillHistory;
import app.billing.BillRecord;

import app.config.AppConfig;

import app.loader.MetricSystemLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import result.ApiResult;

import kotlin.jvm.functions.Function1;

import logging.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.internal.Intrinsics;

public final class BillingHistoryParser extends FunctionReferenceImpl implements Function1 {
    public BillingHistoryParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillingHistoryData", "parseBillingHistoryData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Object invoke(Object obj) {
        // The whole body is wrapped so that checked exceptions such as ParseException and
        // JSONException pass through rethrowUnchecked and reach the caller unchanged.
        try {
            ApiResult result;
            String p0 = (String) obj;
            Objects.requireNonNull((BillingResponseParser) this.receiver);
            JSONObject jsonObject = new JSONObject(p0);
            // If the "status" object is missing, optJSONObject returns null and this line throws
            // NullPointerException, which propagates. A status without "code" reads as 0 and takes
            // the failure branch.
            if (jsonObject.optJSONObject("status").optInt("code") == 200) {
                JSONArray dataArray = jsonObject.optJSONArray("Data");
                ArrayList bills = new ArrayList();
                ArrayList payments = new ArrayList();
                BillHistory billHistory = new BillHistory();
                // A missing "Data" array leaves dataArray null, so length() throws and the
                // exception propagates.
                int length = dataArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = dataArray.optJSONObject(i);
                    // The comparison is exact and case-sensitive. An entry with a missing billPay
                    // reads as an empty string and goes to the bills branch.
                    if (Intrinsics.areEqual(entry.optString("billPay"), "PAYMENT")) {
                        BillRecord billRecord = new BillRecord();
                        String invDate = entry.optString("invDate");
                        // The input pattern treats Z as literal text, so parsing and formatting
                        // both use the default time zone and the calendar date is kept. Text that
                        // does not match throws ParseException.
                        String billingDate = new SimpleDateFormat("MM/dd/yyyy").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(invDate));
                        billRecord.setBillingDate(billingDate);
                        StringBuilder sb = new StringBuilder();
                        AppConfig appConfig = AppConfig.INSTANCE;
                        // Loads the configuration values when none are cached yet.
                        if (AppConfig.configValues.isEmpty()) {
                            MetricSystemLoader metricSystemLoader = MetricSystemLoader.INSTANCE;
                            Object loadedValues = new ArrayList();
                            // The loader runs on a new single-thread executor. Calling shutdown
                            // right after submit lets that thread end once the task finishes,
                            // while future.get blocks this thread until then.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            Future future = executor.submit(metricSystemLoader);
                            executor.shutdown();
                            try {
                                loadedValues = future.get();
                            } catch (InterruptedException e) {
                                // An interrupt or a loader exception is only logged, and parsing
                                // continues with whatever configValues now holds.
                                ErrorLogger.logError(e);
                            } catch (ExecutionException e2) {
                                ErrorLogger.logError(e2);
                            }
                        }
                        AppConfig appConfig2 = AppConfig.INSTANCE;
                        // For example, with no "CurrencyFormat" entry and an amount of "12.50",
                        // the stored amount becomes "$12.50".
                        String currencyFormat = AppConfig.configValues.get("CurrencyFormat");
                        if (currencyFormat == null) {
                            currencyFormat = "$";
                        }
                        sb.append(currencyFormat);
                        sb.append(entry.optString("amount"));
                        billRecord.setTransactionAmountVal(sb.toString());
                        String status = entry.optString("status");
                        // PAYMENT records keep the transaction status, which the bill records do
                        // not set.
                        billRecord.transactionStatus = status;
                        payments.add(billRecord);
                    } else {
                        BillRecord billRecord2 = new BillRecord();
                        String invDate2 = entry.optString("invDate");
                        String billingDate2 = new SimpleDateFormat("MM/dd/yyyy").format(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").parse(invDate2));
                        billRecord2.setBillingDate(billingDate2);
                        StringBuilder sb2 = new StringBuilder();
                        AppConfig appConfig3 = AppConfig.INSTANCE;
                        // Loads the configuration values when none are cached yet.
                        if (AppConfig.configValues.isEmpty()) {
                            MetricSystemLoader metricSystemLoader2 = MetricSystemLoader.INSTANCE;
                            Object loadedValues2 = new ArrayList();
                            ExecutorService executor2 = Executors.newSingleThreadExecutor();
                            Future future2 = executor2.submit(metricSystemLoader2);
                            executor2.shutdown();
                            try {
                                loadedValues2 = future2.get();
                            } catch (InterruptedException e3) {
                                ErrorLogger.logError(e3);
                            } catch (ExecutionException e4) {
                                ErrorLogger.logError(e4);
                            }
                        }
                        AppConfig appConfig4 = AppConfig.INSTANCE;
                        String currencyFormat2 = AppConfig.configValues.get("CurrencyFormat");
                        if (currencyFormat2 == null) {
                            currencyFormat2 = "$";
                        }
                        sb2.append(currencyFormat2);
                        sb2.append(entry.optString("amount"));
                        billRecord2.setTransactionAmountVal(sb2.toString());
                        String invoiceId = entry.optString("invid");
                        // Bill records store the invoice id in docType instead of a status.
                        billRecord2.docType = invoiceId;
                        bills.add(billRecord2);
                    }
                }
                // currentBills receives the non-PAYMENT records and previousBills the PAYMENT
                // records, each list in response order.
                billHistory.currentBills = bills;
                billHistory.previousBills = payments;
                result = new ApiResult.Success(billHistory);
            } else {
                // Any code other than 200 gives this fixed message, and no entries are read.
                result = new ApiResult.Failure("Some Error Occurred");
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Type erasure turns the cast to T into a no-op, so the original throwable is thrown. The
        // RuntimeException return type only lets callers write "throw rethrowUnchecked(...)".
        throw (T) thrown;
    }
}
