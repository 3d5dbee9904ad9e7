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
 *   tip to the account's list (AddedCount + 1), "true" removes it.</li>
 * </ul>
 */
public final class EfficiencyRoutes implements Routes {
    public static final String TIPS = "/API/Efficiency/GetEnergyEfficiency";
    public static final String VIEW = "/API/Efficiency/ViewSavingTip";
    public static final String LIKE = "/API/Efficiency/LikeSavingTip";
    public static final String ADD_DELETE = "/API/Efficiency/AddDeleteSavingTips";

    private State state;

    @Override
    public void register(StandInServer s) {
        state = s.state();
        s.on(TIPS, this::tips);
        s.on(VIEW, this::view);
        s.on(LIKE, this::like);
        s.on(ADD_DELETE, this::addDelete);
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
        data.addProperty("Message", delete ? "The tip was removed from your list." : "The tip was added to your list.");
        return Reply.json(Envelopes.result(data));
    }
}
