/*
 * Stand-in for Google's Drive server, which can't be had here: a small HTTP server on 127.0.0.1 (a free
 * port) that answers the Drive v3 calls the app's served Drive client makes, keeping the files on disk
 * (one <id>.json with the metadata and one <id>.data with the content per file, under the folder given).
 * It serves files.list (the q clauses the app sends: name, mimeType = / !=, trashed, '<id>' in parents;
 * orderBy modifiedTime; pageSize), files.create (metadata only, or a resumable upload), files.get (metadata,
 * or the content with alt=media) and files.delete. Requests without a bearer token are refused. The Drive
 * client reaches it when the system property "google.drive.rootUrl" holds url() (DriveSignInListener).
 */
package drive;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

public final class LocalDriveServer {
    public static final String ROOT_URL_PROPERTY = "google.drive.rootUrl";
    private static final Pattern IN_PARENTS = Pattern.compile("'((?:[^'\\\\]|\\\\.)*)'\\s+in\\s+parents");
    private static final Pattern COMPARE = Pattern.compile("(\\w+)\\s*(=|!=)\\s*(?:'((?:[^'\\\\]|\\\\.)*)'|(true|false))");

    private final HttpServer server;
    private final File root;
    /** Resumable uploads begun and not yet sent: upload id to the file's metadata. */
    private final Map<String, JsonObject> uploads = new HashMap<>();
    private long sequence;

    private LocalDriveServer(File root) throws IOException {
        this.root = root;
        root.mkdirs();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static LocalDriveServer start(File root) throws IOException {
        return new LocalDriveServer(root);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Every file kept, as its metadata (id, name, mimeType, parents, modifiedTime, trashed). */
    public synchronized List<JsonObject> files() throws IOException {
        List<JsonObject> all = new ArrayList<>();
        File[] kept = root.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : kept == null ? new File[0] : kept) {
            all.add(JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject());
        }
        all.sort(Comparator.comparingLong(f -> f.get("seq").getAsLong()));
        return all;
    }

    public byte[] content(String id) throws IOException {
        return Files.readAllBytes(new File(root, id + ".data").toPath());
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Any non-empty bearer token is accepted without being checked, whereas Drive
            // validates the token and answers 401 for one it does not accept.
            if (auth == null || !auth.startsWith("Bearer ") || auth.length() <= 7) {
                error(exchange, 401, "Login Required");
                return;
            }
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getRawPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] body = (exchange.getRequestHeaders().getOrDefault("Content-Encoding", List.of()).contains("gzip")
                    ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody()).readAllBytes();
            if (path.equals("/drive/v3/files") && method.equals("GET")) {
                list(exchange, query);
            } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
                // The fields query parameter is ignored and the full stored metadata, including
                // the extra seq counter, is always returned; Drive returns only kind, id, name and
                // mimeType unless fields asks for more.
                send(exchange, 200, save(metadata(body), new byte[0]));
            } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")
                    && "resumable".equals(query.get("uploadType"))) {
                String uploadId = UUID.randomUUID().toString().replace("-", "");
                uploads.put(uploadId, metadata(body));
                exchange.getResponseHeaders().add("Location", url() + "upload/drive/v3/files?uploadType=resumable&upload_id=" + uploadId);
                exchange.sendResponseHeaders(200, -1);
            } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT") && uploads.containsKey(query.get("upload_id"))) {
                // The whole content is taken from this one PUT and any Content-Range header is
                // ignored, whereas Drive also accepts a resumable upload in chunks, answering 308
                // until the last one arrives.
                send(exchange, 200, save(uploads.remove(query.get("upload_id")), body));
            } else if (path.startsWith("/drive/v3/files/")) {
                String id = URLDecoder.decode(path.substring("/drive/v3/files/".length()), StandardCharsets.UTF_8.name());
                File meta = new File(root, id + ".json");
                if (id.contains("/") || !meta.isFile()) {
                    error(exchange, 404, "File not found: " + id);
                } else if (method.equals("DELETE")) {
                    meta.delete();
                    new File(root, id + ".data").delete();
                    exchange.sendResponseHeaders(204, -1);
                } else if (method.equals("GET") && "media".equals(query.get("alt"))) {
                    byte[] data = content(id);
                    exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                    exchange.sendResponseHeaders(200, data.length == 0 ? -1 : data.length);
                    try (OutputStream out = exchange.getResponseBody()) {
                        out.write(data);
                    }
                } else if (method.equals("GET")) {
                    send(exchange, 200, JsonParser.parseString(Files.readString(meta.toPath())).getAsJsonObject());
                } else {
                    error(exchange, 405, method + " not allowed");
                }
            } else {
                error(exchange, 404, "Not found: " + method + " " + path);
            }
        } catch (RuntimeException e) {
            error(exchange, 400, String.valueOf(e.getMessage()));
        } finally {
            exchange.close();
        }
    }

    private void list(HttpExchange exchange, Map<String, String> query) throws IOException {
        List<JsonObject> found = new ArrayList<>();
        String q = query.get("q");
        for (JsonObject file : files()) {
            if (q == null || matches(file, q)) {
                found.add(file);
            }
        }
        String orderBy = query.getOrDefault("orderBy", "");
        // Files are sorted by the seq counter that save assigns rather than by the stored
        // modifiedTime string; nothing here ever updates a file, so both give creation order.
        if (orderBy.startsWith("modifiedTime")) {
            Comparator<JsonObject> byTime = Comparator.comparingLong(f -> f.get("seq").getAsLong());
            found.sort(orderBy.endsWith("desc") ? byTime.reversed() : byTime);
        }
        // pageSize only truncates the list and no nextPageToken is returned, so later pages cannot
        // be fetched; without pageSize every match is returned at once, where Drive pages results
        // (100 by default).
        if (query.containsKey("pageSize")) {
            int size = Integer.parseInt(query.get("pageSize"));
            found = new ArrayList<>(found.subList(0, Math.min(size, found.size())));
        }
        JsonArray files = new JsonArray();
        found.forEach(files::add);
        JsonObject reply = new JsonObject();
        reply.addProperty("kind", "drive#fileList");
        reply.add("files", files);
        send(exchange, 200, reply);
    }

    /** The q clauses joined by "and", each true for the file; an unknown clause is a bad request. */
    private static boolean matches(JsonObject file, String q) {
        // Only the clause forms matched by IN_PARENTS and COMPARE are understood, joined by "and"
        // outside quotes; Drive also accepts or, not, contains, comparisons on dates and more,
        // which this server rejects with 400.
        for (String clause : q.split("\\s+and\\s+(?=(?:[^']*'[^']*')*[^']*$)")) {
            clause = clause.trim();
            Matcher parents = IN_PARENTS.matcher(clause);
            Matcher compare = COMPARE.matcher(clause);
            if (parents.matches()) {
                boolean in = false;
                for (JsonElement parent : file.getAsJsonArray("parents")) {
                    in |= parent.getAsString().equals(unescape(parents.group(1)));
                }
                if (!in) {
                    return false;
                }
            } else if (compare.matches()) {
                JsonElement value = file.get(compare.group(1));
                if (value == null) {
                    throw new IllegalArgumentException("Invalid Value: " + clause);
                }
                String wanted = compare.group(3) != null ? unescape(compare.group(3)) : compare.group(4);
                if (value.getAsString().equals(wanted) != compare.group(2).equals("=")) {
                    return false;
                }
            } else {
                throw new IllegalArgumentException("Invalid Value: " + clause);
            }
        }
        return true;
    }

    private JsonObject save(JsonObject metadata, byte[] content) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "");
        JsonObject file = new JsonObject();
        file.addProperty("kind", "drive#file");
        file.addProperty("id", id);
        file.addProperty("name", metadata.has("name") ? metadata.get("name").getAsString() : "Untitled");
        file.addProperty("mimeType", metadata.has("mimeType") ? metadata.get("mimeType").getAsString() : "application/octet-stream");
        JsonArray parents = metadata.has("parents") ? metadata.getAsJsonArray("parents") : new JsonArray();
        if (parents.size() == 0) {
            parents.add("root");
        }
        file.add("parents", parents);
        // Nothing here ever trashes a file, so every file reports trashed false and DELETE removes
        // it at once.
        file.addProperty("trashed", false);
        file.addProperty("modifiedTime", Instant.now().toString());
        file.addProperty("seq", ++sequence);
        Files.write(new File(root, id + ".data").toPath(), content);
        Files.writeString(new File(root, id + ".json").toPath(), file.toString());
        return file;
    }

    private static JsonObject metadata(byte[] body) {
        return body.length == 0 ? new JsonObject() : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static String unescape(String quoted) {
        return quoted.replaceAll("\\\\(.)", "$1");
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8.name());
            query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8.name()));
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, JsonObject json) throws IOException {
        byte[] data = json.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", status);
        inner.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", inner);
        send(exchange, status, reply);
    }
}
