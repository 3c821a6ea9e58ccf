/*
 * STAND-IN endpoints of the gz-api for users (profile pictures, face checks, password), leaves and polls.
 *
 * Face rule (face matching is beyond any served package): an uploaded photo matches the user when the user
 * has a stored profile picture and the two files are byte-identical, or both decode as images (javax.imageio)
 * and their average colours differ by at most 40 (of 255) in each of red, green and blue. A user without a
 * stored picture, or an empty or undecodable photo that is not identical, never matches.
 *
 * Profile picture status as the app reads it (KioskSearchActivity): "0" none, "1" waiting for approval,
 * "2" approved (only then does the app open a face check). A user's own upload waits for approval; a picture
 * taken at the kiosk (scope KIOSK_PROFILE_PIC) counts as approved.
 */
package gzapi;

import static gzapi.GzApiServer.fail;
import static gzapi.GzApiServer.list;
import static gzapi.GzApiServer.message;
import static gzapi.GzApiServer.ok;
import static gzapi.GzApiServer.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import gzapi.GzApiServer.Call;
import gzapi.GzApiServer.Reply;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import javax.imageio.ImageIO;

class PeopleRoutes {
    private final GzApiServer s;

    private PeopleRoutes(GzApiServer s) {
        this.s = s;
    }

    static void register(GzApiServer s) {
        PeopleRoutes r = new PeopleRoutes(s);
        String users = "/public/v1/users/{}";
        s.route("POST", users + "/profilePic", true, call -> r.profilePic(call, false));
        s.route("POST", users + "/kioskprofilePic", true, call -> r.profilePic(call, true));
        s.route("POST", users + "/duty/{}/event/{}/currentPic", true, r::faceCheck);
        s.route("POST", users + "/duty/{}/event/{}/userAttendanceCurrentPic", true, r::faceCheck);
        s.route("PUT", users + "/resetPassword", true, r::resetPassword);
        s.route("POST", users + "/resetPassword", true, r::resetPassword);
        s.route("GET", users + "/leaves", true, r::leaves);
        s.route("GET", users + "/leaves/{}", true, r::leave);
        s.route("POST", users + "/leaves", true, r::applyLeave);
        s.route("GET", "/public/v1/polls", true, r::polls);
        s.route("POST", "/public/v1/polls", true, r::vote);
    }

    /** {"status":"false","message":m,"error":m}: the leave and poll screens read "error". */
    private static Reply error(int code, String m) {
        JsonObject o = message("false", m);
        o.addProperty("error", m);
        return new Reply(code, o);
    }

    // ---- profile pictures and face checks ----

    private Reply profilePic(Call call, boolean kiosk) {
        JsonObject user = s.byId("users", call.pathInt(0));
        if (user == null) return fail(404, "User not found");
        boolean allowed = kiosk ? GzApiServer.hasScope(call.user, "KIOSK_PROFILE_PIC") : call.user.get("id").equals(user.get("id"));
        if (!allowed) return fail(403, "Not allowed to change this picture");
        byte[] picture = call.parts().get("file");
        if (picture == null || picture.length == 0) return fail(400, "No picture in part \"file\"");
        user.addProperty("profilePicPath", s.saveFile("user" + user.get("id").getAsString(), picture));
        user.addProperty("profilePicStatus", kiosk ? "2" : "1");
        return ok(kiosk ? "Profile picture saved" : "Profile picture saved, waiting for approval");
    }

    private Reply faceCheck(Call call) {
        JsonObject user = s.byId("users", call.pathInt(0));
        if (user == null) return fail(404, "User not found");
        if (!call.path.get(2).matches("[12]")) return fail(400, "Event must be 1 (start) or 2 (end)");
        boolean match = sameFace(s.file(text(user, "profilePicPath")), call.parts().get("file"));
        return match ? ok("Face matched") : fail(200, "Face not recognised");
    }

    static boolean sameFace(byte[] stored, byte[] photo) {
        if (stored == null || photo == null || stored.length == 0 || photo.length == 0) return false;
        if (Arrays.equals(stored, photo)) return true;
        int[] storedColour = averageColour(stored);
        int[] photoColour = averageColour(photo);
        if (storedColour == null || photoColour == null) return false;
        for (int i = 0; i < 3; i++) if (Math.abs(storedColour[i] - photoColour[i]) > 40) return false;
        return true;
    }

    private static int[] averageColour(byte[] data) {
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null) return null;
            int step = Math.max(1, Math.max(image.getWidth(), image.getHeight()) / 100);
            long[] sum = new long[3];
            long n = 0;
            for (int y = 0; y < image.getHeight(); y += step) {
                for (int x = 0; x < image.getWidth(); x += step, n++) {
                    int rgb = image.getRGB(x, y);
                    sum[0] += rgb >> 16 & 255;
                    sum[1] += rgb >> 8 & 255;
                    sum[2] += rgb & 255;
                }
            }
            return new int[]{(int) (sum[0] / n), (int) (sum[1] / n), (int) (sum[2] / n)};
        } catch (IOException e) {
            return null;
        }
    }

    // ---- password (body: the change-password screen's Pass) ----

    private Reply resetPassword(Call call) {
        JsonObject user = s.byId("users", call.pathInt(0));
        if (user == null) return fail(404, "User not found");
        JsonObject pass = call.json();
        String newPassword = text(pass, "newPassword");
        if (!user.get("password").getAsString().equals(text(pass, "oldPassword"))) return fail(400, "Current password is wrong");
        if (newPassword == null || newPassword.isEmpty()) return fail(400, "Enter a new password");
        if (pass.has("confirmNewPassword") && !newPassword.equals(text(pass, "confirmNewPassword"))) {
            return fail(400, "The new passwords do not match");
        }
        user.addProperty("password", newPassword);
        return ok("Password changed");
    }

    // ---- leaves ----

    /** A stored leave as the app's LeavesObject reads it. */
    private JsonObject leaveReply(JsonObject row) {
        JsonObject o = row.deepCopy();
        long days = ChronoUnit.DAYS.between(date(text(row, "fromDateStr")), date(text(row, "toDateStr"))) + 1;
        o.addProperty("individualLeaveCount", days);
        o.addProperty("typeStr", "1".equals(text(row, "type")) ? "Sick Leave" : "Casual Leave");
        JsonObject approver = row.has("approverId") ? s.byId("users", row.get("approverId").getAsInt()) : null;
        o.addProperty("approverUserDetails", approver == null ? "-" : text(approver, "fullName") + " (" + text(approver, "empId") + ")");
        if (!row.has("approverComments")) o.addProperty("approverComments", "-");
        return o;
    }

    /** "d-M-yyyy" (stored, and the form's default and date pickers) or "yyyy-M-d". */
    private static LocalDate date(String s) {
        String[] parts = s.trim().split("-");
        int first = Integer.parseInt(parts[0]), month = Integer.parseInt(parts[1]), last = Integer.parseInt(parts[2]);
        return parts[0].length() == 4 ? LocalDate.of(first, month, last) : LocalDate.of(last, month, first);
    }

    private Reply leaves(Call call) {
        if (s.byId("users", call.pathInt(0)) == null) return error(404, "User not found");
        JsonArray reply = new JsonArray();
        JsonArray rows = s.table("leaves");
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            if (row.get("userId").getAsInt() == call.pathInt(0)) reply.add(leaveReply(row));
        }
        return list(reply);
    }

    private Reply leave(Call call) {
        JsonObject row = s.byId("leaves", call.pathInt(1));
        if (row == null || row.get("userId").getAsInt() != call.pathInt(0)) return error(404, "Leave not found");
        JsonArray reply = new JsonArray();
        reply.add(leaveReply(row));
        return list(reply);
    }

    private Reply applyLeave(Call call) {
        if (s.byId("users", call.pathInt(0)) == null) return error(404, "User not found");
        JsonObject body = call.json();
        LocalDate from;
        LocalDate to;
        try {
            from = date(text(body, "fromDateStr"));
            to = date(text(body, "toDateStr"));
        } catch (RuntimeException e) {
            return error(400, "Dates must be given as dd-MM-yyyy or yyyy-M-d");
        }
        if (to.isBefore(from)) return error(400, "The leave ends before it starts");
        String type = text(body, "type");
        if (!"1".equals(type) && !"2".equals(type)) return error(400, "Choose sick (1) or casual (2) leave");
        JsonObject row = new JsonObject();
        row.addProperty("id", s.nextId("leaves"));
        row.addProperty("userId", call.pathInt(0));
        row.addProperty("type", type);
        DateTimeFormatter dmy = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        row.addProperty("fromDateStr", from.format(dmy));
        row.addProperty("toDateStr", to.format(dmy));
        row.addProperty("comments", text(body, "comments") == null ? "" : text(body, "comments"));
        row.addProperty("statusStr", "PENDING");
        row.addProperty("applyTime", GzApiServer.now());
        s.table("leaves").add(row);
        JsonArray reply = new JsonArray();
        reply.add(leaveReply(row));
        return list(reply);
    }

    // ---- polls ----

    private Reply polls(Call call) {
        JsonArray reply = new JsonArray();
        for (JsonElement e : s.table("polls")) {
            JsonObject poll = e.getAsJsonObject().deepCopy();
            if (!poll.get("orgId").getAsString().equals(call.user.get("orgId").getAsString())) continue;
            int total = 0;
            for (JsonElement option : poll.getAsJsonArray("options")) {
                JsonElement id = option.getAsJsonObject().get("id");
                int votes = 0;
                for (JsonElement v : s.table("pollVotes")) {
                    JsonObject vote = v.getAsJsonObject();
                    if (!vote.get("optionId").equals(id)) continue;
                    votes++;
                    if (vote.get("userId").equals(call.user.get("id"))) poll.add("myOptionId", id);
                }
                option.getAsJsonObject().addProperty("votes", votes);
                total += votes;
            }
            poll.addProperty("totalVotes", total);
            reply.add(poll);
        }
        return list(reply);
    }

    /** Body {pollId, optionId, userId}; the voter is the token's user. A second vote replaces the first. */
    private Reply vote(Call call) {
        JsonObject body = call.json();
        JsonObject poll = body.has("pollId") ? s.byId("polls", body.get("pollId").getAsInt()) : null;
        if (poll == null || !poll.get("orgId").getAsString().equals(call.user.get("orgId").getAsString())) {
            return error(404, "Poll not found");
        }
        JsonElement optionId = null;
        for (JsonElement option : poll.getAsJsonArray("options")) {
            JsonElement id = option.getAsJsonObject().get("id");
            if (body.has("optionId") && id.getAsString().equals(body.get("optionId").getAsString())) optionId = id;
        }
        if (optionId == null) return error(400, "This option is not part of the poll");
        JsonObject vote = null;
        for (JsonElement v : s.table("pollVotes")) {
            JsonObject o = v.getAsJsonObject();
            if (o.get("pollId").equals(poll.get("id")) && o.get("userId").equals(call.user.get("id"))) vote = o;
        }
        if (vote == null) {
            vote = new JsonObject();
            vote.addProperty("id", s.nextId("pollVotes"));
            vote.add("pollId", poll.get("id"));
            vote.add("userId", call.user.get("id"));
            s.table("pollVotes").add(vote);
        }
        vote.add("optionId", optionId);
        return ok("Your vote is saved");
    }
}
