/*
 * STAND-IN (part of GzApiServer): duties. A duty row in seed.json holds id, userId, unitId, postId, shiftId,
 * startTimeStr, endTimeStr, status (0 not started, 1 on duty, 2 ended) and, once worked, actualStartTimeStr,
 * actualEndTimeStr and traceId. Replies join the user, post, unit, client and shift into the DutiesResponse
 * shape the app parses. A start opens a trace (table "traces"); check-ins are appended to its "checkins".
 */
package gzapi;

import static gzapi.GzApiServer.fail;
import static gzapi.GzApiServer.list;
import static gzapi.GzApiServer.num;
import static gzapi.GzApiServer.ok;
import static gzapi.GzApiServer.text;
import static gzapi.GzApiServer.time;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gzapi.GzApiServer.Call;
import gzapi.GzApiServer.Reply;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class DutyRoutes {
    private final GzApiServer s;

    private DutyRoutes(GzApiServer s) {
        this.s = s;
    }

    static void register(GzApiServer s) {
        DutyRoutes r = new DutyRoutes(s);
        for (JsonElement e : s.table("duties")) {
            JsonObject duty = e.getAsJsonObject();
            if (!duty.has("actualStartTimeStr")) duty.addProperty("actualStartTimeStr", "-");
            if (!duty.has("actualEndTimeStr")) duty.addProperty("actualEndTimeStr", "-");
        }
        String d = "/public/v1/duties";
        s.route("GET", "/public/v1/dutiesinfo", true, r::dutiesInfo);
        s.route("GET", "/public/v1/dutiesinfo/userdetails", true, r::kioskLookup);
        s.route("GET", "/public/v1/unitduties", true, r::unitDuties);
        s.route("GET", d + "/users/{}", true, r::userDuties);
        s.route("GET", d + "/{}/nextduty", true, r::nextDuty);
        s.route("GET", d + "/{}/traceDetails", true, r::alarmTimes);
        s.route("POST", d + "/{}/event", true, c -> r.startOrEnd(r.duty(c.pathInt(0)), c));
        s.route("POST", d + "/{}/trace", true, r::trace);
        s.route("POST", d + "/{}/{}/ppointtrace", true, r::ppointTrace);
        s.route("POST", d + "/{}/confirmation", true, r::confirmation);
        // Supervisor attendance: the path holds the supervisor's own duty id; the duty acted on is body.dutyId.
        s.route("POST", d + "/{}", true, c -> r.startOrEnd(r.duty(c.json().get("dutyId").getAsInt()), c));
        s.route("POST", d, true, r::create);
    }

    // ---- reading ----

    private JsonObject duty(int id) {
        return s.byId("duties", id);
    }

    private static LocalDateTime start(JsonObject duty) {
        return time(text(duty, "startTimeStr"));
    }

    private static LocalDateTime end(JsonObject duty) {
        return time(text(duty, "endTimeStr"));
    }

    private List<JsonObject> dutiesOf(String field, int id) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.table("duties")) {
            if (num(e.getAsJsonObject(), field) == id) found.add(e.getAsJsonObject());
        }
        found.sort(Comparator.comparing(DutyRoutes::start));
        return found;
    }

    /** Not started, and starting or ending on that day. */
    private static boolean dueOn(JsonObject duty, LocalDate day) {
        return num(duty, "status") == 0
                && (start(duty).toLocalDate().equals(day) || end(duty).toLocalDate().equals(day));
    }

    /** The duty a user works on that day: the one on now, else the first of the day not yet over. */
    private JsonObject current(int userId, LocalDate day) {
        JsonObject due = null;
        for (JsonObject duty : dutiesOf("userId", userId)) {
            if (num(duty, "status") == 1) return duty;
            if (due == null && dueOn(duty, day) && end(duty).isAfter(LocalDateTime.now())) due = duty;
        }
        return due;
    }

    /** The month's worked duties, the late ones among them, and the user's leaves. */
    private void addCounts(JsonObject o, int userId) {
        int worked = 0, late = 0, leaves = 0;
        for (JsonObject duty : dutiesOf("userId", userId)) {
            if (num(duty, "status") == 0 || !YearMonth.from(start(duty)).equals(YearMonth.now())) continue;
            worked++;
            if (time(text(duty, "actualStartTimeStr")).isAfter(start(duty))) late++;
        }
        for (JsonElement e : s.table("leaves")) {
            if (num(e.getAsJsonObject(), "userId") == userId) leaves++;
        }
        o.addProperty("montlyDutiesCount", worked);
        o.addProperty("lateDutyCount", late);
        o.addProperty("leaveCount", leaves);
    }

    /** A user with no duty to show: id 0, status 0, unitId "0" (the kiosk's "no duty"). */
    private JsonObject person(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", 0);
        o.addProperty("userId", num(user, "id"));
        o.addProperty("userName", text(user, "fullName"));
        o.addProperty("profilePicPath", text(user, "profilePicPath"));
        o.addProperty("userProfilePicStatus", text(user, "profilePicStatus"));
        o.addProperty("unitId", "0");
        o.addProperty("status", 0);
        o.addProperty("trackType", 0);
        JsonObject trace = new JsonObject();
        trace.addProperty("traceId", 0);
        o.add("traceDtls", trace);
        addCounts(o, num(user, "id"));
        return o;
    }

    /** The duty as dtos.DutiesResponse: the row joined with its user, post, unit, client and shift. */
    JsonObject json(JsonObject duty) {
        JsonObject o = person(s.byId("users", num(duty, "userId")));
        JsonObject post = s.byId("posts", num(duty, "postId"));
        JsonObject unit = s.byId("units", num(duty, "unitId"));
        for (String f : new String[]{"id", "status", "startTimeStr", "endTimeStr", "actualStartTimeStr", "actualEndTimeStr", "isOt"}) {
            if (duty.has(f)) o.add(f, duty.get(f));
        }
        for (String f : new String[]{"postInstructions", "latitude", "longitude", "altitude", "maxRadius", "maxHeight",
                "strictAreaCheck", "isConfiguredStr", "trackType", "locationTrack"}) {
            if (post.has(f)) o.add(f, post.get(f));
        }
        o.addProperty("dateStr", start(duty).format(GzApiServer.DAY));
        o.addProperty("postName", text(post, "name"));
        o.addProperty("unitId", String.valueOf(num(duty, "unitId")));
        o.addProperty("unitName", text(unit, "name"));
        o.addProperty("clientName", text(s.byId("clients", num(unit, "clientId")), "name"));
        o.addProperty("faceRec", String.valueOf(unit.has("faceRec") && unit.get("faceRec").getAsBoolean()));
        o.addProperty("shiftName", text(s.byId("shifts", num(duty, "shiftId")), "name"));
        o.getAsJsonObject("traceDtls").addProperty("traceId", num(duty, "traceId"));
        return o;
    }

    private Reply page(List<JsonObject> duties, Call c, String pageNo, String size, int defaultSize) {
        int n = Integer.parseInt(c.query.getOrDefault(pageNo, "1"));
        int per = Integer.parseInt(c.query.getOrDefault(size, String.valueOf(defaultSize)));
        JsonArray response = new JsonArray();
        for (int i = (n - 1) * per; i >= 0 && i < Math.min(duties.size(), n * per); i++) response.add(json(duties.get(i)));
        return list(response);
    }

    private static Reply one(String message, JsonObject item) {
        JsonObject o = GzApiServer.message("true", message);
        JsonArray response = new JsonArray();
        response.add(item);
        o.add("response", response);
        return new Reply(200, o);
    }

    // ---- the user's own duties ----

    /** dutiesinfo?userId=&dateStr=yyyy-M-d: the home card. No duty: userId 0, status 0 (WorkFragment's "no work"). */
    private Reply dutiesInfo(Call c) {
        JsonObject user = s.byId("users", Integer.parseInt(c.query.getOrDefault("userId", "0")));
        if (user == null) return fail(404, "User not found");
        LocalDate day = LocalDate.parse(c.query.get("dateStr"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        JsonObject duty = current(num(user, "id"), day);
        if (duty != null) return one("Success", json(duty));
        JsonObject none = person(user);
        none.addProperty("userId", 0);
        none.addProperty("unitId", String.valueOf(num(user, "unitId")));
        return one("No duty today", none);
    }

    /** duties/users/{userId}?pageNo=&size=&type=: 1 future (not started, ahead), -1 previous (ended or past), newest first. */
    private Reply userDuties(Call c) {
        boolean future = Integer.parseInt(c.query.getOrDefault("type", "1")) >= 0;
        LocalDateTime now = LocalDateTime.now();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject duty : dutiesOf("userId", c.pathInt(0))) {
            boolean ahead = num(duty, "status") == 0 && start(duty).isAfter(now);
            boolean past = num(duty, "status") == 2 || end(duty).isBefore(now);
            if (future ? ahead : past) found.add(future ? found.size() : 0, duty);
        }
        return page(found, c, "pageNo", "size", 10);
    }

    private Reply nextDuty(Call c) {
        JsonArray response = new JsonArray();
        for (JsonObject duty : dutiesOf("userId", c.pathInt(0))) {
            if (num(duty, "status") == 0 && start(duty).isAfter(LocalDateTime.now())) {
                response.add(json(duty));
                break;
            }
        }
        return list(response);
    }

    /** The check-in times still ahead on a duty: every traceIntervalMins of its post, from its start to its end. */
    private Reply alarmTimes(Call c) {
        JsonObject duty = duty(c.pathInt(0));
        if (duty == null) return fail(404, "Duty not found");
        int every = Math.max(1, num(s.byId("posts", num(duty, "postId")), "traceIntervalMins"));
        String started = text(duty, "actualStartTimeStr");
        JsonArray response = new JsonArray();
        LocalDateTime from = "-".equals(started) ? start(duty) : time(started);
        for (LocalDateTime t = from.plusMinutes(every); t.isBefore(end(duty)); t = t.plusMinutes(every)) {
            if (t.isBefore(LocalDateTime.now())) continue;
            JsonObject alarm = new JsonObject();
            alarm.addProperty("dutyId", num(duty, "id"));
            alarm.addProperty("traceId", num(duty, "traceId"));
            alarm.addProperty("traceTimeStr", t.format(GzApiServer.TIME));
            response.add(alarm);
        }
        return list(response);
    }

    // ---- events ----

    /** Starts a duty (status 0 → 1, opens a trace) or ends it (1 → 2, closes the trace). By its user or from its unit. */
    private Reply startOrEnd(JsonObject duty, Call c) {
        if (duty == null) return fail(404, "Duty not found");
        if (num(c.user, "id") != num(duty, "userId") && num(c.user, "unitId") != num(duty, "unitId")) {
            return fail(403, "This duty is not in your unit");
        }
        JsonObject trace;
        String message;
        if (num(duty, "status") == 0) {
            for (JsonObject other : dutiesOf("userId", num(duty, "userId"))) {
                if (num(other, "status") == 1) return fail(409, "Another duty of this user is on");
            }
            trace = new JsonObject();
            trace.addProperty("id", s.nextId("traces"));
            trace.addProperty("dutyId", num(duty, "id"));
            trace.addProperty("userId", num(duty, "userId"));
            trace.addProperty("startTimeStr", GzApiServer.now());
            trace.addProperty("endTimeStr", "-");
            trace.add("checkins", new JsonArray());
            s.table("traces").add(trace);
            duty.addProperty("traceId", num(trace, "id"));
            duty.addProperty("status", 1);
            duty.addProperty("actualStartTimeStr", GzApiServer.now());
            duty.addProperty("startedBy", num(c.user, "id"));
            message = "Duty started";
        } else if (num(duty, "status") == 1) {
            trace = s.byId("traces", num(duty, "traceId"));
            if (trace != null) trace.addProperty("endTimeStr", GzApiServer.now());
            duty.addProperty("status", 2);
            duty.addProperty("actualEndTimeStr", GzApiServer.now());
            duty.addProperty("endedBy", num(c.user, "id"));
            message = "Duty ended";
        } else {
            return fail(409, "Duty already ended");
        }
        if (trace != null) checkIn(trace, c.json());
        return one(message, json(duty));
    }

    /** Appends the reported position (and battery, error, type, patrol point) to the trace. */
    private static void checkIn(JsonObject trace, JsonObject body) {
        JsonObject point = new JsonObject();
        point.addProperty("timeStr", GzApiServer.now());
        for (String f : new String[]{"latitude", "longitude", "battery", "error", "type", "ppointId"}) {
            if (body.has(f)) point.add(f, body.get(f));
        }
        trace.getAsJsonArray("checkins").add(point);
    }

    private JsonObject openTrace(JsonObject duty, JsonObject body) {
        JsonObject trace = body.has("trackId") ? s.byId("traces", body.get("trackId").getAsInt()) : null;
        return trace != null && num(trace, "dutyId") == num(duty, "id") ? trace : s.byId("traces", num(duty, "traceId"));
    }

    /** duties/{dutyId}/trace: a location check-in (the alarm popup's). */
    private Reply trace(Call c) {
        JsonObject duty = duty(c.pathInt(0));
        if (duty == null) return fail(404, "Duty not found");
        if (num(duty, "status") != 1) return fail(409, "Duty is not on");
        JsonObject body = c.json();
        checkIn(openTrace(duty, body), body);
        return ok("Trace saved");
    }

    /** duties/{unitId}/{ppointId}/ppointtrace (the app puts the unit id first): a patrol point check-in on body.dutyId. */
    private Reply ppointTrace(Call c) {
        JsonObject body = c.json();
        JsonObject point = s.byId("ppoints", c.pathInt(1));
        JsonObject duty = duty(num(body, "dutyId"));
        if (point == null) return fail(404, "Patrol point not found");
        if (duty == null || num(duty, "status") != 1) return fail(409, "Duty is not on");
        if (num(point, "unitId") != num(duty, "unitId")) return fail(400, "Patrol point is not in the duty's unit");
        body.addProperty("ppointId", num(point, "id"));
        checkIn(openTrace(duty, body), body);
        point.addProperty("lastCheckTimeStr", GzApiServer.now());
        return ok("Patrol point checked");
    }

    /** duties/{dutyId}/confirmation?confirmationValue=N (the reply to the duty-time prompt). */
    private Reply confirmation(Call c) {
        JsonObject duty = duty(c.pathInt(0));
        if (duty == null) return fail(404, "Duty not found");
        duty.addProperty("confirmation", Integer.parseInt(c.query.getOrDefault("confirmationValue", text(c.json(), "confirmationValue"))));
        return ok("Confirmation saved");
    }

    // ---- a unit's duties ----

    /** unitduties?dateStr=yyyy-M-d&status=0|1&unitId=&pageNumber=&pageSize=: due that day, or on duty now. */
    private Reply unitDuties(Call c) {
        LocalDate day = LocalDate.parse(c.query.get("dateStr"), DateTimeFormatter.ofPattern("yyyy-M-d"));
        int status = Integer.parseInt(c.query.getOrDefault("status", "0"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject duty : dutiesOf("unitId", Integer.parseInt(c.query.getOrDefault("unitId", "0")))) {
            if (status == 1 ? num(duty, "status") == 1 : dueOn(duty, day)) found.add(duty);
        }
        return page(found, c, "pageNumber", "pageSize", 20);
    }

    /** POST duties (CreateDutyActivity's DutyObject): a duty for the user on dateStr (yyyy-MM-dd) in the shift's hours. */
    private Reply create(Call c) {
        JsonObject body = c.json();
        JsonObject user = s.byId("users", num(body, "userId"));
        JsonObject post = s.byId("posts", num(body, "postId"));
        JsonObject shift = s.byId("shifts", num(body, "shiftId"));
        int unitId = num(body, "unitId");
        if (user == null || post == null || shift == null || s.byId("units", unitId) == null) {
            return fail(404, "User, post, shift or unit not found");
        }
        if (num(post, "unitId") != unitId || num(shift, "unitId") != unitId) {
            return fail(400, "Post and shift must belong to the unit");
        }
        LocalDate day = LocalDate.parse(text(body, "dateStr"));
        LocalDateTime from = day.atTime(LocalTime.parse(text(shift, "startTime")));
        LocalDateTime to = day.atTime(LocalTime.parse(text(shift, "endTime")));
        if (!to.isAfter(from)) to = to.plusDays(1);
        for (JsonObject other : dutiesOf("userId", num(user, "id"))) {
            if (start(other).isBefore(to) && from.isBefore(end(other))) {
                return fail(409, "The user already has a duty at that time");
            }
        }
        JsonObject duty = new JsonObject();
        duty.addProperty("id", s.nextId("duties"));
        duty.addProperty("userId", num(user, "id"));
        duty.addProperty("unitId", unitId);
        duty.addProperty("postId", num(post, "id"));
        duty.addProperty("shiftId", num(shift, "id"));
        duty.addProperty("startTimeStr", from.format(GzApiServer.TIME));
        duty.addProperty("endTimeStr", to.format(GzApiServer.TIME));
        duty.addProperty("actualStartTimeStr", "-");
        duty.addProperty("actualEndTimeStr", "-");
        duty.addProperty("status", 0);
        duty.addProperty("isOt", body.has("isOt") && body.get("isOt").getAsBoolean());
        duty.addProperty("createdBy", num(c.user, "id"));
        s.table("duties").add(duty);
        return one("Duty created", json(duty));
    }

    // ---- kiosk ----

    /** dutiesinfo/userdetails?userName=: the user (by user name or employee id) and their duty of today. */
    private Reply kioskLookup(Call c) {
        String name = c.query.getOrDefault("userName", "").trim();
        JsonObject user = s.find("users", "username", name);
        if (user == null) user = s.find("users", "empId", name);
        if (user == null) return fail(404, "User not found");
        if (num(user, "unitId") != num(c.user, "unitId")) {
            JsonObject other = person(user);
            other.addProperty("comments", "user doesn't mapped to this unit");
            return one("Success", other);
        }
        JsonObject duty = current(num(user, "id"), LocalDate.now());
        return one("Success", duty != null ? json(duty) : person(user));
    }
}
