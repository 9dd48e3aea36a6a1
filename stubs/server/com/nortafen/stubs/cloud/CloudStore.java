// Stand-in for the lock cloud API (its state and endpoints), for tests and the launcher; not part of the app.
package com.nortafen.stubs.cloud;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Users, authentications, locks, permissions (eKeys), events, gateways and commands in memory, as Gson
 * objects shaped like the API, and the endpoint logic answering from them. Accessors return the live
 * stored objects. {@link CloudServer} adds the HTTPS and WebSocket transport.
 */
public class CloudStore {
    static final int PAGE_SIZE = 20;
    /** Command status the app reads as "starting" (RemoteCommandWorker: 1-3 starting, 4 acting, 5 done). */
    static final int COMMAND_STARTED = 1, COMMAND_DONE = 5;
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneOffset.UTC);
    static final DateTimeFormatter TIME_MS = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC);
    static final String[] LOCK_FIELDS = {"id", "name", "brand", "description", "status", "boltState", "boltStateTime",
            "upgradeStatus", "firmwareVersion", "upgradeVersion", "batteryLevel", "batteryChargeStatus", "mainPowerStatus",
            "deviceCertToken", "timeOffset", "hardwareType", "sequenceNumber", "lastHistorySequenceNumber", "features"};
    static final String[][] QUESTIONS = {
            {"What was the name of your first pet?", "What street did you grow up on?", "What was your first car?"},
            {"What is your mother's maiden name?", "In what city were you born?", "What was the name of your first school?"},
            {"What is your favourite book?", "What was your childhood nickname?", "Who was your childhood best friend?"}};

    /** One HTTP request as the transport read it; header names are lower case. */
    public record Req(String method, String path, String[] segs, Map<String, String> query,
                      Map<String, String> headers, String body) {
        String header(String name) { return headers.get(name.toLowerCase()); }
    }

    /** One answer: status, JSON body (null for none), sub-status (0 for none) and extra headers. */
    public record Res(int code, JsonElement body, int sub, Map<String, String> headers) {
        static Res ok(JsonElement body) { return new Res(200, body, 0, new LinkedHashMap<>()); }
    }

    private final SecureRandom random = new SecureRandom();
    private final ScheduledExecutorService later = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud-stand-in-commands");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, JsonObject> users = new LinkedHashMap<>(), auths = new LinkedHashMap<>(),
            locks = new LinkedHashMap<>(), permissions = new LinkedHashMap<>(), gateways = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> events = new HashMap<>();
    private final List<JsonObject> commands = new ArrayList<>();
    private final Map<String, String> pushTokens = new HashMap<>();
    private final Map<String, Map<String, String>> lastHeaders = new HashMap<>();
    private JsonObject questions;
    private String serverCertificate;
    private String[] m = new String[0];

    protected CloudStore() { reset(); }

    /** Stops the timer that completes remote commands. */
    protected void shutdown() { later.shutdownNow(); }

    /** Hands a text frame to the user's live WebSocket channels; the transport overrides it. */
    protected void push(String userId, String text) { }

    // ---------------------------------------------------------------- seeding and inspection

    /** Clears all state. */
    public synchronized void reset() {
        users.clear(); auths.clear(); locks.clear(); permissions.clear(); gateways.clear();
        events.clear(); commands.clear(); pushTokens.clear(); lastHeaders.clear();
        JsonArray groups = new JsonArray();
        int id = 1;
        for (String[] group : QUESTIONS) {
            JsonArray qs = new JsonArray();
            for (String q : group) qs.add(obj("id", id++, "question", q));
            groups.add(obj("questions", qs));
        }
        questions = obj("questionGroups", groups);
        serverCertificate = b64(bytes(64));
    }

    public synchronized String addUser(String username, String password, String first, String last,
                                       boolean emailConfirmed, boolean hasSecurityQuestions) {
        String id = UUID.randomUUID().toString();
        users.put(id, obj("id", id, "username", username, "profile", obj("firstName", first, "lastName", last),
                "account", obj("accountType", "Residential", "hasSecurityQuestions", hasSecurityQuestions,
                        "hasConfirmedEmail", emailConfirmed),
                "features", new JsonArray(), "password", password, "securityAnswers", new JsonArray(),
                "attributes", new JsonArray(), "deviceCertificates", new JsonArray(), "confirmationEmailsSent", 0));
        // eKeys sent earlier to this username now belong to the new account
        for (JsonObject p : permissions.values()) {
            JsonObject g = p.getAsJsonObject("grantee");
            if (!users.containsKey(str(g, "id")) && username.equalsIgnoreCase(str(g, "username"))) g.addProperty("id", id);
        }
        return id;
    }

    public synchronized void confirmEmail(String userId) { account(users.get(userId)).addProperty("hasConfirmedEmail", true); }

    /** Issues an authentication as sign-in does; returns {id, userId, sharedSecret, deviceCertificate, deviceId}. */
    public synchronized JsonObject issueAuthentication(String userId, String deviceCertificate) {
        String id = UUID.randomUUID().toString();
        UUID device = certUuid(deviceCertificate, 0x32);
        JsonObject auth = obj("id", id, "userId", userId, "sharedSecret", b64(bytes(32)),
                "deviceCertificate", deviceCertificate, "deviceId", device == null ? null : device.toString());
        auths.put(id, auth);
        JsonArray certs = users.get(userId).getAsJsonArray("deviceCertificates");
        if (deviceCertificate != null && !certs.contains(new com.google.gson.JsonPrimitive(deviceCertificate))) certs.add(deviceCertificate);
        return auth;
    }

    /** A lock owned by the user (Owner key, Accepted). */
    public synchronized String addLock(String ownerUserId, String name, int hardwareType) {
        return createLock(UUID.randomUUID().toString(), users.get(ownerUserId), name, "kwikset", "", "", -5.0, hardwareType);
    }

    /** An eKey granted by the lock's owner to the username (a registered user or not). */
    public synchronized String addPermission(String lockId, String granteeUsername, String type, String status,
                                             String start, String end) {
        JsonObject p = newPermission(lockId, owner(lockId), granteeUsername, type, status, null, start, end);
        if ("Accepted".equals(status)) onAccepted(p);
        return str(p, "id");
    }

    /** A history event; a null time stamp means now. Returns its id. */
    public synchronized String addEvent(String lockId, String event, String performer, String receiver, String timeStamp) {
        String id = UUID.randomUUID().toString();
        events.computeIfAbsent(lockId, k -> new ArrayList<>()).add(obj("id", id, "event", event, "performer", performer,
                "receiver", receiver, "timeStamp", timeStamp == null ? now() : timeStamp));
        return id;
    }

    public synchronized void setFirmware(String lockId, String version, String b64Image, String b64Cert) {
        JsonObject lock = locks.get(lockId);
        lock.add("firmware", obj("certificate", b64Cert, "image", b64Image, "version", version));
        refreshUpgrade(lock);
    }

    public synchronized void setFeature(String lockId, int feature, boolean available) {
        JsonArray features = locks.get(lockId).getAsJsonArray("features");
        for (JsonElement f : features)
            if (f.getAsJsonObject().get("feature").getAsInt() == feature) { f.getAsJsonObject().addProperty("available", available); return; }
        features.add(obj("feature", feature, "available", available, "requiredVersion", "", "reason", 0));
    }

    public synchronized JsonObject user(String id) { return users.get(id); }
    public synchronized String userIdOf(String username) { JsonObject u = byUsername(username); return u == null ? null : str(u, "id"); }
    public synchronized JsonObject lock(String id) { return locks.get(id); }
    public synchronized JsonObject permission(String id) { return permissions.get(id); }
    public synchronized JsonObject gateway(String id) { return gateways.get(id); }
    public synchronized List<JsonObject> users() { return new ArrayList<>(users.values()); }
    public synchronized List<JsonObject> locks() { return new ArrayList<>(locks.values()); }
    public synchronized List<JsonObject> permissionsOf(String lockId) { return perms(lockId, true); }
    public synchronized List<JsonObject> authentications(String userId) {
        return auths.values().stream().filter(a -> userId.equals(str(a, "userId"))).toList();
    }
    public synchronized List<JsonObject> commands() { return new ArrayList<>(commands); }
    public synchronized List<JsonObject> events(String lockId) { return new ArrayList<>(events.getOrDefault(lockId, List.of())); }
    public synchronized List<String> historyCertificates(String lockId) { return strings(locks.get(lockId), "historyCertificates"); }
    public synchronized List<String> communicationCertificates(String lockId) { return strings(locks.get(lockId), "communicationCertificates"); }
    public synchronized List<String> deviceCertificates(String userId) { return strings(users.get(userId), "deviceCertificates"); }
    public synchronized int confirmationEmailsSent(String userId) { return users.get(userId).get("confirmationEmailsSent").getAsInt(); }
    /** The last X-unikey-ndt (push token) the user sent with the lock list. */
    public synchronized String pushToken(String userId) { return pushTokens.get(userId); }
    /** Headers (lower-case names) of the last request to the path, e.g. "/Users/{id}/Locks" (case-insensitive). */
    public synchronized Map<String, String> lastHeaders(String path) { return lastHeaders.get(normalise(path)); }

    // ---------------------------------------------------------------- dispatch

    synchronized Res handle(Req r) {
        lastHeaders.put(normalise(r.path()), r.headers());
        JsonObject body;
        try {
            JsonElement parsed = r.body().isBlank() ? new JsonObject() : JsonParser.parseString(r.body());
            body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return err(400, 0, "body is not JSON");
        }
        if (is(r, "POST", "Nonces")) return Res.ok(new JsonObject());
        if (is(r, "POST", "Authentications")) return signIn(body);
        if (is(r, "POST", "Users")) return register(body);
        if (is(r, "GET", "SiteUtil/ServerInfo")) return Res.ok(obj("serverPublicCertificate", serverCertificate));
        if (is(r, "GET", "SecurityQuestions")) return Res.ok(questions.deepCopy());

        JsonObject auth = caller(r.header("Authorization"));
        if (auth == null) return err(401, 30, "not signed in");
        if (signedInElsewhere(auth)) return err(403, 0, "signed in on another device");
        JsonObject me = users.get(str(auth, "userId"));

        if (is(r, "GET", "Users/*")) return self(me) ? Res.ok(profile(me)) : notYou();
        if (is(r, "PUT", "Users/*/Emails")) return self(me) ? resendEmail(me) : notYou();
        if (is(r, "POST", "Users/*/SecurityQuestions")) return self(me) ? securityAnswers(me, body) : notYou();
        if (is(r, "PUT", "Users/*")) return self(me) ? updateUser(me, auth, body) : notYou();
        if (is(r, "POST", "Authentications/*/Tokens"))
            return m[0].equals(str(auth, "id")) ? Res.ok(obj("token", b64(bytes(32)), "tokenId", UUID.randomUUID().toString())) : notYou();
        if (is(r, "GET", "Users/*/Locks")) return self(me) ? lockList(me, auth, r) : notYou();
        if (is(r, "POST", "Users/*/Devices")) return self(me) ? device(me, body) : notYou();
        if (is(r, "POST", "Users/*/Locks/*/Commands")) return self(me) ? command(me, auth, m[1], body) : notYou();
        if (is(r, "POST", "Locks")) return enrol(me, auth, body);
        if (is(r, "POST", "Rpus/*")) return createGateway(me, m[0], body);

        if (r.segs().length >= 2 && r.segs()[0].equalsIgnoreCase("locks")) {
            JsonObject lock = locks.get(r.segs()[1]);
            if (lock == null) return err(404, 0, "no such lock");
            if (own(lock, me, false).isEmpty()) return err(401, 30, "no key for this lock");
            if (is(r, "PUT", "Locks/*")) {
                if (body.has("version")) { lock.addProperty("firmwareVersion", str(body, "version")); refreshUpgrade(lock); }
                return Res.ok(lockView(lock, me, auth, null));
            }
            if (is(r, "GET", "Locks/*/Firmwares"))
                return lock.has("firmware") ? Res.ok(lock.get("firmware").deepCopy()) : err(404, 0, "no firmware");
            if (is(r, "POST", "Locks/*/History")) return history(lock, body);
            if (is(r, "PUT", "Locks/*/Communications")) {
                lock.getAsJsonArray("communicationCertificates").add(str(body, "certificate"));
                return Res.ok(obj("lockId", str(lock, "id")));
            }
            if (is(r, "POST", "Locks/*/Permissions")) return sendEkey(lock, me, body);
            if (is(r, "PUT", "Locks/*/Permissions/*")) return changePermission(lock, me, auth, m[1], body);
            if (is(r, "PUT", "Locks/*/Permissions/*/Verify")) return verify(lock, me, m[1], body);
            if (is(r, "GET", "Locks/*/Events")) return eventPage(lock, r.query().getOrDefault("page", "1"));
            if (is(r, "POST", "Locks/*/Events")) return postedEvents(lock, me, body);
        }
        return err(404, 0, "no such endpoint: " + r.method() + " " + r.path());
    }

    private boolean is(Req r, String method, String pattern) {
        String[] p = pattern.split("/");
        if (!r.method().equalsIgnoreCase(method) || p.length != r.segs().length) return false;
        List<String> captured = new ArrayList<>();
        for (int i = 0; i < p.length; i++) {
            if (p[i].equals("*")) captured.add(r.segs()[i]);
            else if (!p[i].equalsIgnoreCase(r.segs()[i])) return false;
        }
        m = captured.toArray(new String[0]);
        return true;
    }

    /** The signed-in header is "<authentication id><MAC>"; the MAC itself is not checked. */
    JsonObject caller(String authorization) {
        if (authorization == null || authorization.startsWith("Unikey-Application ")) return null;
        for (JsonObject a : auths.values()) if (authorization.startsWith(str(a, "id"))) return a;
        return null;
    }

    /** Refused: the user has signed in since on another device (a later authentication with another device certificate). */
    private boolean signedInElsewhere(JsonObject auth) {
        boolean later = false;
        for (JsonObject a : auths.values()) {
            if (later && str(auth, "userId").equals(str(a, "userId"))
                    && !java.util.Objects.equals(str(auth, "deviceCertificate"), str(a, "deviceCertificate"))) return true;
            later |= a == auth;
        }
        return false;
    }

    /** For the WebSocket upgrade: the authentication when it belongs to the user in the path, else null. */
    synchronized JsonObject socketCaller(Req r) {
        if (!is(r, "GET", "mobile/*")) return null;
        JsonObject auth = caller(r.header("Authorization"));
        // The app copies its signed HttpURLConnection's headers onto the upgrade; the JVM's connection
        // (unlike Android's) withholds Authorization from them, so without one the user's latest
        // authentication stands.
        if (r.header("Authorization") == null)
            for (JsonObject a : auths.values()) if (m[0].equals(str(a, "userId"))) auth = a;
        return auth != null && m[0].equals(str(auth, "userId")) ? auth : null;
    }

    private boolean self(JsonObject me) { return m[0].equals(str(me, "id")); }
    private Res notYou() { return err(401, 30, "path names another user"); }

    // ---------------------------------------------------------------- auth and account

    private Res signIn(JsonObject b) {
        JsonObject u = byUsername(str(b, "username"));
        if (u == null || !str(u, "password").equals(str(b, "password"))) return err(401, 40, "wrong username or password");
        return Res.ok(authResponse(u, issueAuthentication(str(u, "id"), str(b, "deviceCertificate"))));
    }

    private Res register(JsonObject b) {
        String username = str(b, "username"), password = str(b, "password");
        if (username == null || username.isBlank() || password == null || password.isEmpty()) return err(400, 0, "username and password needed");
        if (byUsername(username) != null) return err(409, 140, "duplicate username");
        JsonObject p = b.has("profile") ? b.getAsJsonObject("profile") : new JsonObject();
        String id = addUser(username, password, java.util.Objects.toString(str(p, "firstName"), ""),
                java.util.Objects.toString(str(p, "lastName"), ""), false, false);
        return Res.ok(authResponse(users.get(id), issueAuthentication(id, str(b, "certificate"))));
    }

    private JsonObject authResponse(JsonObject u, JsonObject auth) {
        return obj("authentication", obj("deviceCertificate", str(auth, "deviceCertificate"), "sharedSecret", str(auth, "sharedSecret"),
                        "userId", str(auth, "userId"), "id", str(auth, "id")),
                "profile", u.get("profile").deepCopy(), "account", account(u).deepCopy());
    }

    private JsonObject profile(JsonObject u) {
        return obj("id", str(u, "id"), "username", str(u, "username"), "profile", u.get("profile").deepCopy(),
                "account", account(u).deepCopy(), "features", u.get("features").deepCopy());
    }

    private Res resendEmail(JsonObject me) {
        me.addProperty("confirmationEmailsSent", me.get("confirmationEmailsSent").getAsInt() + 1);
        return Res.ok(obj("action", "Confirm", "sent", me.get("confirmationEmailsSent").getAsInt()));
    }

    private Res securityAnswers(JsonObject me, JsonObject b) {
        JsonArray answers = b.has("questions") ? b.getAsJsonArray("questions") : new JsonArray();
        if (answers.size() == 0) return err(400, 0, "no answers");
        me.add("securityAnswers", answers.deepCopy());
        account(me).addProperty("hasSecurityQuestions", true);
        return Res.ok(profile(me));
    }

    /** PUT /Users/{id}: details ({profile:{firstname,lastname}}), password, or diagnostics attributes. */
    /** Registers one of the user's other devices (a watch) or updates the one with that id; answers it as stored. */
    private Res device(JsonObject me, JsonObject b) {
        String id = str(b, "id");
        if (id == null) return err(400, 0, "no device id");
        if (!me.has("devices")) me.add("devices", new JsonObject());
        JsonObject devices = me.getAsJsonObject("devices");
        if (!devices.has(id)) devices.add(id, new JsonObject());
        JsonObject d = devices.getAsJsonObject(id);
        for (String k : new String[]{"id", "name", "certificate", "type", "expiry"}) if (b.has(k)) d.add(k, b.get(k));
        return Res.ok(d.deepCopy());
    }

    private Res updateUser(JsonObject me, JsonObject auth, JsonObject b) {
        if (b.has("newPassword")) {
            if (!str(me, "password").equals(str(b, "password"))) return err(401, 40, "wrong password");
            me.addProperty("password", str(b, "newPassword"));
            JsonObject next = issueAuthentication(str(me, "id"), str(auth, "deviceCertificate"));
            return Res.ok(obj("authentication", obj("userId", str(next, "userId"), "id", str(next, "id"),
                    "sharedSecret", str(next, "sharedSecret"), "deviceCertificate", str(next, "deviceCertificate"))));
        }
        if (b.has("attributes")) {
            me.getAsJsonArray("attributes").addAll(b.getAsJsonArray("attributes"));
            return Res.ok(obj("attributes", me.get("attributes").deepCopy()));
        }
        if (b.has("profile")) {
            JsonObject p = b.getAsJsonObject("profile"), mine = me.getAsJsonObject("profile");
            if (p.has("firstname")) mine.addProperty("firstName", str(p, "firstname"));
            if (p.has("lastname")) mine.addProperty("lastName", str(p, "lastname"));
        }
        return Res.ok(profile(me));
    }

    // ---------------------------------------------------------------- keys

    /** GET Users/{id}/Locks: every lock where the caller holds a key, with an Etag over the body. */
    private Res lockList(JsonObject me, JsonObject auth, Req r) {
        if (r.header("X-unikey-ndt") != null) pushTokens.put(str(me, "id"), r.header("X-unikey-ndt"));
        String device = uuidOrNull(r.header("X-unikey-device-id"));
        JsonArray list = new JsonArray();
        for (JsonObject lock : locks.values())
            if (!own(lock, me, false).isEmpty()) list.add(lockView(lock, me, auth, device));
        JsonObject body = obj("locks", list);
        String etag = hex(sha256(body.toString().getBytes(StandardCharsets.UTF_8)));
        if (etag.equals(r.header("Etag"))) return new Res(304, null, 0, new LinkedHashMap<>());
        Res res = Res.ok(body);
        res.headers().put("Etag", etag);
        return res;
    }

    /**
     * SingleLock JSON as the caller sees it: the caller's own keys, every key of the lock for an
     * accepted Owner/Admin, and the caller's Device key (grantee.id = device certificate UUID).
     */
    private JsonObject lockView(JsonObject lock, JsonObject me, JsonObject auth, String device) {
        JsonObject v = new JsonObject();
        for (String f : LOCK_FIELDS) v.add(f, lock.has(f) ? lock.get(f).deepCopy() : JsonNull.INSTANCE);
        String lockId = str(lock, "id");
        List<JsonObject> all = perms(lockId, false), mine = own(lock, me, false);
        int active = count(all, "Accepted"), pending = count(all, "Pending"), revoked = count(all, "Revoked"),
                rejected = count(all, "Rejected"), max = lock.get("maxKeyCount").getAsInt(), remaining = Math.max(0, max - active - pending);
        v.add("stats", obj("activePermissions", active, "openPermissions", active + pending,
                "disabledPermissions", revoked + rejected, "pendingPermissions", pending, "revokedPermissions", revoked,
                "rejectedPermissions", rejected, "totalKeyCount", active + pending, "availableKeyCount", remaining,
                "maxKeyCount", max, "remainingKeyCount", remaining, "lastAccessed", str(lock, "lastAccessed"),
                "lastAccessedUser", str(lock, "lastAccessedUser")));
        JsonArray list = new JsonArray();
        for (JsonObject p : own(lock, me, true).isEmpty() ? mine : all) list.add(render(p));
        if (device == null && auth != null) device = str(auth, "deviceId");
        if (device != null && !own(lock, me, false).stream().filter(p -> "Accepted".equals(str(p, "status"))).toList().isEmpty())
            list.add(render(devicePermission(lockId, me, device)));
        v.add("permissions", list);
        return v;
    }

    private JsonObject devicePermission(String lockId, JsonObject me, String device) {
        for (JsonObject p : perms(lockId, true))
            if ("Device".equals(str(p, "type")) && device.equals(str(p.getAsJsonObject("grantee"), "id"))) return p;
        String id = UUID.randomUUID().toString();
        JsonObject p = obj("id", id, "lockId", lockId, "type", "Device", "status", "Accepted", "grantee", obj("id", device),
                "grantor", userRef(me), "certificate", b64(bytes(64)), "deviceDbuToken", b64(bytes(32)),
                "deviceVerificationToken", b64(bytes(32)), "created", now());
        permissions.put(id, p);
        return p;
    }

    private Res sendEkey(JsonObject lock, JsonObject me, JsonObject b) {
        if (own(lock, me, true).isEmpty()) return err(401, 30, "only an owner or admin sends eKeys");
        String to = str(b, "toUsername");
        if (to == null || to.isBlank()) return err(400, 0, "toUsername needed");
        List<JsonObject> all = perms(str(lock, "id"), false);
        if (lock.get("maxKeyCount").getAsInt() - count(all, "Accepted") - count(all, "Pending") <= 0)
            return err(400, 550, "eKey limit reached");
        for (JsonObject p : all)
            if (to.equalsIgnoreCase(str(p.getAsJsonObject("grantee"), "username"))
                    && ("Accepted".equals(str(p, "status")) || "Pending".equals(str(p, "status"))))
                return err(409, 60, "this user already has an eKey for this lock");
        JsonObject p = newPermission(str(lock, "id"), me, to, str(b, "type"), "Pending", str(b, "message"), str(b, "start"), str(b, "end"));
        if (b.has("name")) p.addProperty("name", str(b, "name"));
        addEvent(str(lock, "id"), "KeySent", name(me), to, null);
        return Res.ok(render(p));
    }

    /** PUT /Locks/{l}/Permissions/{p}: status, name, type and/or schedule; answers the lock JSON. */
    private Res changePermission(JsonObject lock, JsonObject me, JsonObject auth, String permId, JsonObject b) {
        JsonObject p = permissions.get(permId);
        if (p == null || !str(lock, "id").equals(str(p, "lockId"))) return err(404, 0, "no such eKey");
        boolean mine = str(me, "id").equals(str(p.getAsJsonObject("grantee"), "id")), admin = !own(lock, me, true).isEmpty();
        if (!mine && !admin) return err(401, 30, "not your eKey");
        String lockId = str(lock, "id"), grantee = granteeName(p);
        if (b.has("status")) {
            String status = str(b, "status");
            if (!mine && !"Revoked".equals(status)) return err(401, 30, "only the grantee accepts or rejects");
            p.addProperty("status", status);
            if ("Accepted".equals(status)) onAccepted(p);
            addEvent(lockId, switch (status) { case "Accepted" -> "KeyAccepted"; case "Rejected" -> "KeyRejected"; default -> "KeyRevoked"; },
                    "Revoked".equals(status) ? name(me) : grantee, "Revoked".equals(status) ? grantee : "", null);
        }
        if (b.has("name")) {
            p.addProperty("name", str(b, "name"));
            if ("Owner".equals(str(p, "type"))) lock.addProperty("name", str(b, "name"));
        }
        if (b.has("type")) {
            if (!admin) return err(401, 30, "only an owner or admin changes the type");
            p.addProperty("type", str(b, "type"));
            addEvent(lockId, "KeyTypeChange", name(me), grantee, null);
        }
        if (b.has("start") || b.has("end")) {
            if (!admin) return err(401, 30, "only an owner or admin changes the schedule");
            p.addProperty("start", str(b, "start"));
            p.addProperty("end", str(b, "end"));
            if (!b.has("type")) p.addProperty("type", "TimeLimited");
        }
        return Res.ok(lockView(lock, me, auth, null));
    }

    /** PUT .../Verify: SHA-256 of the challenge, unless the key is not usable now (30), outside its schedule (460) or expired (470). */
    private Res verify(JsonObject lock, JsonObject me, String permId, JsonObject b) {
        JsonObject p = permissions.get(permId);
        if (p == null || !str(lock, "id").equals(str(p, "lockId")) || !str(me, "id").equals(str(p.getAsJsonObject("grantee"), "id"))
                || !"Accepted".equals(str(p, "status"))) return err(401, 30, "not an accepted eKey of the caller");
        Instant now = Instant.now();
        for (String f : new String[]{"validTo", "expiry"})
            if (str(p, f) != null && parseTime(str(p, f)) != null && parseTime(str(p, f)).isBefore(now)) return err(400, 470, "eKey expired");
        if ("TimeLimited".equals(str(p, "type")) && !inSchedule(p, lock, now)) return err(400, 460, "outside the eKey's schedule");
        String challenge = str(b, "challengeCertificate");
        byte[] bytes = challenge == null ? new byte[0] : Base64.getMimeDecoder().decode(challenge);
        lock.addProperty("lastAccessed", now());
        lock.addProperty("lastAccessedUser", name(me));
        return Res.ok(obj("challengeHash", b64(sha256(bytes))));
    }

    private Res eventPage(JsonObject lock, String page) {
        List<JsonObject> list = new ArrayList<>(events.getOrDefault(str(lock, "id"), List.of()));
        java.util.Collections.reverse(list); // newest first, also among equal time stamps
        list.sort((a, c) -> str(c, "timeStamp").compareTo(str(a, "timeStamp")));
        int n;
        try { n = Math.max(1, Integer.parseInt(page)); } catch (NumberFormatException e) { n = 1; }
        JsonArray out = new JsonArray();
        for (int i = (n - 1) * PAGE_SIZE; i < Math.min(list.size(), n * PAGE_SIZE); i++) out.add(list.get(i).deepCopy());
        return Res.ok(obj("events", out));
    }

    /** Legacy POST /Locks/{id}/Events: {events:[{event, count, userId, timeStamp(epoch), data}], lockVersion, timeOffset}. */
    private Res postedEvents(JsonObject lock, JsonObject me, JsonObject b) {
        JsonArray in = b.has("events") ? b.getAsJsonArray("events") : new JsonArray();
        for (JsonElement e : in) {
            JsonObject ev = e.getAsJsonObject();
            JsonElement t = ev.get("timeStamp");
            String time = t == null || t.isJsonNull() ? null : t.getAsJsonPrimitive().isNumber()
                    ? TIME.format(Instant.ofEpochSecond(t.getAsLong() > 100_000_000_000L ? t.getAsLong() / 1000 : t.getAsLong())) : t.getAsString();
            addEvent(str(lock, "id"), ev.has("event") ? ev.get("event").getAsString() : "", name(me), "", time);
        }
        if (b.has("lockVersion")) { lock.addProperty("firmwareVersion", str(b, "lockVersion")); refreshUpgrade(lock); }
        return Res.ok(obj("received", in.size()));
    }

    // ---------------------------------------------------------------- hardware, gateway, commands

    /** POST /Locks (enrol): lock id from the hardware certificate (field 114, else 0x32), type from field 115. */
    private Res enrol(JsonObject me, JsonObject auth, JsonObject b) {
        UUID fromCert = certUuid(str(b, "hardwareCert"), 114);
        if (fromCert == null) fromCert = certUuid(str(b, "hardwareCert"), 0x32);
        String id = fromCert == null ? UUID.randomUUID().toString() : fromCert.toString();
        JsonObject existing = locks.get(id);
        if (existing != null && own(existing, me, true).isEmpty()) return err(409, 60, "lock enrolled by another user");
        byte[] type = tlv(str(b, "hardwareCert")).get(115);
        int hardwareType = type != null && type.length >= 2 ? ByteBuffer.wrap(type).getShort() : -1;
        if (existing == null) {
            createLock(id, me, str(b, "name"), str(b, "brand"), str(b, "description"), str(b, "lockVersion"),
                    b.has("timeOffset") ? b.get("timeOffset").getAsDouble() : 0, hardwareType);
        }
        JsonObject lock = locks.get(id);
        for (String f : new String[]{"deviceCert", "hardwareCert", "sessionCert", "zipcode", "clientId"}) lock.addProperty(f, str(b, f));
        if (existing != null && b.has("lockVersion")) { lock.addProperty("firmwareVersion", str(b, "lockVersion")); refreshUpgrade(lock); }
        return Res.ok(lockView(lock, me, auth, null));
    }

    private Res history(JsonObject lock, JsonObject b) {
        lock.getAsJsonArray("historyCertificates").add(str(b, "certificate"));
        long seq = lock.get("sequenceNumber").getAsLong() + 1, hist = lock.get("lastHistorySequenceNumber").getAsLong() + 1;
        lock.addProperty("sequenceNumber", seq);
        lock.addProperty("lastHistorySequenceNumber", hist);
        return Res.ok(obj("lockId", str(lock, "id"), "sequenceNumber", seq, "historySequenceNumber", hist));
    }

    /** POST /Rpus/{uuid}: stores the gateway; the locks the caller administers now report a gateway (feature 1). */
    private Res createGateway(JsonObject me, String uuid, JsonObject b) {
        JsonObject g = obj("id", uuid, "name", str(b, "name"), "sessionCertificate", str(b, "sessionCertificate"),
                "firmwareVersion", str(b, "firmwareVersion"), "userId", str(me, "id"), "created", now());
        gateways.put(uuid, g);
        for (JsonObject lock : locks.values()) if (!own(lock, me, true).isEmpty()) setFeature(str(lock, "id"), 1, true);
        return Res.ok(g.deepCopy());
    }

    /** POST /Users/{u}/Locks/{l}/Commands: records it, answers "started", and reports it done over the WebSocket shortly after. */
    private Res command(JsonObject me, JsonObject auth, String lockId, JsonObject b) {
        JsonObject lock = locks.get(lockId);
        if (lock == null) return err(404, 0, "no such lock");
        if (own(lock, me, false).stream().noneMatch(p -> "Accepted".equals(str(p, "status")))) return err(401, 30, "no accepted key");
        if (!b.has("command")) return err(400, 0, "command needed");
        String id = UUID.randomUUID().toString();
        JsonObject c = obj("id", id, "lockId", lockId, "userId", str(me, "id"), "command", b.get("command").getAsInt(),
                "deviceStates", b.has("deviceStates") ? b.get("deviceStates").deepCopy() : JsonNull.INSTANCE,
                "status", COMMAND_STARTED, "created", now(), "completionTime", null);
        commands.add(c);
        later.schedule(() -> complete(c, str(auth, "sharedSecret")), 300, TimeUnit.MILLISECONDS);
        return Res.ok(obj("id", id, "status", COMMAND_STARTED));
    }

    private void complete(JsonObject c, String secret) {
        String text;
        List<String> to = new ArrayList<>();
        synchronized (this) {
            JsonObject lock = locks.get(str(c, "lockId"));
            if (lock == null) return;
            int type = c.get("command").getAsInt();
            JsonObject user = users.get(str(c, "userId"));
            if (type == 1 || type == 2) {
                lock.addProperty("boltState", type == 1 ? "Locked" : "Unlocked");
                lock.addProperty("boltStateTime", now());
                addEvent(str(lock, "id"), type == 1 ? "RemoteLock" : "RemoteUnlock", name(user), "", null);
            }
            if (type == 5 && c.get("deviceStates").isJsonArray()) lock.add("deviceStates", c.get("deviceStates").deepCopy());
            c.addProperty("status", COMMAND_DONE);
            c.addProperty("completionTime", now());
            String bolt = str(lock, "boltState");
            JsonObject data = obj("lockId", str(lock, "id"),
                    "boltState", "Locked".equals(bolt) ? 1 : "Unlocked".equals(bolt) ? 2 : 0, "boltStateTime", str(lock, "boltStateTime"),
                    "batteryLevel", lock.get("batteryLevel"), "batteryChargeStatus", lock.get("batteryChargeStatus"),
                    "mainsPowerStatus", lock.get("mainPowerStatus"),
                    "command", obj("id", str(c, "id"), "type", type, "created", str(c, "created"),
                            "completionTime", str(c, "completionTime"), "status", COMMAND_DONE, "cancelReason", null, "userId", str(c, "userId")),
                    "deviceStates", type == 5 || type == 6 ? lock.get("deviceStates").deepCopy() : JsonNull.INSTANCE,
                    "sequenceNumber", lock.get("sequenceNumber"), "historySequenceNumber", lock.get("lastHistorySequenceNumber"),
                    "communicationStatus", 1);
            String dataText = data.toString();
            text = obj("messageType", "LockStatus", "messageData", data, "hmac", hmac(secret, dataText),
                    "messageLength", dataText.getBytes(StandardCharsets.UTF_8).length).toString();
            for (JsonObject p : perms(str(lock, "id"), false)) {
                String g = str(p.getAsJsonObject("grantee"), "id");
                if ("Accepted".equals(str(p, "status")) && users.containsKey(g) && !to.contains(g)) to.add(g);
            }
        }
        for (String userId : to) push(userId, text);
    }

    // ---------------------------------------------------------------- helpers over the store

    private String createLock(String id, JsonObject owner, String name, String brand, String description, String version,
                              double timeOffset, int hardwareType) {
        JsonArray features = new JsonArray();
        for (int f : new int[]{16, 1024, 4096, 16384}) features.add(obj("feature", f, "available", true, "requiredVersion", "", "reason", 0));
        JsonObject lock = obj("id", id, "name", name, "brand", brand, "description", description, "status", "Active",
                "boltState", null, "boltStateTime", null, "upgradeStatus", "UpgradeNotAvailable", "firmwareVersion", version,
                "upgradeVersion", "", "batteryLevel", null, "batteryChargeStatus", null, "mainPowerStatus", -1,
                "deviceCertToken", null, "timeOffset", timeOffset, "hardwareType", hardwareType, "sequenceNumber", 0,
                "lastHistorySequenceNumber", 0, "features", features, "maxKeyCount", 25, "lastAccessed", "",
                "lastAccessedUser", null, "historyCertificates", new JsonArray(), "communicationCertificates", new JsonArray(),
                "deviceStates", new JsonArray());
        locks.put(id, lock);
        newPermission(id, owner, str(owner, "username"), "Owner", "Accepted", null, null, null).addProperty("name", name);
        return id;
    }

    private JsonObject newPermission(String lockId, JsonObject grantor, String granteeUsername, String type, String status,
                                     String message, String start, String end) {
        JsonObject g = byUsername(granteeUsername);
        JsonObject grantee = g != null ? userRef(g) : obj("id", UUID.randomUUID().toString(), "username", granteeUsername,
                "profile", obj("firstName", "", "lastName", ""));
        String id = UUID.randomUUID().toString();
        JsonObject p = obj("id", id, "lockId", lockId, "certificate", null, "message", message, "name", str(locks.get(lockId), "name"),
                "grantor", userRef(grantor), "grantee", grantee, "type", type, "status", status, "start", start, "end", end,
                "expiry", null, "validFrom", null, "validTo", null, "created", now());
        permissions.put(id, p);
        return p;
    }

    /** A temporary ("Free") key runs for 24 hours from acceptance unless a validTo was set. */
    private void onAccepted(JsonObject p) {
        p.addProperty("validFrom", TIME_MS.format(Instant.now()));
        if ("Free".equals(str(p, "type")) && str(p, "validTo") == null)
            p.addProperty("validTo", TIME_MS.format(Instant.now().plusSeconds(24 * 3600)));
    }

    private void refreshUpgrade(JsonObject lock) {
        JsonObject fw = lock.has("firmware") ? lock.getAsJsonObject("firmware") : null;
        boolean available = fw != null && !str(fw, "version").equals(str(lock, "firmwareVersion"));
        lock.addProperty("upgradeStatus", available ? "UpgradeAvailable" : "UpgradeNotAvailable");
        lock.addProperty("upgradeVersion", available ? str(fw, "version") : "");
    }

    /** A permission as sent: grantor/grantee refreshed from the current user records, internal lockId dropped. */
    private JsonObject render(JsonObject p) {
        JsonObject r = p.deepCopy();
        r.remove("lockId");
        for (String k : new String[]{"grantor", "grantee"}) {
            JsonObject u = users.get(str(p.getAsJsonObject(k), "id"));
            if (u != null) r.add(k, userRef(u));
        }
        return r;
    }

    /** The user's keys on the lock (not Device ones); with adminOnly, only an accepted Owner/Admin key. */
    private List<JsonObject> own(JsonObject lock, JsonObject me, boolean adminOnly) {
        return perms(str(lock, "id"), false).stream()
                .filter(p -> str(me, "id").equals(str(p.getAsJsonObject("grantee"), "id")))
                .filter(p -> !adminOnly || ("Accepted".equals(str(p, "status")) && ("Owner".equals(str(p, "type")) || "Admin".equals(str(p, "type")))))
                .toList();
    }

    private List<JsonObject> perms(String lockId, boolean withDevices) {
        return permissions.values().stream().filter(p -> lockId.equals(str(p, "lockId")))
                .filter(p -> withDevices || !"Device".equals(str(p, "type"))).toList();
    }

    private JsonObject owner(String lockId) {
        for (JsonObject p : perms(lockId, false)) if ("Owner".equals(str(p, "type"))) return users.get(str(p.getAsJsonObject("grantee"), "id"));
        throw new IllegalArgumentException("lock has no owner: " + lockId);
    }

    private JsonObject byUsername(String username) {
        for (JsonObject u : users.values()) if (str(u, "username").equalsIgnoreCase(username)) return u;
        return null;
    }

    private String granteeName(JsonObject p) {
        JsonObject u = users.get(str(p.getAsJsonObject("grantee"), "id"));
        return u != null ? name(u) : str(p.getAsJsonObject("grantee"), "username");
    }

    private static JsonObject userRef(JsonObject u) {
        return obj("id", str(u, "id"), "username", str(u, "username"), "profile", u.get("profile").deepCopy());
    }

    private static String name(JsonObject u) {
        JsonObject p = u.getAsJsonObject("profile");
        return (str(p, "firstName") + " " + str(p, "lastName")).trim();
    }

    private static JsonObject account(JsonObject u) { return u.getAsJsonObject("account"); }

    private static int count(List<JsonObject> ps, String status) {
        return (int) ps.stream().filter(p -> status.equals(str(p, "status"))).count();
    }

    /** Schedule strings are "min hour * * d|d|d ..." (0 = Sunday) in the lock's local time (timeOffset, "-5.3" = -5:30). */
    private static boolean inSchedule(JsonObject p, JsonObject lock, Instant now) {
        try {
            double off = lock.get("timeOffset").getAsDouble();
            int hours = (int) off, offMinutes = hours * 60 + (int) Math.round((off - hours) * 100);
            LocalDateTime local = LocalDateTime.ofInstant(now, ZoneOffset.UTC).plusMinutes(offMinutes);
            String[] s = str(p, "start").trim().split("\\s+"), e = str(p, "end").trim().split("\\s+");
            String days = s.length > 4 ? s[4] : "*";
            String today = String.valueOf(local.getDayOfWeek().getValue() % 7);
            if (!days.equals("*") && !List.of(days.split("\\|")).contains(today)) return false;
            int t = local.getHour() * 60 + local.getMinute(), from = minutes(s), to = minutes(e);
            return from <= to ? t >= from && t <= to : t >= from || t <= to;
        } catch (RuntimeException ex) {
            return true;
        }
    }

    private static int minutes(String[] f) {
        return (f[1].equals("*") ? 0 : Integer.parseInt(f[1])) * 60 + (f[0].equals("*") ? 0 : Integer.parseInt(f[0]));
    }

    // ---------------------------------------------------------------- small utilities

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) o.add(k, JsonNull.INSTANCE);
            else if (v instanceof JsonElement e) o.add(k, e);
            else if (v instanceof Number n) o.addProperty(k, n);
            else if (v instanceof Boolean b) o.addProperty(k, b);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static String str(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? null : o.get(k).getAsString();
    }

    static Res err(int code, int sub, String message) {
        return new Res(code, obj("message", message, "subStatusCode", sub), sub, new LinkedHashMap<>());
    }

    static String now() { return TIME.format(Instant.now()); }

    static Instant parseTime(String s) {
        for (DateTimeFormatter f : new DateTimeFormatter[]{TIME_MS, TIME}) {
            try { return Instant.from(f.parse(s)); } catch (RuntimeException ignored) { }
        }
        return null;
    }

    static String normalise(String path) {
        return "/" + String.join("/", List.of(path.split("/")).stream().filter(s -> !s.isEmpty()).toList()).toLowerCase();
    }

    private static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : o.getAsJsonArray(k)) out.add(e.isJsonNull() ? null : e.getAsString());
        return out;
    }

    /** UniKey certificate fields: 1-byte tag, 2-byte little-endian length, value. */
    static Map<Integer, byte[]> tlv(String b64) {
        Map<Integer, byte[]> out = new HashMap<>();
        if (b64 == null) return out;
        byte[] b;
        try { b = Base64.getMimeDecoder().decode(b64); } catch (IllegalArgumentException e) { return out; }
        for (int i = 0; i + 3 <= b.length; ) {
            int tag = b[i] & 0xff, len = (b[i + 1] & 0xff) | (b[i + 2] & 0xff) << 8;
            if (i + 3 + len > b.length) break;
            out.put(tag, java.util.Arrays.copyOfRange(b, i + 3, i + 3 + len));
            i += 3 + len;
        }
        return out;
    }

    static UUID certUuid(String b64, int tag) {
        byte[] v = tlv(b64).get(tag);
        if (v == null || v.length != 16) return null;
        ByteBuffer bb = ByteBuffer.wrap(v);
        return new UUID(bb.getLong(), bb.getLong());
    }

    private static String uuidOrNull(String s) {
        try { return s == null ? null : UUID.fromString(s).toString(); } catch (IllegalArgumentException e) { return null; }
    }

    byte[] bytes(int n) { byte[] b = new byte[n]; random.nextBytes(b); return b; }

    static String b64(byte[] b) { return Base64.getEncoder().encodeToString(b); }

    static byte[] sha256(byte[] b) {
        try { return MessageDigest.getInstance("SHA-256").digest(b); } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String hmac(String b64Key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(b64Key == null ? new byte[1] : Base64.getDecoder().decode(b64Key), "HmacSHA256"));
            return b64(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
