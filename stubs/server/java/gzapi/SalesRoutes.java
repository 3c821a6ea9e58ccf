/*
 * STAND-IN endpoints of the gz-api for sales leads (the app's Retrofit ApiCallinterface). Look-ups are
 * {id, name} lists; a lead ("sales") keeps ids and the reply adds the names. Lead board counts for the
 * token's user: leadscount = open leads, convertedLeadsCount = leads in status "Converted",
 * totalSalesCount = all the user's leads, totalDuties = the user's rows in "duties".
 */
package gzapi;

import static gzapi.GzApiServer.fail;
import static gzapi.GzApiServer.list;
import static gzapi.GzApiServer.ok;
import static gzapi.GzApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gzapi.GzApiServer.Call;
import gzapi.GzApiServer.Reply;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

class SalesRoutes {
    /** Statuses whose leads carry a follow-up date and time (as SaleEditActivity shows them). */
    private static final List<String> FOLLOW_UP = Arrays.asList("new lead", "needs follow up", "appointment fixed");
    private static final String[] FIELDS = {"statusId", "vendorId", "productId", "name", "mobileNo", "emailId", "dateStr", "time"};
    private static final String[] ADDRESS = {"countryId", "stateId", "cityId", "addressLine1", "addressLine2", "pincode"};
    private final GzApiServer s;

    private SalesRoutes(GzApiServer s) {
        this.s = s;
    }

    static void register(GzApiServer s) {
        SalesRoutes r = new SalesRoutes(s);
        String sales = "/public/v1/sales";
        s.route("GET", sales + "/products", true, call -> r.names("salesProducts", null, null));
        s.route("GET", sales + "/vendors", true, call -> r.names("salesVendors", null, null));
        s.route("GET", sales + "/status", true, call -> r.names("salesStatuses", null, null));
        s.route("GET", sales + "/countries", true, call -> r.names("salesCountries", null, null));
        s.route("GET", sales + "/states/{}", true, call -> r.names("salesStates", "countryId", call.path.get(0)));
        s.route("GET", sales + "/cities/{}", true, call -> r.names("salesCities", "stateId", call.path.get(0)));
        s.route("GET", sales + "/leadboard", true, r::leadBoard);
        s.route("GET", sales + "/{}/allsales", true, r::myLeads);
        s.route("GET", sales + "/{}/followup", true, r::followUps);
        s.route("GET", sales + "/{}", true, r::lead);
        s.route("POST", sales + "/{}", true, r::create);
        s.route("PUT", sales, true, r::update);
    }

    /** A look-up table as [{id, name}], optionally only the rows whose parentField is parentId. */
    private Reply names(String table, String parentField, String parentId) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table(table)) {
            JsonObject row = e.getAsJsonObject();
            if (parentField != null && !row.get(parentField).getAsString().equals(parentId)) continue;
            JsonObject o = new JsonObject();
            o.add("id", row.get("id"));
            o.add("name", row.get("name"));
            reply.add(o);
        }
        return list(reply);
    }

    private String name(String table, JsonObject row, String idField) {
        JsonObject named = row.has(idField) && !row.get(idField).isJsonNull() ? s.byId(table, row.get(idField).getAsInt()) : null;
        return named == null ? null : text(named, "name");
    }

    /** A stored lead as the app's MyLeadResponseModel (and the follow-up rows) read it. */
    private JsonObject leadReply(JsonObject row) {
        JsonObject o = row.deepCopy();
        o.addProperty("statusName", name("salesStatuses", row, "statusId"));
        o.addProperty("vendorName", name("salesVendors", row, "vendorId"));
        o.addProperty("productName", name("salesProducts", row, "productId"));
        JsonObject address = o.getAsJsonObject("address");
        address.addProperty("country", name("salesCountries", address, "countryId"));
        address.addProperty("state", name("salesStates", address, "stateId"));
        address.addProperty("city", name("salesCities", address, "cityId"));
        return o;
    }

    private List<JsonObject> leadsOf(String userId) {
        List<JsonObject> leads = new ArrayList<>();
        for (JsonElement e : s.table("sales")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) leads.add(e.getAsJsonObject());
        }
        return leads;
    }

    private Reply leadBoard(Call call) {
        String userId = call.user.get("id").getAsString();
        int open = 0;
        int converted = 0;
        for (JsonObject lead : leadsOf(userId)) {
            String status = String.valueOf(name("salesStatuses", lead, "statusId")).toLowerCase();
            if (status.equals("converted")) converted++;
            else if (FOLLOW_UP.contains(status)) open++;
        }
        int duties = 0;
        for (JsonElement e : s.table("duties")) {
            if (userId.equals(text(e.getAsJsonObject(), "userId"))) duties++;
        }
        JsonObject board = new JsonObject();
        board.add("userName", call.user.get("fullName"));
        board.add("empId", call.user.get("empId"));
        board.add("profilePicPath", call.user.get("profilePicPath"));
        board.addProperty("totalDuties", duties);
        board.addProperty("leadscount", open);
        board.addProperty("convertedLeadsCount", converted);
        board.addProperty("totalSalesCount", leadsOf(userId).size());
        JsonArray reply = new JsonArray();
        reply.add(board);
        return list(reply);
    }

    /** The user's leads, latest first, page pageNumber (from 1) of pageSize. */
    private Reply myLeads(Call call) {
        List<JsonObject> leads = leadsOf(call.path.get(0));
        int size = Integer.parseInt(call.query.getOrDefault("pageSize", "10"));
        int from = (Integer.parseInt(call.query.getOrDefault("pageNumber", "1")) - 1) * size;
        JsonArray reply = new JsonArray();
        for (int i = leads.size() - 1 - from; i >= 0 && reply.size() < size; i--) reply.add(leadReply(leads.get(i)));
        return list(reply);
    }

    /** The user's leads in a follow-up status with a date, earliest date first. */
    private Reply followUps(Call call) {
        List<JsonObject> due = new ArrayList<>();
        for (JsonObject lead : leadsOf(call.path.get(0))) {
            String status = String.valueOf(name("salesStatuses", lead, "statusId")).toLowerCase();
            if (FOLLOW_UP.contains(status) && text(lead, "dateStr") != null && !text(lead, "dateStr").isEmpty()) due.add(lead);
        }
        due.sort(Comparator.comparing(lead -> text(lead, "dateStr")));
        JsonArray reply = new JsonArray();
        for (JsonObject lead : due) reply.add(leadReply(lead));
        return list(reply);
    }

    private Reply lead(Call call) {
        JsonObject lead = s.byId("sales", call.pathInt(0));
        if (lead == null) return fail(404, "Lead not found");
        JsonArray reply = new JsonArray();
        reply.add(leadReply(lead));
        return list(reply);
    }

    /** Copies the app's CreateSaleBody into a lead; the message of what is wrong, or null. */
    private String fill(JsonObject lead, JsonObject body) {
        if (s.byId("salesStatuses", intOr0(body, "statusId")) == null) return "Choose a status";
        if (s.byId("salesVendors", intOr0(body, "vendorId")) == null) return "Choose a vendor";
        if (s.byId("salesProducts", intOr0(body, "productId")) == null) return "Choose a product";
        if (text(body, "name") == null || text(body, "name").isEmpty() || text(body, "mobileNo") == null) {
            return "Enter the name and mobile number";
        }
        for (String field : FIELDS) {
            lead.remove(field);
            if (body.has(field) && !body.get(field).isJsonNull()) lead.add(field, body.get(field));
        }
        if (!lead.has("emailId")) lead.addProperty("emailId", "");
        JsonObject given = body.has("address") && body.get("address").isJsonObject() ? body.getAsJsonObject("address") : new JsonObject();
        JsonObject address = new JsonObject();
        address.add("id", lead.get("id"));
        for (String field : ADDRESS) if (given.has(field) && !given.get(field).isJsonNull()) address.add(field, given.get(field));
        lead.add("address", address);
        return null;
    }

    private static int intOr0(JsonObject o, String field) {
        return text(o, field) == null ? 0 : o.get(field).getAsInt();
    }

    private Reply create(Call call) {
        JsonObject user = s.byId("users", call.pathInt(0));
        if (user == null) return fail(404, "User not found");
        JsonObject lead = new JsonObject();
        lead.addProperty("id", s.nextId("sales"));
        lead.add("userId", user.get("id"));
        String wrong = fill(lead, call.json());
        if (wrong != null) return fail(400, wrong);
        lead.addProperty("createdTimeStr", GzApiServer.now());
        s.table("sales").add(lead);
        return ok("Lead created");
    }

    private Reply update(Call call) {
        JsonObject body = call.json();
        JsonObject lead = s.byId("sales", intOr0(body, "id"));
        if (lead == null) return fail(404, "Lead not found");
        String wrong = fill(lead.deepCopy(), body);
        if (wrong != null) return fail(400, wrong);
        fill(lead, body);
        return ok("Lead updated");
    }
}
