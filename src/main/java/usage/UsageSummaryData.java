/*
 * Parses a usage-summary response, whose sections come as JSON-array strings, into one flat
 * object: summary figures and colour codes from the first tentative-data row, bar colours from the
 * first colour row, location and date range from the first city row, and one UsageData per usage
 * record. After the records are read, average is derived from them when the server gave none, and
 * highest always becomes the largest record usage. Each record is then coloured low, mid or high
 * against that final average, so colouring has to come after the derivation.
 */
package usage;

import static app.util.UiUtilsKt.isNotBlank;
import static app.util.UiUtilsKt.nullToEmpty;
import static app.util.UiUtilsKt.parseBooleanOr;
import static app.util.UiUtilsKt.parseDoubleOr;

import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public final class UsageSummaryData {

    /**
     * Stays 0.0 unless SoFar is present and non-blank; nothing marks absence, so 0.0 may mean
     * missing or a true zero.
     */
    public double soFarValue;
    public double expectedUsageValue;

    /**
     * Display strings copied as received; empty when the section or key is missing.
     */
    public String peakLoad = "";
    public String loadFactor = "";
    /**
     * Used for bar colouring; after fromJson it holds the server average, or the record mean when
     * that parsed to 0.0.
     */
    public double average;
    /**
     * After fromJson, the largest record usage when records exist, otherwise the server's Highest.
     */
    public double highest;
    public double highestValue;
    /**
     * Stays 0.0 for a blank Average, while average in that case is replaced by the record mean.
     */
    public double averageValue;

    /**
     * Both charges are 0.0 unless their text in the first summary row is non-blank.
     */
    public double soFarThisMonthCharges;
    public double estimatedNextBill;

    /**
     * Colour codes copied as strings from the first summary row and empty when absent; they are
     * not parsed into colours here.
     */
    public String peakLoadColorCode = "";
    public String loadFactorColorCode = "";
    public String averageColorCode = "";
    public String highestColorCode = "";
    /**
     * Kept at 2 when no summary row is read.
     */
    public int upToDecimalPlaces = 2;

    /**
     * Bar colours are chosen per record by comparing its usage with average; solarGenerationColor
     * becomes every record's highlight colour.
     */
    public String lowColor = "";
    public String highColor = "";
    public String midColor = "";
    public String solarGenerationColor = "";

    /**
     * Taken from the first row of objUsageGenerationResultSetOne; empty when that section is
     * missing.
     */
    public String cityName = "";
    public String stateName = "";
    public String countryName = "";

    /**
     * Date strings kept as received, with no date parsing.
     */
    public String fromDate = "";
    public String toDate = "";
    public String zipcode = "";

    /**
     * Starts empty and is replaced only by a non-empty record array; these are the records the
     * colouring loop updates.
     */
    public ArrayList<UsageData> usageRecords = new ArrayList<>();

    /**
     * Builds a summary from a response whose sections are each a JSON array stored as a string, so
     * every section is parsed again with new JSONArray. A malformed string throws JSONException to
     * the caller. A missing or blank section leaves that section's defaults in place.
     */
    public static UsageSummaryData fromJson(JSONObject usageSummaryJSONObject) throws JSONException {
        // Every field starts at its declared default, which stands for any section absent from the
        // response.
        UsageSummaryData usageSummaryData = new UsageSummaryData();

        // region UsageSummary
        String usageSummaryData3 = usageSummaryJSONObject.optString("getTentativeData");
        // For the summary, colour and city sections, only the first element of the array is read
        // and any later elements are ignored.
        if (isNotBlank(usageSummaryData3)) {
            // A section that is not JSON-array text throws here and no summary is returned; "{}"
            // would throw, for example.
            JSONArray dataJSONArray = new JSONArray(usageSummaryData3);
            // An empty array string "[]" passes the blank check but reads nothing.
            if (dataJSONArray.length() > 0) {
                // A first element that is not an object skips the whole section, even when later
                // elements are objects.
                JSONObject dataJSONObject = dataJSONArray.optJSONObject(0);
                if (dataJSONObject != null) {
                    nullToEmpty(dataJSONObject.optString("SoFar"));
                    nullToEmpty(dataJSONObject.optString("ExpectedUsage"));
                    // Kept as text, not parsed as numbers.
                    usageSummaryData.setPeakLoad(nullToEmpty(dataJSONObject.optString("PeakLoad")));
                    usageSummaryData.setLoadFactor(nullToEmpty(dataJSONObject.optString("LoadFactor")));
                    // Average and Highest are parsed leniently: blank or non-numeric text becomes
                    // 0.0. An average of 0.0 later makes it be recomputed from the records.
                    usageSummaryData.setAverage(parseDoubleOr(nullToEmpty(dataJSONObject.optString("Average")), 0.0));
                    usageSummaryData.setHighest(parseDoubleOr(nullToEmpty(dataJSONObject.optString("Highest")), 0.0));
                    nullToEmpty(dataJSONObject.optString("SoFarColorCode"));
                    nullToEmpty(dataJSONObject.optString("ExpectedUsageColorCode"));
                    usageSummaryData.setPeakLoadColorCode(nullToEmpty(dataJSONObject.optString("PeakLoadColorCode")));
                    usageSummaryData.setLoadFactorColorCode(nullToEmpty(dataJSONObject.optString("LoadFactorColorCode")));
                    usageSummaryData.setAverageColorCode(nullToEmpty(dataJSONObject.optString("AverageColorCode")));
                    usageSummaryData.setHighestColorCode(nullToEmpty(dataJSONObject.optString("HighestColorCode")));
                    // Defaults to 2 when the key is absent or not an int.
                    usageSummaryData.upToDecimalPlaces = dataJSONObject.optInt("UpToDecimalPlaces", 2);
                    // These fields are only assigned when the text is non-blank, so a blank value
                    // keeps the field's default of 0.0 rather than overwriting it.
                    if (isNotBlank(dataJSONObject.optString("SoFar"))) {
                        // For example "42.7" gives 42.7, while non-numeric text such as "abc"
                        // passes isNotBlank and still gives 0.0.
                        usageSummaryData.soFarValue = parseDoubleOr(dataJSONObject.optString("SoFar"), 0.0);
                    }
                    if (isNotBlank(dataJSONObject.optString("ExpectedUsage"))) {
                        usageSummaryData.expectedUsageValue = parseDoubleOr(dataJSONObject.optString("ExpectedUsage"), 0.0);
                    }
                    // averageValue and highestValue keep the server's figures. average and highest
                    // may be replaced below with values derived from the records.
                    if (isNotBlank(dataJSONObject.optString("Average"))) {
                        usageSummaryData.averageValue = parseDoubleOr(dataJSONObject.optString("Average"), 0.0);
                    }
                    if (isNotBlank(dataJSONObject.optString("Highest"))) {
                        usageSummaryData.highestValue = parseDoubleOr(dataJSONObject.optString("Highest"), 0.0);
                    }
                    // Billing figures come only from this summary row; no record contributes to
                    // them.
                    if (isNotBlank(dataJSONObject.optString("EstimatedNextBill"))) {
                        usageSummaryData.estimatedNextBill = parseDoubleOr(dataJSONObject.optString("EstimatedNextBill"), 0.0);
                    }
                    if (isNotBlank(dataJSONObject.optString("SoFarThisMonthCharges"))) {
                        usageSummaryData.soFarThisMonthCharges = parseDoubleOr(dataJSONObject.optString("SoFarThisMonthCharges"), 0.0);
                    }

                }
            }
        }
        // endregion

        // region UsageColor
        String colorResultJSONString = usageSummaryJSONObject.optString("listUsageColor");
        // A missing colour section keeps all four colours empty, so every coloured bar and every
        // highlight ends up with an empty colour.
        if (isNotBlank(colorResultJSONString)) {
            JSONArray colorJSONArray = new JSONArray(colorResultJSONString);
            if (colorJSONArray.length() > 0) {
                JSONObject colorJSONObject = colorJSONArray.optJSONObject(0);
                if (colorJSONObject != null) {
                    // optString yields an empty string for a missing key, so these colours are
                    // never null. A bar can still get an empty colour below.
                    usageSummaryData.lowColor = colorJSONObject.optString("LowColor");
                    usageSummaryData.highColor = colorJSONObject.optString("HighColor");
                    usageSummaryData.midColor = colorJSONObject.optString("MidColor");
                    colorJSONObject.optString("WaterAllocationColor");
                    usageSummaryData.solarGenerationColor = colorJSONObject.optString("SolarGenerationColor");
                }
            }
        }
        // endregion

        // region CityDetail
        String cityDetailJSONString = usageSummaryJSONObject.optString("objUsageGenerationResultSetOne");
        // Only the first row supplies location and date range.
        if (isNotBlank(cityDetailJSONString)) {
            // Location and date strings are copied without nullToEmpty and rely on optString's ""
            // for missing keys.
            JSONArray cityDetailJSONArray = new JSONArray(cityDetailJSONString);
            if (cityDetailJSONArray.length() > 0) {
                JSONObject cityDetailJSONObject = cityDetailJSONArray.optJSONObject(0);
                if (cityDetailJSONObject != null) {
                    usageSummaryData.cityName = cityDetailJSONObject.optString("CityName");
                    usageSummaryData.stateName = cityDetailJSONObject.optString("StateName");
                    usageSummaryData.countryName = cityDetailJSONObject.optString("CountryName");
                    usageSummaryData.countryName = cityDetailJSONObject.optString("CountryName");
                    usageSummaryData.fromDate = cityDetailJSONObject.optString("FromDate");
                    usageSummaryData.toDate = cityDetailJSONObject.optString("ToDate");
                    usageSummaryData.zipcode = cityDetailJSONObject.optString("Zipcode");
                }
            }
        }
        // endregion

        // region Usage

        String usageResultJSONString = usageSummaryJSONObject.optString("objUsageGenerationResultSetTwo");
        // Collects each record's parsed usage in input order, for the average and maximum below.
        // Null array entries are skipped and add nothing.
        ArrayList<Double> usageArray = new ArrayList<>();

        if (isNotBlank(usageResultJSONString)) {
            // Records are parsed in array order, so usageRecords and usageArray stay
            // index-aligned: usageArray element i is record i's expected value.
            JSONArray usageJSONArray = new JSONArray(usageResultJSONString);
            // An array of length 0 leaves usageRecords and usageArray empty, so the server's
            // average and highest stand.
            if (usageJSONArray.length() > 0) {
                ArrayList<UsageData> lastYearUsageData = new ArrayList<>();
                for (int index = 0; index < usageJSONArray.length(); index++) {
                    // Non-object entries are skipped without a placeholder, so a record's index in
                    // usageRecords can differ from its index in the source array.
                    JSONObject usageJSONObject = usageJSONArray.optJSONObject(index);
                    if (usageJSONObject != null) {
                        // Field mapping: Month to title, massRead to detail, Year to subtitle,
                        // UsageDate to label, DemandValue to unit, UsageColorCode to default
                        // colour, DemandColorCode to border colour and SeasonName to tooltip.
                        UsageData usageData = new UsageData();
                        usageData.setTitle(usageJSONObject.optString("Month"));
                        usageData.setDetail(usageJSONObject.optString("massRead"));
                        usageData.setSubtitle(usageJSONObject.optString("Year"));
                        usageData.setLabel(usageJSONObject.optString("UsageDate"));
                        parseBooleanOr(usageJSONObject.optString("IsAMI"), false);
                        // Unparseable usage becomes 0.0 and still counts toward the average and
                        // maximum.
                        usageData.setExpectedValue(parseDoubleOr(nullToEmpty(usageJSONObject.optString("UsageValue")), 0.0));
                        usageData.setUnit(nullToEmpty(usageJSONObject.optString("DemandValue")));
                        nullToEmpty(usageJSONObject.optString("Hourly"));
                        nullToEmpty(usageJSONObject.optString("ToDate"));
                        usageData.setDefaultColor(nullToEmpty(usageJSONObject.optString("UsageColorCode")));
                        nullToEmpty(usageJSONObject.optString("WeatherUsageDate"));
                        usageData.setBorderColor(nullToEmpty(usageJSONObject.optString("DemandColorCode")));
                        usageData.setTooltip(nullToEmpty(usageJSONObject.optString("SeasonName")));
                        nullToEmpty(usageJSONObject.optString("GenerationDate"));
                        // The generation value is stored as a magnitude, so -3.5 and 3.5 both
                        // become 3.5.
                        usageData.setActualValue(Math.abs(parseDoubleOr(nullToEmpty(usageJSONObject.optString("GenerationValue")), 0.0)));
                        lastYearUsageData.add(usageData);
                        usageArray.add(usageData.getExpectedValue());
                    }
                }
                // The record list is replaced only when the array has elements. An empty array
                // keeps the initial empty list.
                usageSummaryData.usageRecords = lastYearUsageData;
            }
        }

        // endregion

        if (!usageArray.isEmpty()) {
            // The average is derived only when the server gave none (0.0 after parsing). For
            // example, usages 10, 20 and 30 give 60 / 3 = 20.
            if (usageSummaryData.average == 0.0) {
                double usageSum = 0.0;
                for (double usage : usageArray) {
                    usageSum += usage;
                }
                // The outer isEmpty check makes size() at least 1 here, so the mean is never a
                // division by zero.
                usageSummaryData.average = usageSum / usageArray.size();
            }
            // highest is always overwritten by the largest record usage whenever any records
            // exist, whatever the server sent. For 10, 20 and 30 it becomes 30.
            Double highUsage = null;
            // highUsage starts null so the first usage seeds it, which handles negative usages: -5
            // and -2 give -2 rather than 0.
            for (Double usage : usageArray) {
                if (highUsage == null) {
                    highUsage = usage;
                    continue;
                }
                highUsage = Math.max(highUsage, usage);
            }

            usageSummaryData.highest = highUsage != null ? highUsage : 0;
        }

        // Colours each bar against the final average. With an average of 20: 8 is at most 10, so
        // it is low; 15 is at most 20, so it is mid; 25 is high. An average of 0 makes every
        // non-positive usage low.
        for (UsageData usageRecord : usageSummaryData.usageRecords) {
            // Boundaries are inclusive: with average 20, exactly 10 is low and exactly 20 is mid.
            if (usageRecord.getExpectedValue() <= (usageSummaryData.average / 2)) {
                usageRecord.setBarColor(usageSummaryData.lowColor);
            } else if (usageRecord.getExpectedValue() <= usageSummaryData.average) {
                usageRecord.setBarColor(usageSummaryData.midColor);
            } else if (usageRecord.getExpectedValue() > usageSummaryData.average) {
                usageRecord.setBarColor(usageSummaryData.highColor);
            }

            // Every record gets the same highlight colour, even when it is empty.
            usageRecord.setHighlightColor(usageSummaryData.solarGenerationColor);
        }

        // region ResultSetThree

        String periodJSONString = usageSummaryJSONObject.optString("objUsageGenerationResultSetThree");
        // Only the first element's FromDate and ToDate are read here. They are held in locals and
        // not stored on the summary.
        if (isNotBlank(periodJSONString)) {
            // A malformed ResultSetThree string still throws JSONException and fails the whole
            // parse.
            JSONArray periodJSONArray = new JSONArray(periodJSONString);
            if (periodJSONArray.length() > 0) {
                JSONObject periodJSONObject = periodJSONArray.optJSONObject(0);
                String startDate = periodJSONObject.optString("FromDate");
                String endDate = periodJSONObject.optString("ToDate");
            }
        }

        // endregion

        return usageSummaryData;
    }

    // region Getter/Setter
    private void setPeakLoad(String value) {
        peakLoad = value;
    }

    /**
     * setLoadFactor is public while the other setters are private, so other code can change
     * loadFactor after parsing.
     */
    public void setLoadFactor(String value) {
        loadFactor = value;
    }

    private void setPeakLoadColorCode(String value) {
        peakLoadColorCode = value;
    }

    private void setLoadFactorColorCode(String value) {
        loadFactorColorCode = value;
    }

    private void setAverageColorCode(String value) {
        averageColorCode = value;
    }

    private void setHighestColorCode(String value) {
        highestColorCode = value;
    }

    /**
     * average is also written directly by the derivation step, not only through this setter.
     */
    private void setAverage(double value) {
        average = value;
    }

    /**
     * Only the parse sets highest through this setter; the record maximum later writes the field
     * directly.
     */
    private void setHighest(double value) {
        highest = value;
    }
    // endregion
}
