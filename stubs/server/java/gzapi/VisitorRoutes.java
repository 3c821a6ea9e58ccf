/*
 * STAND-IN endpoints of the gz-api for visitors. "visitors" holds the people (by phone number), "visits"
 * each entry at the gate, in the organisation of the user who registered it; a reply joins the two.
 */
package gzapi;

import static gzapi.GzApiServer.fail;
import static gzapi.GzApiServer.list;
import static gzapi.GzApiServer.ok;
import static gzapi.GzApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import gzapi.GzApiServer.Call;
import gzapi.GzApiServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.Map;

class VisitorRoutes {
    private static final String[] VEHICLES = {"", "Car", "Bike", "Auto", "Van"};
    private static final String[] VISIT_FIELDS = {"unitId", "userId", "commingFrom", "noOfPersons", "vehcileNo", "vehcileType", "reason"};
    private final GzApiServer s;

    private VisitorRoutes(GzApiServer s) {
        this.s = s;
    }

    static void register(GzApiServer s) {
        VisitorRoutes r = new VisitorRoutes(s);
        s.route("GET", "/public/v1/visitor/", true, r::visits);
        s.route("GET", "/public/v1/visitor/{}", true, r::lookup);
        s.route("POST", "/public/v1/visitor", true, r::add);
        s.route("PUT", "/public/v1/visitor/{}/outtime", true, r::exit);
    }

    private boolean sameOrg(JsonObject visit, Call call) {
        return visit.get("orgId").getAsString().equals(call.user.get("orgId").getAsString());
    }

    /** A visitor and one visit (or none) as the app's VisitorSaveResponse reads them. */
    private JsonObject reply(JsonObject visitor, JsonObject visit) {
        JsonObject o = visitor.deepCopy();
        o.add("visitorId", visitor.get("id"));
        if (!o.has("visitorImagePath")) o.addProperty("visitorImagePath", "");
        if (visit == null) return o;
        for (String field : VISIT_FIELDS) if (visit.has(field)) o.add(field, visit.get(field));
        o.add("visitId", visit.get("id"));
        o.addProperty("typeStr", VEHICLES[visit.get("vehcileType").getAsInt()]);
        o.add("visitInTimeStr", visit.get("visitInTimeStr"));
        o.add("visitOutTimeStr", visit.get("visitOutTimeStr"));
        return o;
    }

    /** The organisation's visits, latest first. */
    private Reply visits(Call call) {
        JsonArray reply = new JsonArray();
        JsonArray visits = s.table("visits");
        for (int i = visits.size() - 1; i >= 0; i--) {
            JsonObject visit = visits.get(i).getAsJsonObject();
            if (sameOrg(visit, call)) reply.add(reply(s.byId("visitors", visit.get("visitorId").getAsInt()), visit));
        }
        return list(reply);
    }

    /** The visitor with this phone number, with the latest visit to this organisation. */
    private Reply lookup(Call call) {
        JsonObject visitor = s.find("visitors", "phoneNumber", call.path.get(0));
        if (visitor == null) return fail(404, "No visitor with this number");
        JsonObject latest = null;
        for (JsonElement e : s.table("visits")) {
            JsonObject visit = e.getAsJsonObject();
            if (visit.get("visitorId").equals(visitor.get("id")) && sameOrg(visit, call)) latest = visit;
        }
        JsonArray reply = new JsonArray();
        reply.add(reply(visitor, latest));
        return list(reply);
    }

    /**
     * A new visit, multipart: part "jsonData" (the app's VisitorForm), the visitor's photo "file" and
     * "luggageFile1".."luggageFile3", each empty when not taken. A plain JSON VisitorForm body works too.
     * The visitor is found by phone number or added; a new photo replaces the stored one.
     */
    private Reply add(Call call) {
        Map<String, byte[]> parts = call.parts();
        JsonObject form = parts.containsKey("jsonData")
                ? JsonParser.parseString(new String(parts.get("jsonData"), StandardCharsets.UTF_8)).getAsJsonObject()
                : call.json();
        String phone = text(form, "phoneNumber");
        String firstName = text(form, "firstName");
        if (phone == null || !phone.matches("\\d{10}")) return fail(400, "The phone number must have 10 digits");
        if (firstName == null || firstName.trim().isEmpty()) return fail(400, "Enter the visitor's first name");
        JsonObject visitor = s.find("visitors", "phoneNumber", phone);
        if (visitor == null) {
            visitor = new JsonObject();
            visitor.addProperty("id", s.nextId("visitors"));
            visitor.addProperty("phoneNumber", phone);
            s.table("visitors").add(visitor);
        }
        visitor.addProperty("firstName", firstName);
        if (text(form, "lastName") != null) visitor.addProperty("lastName", text(form, "lastName"));
        if (form.has("gender")) visitor.add("gender", form.get("gender"));
        if (parts.get("file") != null && parts.get("file").length > 0) {
            visitor.addProperty("visitorImagePath", s.saveFile("visitor" + visitor.get("id").getAsString(), parts.get("file")));
        }
        JsonObject visit = new JsonObject();
        visit.addProperty("id", s.nextId("visits"));
        visit.add("visitorId", visitor.get("id"));
        visit.add("orgId", call.user.get("orgId"));
        for (String field : VISIT_FIELDS) if (form.has(field)) visit.add(field, form.get(field));
        if (!visit.has("vehcileNo")) visit.addProperty("vehcileNo", "");
        int vehicle = form.has("vehcileType") ? form.get("vehcileType").getAsInt() : 0;
        visit.addProperty("vehcileType", vehicle >= 1 && vehicle <= 4 ? vehicle : 4);
        visit.addProperty("visitInTimeStr", GzApiServer.now());
        visit.addProperty("visitOutTimeStr", "-");
        visit.add("createdBy", call.user.get("id"));
        JsonArray luggage = new JsonArray();
        for (int i = 1; i <= 3; i++) {
            byte[] photo = parts.get("luggageFile" + i);
            if (photo != null && photo.length > 0) luggage.add(s.saveFile("luggage" + visit.get("id").getAsString(), photo));
        }
        visit.add("luggageImagePaths", luggage);
        s.table("visits").add(visit);
        JsonArray reply = new JsonArray();
        reply.add(reply(visitor, visit));
        return list(reply);
    }

    /** Records the exit time of visit {visitId}. */
    private Reply exit(Call call) {
        JsonObject visit = s.byId("visits", call.pathInt(0));
        if (visit == null || !sameOrg(visit, call)) return fail(404, "Visit not found");
        if (!"-".equals(text(visit, "visitOutTimeStr"))) return fail(409, "The visitor has already left");
        visit.addProperty("visitOutTimeStr", GzApiServer.now());
        return ok("Exit recorded");
    }
}
