// A small working replacement for the app's backend server (the real one can't be had here).
// Loopback only (127.0.0.1, a free port); the tests and the start run it in-process.
// It serves the config (every URL pointing at itself) and every endpoint the screens call, computed
// from seed.json and from what the app sends, and the seed's pictures (the PNGs beside seed.json) at
// {base}files/<name>. OTPs go to the log in place of an SMS.
package com.zenvozo.live.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

/**
 * NanoHTTPD 2.3.1 declares an instance {@code start()}, which a static {@code start()} may not hide,
 * so this class holds its NanoHTTPD server instead of extending it.
 */
public class BackendServer {

    /** Every ConfigModel key; each one is served at {@code <base><key>}. */
    private static final String[] CONFIG_KEYS = {"view_profile", "change_password", "login", "deep_link", "home_page",
            "side_menu", "category_listing", "send_otp", "verify_otp", "user_login", "post_news", "send_question",
            "question_list", "view_answer", "admin_message", "delete_question", "search_organization_members",
            "state_list", "terms_conditions_web_page", "privacy_policy_web_page", "district_list", "block_list",
            "view_reports_list", "send_report", "search_member", "update_profile"};
    private static final String[] PROFILE_KEYS = {"member_id", "name", "designation", "father_name", "mobile_number",
            "email", "date_of_birth", "blood_group", "aadhar_number", "address", "block", "district", "state",
            "pincode", "photo"};
    private static final String[] MEMBER_KEYS = {"name", "designation", "father_name", "email", "mobile_number",
            "address", "block", "district", "state", "pincode", "photo"};
    private static final String[] ARTICLE_KEYS = {"id", "article_id", "type", "title", "updatedtime", "detail",
            "social_sharing_url", "photo", "youtube_video_id"};
    private static final String SITE = "https://app-server.example/";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("dd MMM yyyy, hh:mm a", Locale.ENGLISH);
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final NanoHTTPD http;
    private final String base;
    private final Path storage;
    private final List<String> log = Collections.synchronizedList(new ArrayList<>());
    private final Random random = new Random();
    private final JsonObject seed;
    private final JsonArray members, states, categories, questions;
    private final JsonArray reports = new JsonArray(), posts = new JsonArray();
    private final Map<String, String> otps = new HashMap<>();
    private int nextId = 1000;

    private BackendServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/backend/";
        storage = Files.createTempDirectory("zenvozo-backend-files");
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base)).getAsJsonObject();
        }
        members = seed.getAsJsonArray("members");
        states = seed.getAsJsonArray("states");
        categories = seed.getAsJsonArray("categories");
        questions = seed.getAsJsonArray("questions");
        for (JsonElement c : categories) {
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("articles")) {
                JsonObject art = a.getAsJsonObject();
                if (!art.has("article_id")) art.addProperty("article_id", s(art, "id"));
                if (!art.has("social_sharing_url")) art.addProperty("social_sharing_url", SITE + "news/" + s(art, "id"));
            }
        }
        http = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return handle(session);
            }
        };
    }

    /** Starts a server on 127.0.0.1 at a free port. */
    public static BackendServer start() {
        int port;
        try (ServerSocket probe = new ServerSocket(0, 0, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        } catch (IOException e) {
            throw new IllegalStateException("no free port for the backend stand-in", e);
        }
        return start(port);
    }

    /** Starts a server on 127.0.0.1 at the port (a test brings a stopped server back with it). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
            server.log("Backend stand-in listening at " + server.base);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** Stops the server and deletes the files uploaded to it. */
    public void stop() {
        http.stop();
        File[] stored = storage.toFile().listFiles();
        if (stored != null) for (File f : stored) f.delete();
        storage.toFile().delete();
    }

    public String baseUrl() {
        return base;
    }

    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    private void log(String line) {
        log.add(line);
        System.out.println("[backend] " + line);
    }

    // ---------------------------------------------------------------- request handling

    private synchronized Response handle(IHTTPSession session) {
        String uri = session.getUri();
        if (!uri.startsWith("/backend/")) return notFound(uri);
        String path = uri.substring("/backend/".length());
        log(session.getMethod() + " " + uri);
        try {
            if (path.startsWith("files/")) return file(path.substring(6));
            JsonObject in = new JsonObject();
            Map<String, String> uploads = new HashMap<>();
            readRequest(session, in, uploads);
            JsonElement out = route(path, in, uploads);
            if (out == null) return notFound(uri);
            return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(out));
        } catch (Exception e) {
            log("Error on " + uri + ": " + e);
            return json(status(false, "badrequest"));
        }
    }

    /** Collects JSON body fields and multipart text fields into {@code in}; stores file parts, keyed by part name. */
    private void readRequest(IHTTPSession session, JsonObject in, Map<String, String> uploads) throws Exception {
        if (session.getMethod() != NanoHTTPD.Method.POST) return;
        Map<String, String> files = new HashMap<>();
        session.parseBody(files);
        String post = files.remove("postData");
        if (post != null && post.trim().startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(post).getAsJsonObject().entrySet()) in.add(e.getKey(), e.getValue());
        }
        Map<String, List<String>> params = session.getParameters();
        for (Map.Entry<String, List<String>> p : params.entrySet()) {
            if (!p.getValue().isEmpty() && p.getValue().get(0) != null && !files.containsKey(p.getKey())) in.addProperty(p.getKey(), p.getValue().get(0));
        }
        // NanoHTTPD 2.3.1 keeps every part that has its own Content-Type in a temp file (path "" when empty),
        // including Retrofit's text/plain text parts (their parameter value, the file name, is null), and it
        // appends a counter to the name of the 2nd, 3rd... file part ("attachment1"); the app's names hold no digits.
        for (Map.Entry<String, String> f : files.entrySet()) {
            String name = params.containsKey(f.getKey()) && !params.get(f.getKey()).isEmpty() ? params.get(f.getKey()).get(0) : null;
            byte[] data = f.getValue().isEmpty() ? new byte[0] : Files.readAllBytes(Paths.get(f.getValue()));
            if (name == null || name.isEmpty()) {
                in.addProperty(f.getKey(), new String(data, StandardCharsets.UTF_8));
            } else if (data.length > 0) {
                String part = f.getKey().replaceFirst("\\d+$", "");
                String stored = (nextId++) + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
                Files.write(storage.resolve(stored), data);
                uploads.put(part, base + "files/" + stored);
                log("Stored upload " + part + " as " + stored);
            }
        }
    }

    private JsonElement route(String path, JsonObject in, Map<String, String> uploads) {
        if (path.startsWith("category/")) return obj("home_node_data", articles(path.substring(9), null));
        if (path.startsWith("deep_link/")) return obj("home_node_data", articles(null, path.substring(10)));
        switch (path) {
            case "config": {
                JsonObject config = new JsonObject();
                for (String key : CONFIG_KEYS) config.addProperty(key, base + key + (key.equals("deep_link") ? "/" : ""));
                return config;
            }
            case "home_page": return homePage();
            case "side_menu": return sideMenu();
            case "photo_gallery": return obj("home_node_data", seed.getAsJsonArray("gallery"));
            case "video_gallery": return obj("home_node_data", seed.getAsJsonArray("videos"));
            case "login": return login(in);
            case "view_profile": {
                JsonObject m = member(s(in, "memberId"));
                return m == null ? new JsonObject() : obj("view_profile_data", pick(m, PROFILE_KEYS));
            }
            case "update_profile": return updateProfile(in, uploads);
            case "change_password": return changePassword(in);
            case "state_list": {
                JsonArray list = new JsonArray();
                for (JsonElement st : states) list.add(pick(st.getAsJsonObject(), "state_id", "state_name"));
                return obj("state_list", list);
            }
            case "district_list": {
                JsonArray list = new JsonArray();
                for (JsonElement st : states) if (s(st.getAsJsonObject(), "state_id").equals(s(in, "stateId")))
                    for (JsonElement d : st.getAsJsonObject().getAsJsonArray("districts")) list.add(pick(d.getAsJsonObject(), "district_id", "district_name"));
                return obj("district_list", list);
            }
            case "block_list": {
                JsonArray list = new JsonArray();
                for (JsonElement st : states) for (JsonElement d : st.getAsJsonObject().getAsJsonArray("districts"))
                    if (s(d.getAsJsonObject(), "district_id").equals(s(in, "districtId"))) list.addAll(d.getAsJsonObject().getAsJsonArray("blocks"));
                return obj("block_list", list);
            }
            case "search_member": return searchMembers(in);
            case "search_organization_members": return committeeMembers(in);
            case "admin_message": return obj("admin_message_data_list", seed.getAsJsonArray("admin_messages"));
            case "send_question": {
                if (member(s(in, "memberId")) == null || s(in, "question").trim().isEmpty()) return status(false, "missingfields");
                questions.add(obj("id", String.valueOf(nextId++), "member_id", s(in, "memberId"), "question", s(in, "question").trim(),
                        "date_time", now(), "answers", new JsonArray()));
                return status(true, "Question sent");
            }
            case "question_list": {
                JsonArray list = new JsonArray();
                for (JsonElement q : questions) if (s(q.getAsJsonObject(), "member_id").equals(s(in, "memberId")))
                    list.add(pick(q.getAsJsonObject(), "id", "question", "date_time"));
                return obj("question_list_data_list", newestFirst(list));
            }
            case "view_answer": {
                JsonObject q = find(questions, "id", s(in, "questionId"));
                JsonArray answers = q == null ? new JsonArray() : q.getAsJsonArray("answers");
                return obj("status", answers.size() > 0, "answer_data_list", answers);
            }
            case "delete_question": {
                JsonObject q = find(questions, "id", s(in, "questionId"));
                if (q == null) return status(false, "unknownquestion");
                questions.remove(q);
                return status(true, "Question deleted");
            }
            case "send_report": {
                if (member(s(in, "memberId")) == null || s(in, "heading").trim().isEmpty() || s(in, "details").trim().isEmpty())
                    return status(false, "missingfields");
                reports.add(obj("member_id", s(in, "memberId"), "heading", s(in, "heading"), "details", s(in, "details"),
                        "date_time", now(), "photo", uploads.getOrDefault("photo", ""), "attachment", uploads.getOrDefault("attachment", "")));
                return status(true, "Report sent");
            }
            case "view_reports_list": {
                JsonArray list = new JsonArray();
                for (JsonElement r : reports) if (s(r.getAsJsonObject(), "member_id").equals(s(in, "memberId")))
                    list.add(pick(r.getAsJsonObject(), "heading", "details", "date_time", "photo", "attachment"));
                return obj("report_list_data_list", newestFirst(list));
            }
            case "send_otp": {
                String mobile = s(in, "mobileNumber").trim();
                if (mobile.isEmpty()) return status(false, "missingfields");
                String otp = String.format("%04d", random.nextInt(10000));
                otps.put(mobile, otp);
                log("OTP for " + mobile + ": " + otp);
                return status(true, "OTP sent");
            }
            case "verify_otp": {
                String otp = otps.get(s(in, "mobileNumber").trim());
                boolean ok = otp != null && otp.equals(s(in, "otp").trim());
                return status(ok, ok ? "OTP verified" : "wrongotp");
            }
            case "post_news": {
                JsonObject post = new JsonObject();
                for (String key : new String[]{"name", "email", "mobile", "title", "news", "address"}) {
                    if (s(in, key).trim().isEmpty()) return status(false, "missingfields");
                    post.addProperty(key, s(in, key));
                }
                if (!uploads.containsKey("media")) return status(false, "missingmedia");
                post.addProperty("media", uploads.get("media"));
                post.addProperty("date_time", now());
                posts.add(post);
                log("News post stored: " + s(post, "title"));
                return status(true, "Post received");
            }
            default: return null;
        }
    }

    // ---------------------------------------------------------------- endpoints with more logic

    /** The app shows a section header (name and "more") on every home item, so each section has one item: its newest article. */
    private JsonObject homePage() {
        JsonArray nodes = new JsonArray();
        JsonObject org = seed.getAsJsonObject("organization");
        nodes.add(obj("section_name", s(org, "section_name"), "read_more", s(org, "read_more"), "view_type", "organization_description",
                "data", obj("id", "org", "detail", s(org, "detail"))));
        for (JsonElement c : categories) {
            JsonObject cat = c.getAsJsonObject();
            JsonArray arts = cat.getAsJsonArray("articles");
            if (arts.size() > 0) nodes.add(obj("section_name", s(cat, "name"), "read_more", base + "category/" + s(cat, "id"),
                    "view_type", "category", "data", pick(arts.get(0).getAsJsonObject(), ARTICLE_KEYS)));
        }
        return obj("node", nodes);
    }

    private JsonObject sideMenu() {
        JsonArray menu = new JsonArray();
        for (JsonElement c : categories)
            menu.add(obj("category_name", s(c.getAsJsonObject(), "name"), "slug", "category", "url", base + "category/" + s(c.getAsJsonObject(), "id")));
        menu.addAll(seed.getAsJsonArray("side_menu"));
        return obj("menu", menu);
    }

    /** Articles of one category, or the one article with that id. */
    private JsonArray articles(String categoryId, String articleId) {
        JsonArray list = new JsonArray();
        for (JsonElement c : categories) {
            if (categoryId != null && !categoryId.equals(s(c.getAsJsonObject(), "id"))) continue;
            for (JsonElement a : c.getAsJsonObject().getAsJsonArray("articles"))
                if (articleId == null || articleId.equals(s(a.getAsJsonObject(), "id"))) list.add(pick(a.getAsJsonObject(), ARTICLE_KEYS));
        }
        return list;
    }

    private JsonObject login(JsonObject in) {
        JsonObject m = member(s(in, "username").trim());
        if (m == null || !s(m, "password").equals(s(in, "password"))) return obj("status", false);
        return obj("status", true, "user", pick(m, "member_id", "name", "designation", "photo"));
    }

    private JsonObject updateProfile(JsonObject in, Map<String, String> uploads) {
        JsonObject m = member(s(in, "memberId"));
        if (m == null) return status(false, "unknownmember");
        String[][] fields = {{"email", "email"}, {"address", "address"}, {"block", "block"}, {"district", "district"},
                {"pincode", "pincode"}, {"state", "state"}, {"bloodGroup", "blood_group"}};
        for (String[] f : fields) if (in.has(f[0])) m.addProperty(f[1], s(in, f[0]));
        if (uploads.containsKey("profilePhoto")) m.addProperty("photo", uploads.get("profilePhoto"));
        return status(true, "Profile updated");
    }

    private JsonObject changePassword(JsonObject in) {
        JsonObject m = member(s(in, "memberId"));
        if (m == null || s(in, "newPassword").isEmpty()) return status(false, "missingfields");
        if (!s(m, "password").equals(s(in, "oldPassword"))) return status(false, "wrongoldpassword");
        m.addProperty("password", s(in, "newPassword"));
        return status(true, "Password changed");
    }

    private JsonObject searchMembers(JsonObject in) {
        String name = s(in, "memberName").trim().toLowerCase(Locale.ROOT);
        String block = s(in, "memberBlock").trim(), district = s(in, "memberDistrict").trim();
        JsonArray list = new JsonArray();
        if (!name.isEmpty()) for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            if (s(m, "name").toLowerCase(Locale.ROOT).contains(name) && (block.isEmpty() || block.equalsIgnoreCase(s(m, "block")))
                    && (district.isEmpty() || district.equalsIgnoreCase(s(m, "district")))) list.add(pick(m, MEMBER_KEYS));
        }
        return obj("view_member_data_list", list);
    }

    /** Members of the committee at the level asked for ("state", "district" or "block"), matched by that level's id. */
    private JsonObject committeeMembers(JsonObject in) {
        String level = s(in, "committeeType").trim().toLowerCase(Locale.ROOT);
        JsonArray list = new JsonArray();
        if (level.equals("state") || level.equals("district") || level.equals("block")) {
            String id = s(in, level + "Id");
            for (JsonElement e : members) {
                JsonObject m = e.getAsJsonObject();
                if (level.equals(s(m, "committee")) && id.equals(s(m, level + "_id"))) list.add(pick(m, MEMBER_KEYS));
            }
        }
        return obj("view_member_data_list", list);
    }

    /** An uploaded file, else one of the seed's pictures. */
    private Response file(String name) throws IOException {
        Path p = storage.resolve(name).normalize();
        byte[] data = null;
        if (name.isEmpty() || name.contains("/") || !p.startsWith(storage)) return notFound("files/" + name);
        if (Files.isRegularFile(p)) {
            data = Files.readAllBytes(p);
        } else if (name.endsWith(".png")) {
            try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
                if (in != null) data = readAll(in);
            }
        }
        if (data == null) return notFound("files/" + name);
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, NanoHTTPD.getMimeTypeForFile(name),
                new ByteArrayInputStream(data), data.length);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject member(String id) {
        return find(members, "member_id", id);
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) if (value != null && value.equals(s(e.getAsJsonObject(), key))) return e.getAsJsonObject();
        return null;
    }

    /** The string value of a key ("" when absent or null); numbers come back as their text. */
    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) if (src.has(k)) o.add(k, src.get(k).deepCopy());
        return o;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        return o;
    }

    private static JsonObject status(boolean ok, String data) {
        return obj("status", ok, "data", data);
    }

    private static JsonArray newestFirst(JsonArray list) {
        JsonArray out = new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) out.add(list.get(i));
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Response json(JsonObject o) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, "application/json; charset=utf-8", GSON.toJson(o));
    }

    private Response notFound(String what) {
        log("404 " + what);
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "Not found: " + what);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
