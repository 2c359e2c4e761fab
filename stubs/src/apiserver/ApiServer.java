// Stands in for the app's PHP API server (appVersion.php, login.php, userMaster.php,
// dropDownValues.php, entryMaster.php, entryMasterDetails.php), for tests and the launcher.
// Master data comes from one plain file (stubs/master-data.txt); what the app posts is kept in
// memory (Store) for the run. One log line per request, and every OTP SMS, go to
// target/api-server.log.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class ApiServer {

    static final Path LOG = Paths.get("target", "api-server.log");

    private final HttpServer http;
    private final Path promoDir;
    private final Store store;
    final Map<String, List<Map<String, String>>> tables = new ConcurrentHashMap<>();
    /** "endpoint/requestName" → handler; appVersion and login, which take no requestName, by endpoint alone. */
    final Map<String, Function<Map<String, String>, String>> requests = new HashMap<>();
    static final Set<String> NAMED = Set.of("userMaster", "dropDownValues", "entryMaster", "entryMasterDetails");
    /** Host:port of the request being served, for the promotional file URLs. */
    String host;

    private ApiServer(Path dataFile) throws IOException {
        load(dataFile);
        promoDir = dataFile.toAbsolutePath().normalize().getParent().resolve("promo");
        store = new Store(this);
        store.register();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/MDO_API/", this::serve);
        http.start();
    }

    public static ApiServer start() throws IOException {
        return start(Paths.get("stubs", "master-data.txt"));
    }

    public static ApiServer start(Path dataFile) throws IOException {
        return new ApiServer(dataFile);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/MDO_API/";
    }

    /** The live rows of a master-data table; changes are seen by the next request. */
    public List<Map<String, String>> rows(String table) {
        return tables.computeIfAbsent(table, t -> new CopyOnWriteArrayList<>());
    }

    /** The params of each entry of one kind ("farmer", "demo", ...) as the app posted them, photo data left out. */
    public List<Map<String, String>> posted(String kind) {
        return store.posted(kind);
    }

    public void stop() {
        http.stop(0);
    }

    // ---- master data: "[table]", then a tab-separated header line, then tab-separated rows ----

    private void load(Path file) throws IOException {
        List<Map<String, String>> rows = null;
        String[] header = null;
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) continue;
            if (line.startsWith("[")) {
                rows = rows(line.substring(1, line.indexOf(']')).trim());
                header = null;
            } else if (header == null) {
                header = line.split("\t");
            } else {
                String[] cells = line.split("\t", -1);
                Map<String, String> row = new LinkedHashMap<>();
                for (int i = 0; i < header.length; i++)
                    row.put(header[i].trim(), i < cells.length ? cells[i].trim() : "");
                rows.add(row);
            }
        }
    }

    // ---- HTTP ----

    private synchronized void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/MDO_API/".length());
            host = ex.getRequestHeaders().getFirst("Host");
            if (host == null) host = "127.0.0.1:" + getPort();
            if (path.startsWith("promo/") && ex.getRequestMethod().equals("GET")) {
                log("GET " + path);
                promo(ex, path.substring(6));
                return;
            }
            Map<String, String> p = form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String endpoint = path.endsWith(".php") ? path.substring(0, path.length() - 4) : path;
            String name = p.get("requestName");
            log(path + " " + (name == null ? "-" : name));
            Function<Map<String, String>, String> handler = requests.get(endpoint);
            if (NAMED.contains(endpoint))
                handler = requests.getOrDefault(endpoint + "/" + name, q -> "NO_REQUEST_FOUND");
            if (handler == null || !ex.getRequestMethod().equals("POST")) {
                send(ex, 404, "text/plain", "NOT_FOUND".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String body = p.isEmpty() ? "NO_POST_PARAMETER_RECEIVED" : handler.apply(p);
            send(ex, 200, "text/plain", body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) { // a bug here: logged, and answered as a server error
            log("ERROR " + e);
            e.printStackTrace();
            send(ex, 500, "text/plain", "SERVER_ERROR".getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** Serves stubs/promo/NAME. */
    private void promo(HttpExchange ex, String name) throws IOException {
        Path file = promoDir.resolve(name).normalize();
        if (file.startsWith(promoDir) && Files.isRegularFile(file)) {
            send(ex, 200, name.endsWith(".html") ? "text/html" : "text/plain", Files.readAllBytes(file));
        } else {
            send(ex, 404, "text/plain", "NOT_FOUND".getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static synchronized void log(String line) {
        try {
            Files.createDirectories(LOG.getParent());
            Files.write(LOG, (LocalDateTime.now().withNano(0) + " " + line + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            System.err.println("api-server log: " + e);
        }
    }

    // ---- JSON, written by hand: strings, numbers, objects of those, arrays of objects ----

    static String json(Object v) {
        if (v instanceof Number) return v.toString();
        if (v instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet())
                sb.append(sb.length() > 1 ? "," : "").append('"').append(e.getKey()).append("\":").append(json(e.getValue()));
            return sb.append('}').toString();
        }
        if (v instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object o : (List<?>) v) sb.append(sb.length() > 1 ? "," : "").append(json(o));
            return sb.append(']').toString();
        }
        String s = v == null ? "" : v.toString();
        StringBuilder sb = new StringBuilder("\"");
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20)
                sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    /** A JSON object from key, value pairs, in order. */
    static Map<String, Object> row(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The rows as a JSON array, or the not-found marker when there are none. */
    static String answer(List<Map<String, Object>> rows, String nf) {
        return rows.isEmpty() ? nf : json(rows);
    }
}
