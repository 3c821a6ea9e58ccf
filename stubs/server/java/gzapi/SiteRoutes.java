/*
 * STAND-IN (part of GzApiServer): clients, units, posts, patrol points (ppoints), shifts, the users of a unit,
 * notifications, emergency alerts, a user's location, and the Firebase Realtime Database node the app reads
 * (GET /firebase/WORK360/users/uid-<org>-<user>.json, no token, from seed object "firebaseUsers"; JSON null
 * when absent, as Firebase answers).
 */
package gzapi;

import static gzapi.GzApiServer.fail;
import static gzapi.GzApiServer.list;
import static gzapi.GzApiServer.num;
import static gzapi.GzApiServer.ok;
import static gzapi.GzApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import gzapi.GzApiServer.Call;
import gzapi.GzApiServer.Reply;

import java.time.LocalDate;

final class SiteRoutes {
    private final GzApiServer s;

    private SiteRoutes(GzApiServer s) {
        this.s = s;
    }

    static void register(GzApiServer s) {
        SiteRoutes r = new SiteRoutes(s);
        s.route("GET", "/public/v1/clients", true, r::clients);
        s.route("GET", "/public/v1/units", true, c -> r.rows("units", "clientId", c));
        s.route("GET", "/public/v1/posts", true, c -> r.rows("posts", "unitId", c));
        s.route("GET", "/public/v1/ppoints", true, c -> r.rows("ppoints", "unitId", c));
        s.route("GET", "/public/v1/unit/{}/shifts", true, r::shifts);
        s.route("PUT", "/public/v1/posts", true, c -> r.place("posts", "isConfiguredStr", c));
        s.route("PUT", "/public/v1/ppoints", true, c -> r.place("ppoints", "configuredStr", c));
        // GET_CREATE_DUTY_USER leaves "{unitId}" in the path as it is; the unit comes in the query.
        s.route("GET", "/public/v1/users/\\{unitId\\}", true, r::unitUsers);
        s.route("GET", "/public/v1/users/{}/notification", true, r::notifications);
        s.route("POST", "/public/v1/users/{}/location", true, r::location);
        s.route("POST", "/public/v1/notification", true, r::sendNotification);
        s.route("POST", "/public/v1/emergencyAlerts", true, r::emergencyAlert);
        s.route("GET", "/firebase/WORK360/users/{}.json", false, c -> {
            JsonObject nodes = s.db.has("firebaseUsers") ? s.db.getAsJsonObject("firebaseUsers") : new JsonObject();
            return new Reply(200, nodes.has(c.path.get(0)) ? nodes.get(c.path.get(0)) : JsonNull.INSTANCE);
        });
    }

    private JsonArray where(String table, String field, int value) {
        JsonArray found = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (num(e.getAsJsonObject(), field) == value) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private Reply clients(Call c) {
        JsonArray response = new JsonArray();
        for (JsonElement e : s.table("clients")) {
            JsonObject client = e.getAsJsonObject().deepCopy();
            client.addProperty("unitCount", where("units", "clientId", num(client, "id")).size());
            response.add(client);
        }
        return list(response);
    }

    /** units?clientId=, posts?unitId=, ppoints?unitId=; posts and patrol points carry their unit's and client's names. */
    private Reply rows(String table, String parent, Call c) {
        JsonArray response = new JsonArray();
        for (JsonElement e : where(table, parent, Integer.parseInt(c.query.getOrDefault(parent, "0")))) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            JsonObject unit = s.byId("units", num(row, "unitId"));
            if (unit != null) {
                row.addProperty("unitName", text(unit, "name"));
                row.addProperty("clientName", text(s.byId("clients", num(unit, "clientId")), "name"));
            }
            response.add(row);
        }
        return list(response);
    }

    private Reply shifts(Call c) {
        return list(where("shifts", "unitId", c.pathInt(0)));
    }

    /** PUT posts / ppoints (MapsPresenter's PostResponse): stores the coordinates and marks the place configured. */
    private Reply place(String table, String configuredField, Call c) {
        JsonObject body = c.json();
        JsonObject row = s.byId(table, num(body, "id"));
        if (row == null) return fail(404, "Not found");
        if (body.has("unitId") && num(body, "unitId") != num(row, "unitId")) return fail(400, "Not in that unit");
        for (String f : new String[]{"latitude", "longitude", "altitude"}) {
            if (body.has(f)) row.add(f, body.get(f));
        }
        row.addProperty(configuredField, "Yes");
        return ok("Location saved");
    }

    /** The people of a unit (profiles without password, scopes, device), kiosk accounts left out. */
    private Reply unitUsers(Call c) {
        JsonArray response = new JsonArray();
        for (JsonElement e : where("users", "unitId", Integer.parseInt(c.query.getOrDefault("unitId", "0")))) {
            JsonObject user = e.getAsJsonObject();
            if (!("," + text(user, "scopes") + ",").contains(",KIOSK,")) response.add(s.profile(user));
        }
        return list(response);
    }

    /** users/{userId}/notification?dutyId=: newest first, those valid today for the user, their unit (the duty's) or all their client's units. */
    private Reply notifications(Call c) {
        JsonObject user = s.byId("users", c.pathInt(0));
        if (user == null) return fail(404, "User not found");
        String dutyId = c.query.getOrDefault("dutyId", "");
        JsonObject duty = dutyId.matches("\\d+") ? s.byId("duties", Integer.parseInt(dutyId)) : null;
        int unitId = num(duty != null ? duty : user, "unitId");
        int clientId = num(s.byId("units", unitId), "clientId");
        LocalDate today = LocalDate.now();
        JsonArray all = s.table("notifications");
        JsonArray response = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject n = all.get(i).getAsJsonObject();
            boolean mine = num(n, "userId") == num(user, "id") || num(n, "unitId") == unitId
                    || num(n, "unitId") == 0 && num(n, "clientId") == clientId;
            if (mine && !today.isBefore(GzApiServer.day(text(n, "validFromStr")))
                    && !today.isAfter(GzApiServer.day(text(n, "validTillStr")))) {
                response.add(n);
            }
        }
        return list(response);
    }

    private JsonObject notice(String header, String message, int clientId, int unitId, String from, String till, int by) {
        JsonObject n = new JsonObject();
        n.addProperty("id", s.nextId("notifications"));
        n.addProperty("header", header);
        n.addProperty("message", message);
        n.addProperty("clientId", clientId);
        n.addProperty("unitId", unitId);
        n.addProperty("validFromStr", from);
        n.addProperty("validTillStr", till);
        n.addProperty("createdBy", by);
        n.addProperty("createdTimeStr", GzApiServer.now());
        s.table("notifications").add(n);
        return n;
    }

    /** POST notification (SendNotification's DutyObject): to one unit, or to every unit of the client when unitId is 0. */
    private Reply sendNotification(Call c) {
        JsonObject body = c.json();
        String message = text(body, "message");
        JsonObject unit = s.byId("units", num(body, "unitId"));
        if (message == null || message.trim().isEmpty()) return fail(400, "Message is required");
        if (s.byId("clients", num(body, "clientId")) == null) return fail(404, "Client not found");
        if (num(body, "unitId") != 0 && num(unit, "clientId") != num(body, "clientId")) return fail(400, "Unit not in that client");
        LocalDate from = GzApiServer.day(text(body, "validFromStr"));
        LocalDate till = GzApiServer.day(text(body, "validTillStr"));
        if (till.isBefore(from)) return fail(400, "The end date is before the start date");
        notice("Notification", message.trim(), num(body, "clientId"), num(body, "unitId"),
                from.format(GzApiServer.DAY), till.format(GzApiServer.DAY), num(c.user, "id"));
        return ok("Notification sent");
    }

    /** POST emergencyAlerts (HelpFragment's StartDutyObject, type 1 high … 3 low): stored, and noticed to the unit for today. */
    private Reply emergencyAlert(Call c) {
        JsonObject body = c.json();
        JsonObject user = s.byId("users", num(body, "userId"));
        if (user == null) user = c.user;
        JsonObject duty = s.byId("duties", num(body, "dutyId"));
        JsonObject post = duty != null ? s.byId("posts", num(duty, "postId")) : null;
        int unitId = num(duty != null ? duty : user, "unitId");
        String[] levels = {"High", "Medium", "Low"};
        int type = num(body, "type");
        if (type < 1 || type > 3) return fail(400, "Unknown alert level");
        JsonObject alert = body.deepCopy();
        alert.addProperty("id", s.nextId("emergencyAlerts"));
        alert.addProperty("userId", num(user, "id"));
        alert.addProperty("unitId", unitId);
        alert.addProperty("timeStr", GzApiServer.now());
        s.table("emergencyAlerts").add(alert);
        String today = LocalDate.now().format(GzApiServer.DAY);
        notice("Emergency Alert", levels[type - 1] + " alert from " + text(user, "fullName")
                        + (post != null ? " at " + text(post, "name") : ""),
                num(s.byId("units", unitId), "clientId"), unitId, today, today, num(user, "id"));
        return ok("Alert sent");
    }

    /** users/{userId}/location (UPDATE_LOCATION; no caller in the tree): the last position, and a check-in when on duty. */
    private Reply location(Call c) {
        JsonObject user = s.byId("users", c.pathInt(0));
        if (user == null) return fail(404, "User not found");
        JsonObject body = c.json();
        body.addProperty("timeStr", GzApiServer.now());
        user.add("location", body);
        for (JsonElement e : s.table("duties")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject trace = s.byId("traces", num(d, "traceId"));
            if (num(d, "userId") == num(user, "id") && num(d, "status") == 1 && trace != null) {
                trace.getAsJsonArray("checkins").add(body.deepCopy());
            }
        }
        return ok("Location updated");
    }
}
