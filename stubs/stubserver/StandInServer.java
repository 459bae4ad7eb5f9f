/*
 * StandInServer: a small in-memory stand-in for the app's backend REST server, covering only the
 * bid endpoints the app uses (see AuctionApi.kt): list/create bids of a tender, update a bid, list
 * and upload a bid's files, and serve uploaded files back. Nothing is canned: it stores what is
 * posted and serves it back. State lives in memory and is lost on stop. Binds to 127.0.0.1 only.
 *
 * Tests: new StandInServer(0), addUser(token, id, name), start(), point the app at baseUrl(),
 * read requests(), stop().
 * By hand (compile, then run; Gson 2.8.5 must be on the class path):
 *   javac -d /tmp/srvout -cp <gson jar> stubs/stubserver/StandInServer.java
 *   java -cp /tmp/srvout:<gson jar> stubserver.StandInServer 8089 tok1:1:Jane\ Doe
 * It prints its base URL and serves until killed.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.regex.*;

public class StandInServer {
    record User(int id, String fullName) {}
    record Upload(String name, byte[] data) {}
    static final class FileRec { int id; String path; FileRec(int i, String p) { id = i; path = p; } }
    static final class Profile {
        int id; @SerializedName("full_name") String fullName; String picture; float rating;
        @SerializedName("reviews_count") int reviewsCount;
        Profile(int id, String fullName) { this.id = id; this.fullName = fullName; }
    }
    static final class Bid {
        int id; @SerializedName("tender_id") int tenderId; @SerializedName("user_id") int userId;
        String title; String address; double latitude; double longitude; float price;
        String comment; @SerializedName("end_time") int endTime; String status;
        List<FileRec> files = new ArrayList<>();
        @SerializedName("created_at") int createdAt; @SerializedName("updated_at") int updatedAt;
        @SerializedName("contractor_profile") Profile contractorProfile;
    }
    /** Thrown by handlers to answer with a bare status code. */
    @SuppressWarnings("serial") static final class Status extends RuntimeException {
        final int code;
        Status(int code) { super(null, null, false, false); this.code = code; }
    }

    private static final Pattern TENDER_BIDS = Pattern.compile("/api/v1/tenders/(\\d{1,9})/bids");
    private static final Pattern BID = Pattern.compile("/api/v1/bids/(\\d{1,9})");
    private static final Pattern BID_FILES = Pattern.compile("/api/v1/bids/(\\d{1,9})/files");
    private static final Pattern UPLOAD = Pattern.compile("/uploads/(\\d{1,9})/([^/]+)");

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Object lock = new Object();
    private final Map<Integer, Bid> bids = new LinkedHashMap<>();     // guarded by lock
    private final Map<Integer, Upload> uploads = new HashMap<>();     // guarded by lock
    private int nextBidId = 1, nextFileId = 1;                        // guarded by lock
    private final HttpServer server;
    private final ExecutorService pool = Executors.newFixedThreadPool(4);

    public StandInServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(pool);
    }

    public void start() { server.start(); }
    public void stop() { server.stop(0); pool.shutdownNow(); }
    public int port() { return server.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void addUser(String token, int userId, String fullName) { users.put(token, new User(userId, fullName)); }
    /** Live, thread-safe log of "METHOD /path" for every request received; copy before iterating. */
    public List<String> requests() { return requests; }

    private void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath();
        requests.add(method + " " + ex.getRequestURI().getRawPath());
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            Matcher m;
            if ((m = TENDER_BIDS.matcher(path)).matches() && method.equals("GET")) {
                int tenderId = Integer.parseInt(m.group(1));
                String out;
                synchronized (lock) { out = gson.toJson(bids.values().stream().filter(b -> b.tenderId == tenderId).toList()); }
                json(ex, out);
            } else if (m.matches() && method.equals("POST")) {
                json(ex, createBid(auth(ex), Integer.parseInt(m.group(1)), form(body)));
            } else if ((m = BID.matcher(path)).matches() && method.equals("PUT")) {
                auth(ex);
                json(ex, updateBid(Integer.parseInt(m.group(1)), form(body)));
            } else if ((m = BID_FILES.matcher(path)).matches() && method.equals("GET")) {
                auth(ex);
                int id = Integer.parseInt(m.group(1));
                String out;
                synchronized (lock) { out = gson.toJson(bid(id).files); }
                json(ex, out);
            } else if (m.matches() && method.equals("POST")) {
                auth(ex);
                json(ex, addFile(Integer.parseInt(m.group(1)), ex.getRequestHeaders().getFirst("Content-Type"), body));
            } else if ((m = UPLOAD.matcher(path)).matches() && method.equals("GET")) {
                Upload u;
                synchronized (lock) { u = uploads.get(Integer.parseInt(m.group(1))); }
                if (u == null || !u.name().equals(m.group(2))) throw new Status(404);
                String n = u.name().toLowerCase(Locale.ROOT);
                String type = n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                        : n.endsWith(".png") ? "image/png" : "application/octet-stream";
                send(ex, 200, type, u.data());
            } else throw new Status(404);
        } catch (Status s) {
            send(ex, s.code, null, null);
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private String createBid(User user, int tenderId, Map<String, String> f) {
        Bid b = new Bid();
        b.tenderId = tenderId;
        b.userId = user.id();
        b.title = required(f, "title");
        b.address = required(f, "address");
        try {
            b.latitude = Double.parseDouble(required(f, "latitude"));
            b.longitude = Double.parseDouble(required(f, "longitude"));
            b.price = Float.parseFloat(required(f, "price"));
            b.endTime = Integer.parseInt(required(f, "end_time"));
        } catch (NumberFormatException e) { throw new Status(400); }
        b.comment = f.get("comment");
        b.status = "waiting";
        b.createdAt = b.updatedAt = now();
        b.contractorProfile = new Profile(user.id(), user.fullName());
        synchronized (lock) {
            b.id = nextBidId++;
            bids.put(b.id, b);
            return gson.toJson(b);
        }
    }

    private String updateBid(int id, Map<String, String> f) {
        String price = f.get("price"), status = f.get("status");
        if (price == null && (status == null || status.isEmpty())) throw new Status(400);
        Float p = null;
        try { if (price != null) p = Float.parseFloat(price); } catch (NumberFormatException e) { throw new Status(400); }
        synchronized (lock) {
            Bid b = bid(id);
            if (p != null) b.price = p;
            if (status != null && !status.isEmpty()) b.status = status;
            b.updatedAt = now();
            return gson.toJson(b);
        }
    }

    private String addFile(int bidId, String contentType, byte[] body) {
        synchronized (lock) { bid(bidId); }   // 404 before parsing
        String[] name = new String[1];
        byte[] data = filePart(contentType, body, name);
        synchronized (lock) {
            Bid b = bid(bidId);
            int id = nextFileId++;
            uploads.put(id, new Upload(name[0], data));
            String enc = URLEncoder.encode(name[0], StandardCharsets.UTF_8).replace("+", "%20");
            FileRec rec = new FileRec(id, baseUrl() + "uploads/" + id + "/" + enc);
            b.files.add(rec);
            b.updatedAt = now();
            return gson.toJson(rec);
        }
    }

    /** Returns the bytes of the multipart part named "file" (its filename into name[0]); 400 if none. */
    private static byte[] filePart(String contentType, byte[] body, String[] name) {
        Matcher bm = Pattern.compile("boundary=(\"([^\"]+)\"|[^;\\s]+)").matcher(contentType == null ? "" : contentType);
        if (contentType == null || !contentType.toLowerCase(Locale.ROOT).startsWith("multipart/") || !bm.find()) {
            throw new Status(400);
        }
        String boundary = bm.group(2) != null ? bm.group(2) : bm.group(1);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] inner = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] sep = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;   // closing delimiter
            int headEnd = indexOf(body, sep, start);
            if (headEnd < 0) break;
            int next = indexOf(body, inner, headEnd);
            if (next < 0) break;
            String headers = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            Matcher disp = Pattern.compile("(?im)^content-disposition:.*?\\bname=\"([^\"]*)\"(?:.*?\\bfilename=\"([^\"]*)\")?").matcher(headers);
            if (disp.find() && disp.group(1).equals("file") && disp.group(2) != null) {
                String fn = disp.group(2).replaceAll(".*[/\\\\]", "");
                if (fn.isEmpty()) throw new Status(400);
                name[0] = fn;
                return Arrays.copyOfRange(body, headEnd + sep.length, next);
            }
            pos = next + 2;
        }
        throw new Status(400);
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private Bid bid(int id) {   // caller holds lock
        Bid b = bids.get(id);
        if (b == null) throw new Status(404); else return b;
    }

    private User auth(HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("authorization");
        User u = token == null ? null : users.get(token);
        if (u == null) throw new Status(401); else return u;
    }

    private static Map<String, String> form(byte[] body) {
        Map<String, String> out = new HashMap<>();
        try {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        } catch (IllegalArgumentException e) { throw new Status(400); }
        return out;
    }

    private static String required(Map<String, String> f, String key) {
        if (!f.containsKey(key)) throw new Status(400); else return f.get(key);
    }

    private static int now() { return (int) (System.currentTimeMillis() / 1000); }

    private static void json(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data == null || data.length == 0 ? -1 : data.length);
        if (data != null && data.length > 0) try (OutputStream os = ex.getResponseBody()) { os.write(data); }
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) throw new IllegalArgumentException("usage: StandInServer <port> [token:userId:Full Name ...]");
        StandInServer s = new StandInServer(Integer.parseInt(args[0]));
        for (int i = 1; i < args.length; i++) {
            String[] p = args[i].split(":", 3);
            if (p.length != 3) throw new IllegalArgumentException("bad user spec: " + args[i]);
            s.addUser(p[0], Integer.parseInt(p[1]), p[2]);
        }
        s.start();
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
