/*
 * Stand-in for the fellowship's web server at https://www.contacts-host.example/contacts/ .
 * Used by the tests and by the README's start command; it does the real work on its own data:
 *   GET  /contacts/DBA/<name>       the file <base>/files/DBA/<name> (persons.db, pic.zip, setup.ini)
 *   POST /contacts/countries.php    body = one SQL statement; a query answers a JSON array of row
 *                                   objects, any other statement answers []
 *   POST /contacts/LogCount.php     action=Insertcount&countL=N  -> DBAver.logcount = N (ID 1)
 *   POST /contacts/InsertC.php      action=InsertC&name=..&note=.. -> new row in Updates
 * Every start gets a fresh SQLite database in a temporary directory, made from <base>/server.sql.
 * <base> is the system property contacts.server.dir, else stubs/server under the working directory.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Stream;

public final class ContactsServer {
    private static final String PREFIX = "/contacts/";

    private final HttpServer http;
    private final ExecutorService pool;
    private final Path baseDir;
    private final Path tempDir;
    private final Connection db;

    private ContactsServer(int port) throws IOException, SQLException {
        String dir = System.getProperty("contacts.server.dir");
        baseDir = (dir != null ? Paths.get(dir) : Paths.get("stubs", "server")).toAbsolutePath();
        tempDir = Files.createTempDirectory("contacts-server");
        // the driver is made directly: DriverManager only hands out drivers of the class loader that first loaded them
        db = new org.sqlite.JDBC().connect("jdbc:sqlite:" + tempDir.resolve("server.db"), new java.util.Properties());
        runScript(Files.readString(baseDir.resolve("server.sql"), StandardCharsets.UTF_8));
        pool = Executors.newFixedThreadPool(4);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(PREFIX, this::handle);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server on the given port (0 = a free port). */
    public static ContactsServer start(int port) {
        try {
            return new ContactsServer(port);
        } catch (IOException | SQLException e) {
            throw new IllegalStateException("cannot start the contacts stand-in server", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
        synchronized (this) {
            try {
                db.close();
            } catch (SQLException ignored) {
            }
        }
        try (Stream<Path> paths = Files.walk(tempDir)) {
            paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
        } catch (IOException ignored) {
        }
    }

    /** For tests: runs a query on the server's database and returns its rows. */
    public synchronized List<Map<String, Object>> query(String sql) {
        try (Statement st = db.createStatement(); ResultSet rs = st.executeQuery(sql)) {
            return rows(rs);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /** For tests: runs a statement on the server's database. */
    public synchronized void exec(String sql) {
        try (Statement st = db.createStatement()) {
            st.execute(sql);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public static void main(String[] args) {
        ContactsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println(server.port());
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String name = path.startsWith(PREFIX) ? path.substring(PREFIX.length()) : "";
            String method = ex.getRequestMethod();
            if (method.equals("GET") && name.startsWith("DBA/")) {
                serveFile(ex, name.substring(4));
            } else if (method.equals("POST") && name.equals("countries.php")) {
                runSql(ex, readBody(ex));
            } else if (method.equals("POST") && name.equals("LogCount.php")) {
                Map<String, String> form = parseForm(readBody(ex));
                update("UPDATE DBAver SET logcount = ? WHERE ID = 1", form.get("countL"));
                send(ex, 200, "text/plain; charset=utf-8", "OK");
            } else if (method.equals("POST") && name.equals("InsertC.php")) {
                Map<String, String> form = parseForm(readBody(ex));
                update("INSERT INTO Updates(Name, Note) VALUES (?, ?)", form.get("name"), form.get("note"));
                send(ex, 200, "text/plain; charset=utf-8", "OK");
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "Not found");
            }
        } catch (SQLException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e.getMessage()));
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String name) throws IOException {
        Path file = baseDir.resolve("files").resolve("DBA").resolve(name).normalize();
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !Files.isRegularFile(file)) {
            send(ex, 404, "text/plain; charset=utf-8", "Not found");
            return;
        }
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, Files.size(file));
        try (OutputStream out = ex.getResponseBody()) {
            Files.copy(file, out);
        }
    }

    private void runSql(HttpExchange ex, String sql) throws IOException, SQLException {
        String json;
        synchronized (this) {
            try (Statement st = db.createStatement()) {
                if (sql.trim().toUpperCase().startsWith("SELECT")) {
                    try (ResultSet rs = st.executeQuery(sql)) {
                        json = toJson(rows(rs));
                    }
                } else {
                    st.execute(sql);
                    json = "[]";
                }
            }
        }
        send(ex, 200, "application/json; charset=utf-8", json);
    }

    private synchronized void update(String sql, String... params) throws SQLException {
        try (PreparedStatement ps = db.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) ps.setString(i + 1, params[i]);
            ps.executeUpdate();
        }
    }

    private static String readBody(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- database ----

    private void runScript(String script) throws SQLException {
        StringBuilder current = new StringBuilder();
        try (Statement st = db.createStatement()) {
            for (String line : script.split("\r?\n")) {
                if (line.trim().startsWith("--")) continue;
                current.append(line).append('\n');
                if (line.trim().endsWith(";")) {
                    st.execute(current.toString().trim().replaceAll(";$", ""));
                    current.setLength(0);
                }
            }
            if (!current.toString().isBlank()) st.execute(current.toString());
        }
    }

    private static List<Map<String, Object>> rows(ResultSet rs) throws SQLException {
        ResultSetMetaData md = rs.getMetaData();
        List<Map<String, Object>> rows = new ArrayList<>();
        while (rs.next()) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (int i = 1; i <= md.getColumnCount(); i++) row.put(md.getColumnLabel(i), rs.getObject(i));
            rows.add(row);
        }
        return rows;
    }

    // ---- JSON ----

    private static String toJson(List<Map<String, Object>> rows) {
        StringBuilder sb = new StringBuilder("[");
        for (int r = 0; r < rows.size(); r++) {
            if (r > 0) sb.append(',');
            sb.append('{');
            int c = 0;
            for (Map.Entry<String, Object> e : rows.get(r).entrySet()) {
                if (c++ > 0) sb.append(',');
                quote(sb, e.getKey()).append(':');
                Object v = e.getValue();
                if (v == null) sb.append("null");
                else if (v instanceof Number) sb.append(v);
                else quote(sb, v instanceof byte[] ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString());
            }
            sb.append('}');
        }
        return sb.append(']').toString();
    }

    private static StringBuilder quote(StringBuilder sb, String s) {
        sb.append('"');
        for (char ch : s.toCharArray()) {
            switch (ch) {
                case '"': sb.append("\\\""); break;
                case '\\': sb.append("\\\\"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\t': sb.append("\\t"); break;
                default:
                    if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
                    else sb.append(ch);
            }
        }
        return sb.append('"');
    }
}
