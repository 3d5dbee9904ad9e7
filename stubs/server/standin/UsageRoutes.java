// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The usage requests of the usage screens (app/usage3/UsageViewModel, parsed by
 * app/usage/UsageResponseParser), computed from state section "usage" of seed.json:
 * "accounts" maps an account number to its "meters" (MeterDetails rows: MeterNumber, MeterType,
 * IsAMI, Status, Address) and its "monthly" and "daily" readings per usage type ("E" power, "W" water,
 * "G" gas, "PV" solar generation; the account's meters of that type together) or per meter number (that
 * meter's own; a meter without its own has its type's): the latest months' or days' usage, oldest
 * first, the last being yesterday's (the last whole day read) or yesterday's month's, whatever range is asked;
 * "rates" are the price of a unit per usage type; "colors" are the chart's bands;
 * "labels" are the texts of the usage and efficiency screens' ML_* labels (English), added to the label table.
 * <ul>
 * <li>GetUsageGeneration (tag GET_USAGE, parseDataResponse): Data holds the sections
 *   UsageSummaryData.fromJson reads, each a JSON array sent as text: getTentativeData (so far,
 *   average, highest), listUsageColor, objUsageGenerationResultSetOne (the account's own place, state
 *   "accounts", and the rows' period), objUsageGenerationResultSetTwo (one row per month; Mode "D" one
 *   row per day; Mode "M" or none the months, other periods none). The rows are MeterNumber's (blank or
 *   "all": the usage type's; IsAMI that meter's, or whether all of them are), those from StartDate's period
 *   to EndDate's (a StartDate not before EndDate sets no start), each the usage, or with Type "D" its cost
 *   at the rate.</li>
 * <li>GetMultiMeter (tag GET_USAGE_METER, parseDataResponse): Data.MeterDetails, the account's
 *   meters of the asked MeterType (all when blank).</li>
 * <li>GetOptInCampaign (tag GET_OPT_IN_CAMPAIGN, parseDataResponse): Data is the array of the
 *   account's demand-response campaigns ("campaigns": CampaignId, CampaignName).</li>
 * <li>GetDemandResponseUsage (tag GET_DEMAND_RESPONSE, parseDataResponse): the campaign's events
 *   ("events": UsageDate, Expected, Actual) as Table1 (FromDate, ToDate, CampaignName), Expected
 *   and Actual (arrays sent as text: UsageDate, TotalUsages, color) and the totals computed from
 *   them (TotalExpected, TotalActualUsage, TotalSaving = expected - actual).</li>
 * <li>GreenButton/Download (the configured GreenButtonUrl, fetched with HttpURLConnection: query
 *   MeterNumber, MeterType, AccountNumber, FromDate, ToDate): the meter's monthly readings as a Green
 *   Button (ESPI) XML feed, one IntervalReading per month from FromDate's month to ToDate's; meter "All"
 *   gives one entry per meter of MeterType; an unknown account or meter answers 404.</li>
 * <li>SAP method UsageHistory (tag GET_USAGE_HISTORY, through {@link SapProxy}; modelData
 *   contractAccountNumber): Data lists the account's utility divisions, one {divisionID} per meter
 *   type it has ("20" power, "10" gas, "30" water, as UsageTypeObserver reads them).</li>
 * <li>GetSetHighUsageAlert (tags GET_HIGH_USAGE_DATA, Mode "2", and SET_HIGH_USAGE_DATA, Mode "1";
 *   parseDataResponse): Mode 2 answers Data.serviceUnitData, the account's meters of MeterType with
 *   their alert limits (DayLimit, MonthLimit, UnitID, UnitCode; kept in the account's "alerts" by
 *   meter number), and Data.serviceTypeData, the units offered; Mode 1 keeps the limits of the
 *   HighUsageSetting XML's MeterDetail rows (an empty limit clears it) and answers a Message.</li>
 * <li>GetHasNonAMIMeter (tag GET_METER_TYPE, parseDataResponse): Data._BillingGetMyBudgetBillStatus[0].Status,
 *   "1" when one of the account's meters is not AMI, else "0".</li>
 * <li>GetUsageCompare (tag GET_COMPARE, parseDataResponse; the path is the stand-in's own, the first
 *   commit names none): Data holds UsageSummary.fromJson's sections, each an array sent as text:
 *   GetHeaderValue (so far, expected, unit), GetCompareMeCurrent (the account's latest months of
 *   UsageType), GetCompareMeZip and GetCompareMeUtility (state "usage"."compare"."zip"/"utility"
 *   per usage type: the zip code's and the utility's average months), each from StartDate's month to
 *   EndDate's; MeterType "1" (GetHasNonAMIMeter's answer) leaves out the month in progress and its so far.</li>
 * <li>CompareElectric/Gas/Water (GET, parseStatusCodeResponse): Result.compare{Utility}Me.current,
 *   the account's months (mod, yod, consumption); ProjectedElectric/Gas/Water: Result.projected{Utility}
 *   (and projectedElectricCommerical): the last month as projection, so far, highest and average.</li>
 * </ul>
 * A reading added to an account's list is in the next answer and moves its average and highest.
 */
public final class UsageRoutes implements Routes {
    public static final String USAGE = "/Service/Usage/GetUsageGeneration";
    public static final String METERS = "/API/Usage/GetMultiMeter";
    public static final String CAMPAIGNS = "/API/Usage/GetOptInCampaign";
    public static final String DEMAND_RESPONSE = "/API/Usage/GetDemandResponseUsage";
    public static final String GREEN_BUTTON = "/API/GreenButton/Download";
    public static final String HIGH_USAGE_ALERT = "/API/Usage/GetSetHighUsageAlert";
    public static final String HAS_NON_AMI = "/API/Billing/GetHasNonAMIMeter";
    public static final String COMPARE = "/API/Usage/GetUsageCompare";
    /** The GET comparisons and projections: {@code + "Compare" or "Projected" + "Electric"/"Gas"/"Water"}. */
    public static final String USAGE_API = "/SCM_10.0_S-UsageAPI/api/V1/";

    private static final String[] MONTHS = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        // the usage and efficiency screens' label texts (state "usage"."labels": ML_* key -> English text)
        JsonObject labels = state.object("usage").getAsJsonObject("labels");
        if (labels != null) labels.entrySet().forEach(e -> state.setLabel("EN", e.getKey(), e.getValue().getAsString()));
        s.on(USAGE, this::usage);
        s.on(METERS, this::meters);
        s.on(CAMPAIGNS, this::campaigns);
        s.on(DEMAND_RESPONSE, this::demandResponse);
        s.on(GREEN_BUTTON, this::greenButton);
        s.on(HIGH_USAGE_ALERT, this::highUsageAlert);
        s.on(HAS_NON_AMI, this::hasNonAmi);
        s.on(COMPARE, this::compare);
        for (String utility : new String[]{"Electric", "Gas", "Water"}) {
            String type = utility.substring(0, 1);
            s.on(USAGE_API + "Compare" + utility, r -> compareMe(r, type, "compare" + utility + "Me"));
            s.on(USAGE_API + "Projected" + utility, r -> projected(r, type, "projected" + utility));
        }
        SapProxy.on(s, "UsageHistory", this::divisions);
    }

    private JsonObject account(Request r) {
        JsonObject accounts = state.object("usage").getAsJsonObject("accounts");
        String number = accountNumber(r);
        return accounts == null || number == null ? null : accounts.getAsJsonObject(number);
    }

    /** The asked account's number (AccountNumber, else UtilityAccountNumber) that has usage data; null when none. */
    private String accountNumber(Request r) {
        JsonObject accounts = state.object("usage").getAsJsonObject("accounts");
        for (String field : new String[]{"AccountNumber", "UtilityAccountNumber"}) {
            String number = r.field(field);
            if (accounts != null && number != null && accounts.has(number)) return number;
        }
        return null;
    }

    /** "true" when the asked meter (blank or "all": each of the account's meters of the usage type) is AMI. */
    private static String meterIsAmi(JsonObject account, String meter, String type) {
        boolean anyMeter = meter.isEmpty() || meter.equalsIgnoreCase("all");
        boolean ami = true;
        for (JsonElement e : account.has("meters") ? account.getAsJsonArray("meters") : new JsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (anyMeter ? type.equalsIgnoreCase(str(m, "MeterType", "")) : meter.equals(str(m, "MeterNumber", ""))) {
                ami &= "true".equalsIgnoreCase(str(m, "IsAMI", ""));
            }
        }
        return String.valueOf(ami);
    }

    /** The period of the first of a meter's count readings: they are its latest, the last being yesterday's (the
     * last whole day read) or, for months, yesterday's month's. */
    private static Calendar firstPeriod(int count, boolean daily) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -1);
        if (!daily) c.set(Calendar.DAY_OF_MONTH, 1);
        startOfDay(c);
        c.add(daily ? Calendar.DAY_OF_MONTH : Calendar.MONTH, -(count - 1));
        return c;
    }

    /** Whether the period from start to next falls in the asked range, at least in part (no date: no bound). */
    private static boolean inRange(Calendar start, Calendar next, Date from, Date to) {
        return (from == null || next.getTime().after(from)) && (to == null || !start.getTime().after(to));
    }

    /** "e"/"E" power, "W" water, "g"/"G" gas, "PV" solar. */
    private static String usageType(Request r) {
        String t = r.field("UsageType", "E").trim().toUpperCase(Locale.ROOT);
        return t.isEmpty() ? "E" : t;
    }

    private Reply usage(Request r) {
        JsonObject account = account(r);
        if (account == null) return Reply.json(Envelopes.resultFailure("No usage found for this account."));
        String type = usageType(r);
        String mode = r.field("Mode", "").trim().toUpperCase(Locale.ROOT);
        boolean daily = mode.equals("D");
        JsonArray values = daily || mode.isEmpty() || mode.equals("M")
                ? readings(account, daily ? "daily" : "monthly", r.field("MeterNumber", "").trim(), type) : new JsonArray();
        double rate = "D".equalsIgnoreCase(r.field("Type", "").trim()) ? rate(type) : 1;
        int step = daily ? Calendar.DAY_OF_MONTH : Calendar.MONTH;

        Calendar end = firstPeriod(values.size(), daily);
        Date endDate = parseDate(r.field("EndDate"));
        Date startDate = parseDate(r.field("StartDate"));
        if (startDate != null && endDate != null && !startDate.before(endDate)) startDate = null;
        Calendar first = null;
        Calendar lastKept = null;
        String ami = meterIsAmi(account, r.field("MeterNumber", "").trim(), type);

        boolean solar = type.equals("PV");
        JsonArray rows = new JsonArray();
        double sum = 0;
        double highest = 0;
        double last = 0;
        SimpleDateFormat day = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        int count = 0;
        for (JsonElement e : values) {
            Calendar next = (Calendar) end.clone();
            next.add(step, 1);
            if (!inRange(end, next, startDate, endDate)) {
                end = next;
                continue;
            }
            if (first == null) first = (Calendar) end.clone();
            lastKept = (Calendar) end.clone();
            double v = round(e.getAsDouble() * rate);
            count++;
            sum += v;
            highest = Math.max(highest, v);
            last = v;
            JsonObject row = new JsonObject();
            row.addProperty("Month", MONTHS[end.get(Calendar.MONTH)] + (daily ? " " + end.get(Calendar.DAY_OF_MONTH) : ""));
            row.addProperty("Year", String.valueOf(end.get(Calendar.YEAR)));
            row.addProperty("UsageDate", day.format(end.getTime()));
            row.addProperty("IsAMI", ami);
            row.addProperty("UsageValue", solar ? "0" : String.valueOf(v));
            row.addProperty("GenerationValue", solar ? String.valueOf(v) : "0");
            row.addProperty("UsageColorCode", "");
            row.addProperty("DemandColorCode", "#000000");
            row.addProperty("SeasonName", "");
            rows.add(row);
            end = next;
        }

        JsonObject tentative = new JsonObject();
        tentative.addProperty("SoFar", String.valueOf(last));
        tentative.addProperty("ExpectedUsage", String.valueOf(last));
        tentative.addProperty("Average", count == 0 ? "" : String.valueOf(round(sum / count)));
        tentative.addProperty("Highest", String.valueOf(highest));
        tentative.addProperty("UpToDecimalPlaces", 2);

        // the account's own place (state "accounts"), and the period of the rows (the asked one when there are none)
        JsonObject home = state.find("accounts", "AccountNumber", accountNumber(r));
        JsonObject place = new JsonObject();
        place.addProperty("CityName", home == null ? "" : str(home, "CityName", ""));
        place.addProperty("StateName", home == null ? "" : str(home, "StateCode", ""));
        place.addProperty("CountryName", "US");
        place.addProperty("Zipcode", home == null ? "" : str(home, "ZipCode", ""));
        place.addProperty("FromDate", first == null ? r.field("StartDate", "") : day.format(first.getTime()));
        place.addProperty("ToDate", lastKept == null ? r.field("EndDate", "") : day.format(lastKept.getTime()));

        JsonObject colors = state.object("usage").getAsJsonObject("colors");
        JsonObject data = new JsonObject();
        data.addProperty("getTentativeData", arrayOf(tentative).toString());
        data.addProperty("listUsageColor", arrayOf(colors == null ? new JsonObject() : colors).toString());
        data.addProperty("objUsageGenerationResultSetOne", arrayOf(place).toString());
        data.addProperty("objUsageGenerationResultSetTwo", rows.toString());
        return Reply.json(Envelopes.result(data));
    }

    /** The asked meter's readings of the section ("monthly", "daily"): its own, else its usage type's; none for a
     * meter the account does not have. No meter (blank or "all") asks for the usage type's. */
    private static JsonArray readings(JsonObject account, String section, String meter, String type) {
        boolean anyMeter = meter.isEmpty() || meter.equalsIgnoreCase("all");
        boolean known = anyMeter;
        JsonArray meters = account.getAsJsonArray("meters");
        for (int i = 0; !known && meters != null && i < meters.size(); i++) known = str(meters.get(i).getAsJsonObject(), "MeterNumber", "").equals(meter);
        JsonObject byKey = account.getAsJsonObject(section);
        JsonArray values = !known || byKey == null ? null : byKey.getAsJsonArray(!anyMeter && byKey.has(meter) ? meter : type);
        return values == null ? new JsonArray() : values;
    }

    /** The price of one unit of the usage type (state "usage"."rates"); without one, the readings stay as they are. */
    private double rate(String type) {
        JsonObject rates = state.object("usage").getAsJsonObject("rates");
        return rates == null || !rates.has(type) ? 1 : rates.get(type).getAsDouble();
    }

    private static void startOfDay(Calendar c) {
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
    }

    private Reply meters(Request r) {
        JsonObject account = account(r);
        String type = r.field("MeterType", "").trim();
        JsonArray list = new JsonArray();
        JsonArray meters = account == null ? null : account.getAsJsonArray("meters");
        if (meters != null) {
            for (JsonElement e : meters) {
                JsonObject m = e.getAsJsonObject();
                if (type.isEmpty() || type.equalsIgnoreCase(str(m, "MeterType", ""))) list.add(m.deepCopy());
            }
        }
        JsonObject data = new JsonObject();
        data.add("MeterDetails", list);
        return Reply.json(Envelopes.result(data));
    }

    private Reply campaigns(Request r) {
        JsonObject account = account(r);
        JsonArray list = new JsonArray();
        JsonArray campaigns = account == null ? null : account.getAsJsonArray("campaigns");
        if (campaigns != null) {
            for (JsonElement e : campaigns) {
                JsonObject c = new JsonObject();
                c.add("CampaignId", e.getAsJsonObject().get("CampaignId"));
                c.add("CampaignName", e.getAsJsonObject().get("CampaignName"));
                list.add(c);
            }
        }
        return Reply.json(Envelopes.result(list));
    }

    private Reply demandResponse(Request r) {
        JsonObject account = account(r);
        String id = r.field("CampaignId", "");
        JsonObject campaign = null;
        JsonArray campaigns = account == null ? null : account.getAsJsonArray("campaigns");
        if (campaigns != null) {
            for (JsonElement e : campaigns) {
                if (str(e.getAsJsonObject(), "CampaignId", "").equals(id)) campaign = e.getAsJsonObject();
            }
        }
        if (campaign == null) return Reply.json(Envelopes.resultFailure("No such campaign."));
        JsonArray expected = new JsonArray();
        JsonArray actual = new JsonArray();
        double totalExpected = 0;
        double totalActual = 0;
        String first = "";
        String last = "";
        for (JsonElement e : campaign.getAsJsonArray("events")) {
            JsonObject ev = e.getAsJsonObject();
            String date = str(ev, "UsageDate", "");
            if (first.isEmpty()) first = date;
            last = date;
            double exp = ev.get("Expected").getAsDouble();
            double act = ev.get("Actual").getAsDouble();
            totalExpected += exp;
            totalActual += act;
            expected.add(usageRow(date, exp, "#9E9E9E"));
            actual.add(usageRow(date, act, act <= exp ? "#4CAF50" : "#F44336"));
        }
        JsonObject table1 = new JsonObject();
        table1.addProperty("FromDate", first);
        table1.addProperty("ToDate", last);
        table1.addProperty("CampaignName", str(campaign, "CampaignName", ""));
        JsonObject data = new JsonObject();
        data.add("Table1", table1);
        data.addProperty("NumberOfEventParticipated", actual.size());
        data.addProperty("TotalExpected", String.valueOf(round(totalExpected)));
        data.addProperty("TotalActualUsage", String.valueOf(round(totalActual)));
        data.addProperty("TotalSaving", String.valueOf(round(totalExpected - totalActual)));
        data.addProperty("Expected", expected.toString());
        data.addProperty("Actual", actual.toString());
        return Reply.json(Envelopes.result(data));
    }

    private JsonElement divisions(Request r, JsonObject modelData) {
        JsonObject accounts = state.object("usage").getAsJsonObject("accounts");
        String number = modelData == null ? "" : str(modelData, "contractAccountNumber", "");
        JsonObject account = accounts == null ? null : accounts.getAsJsonObject(number);
        JsonArray list = new JsonArray();
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        if (account != null && account.has("meters")) {
            for (JsonElement e : account.getAsJsonArray("meters")) {
                String type = str(e.getAsJsonObject(), "MeterType", "").toUpperCase(Locale.ROOT);
                String division = type.equals("E") ? "20" : type.equals("G") ? "10" : type.equals("W") ? "30" : "";
                if (!division.isEmpty() && seen.add(division)) {
                    JsonObject d = new JsonObject();
                    d.addProperty("divisionID", division);
                    list.add(d);
                }
            }
        }
        return list;
    }

    private Reply greenButton(Request r) {
        JsonObject account = account(r);
        String meterNumber = r.field("MeterNumber", "");
        String meterType = r.field("MeterType", "").trim();
        // "All" is each of the account's meters of MeterType (of every type when blank)
        JsonArray chosen = new JsonArray();
        JsonArray meters = account == null ? null : account.getAsJsonArray("meters");
        if (meters != null) {
            for (JsonElement e : meters) {
                JsonObject m = e.getAsJsonObject();
                if ("All".equalsIgnoreCase(meterNumber) ? meterType.isEmpty() || meterType.equalsIgnoreCase(str(m, "MeterType", ""))
                        : str(m, "MeterNumber", "").equals(meterNumber)) chosen.add(m);
            }
        }
        if (chosen.size() == 0) return Reply.json(404, Envelopes.error(404, "No such meter."));
        Date from = parseDate(r.field("FromDate"));
        Date to = parseDate(r.field("ToDate"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
                .append("<feed xmlns=\"http://www.w3.org/2005/Atom\" xmlns:espi=\"http://naesb.org/espi\">\n")
                .append("  <title>Usage of meter ").append(meterNumber).append("</title>\n");
        for (JsonElement m : chosen) {
            String type = str(m.getAsJsonObject(), "MeterType", "E").toUpperCase(Locale.ROOT);
            JsonArray values = readings(account, "monthly", str(m.getAsJsonObject(), "MeterNumber", ""), type);
            Calendar month = firstPeriod(values.size(), false);
            xml.append("  <entry><title>Meter ").append(str(m.getAsJsonObject(), "MeterNumber", "")).append("</title><content><espi:IntervalBlock>\n");
            if (values != null) {
                for (JsonElement e : values) {
                    Calendar next = (Calendar) month.clone();
                    next.add(Calendar.MONTH, 1);
                    long start = month.getTimeInMillis() / 1000;
                    long duration = next.getTimeInMillis() / 1000 - start;
                    boolean asked = inRange(month, next, from, to);
                    month = next;
                    if (!asked) continue;
                    xml.append("    <espi:IntervalReading><espi:timePeriod><espi:duration>").append(duration)
                            .append("</espi:duration><espi:start>").append(start).append("</espi:start></espi:timePeriod><espi:value>")
                            .append(e.getAsString()).append("</espi:value></espi:IntervalReading>\n");
                }
            }
            xml.append("  </espi:IntervalBlock></content></entry>\n");
        }
        xml.append("</feed>\n");
        return Reply.bytes("application/xml", xml.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The kinds of the account's meters, as AccountInfo's MeterType reads them ("E, W"); LoginRoutes sends it. */
    static String meterTypes(State state, String accountNumber) {
        JsonObject accounts = state.object("usage").getAsJsonObject("accounts");
        JsonObject account = accounts == null ? null : accounts.getAsJsonObject(accountNumber);
        java.util.LinkedHashSet<String> types = new java.util.LinkedHashSet<>();
        if (account != null && account.has("meters")) {
            for (JsonElement e : account.getAsJsonArray("meters")) types.add(str(e.getAsJsonObject(), "MeterType", "E").toUpperCase(Locale.ROOT));
        }
        return String.join(", ", types);
    }

    private JsonArray monthly(Request r, String type) {
        JsonObject account = account(r);
        JsonObject monthly = account == null ? null : account.getAsJsonObject("monthly");
        JsonArray values = monthly == null ? null : monthly.getAsJsonArray(type);
        return values == null ? new JsonArray() : values;
    }

    private Reply highUsageAlert(Request r) {
        JsonObject account = account(r);
        if (account == null) return Reply.json(Envelopes.resultFailure("No such account."));
        String type = r.field("MeterType", "E").trim().toUpperCase(Locale.ROOT);
        if (!account.has("alerts")) account.add("alerts", new JsonObject());
        JsonObject alerts = account.getAsJsonObject("alerts");
        if ("1".equals(r.field("Mode"))) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("<MeterNumber>(.*?)</MeterNumber><DayLimit>(.*?)</DayLimit>"
                    + "<MonthLimit>(.*?)</MonthLimit><UnitID>(.*?)</UnitID>").matcher(r.field("HighUsageSetting", ""));
            while (m.find()) {
                JsonObject limits = new JsonObject();
                limits.addProperty("DayLimit", m.group(2));
                limits.addProperty("MonthLimit", m.group(3));
                limits.addProperty("UnitID", m.group(4));
                alerts.add(m.group(1), limits);
            }
            return Reply.json(Envelopes.result(1, "Your high usage alert settings are saved.", null));
        }
        String[][] units = type.equals("W") ? new String[][]{{"3", "HCF"}, {"2", "$"}}
                : type.equals("G") ? new String[][]{{"4", "CCF"}, {"2", "$"}} : new String[][]{{"1", "kWh"}, {"2", "$"}};
        JsonArray meters = new JsonArray();
        for (JsonElement e : account.getAsJsonArray("meters")) {
            JsonObject meter = e.getAsJsonObject();
            if (!type.equalsIgnoreCase(str(meter, "MeterType", ""))) continue;
            JsonObject limits = alerts.getAsJsonObject(str(meter, "MeterNumber", ""));
            JsonObject row = new JsonObject();
            row.addProperty("MeterNumber", str(meter, "MeterNumber", ""));
            row.addProperty("MeterType", type);
            row.addProperty("IsAMI", str(meter, "IsAMI", "false"));
            row.addProperty("Address", str(meter, "Address", ""));
            row.addProperty("DayLimit", limits == null ? "" : str(limits, "DayLimit", ""));
            row.addProperty("MonthLimit", limits == null ? "" : str(limits, "MonthLimit", ""));
            String unit = limits == null || str(limits, "UnitID", "").isEmpty() ? units[0][0] : str(limits, "UnitID", "");
            row.addProperty("UnitID", unit);
            row.addProperty("UnitCode", unit.equals("2") ? "$" : units[0][1]);
            meters.add(row);
        }
        JsonArray types = new JsonArray();
        for (String[] u : units) {
            JsonObject t = new JsonObject();
            t.addProperty("UnitID", u[0]);
            t.addProperty("UnitCode", u[1]);
            t.addProperty("ServiceCode", type);
            types.add(t);
        }
        JsonObject data = new JsonObject();
        data.add("serviceUnitData", meters);
        data.add("serviceTypeData", types);
        return Reply.json(Envelopes.result(data));
    }

    private Reply hasNonAmi(Request r) {
        JsonObject account = account(r);
        if (account == null) return Reply.json(Envelopes.resultFailure("No such account."));
        boolean nonAmi = false;
        for (JsonElement e : account.getAsJsonArray("meters")) nonAmi |= !"true".equalsIgnoreCase(str(e.getAsJsonObject(), "IsAMI", ""));
        JsonObject status = new JsonObject();
        status.addProperty("Status", nonAmi ? "1" : "0");
        JsonObject data = new JsonObject();
        data.add("_BillingGetMyBudgetBillStatus", arrayOf(status));
        return Reply.json(Envelopes.result(data));
    }

    /** One row per month of the latest months (see firstPeriod) from StartDate's to EndDate's, the month in
     * progress (the last) left out when billed is set. */
    private static JsonArray months(JsonArray values, Request r, boolean billed, String type, String color) {
        Calendar month = firstPeriod(values.size(), false);
        Date from = parseDate(r.field("StartDate"));
        Date to = parseDate(r.field("EndDate"));
        JsonArray rows = new JsonArray();
        for (int i = 0; i < values.size() - (billed ? 1 : 0); i++) {
            Calendar next = (Calendar) month.clone();
            next.add(Calendar.MONTH, 1);
            if (inRange(month, next, from, to)) {
                JsonObject row = new JsonObject();
                row.addProperty("MOD", MONTHS[month.get(Calendar.MONTH)]);
                row.addProperty("YOD", String.valueOf(month.get(Calendar.YEAR)));
                row.addProperty("Consumed", values.get(i).getAsString());
                row.addProperty("Type", type);
                row.addProperty("ColorCode", color);
                rows.add(row);
            }
            month = next;
        }
        return rows;
    }

    private Reply compare(Request r) {
        if (account(r) == null) return Reply.json(Envelopes.resultFailure("No usage found for this account."));
        String type = usageType(r);
        JsonArray values = monthly(r, type);
        if (values.size() == 0) return Reply.json(Envelopes.resultFailure("No usage found for this utility."));
        // MeterType "1" (GetHasNonAMIMeter's answer: a meter of the account is read only at its bill): the months
        // compared are the billed ones, without the month in progress; "0" (all AMI): that month so far too
        boolean billed = "1".equals(r.field("MeterType", "").trim());
        JsonObject header = new JsonObject();
        header.addProperty("SoFar", billed ? "" : values.get(values.size() - 1).getAsString());
        header.addProperty("ExpectedUsage", values.get(values.size() - 1).getAsString());
        header.addProperty("Unit", type.equals("E") ? "kWh" : type.equals("W") ? "HCF" : "CCF");
        JsonObject data = new JsonObject();
        data.addProperty("GetHeaderValue", arrayOf(header).toString());
        data.addProperty("GetCompareMeCurrent", months(values, r, billed, type, "#1E88E5").toString());
        JsonObject compare = state.object("usage").getAsJsonObject("compare");
        for (String[] k : new String[][]{{"zip", "GetCompareMeZip", "#43A047"}, {"utility", "GetCompareMeUtility", "#FB8C00"}}) {
            JsonObject byType = compare == null ? null : compare.getAsJsonObject(k[0]);
            JsonArray avg = byType == null ? null : byType.getAsJsonArray(type);
            if (avg != null) data.addProperty(k[1], months(avg, r, billed, type, k[2]).toString());
        }
        return Reply.json(Envelopes.result(data));
    }

    private Reply compareMe(Request r, String type, String key) {
        JsonArray current = new JsonArray();
        JsonArray values = monthly(r, type);
        Calendar month = firstPeriod(values.size(), false);
        month.add(Calendar.MONTH, -1);
        for (JsonElement e : values) {
            month.add(Calendar.MONTH, 1);
            JsonObject row = new JsonObject();
            row.addProperty("accountNumber", r.field("AccountNumber", ""));
            row.addProperty("consumption", e.getAsString());
            row.addProperty("mod", String.valueOf(month.get(Calendar.MONTH) + 1));
            row.addProperty("yod", String.valueOf(month.get(Calendar.YEAR)));
            current.add(row);
        }
        JsonObject me = new JsonObject();
        me.add("current", current);
        JsonObject result = new JsonObject();
        result.add(key, me);
        return Reply.json(Envelopes.statusCode(result));
    }

    private Reply projected(Request r, String type, String key) {
        JsonArray values = monthly(r, type);
        JsonObject p = new JsonObject();
        double sum = 0;
        double highest = 0;
        for (JsonElement e : values) {
            sum += e.getAsDouble();
            highest = Math.max(highest, e.getAsDouble());
        }
        String last = values.size() == 0 ? "" : values.get(values.size() - 1).getAsString();
        p.addProperty("projectedConsumption", last);
        p.addProperty("soFarThisMonthProjectedConsumption", last);
        p.addProperty("highestThisYearConsumption", String.valueOf(highest));
        p.addProperty("averageThisYearConsumption", values.size() == 0 ? "" : String.valueOf(round(sum / values.size())));
        JsonObject result = new JsonObject();
        result.add(key, p);
        if (key.equals("projectedElectric")) result.add("projectedElectricCommerical", p.deepCopy());
        return Reply.json(Envelopes.statusCode(result));
    }

    private static JsonObject usageRow(String date, double value, String color) {
        JsonObject o = new JsonObject();
        o.addProperty("UsageDate", date);
        o.addProperty("Label", date);
        o.addProperty("TotalUsages", String.valueOf(value));
        o.addProperty("color", color);
        return o;
    }

    private static JsonArray arrayOf(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    private static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    private static double round(double v) {
        return Math.round(v * 100.0) / 100.0;
    }

    /** The app sends dates as MM/dd/yyyy or "MMMM dd, yyyy"; anything else means today. */
    private static Date parseDate(String s) {
        if (s == null || s.isBlank()) return null;
        for (String pattern : new String[]{"MM/dd/yyyy", "MMMM dd, yyyy", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.US).parse(s.trim());
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return null;
    }
}
