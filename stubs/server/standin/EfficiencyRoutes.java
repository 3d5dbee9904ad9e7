// Stand-in for the utility's portal server: a test/host stand-in, not part of the app.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The saving tips of the efficiency screens (efficiency/EfficiencyViewModel, parsed by
 * app/efficiency/api/AppDataParser; all in the parseDataResponse envelope), computed from state
 * section "efficiency" of seed.json: "tips" are the tips as the app reads them (Promotion:
 * PromotionId, Title, Description, CategoryId, CategoryName, SavingValue, LikeCount, Views,
 * AddedCount, ...); "saved" maps an account number to the ids of the tips it added to its list;
 * "liked" likewise for likes.
 * <ul>
 * <li>GetEnergyEfficiency (GET_EFFICIENCY): Data.EfficiencyData, the tips of the asked
 *   CategoryId (all when blank); a tip the account added has program_status "1" (and
 *   IsDeleted=false).</li>
 * <li>ViewSavingTip (VIEW_EFFICIENCY): counts a view; answers the tip's counts.</li>
 * <li>LikeSavingTip (LIKE_EFFICIENCY): IsLike 1 likes, 0 unlikes; answers the new LikeCount.</li>
 * <li>AddDeleteSavingTips (ADD_SAVING_TIP / AddDeleteSavingTips): IsDeleted "false" saves the
 *   tip to the account's list (AddedCount + 1), "true" removes it; the result's Message says which.</li>
 * <li>GetDRGridData (GETDRDATA, parseResponse: data = {Status, Message, Data}): the account's
 *   demand-response events of "drEvents" (an account number maps to its events: CampaignUserEventId,
 *   ProgramName, EventDate, EndDate, Duration, CountDown, OptStatus, Curtailment (kW, a number), EventSaving and
 *   "Mode": 1 upcoming, 2 active, 3 past) of the asked Mode as Data.r1, with the account's totals
 *   (CurrentYearPassed = the past events, TotalOptIn / TotalOptOut counted from the events, AccountYearlySaving / AccountMonthlySaving
 *   summed from the past events' savings); no event of that Mode gives an empty r1 and no Message.</li>
 * <li>DREventOptInOptout (CAMPAIGN_OPT_IN_OUT, parseResponse): HasOptedInEvent "1" opts the
 *   account in to the upcoming event CampaignEventId ("Opt In"), "0" out ("Opt Out"); only an
 *   upcoming event can change.</li>
 * <li>GetEfficiencyRank (GetEfficiencyRank, parseResponse: data = {Status, Message, Data}): the
 *   account's monthly rank among its neighbours from "rank" (an account number maps to "months":
 *   Month (1-12), Year, RankNo, and "area": AreaDefined, TotalHomes): Data.listEnergyReportResultsetOne
 *   is the months, each with the Difference to the month before, listEnergyReportResultsetTwo the
 *   latest month's area comparison (homes above and below the account's rank); an account
 *   without a rank gets Status 0 and a message.</li>
 * <li>GetAllMastersMob (GetAllMastersMob, parseResponse: data = {Data: [masters]}): the energy
 *   assistance questionnaire's choices of "assistance" (oUtilityProviders, oHouseHoldSizeList,
 *   oOccupancyList, oMonthlyEnergyBills, oIncomeRangeList), for the account's ZipCode.</li>
 * <li>ValidateEligibilityMob (ValidateEligibilityMob, parseResponse: data handed on as text): the
 *   answers' eligibility for bill assistance: eligible (objListLIHEAPMessage[0].Status "1", with the
 *   income's programmes in RebateProgram) when the chosen income range (HHIncomeId) has LIHEAP "1",
 *   else Status "0" and a message; each check is kept in "assistance"."checks".</li>
 * <li>GetMyYearlyGoal (GET_GOAL and GetMyYearlyGoal, parseDataResponse): the account's annual goal:
 *   Data.Table = the tips the account added to its list (as GetEnergyEfficiency lists them),
 *   Data.Table1 = [{Saving: the sum of their yearly SavingValue, PeriodFrom: January 1st}].</li>
 * <li>GetGPSMyFootPrint (GET_FOOTPRINT, parseDataResponse): the green-footprint places of "footprint":
 *   Data.Table = its "types" (LocationTypeId, Locationtype), Data.Table1 = its "places" (NAME, FpTitle,
 *   FpSubtitle, LocationTypeId, Latitude, Longitude, Distance, PhoneNo, ...), each with rn and totalrecords.</li>
 * <li>GetEnergyEfficiency1 (GET_ENERGY_EFFICIENCY_REPORT, parseDataResponse): my home report: Data.EfficiencyData =
 *   the tips (as GetEnergyEfficiency), Data.QuarterlyUsage = "report"."quarters" (Quarter, Percentage, Duration),
 *   each with the asked accountNumber.</li>
 * </ul>
 */
public final class EfficiencyRoutes implements Routes {
    public static final String TIPS = "/API/Efficiency/GetEnergyEfficiency";
    public static final String VIEW = "/API/Efficiency/ViewSavingTip";
    public static final String LIKE = "/API/Efficiency/LikeSavingTip";
    public static final String ADD_DELETE = "/API/Efficiency/AddDeleteSavingTips";
    public static final String MASTERS = "/API/UserLogin/GetAllMastersMob";
    public static final String ELIGIBILITY = "/API/UserLogin/ValidateEligibilityMob";
    public static final String GOAL = "/API/Efficiency/GetMyYearlyGoal";
    public static final String RANK = "/API/Efficiency/GetEfficiencyRank";
    public static final String DR_EVENTS = "/API/DR/GetDRGridData";
    public static final String DR_OPT = "/API/DR/DREventOptInOptout";
    public static final String REPORT = "/API/Efficiency/GetEnergyEfficiency1";
    public static final String FOOTPRINT = "/API/FootPrint/GetGPSMyFootPrint";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(TIPS, this::tips);
        s.on(VIEW, this::view);
        s.on(LIKE, this::like);
        s.on(ADD_DELETE, this::addDelete);
        s.on(RANK, this::rank);
        s.on(GOAL, this::goal);
        s.on(MASTERS, this::masters);
        s.on(ELIGIBILITY, this::eligibility);
        s.on(DR_EVENTS, this::drEvents);
        s.on(DR_OPT, this::drOpt);
        s.on(FOOTPRINT, this::footprint);
        s.on(REPORT, this::report);
    }

    private JsonObject section() {
        JsonObject o = state.object("efficiency");
        if (!o.has("tips")) o.add("tips", new JsonArray());
        if (!o.has("saved")) o.add("saved", new JsonObject());
        if (!o.has("liked")) o.add("liked", new JsonObject());
        return o;
    }

    private JsonObject tip(String id) {
        for (JsonElement e : section().getAsJsonArray("tips")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("PromotionId").getAsString().equals(id)) return t;
        }
        return null;
    }

    private JsonArray ids(String list, String account) {
        JsonObject byAccount = section().getAsJsonObject(list);
        if (!byAccount.has(account)) byAccount.add(account, new JsonArray());
        return byAccount.getAsJsonArray(account);
    }

    private static boolean contains(JsonArray ids, String id) {
        for (JsonElement e : ids) if (e.getAsString().equals(id)) return true;
        return false;
    }

    private static void remove(JsonArray ids, String id) {
        for (int i = ids.size() - 1; i >= 0; i--) if (ids.get(i).getAsString().equals(id)) ids.remove(i);
    }

    private static int count(JsonObject tip, String key) {
        JsonElement e = tip.get(key);
        try {
            return e == null ? 0 : Integer.parseInt(e.getAsString().trim());
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private Reply tips(Request r) {
        String category = r.field("CategoryId", "").trim();
        String account = r.field("AccountNumber", "0");
        JsonArray saved = ids("saved", account);
        JsonArray list = new JsonArray();
        for (JsonElement e : section().getAsJsonArray("tips")) {
            JsonObject t = e.getAsJsonObject();
            if (!category.isEmpty() && !category.equals(t.get("CategoryId").getAsString())) continue;
            JsonObject copy = t.deepCopy();
            copy.addProperty("AccountNumber", account);
            boolean added = contains(saved, t.get("PromotionId").getAsString());
            copy.addProperty("IsDeleted", !added);
            copy.addProperty("program_status", added ? "1" : "");
            list.add(copy);
        }
        JsonObject data = new JsonObject();
        data.add("EfficiencyData", list);
        return Reply.json(Envelopes.result(data));
    }

    private JsonObject counts(JsonObject tip, boolean liked) {
        JsonObject o = new JsonObject();
        o.add("PromotionId", tip.get("PromotionId"));
        o.addProperty("Status", "1");
        o.addProperty("UpdatedCount", String.valueOf(count(tip, "Views")));
        o.addProperty("IsLike", liked);
        o.addProperty("LikeCount", String.valueOf(count(tip, "LikeCount")));
        o.addProperty("EnrollCount", String.valueOf(count(tip, "AddedCount")));
        o.addProperty("ProgramStatus", "");
        return o;
    }

    private Reply view(Request r) {
        JsonObject tip = tip(r.field("PromotionId", ""));
        if (tip == null) return Reply.json(Envelopes.resultFailure("Tip not found."));
        tip.addProperty("Views", String.valueOf(count(tip, "Views") + 1));
        String account = r.field("AccountNumber", "0");
        return Reply.json(Envelopes.result(counts(tip, contains(ids("liked", account), tip.get("PromotionId").getAsString()))));
    }

    private Reply like(Request r) {
        JsonObject tip = tip(r.field("PromotionId", ""));
        if (tip == null) return Reply.json(Envelopes.resultFailure("Tip not found."));
        String id = tip.get("PromotionId").getAsString();
        JsonArray liked = ids("liked", r.field("AccountNumber", "0"));
        boolean like = "1".equals(r.field("IsLike", "1").trim());
        if (like && !contains(liked, id)) {
            liked.add(id);
            tip.addProperty("LikeCount", String.valueOf(count(tip, "LikeCount") + 1));
        } else if (!like && contains(liked, id)) {
            remove(liked, id);
            tip.addProperty("LikeCount", String.valueOf(Math.max(0, count(tip, "LikeCount") - 1)));
        }
        JsonArray rows = new JsonArray();
        rows.add(counts(tip, like));
        JsonObject data = new JsonObject();
        data.add("objEfficienncyLikeCount", rows);
        return Reply.json(Envelopes.result(data));
    }

    private Reply addDelete(Request r) {
        JsonObject tip = tip(r.field("PromotionId", ""));
        if (tip == null) return Reply.json(Envelopes.resultFailure("Tip not found."));
        String id = tip.get("PromotionId").getAsString();
        JsonArray saved = ids("saved", r.field("AccountNumber", "0"));
        boolean delete = "true".equalsIgnoreCase(r.field("IsDeleted", "false").trim());
        if (!delete && !contains(saved, id)) {
            saved.add(id);
            tip.addProperty("AddedCount", String.valueOf(count(tip, "AddedCount") + 1));
        } else if (delete && contains(saved, id)) {
            remove(saved, id);
            tip.addProperty("AddedCount", String.valueOf(Math.max(0, count(tip, "AddedCount") - 1)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("Status", 1);
        String message = delete ? "The tip was removed from your list." : "The tip was added to your list.";
        data.addProperty("Message", message);
        // the message also stands beside Status in the result: AddDeleteSavingTips (parseResponse) shows it from there
        return Reply.json(Envelopes.result(1, message, data));
    }

    // ---- annual goal ----

    private Reply goal(Request r) {
        String account = r.field("AccountNumber", "0");
        JsonArray saved = ids("saved", account);
        JsonArray tips = new JsonArray();
        double saving = 0;
        for (JsonElement e : section().getAsJsonArray("tips")) {
            JsonObject t = e.getAsJsonObject();
            if (!contains(saved, t.get("PromotionId").getAsString())) continue;
            JsonObject copy = t.deepCopy();
            copy.addProperty("AccountNumber", account);
            copy.addProperty("IsDeleted", false);
            copy.addProperty("program_status", "1");
            tips.add(copy);
            String value = t.get("SavingValue").getAsString().trim();
            if (!value.isEmpty()) saving += Double.parseDouble(value);
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("Saving", String.valueOf(Math.round(saving * 100) / 100.0));
        summary.addProperty("PeriodFrom", "01/01/" + java.time.Year.now().getValue());
        JsonArray table1 = new JsonArray();
        table1.add(summary);
        JsonObject data = new JsonObject();
        data.add("Table", tips);
        data.add("Table1", table1);
        return Reply.json(Envelopes.result(data));
    }

    // ---- energy assistance ----

    private Reply masters(Request r) {
        JsonObject assistance = section().getAsJsonObject("assistance");
        JsonObject masters = new JsonObject();
        for (String list : new String[]{"oUtilityProviders", "oHouseHoldSizeList", "oOccupancyList", "oMonthlyEnergyBills", "oIncomeRangeList"}) {
            masters.add(list, assistance != null && assistance.has(list) ? assistance.get(list).deepCopy() : new JsonArray());
        }
        JsonArray rows = new JsonArray();
        rows.add(masters);
        JsonObject body = new JsonObject();
        body.addProperty("Status", 1);
        body.add("Data", rows);
        return Reply.json(Envelopes.data(body));
    }

    private Reply eligibility(Request r) {
        JsonObject assistance = section().getAsJsonObject("assistance");
        String incomeId = r.field("HHIncomeId", "");
        JsonObject income = null;
        if (assistance != null && assistance.has("oIncomeRangeList")) {
            for (JsonElement e : assistance.getAsJsonArray("oIncomeRangeList")) {
                if (e.getAsJsonObject().get("ID").getAsString().equals(incomeId)) income = e.getAsJsonObject();
            }
        }
        boolean eligible = income != null && "1".equals(income.get("LIHEAP").getAsString());
        JsonObject check = new JsonObject();
        check.addProperty("AccountNumber", r.field("AccountNumber", ""));
        check.addProperty("HouseholdSize", r.field("HouseholdSize", ""));
        check.addProperty("HHIncomeId", incomeId);
        check.addProperty("MonthlyEnergyBillId", r.field("MonthlyEnergyBillId", ""));
        check.addProperty("Eligible", eligible);
        if (assistance != null) {
            if (!assistance.has("checks")) assistance.add("checks", new JsonArray());
            assistance.getAsJsonArray("checks").add(check);
        }
        JsonObject message = new JsonObject();
        message.addProperty("Status", eligible ? "1" : "0");
        message.addProperty("Message", eligible ? "You may qualify for bill assistance." : "Your household does not qualify for bill assistance.");
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonArray programmes = new JsonArray();
        if (eligible) {
            JsonObject liheap = new JsonObject();
            liheap.addProperty("ProgramName", "LIHEAP");
            programmes.add(liheap);
        }
        JsonObject body = new JsonObject();
        body.add("objListLIHEAPMessage", messages);
        body.add("RebateProgram", programmes);
        return Reply.json(Envelopes.data(body));
    }

    // ---- efficiency rank ----

    private Reply rank(Request r) {
        JsonObject byAccount = section().getAsJsonObject("rank");
        JsonObject rank = byAccount == null ? null : byAccount.getAsJsonObject(r.field("AccountNumber", ""));
        JsonObject body = new JsonObject();
        if (rank == null) {
            body.addProperty("Status", 0);
            body.addProperty("Message", "No efficiency rank is available for this account yet.");
            return Reply.json(Envelopes.data(body));
        }
        JsonArray months = new JsonArray();
        int previous = -1;
        int latest = 0;
        String latestLabel = "";
        for (JsonElement e : rank.getAsJsonArray("months")) {
            JsonObject m = e.getAsJsonObject().deepCopy();
            int no = m.get("RankNo").getAsInt();
            m.addProperty("Difference", String.valueOf(previous < 0 ? 0 : previous - no));
            previous = no;
            latest = no;
            latestLabel = m.get("Month").getAsString() + " " + m.get("Year").getAsString();
            months.add(m);
        }
        JsonObject area = rank.getAsJsonObject("area");
        int total = area.get("TotalHomes").getAsInt();
        JsonObject comparison = new JsonObject();
        comparison.addProperty("MonthYear", latestLabel);
        comparison.add("AreaDefined", area.get("AreaDefined"));
        comparison.addProperty("TotalHomes", String.valueOf(total));
        comparison.addProperty("AboveMeHomes", String.valueOf(Math.max(0, latest - 1)));
        comparison.addProperty("BelowMeHomes", String.valueOf(Math.max(0, total - latest)));
        comparison.addProperty("AboveMe", String.valueOf(Math.round(100.0 * Math.max(0, latest - 1) / total)));
        comparison.addProperty("BelowMe", String.valueOf(Math.round(100.0 * Math.max(0, total - latest) / total)));
        comparison.addProperty("MyDifference", months.size() == 0 ? "0" : months.get(months.size() - 1).getAsJsonObject().get("Difference").getAsString());
        JsonArray areas = new JsonArray();
        areas.add(comparison);
        JsonObject data = new JsonObject();
        data.add("listEnergyReportResultsetOne", months);
        data.add("listEnergyReportResultsetTwo", areas);
        body.addProperty("Status", 1);
        body.addProperty("Message", "");
        body.add("Data", data);
        return Reply.json(Envelopes.data(body));
    }

    // ---- demand response ----

    private JsonArray drEventsOf(Request r) {
        JsonObject byAccount = section().getAsJsonObject("drEvents");
        JsonArray events = byAccount == null ? null : byAccount.getAsJsonArray(r.field("AccountNumber", ""));
        return events == null ? new JsonArray() : events;
    }

    private static double num(JsonObject o, String key) {
        try {
            return o == null || !o.has(key) ? 0 : Double.parseDouble(o.get(key).getAsString().replace("$", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject saving(double units, double amount, double incentive) {
        JsonObject o = new JsonObject();
        o.addProperty("SavedUnits", String.valueOf(Math.round(units * 100) / 100.0));
        o.addProperty("SavedAmount", String.valueOf(Math.round(amount * 100) / 100.0));
        o.addProperty("IncentiveEarned", String.valueOf(Math.round(incentive * 100) / 100.0));
        return o;
    }

    private Reply drEvents(Request r) {
        String mode = r.field("Mode", "1").trim();
        JsonArray rows = new JsonArray();
        int optIn = 0;
        int optOut = 0;
        double units = 0;
        double amount = 0;
        double incentive = 0;
        int passed = 0;
        for (JsonElement e : drEventsOf(r)) {
            JsonObject ev = e.getAsJsonObject();
            if ("Opt In".equalsIgnoreCase(ev.get("OptStatus").getAsString())) optIn++;
            else optOut++;
            if ("3".equals(ev.get("Mode").getAsString())) passed++;
            if ("3".equals(ev.get("Mode").getAsString()) && ev.has("EventSaving")) {
                JsonObject es = ev.getAsJsonObject("EventSaving");
                units += num(es, "SavedUnits");
                amount += num(es, "SavedAmount");
                incentive += num(es, "IncentiveEarned");
            }
            if (mode.equals(ev.get("Mode").getAsString())) rows.add(ev.deepCopy());
        }
        JsonObject data = new JsonObject();
        data.add("r1", rows);
        data.addProperty("CurrentYearPassed", String.valueOf(passed));
        data.addProperty("TotalOptIn", String.valueOf(optIn));
        data.addProperty("TotalOptOut", String.valueOf(optOut));
        data.add("AccountYearlySaving", saving(units, amount, incentive));
        data.add("AccountMonthlySaving", saving(units, amount, incentive));
        JsonObject body = new JsonObject();
        body.addProperty("Status", 1);
        body.addProperty("Message", "");
        body.add("Data", data);
        return Reply.json(Envelopes.data(body));
    }

    private Reply drOpt(Request r) {
        String id = r.field("CampaignEventId", "");
        JsonObject event = null;
        for (JsonElement e : drEventsOf(r)) {
            if (e.getAsJsonObject().get("CampaignUserEventId").getAsString().equals(id)) event = e.getAsJsonObject();
        }
        if (event == null || !"1".equals(event.get("Mode").getAsString())) {
            return Reply.json(Envelopes.error(400, "This event can no longer be changed."));
        }
        boolean in = "1".equals(r.field("HasOptedInEvent", "").trim());
        event.addProperty("OptStatus", in ? "Opt In" : "Opt Out");
        JsonObject body = new JsonObject();
        body.addProperty("Status", 1);
        body.addProperty("Message", in ? "You are opted in to the event." : "You are opted out of the event.");
        return Reply.json(Envelopes.data(body));
    }

    private Reply footprint(Request r) {
        JsonObject fp = section().has("footprint") ? section().getAsJsonObject("footprint") : new JsonObject();
        JsonArray types = fp.has("types") ? fp.getAsJsonArray("types") : new JsonArray();
        JsonArray places = new JsonArray();
        if (fp.has("places")) {
            JsonArray all = fp.getAsJsonArray("places");
            for (int i = 0; i < all.size(); i++) {
                JsonObject p = all.get(i).getAsJsonObject().deepCopy();
                p.addProperty("rn", i + 1);
                p.addProperty("totalrecords", all.size());
                places.add(p);
            }
        }
        JsonObject data = new JsonObject();
        data.add("Table", types);
        data.add("Table1", places);
        return Reply.json(Envelopes.result(data));
    }

    private Reply report(Request r) {
        String account = r.field("accountNumber", "0");
        JsonObject rep = section().has("report") ? section().getAsJsonObject("report") : new JsonObject();
        JsonArray quarters = new JsonArray();
        if (rep.has("quarters")) for (JsonElement e : rep.getAsJsonArray("quarters")) {
            JsonObject q = e.getAsJsonObject().deepCopy();
            q.addProperty("AccountNumber", account);
            quarters.add(q);
        }
        JsonObject data = new JsonObject();
        data.add("EfficiencyData", section().getAsJsonArray("tips").deepCopy());
        data.add("QuarterlyUsage", quarters);
        return Reply.json(Envelopes.result(data));
    }
}
