package mxserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the cloud accounts server that ServerConnection and the request classes talk to.
 * It serves one folder of this machine as the repository of every account of its one service,
 * "mxfolder", with the endpoints and JSON replies the request classes expect: the anonymous OAuth
 * handshake (auth/init, oauth/request_token, oauth/access_token), services, service/login and a
 * plain sign-in page that hands back an account and its token, repository/properties,
 * repository/list, search, download, upload, copy, move, replace, rename, create_folder, delete
 * and share. Shared files are copied into the folder "Shared" with a text file holding the
 * message. There is no cover (preview) endpoint: the service does not offer previews.
 * <p>
 * Run: {@code mvn -q test-compile exec:java -Dexec.mainClass=mxserver.MxServer
 * -Dexec.args="8321 /some/folder"}; the app's setting server_url then is
 * http://localhost:8321/mx/.
 */
public final class MxServer {

    private static final String SERVICE = "mxfolder";
    private static final String UPLOAD_ACCESS = "upload";
    private static final int PAGE = 50;

    private final HttpServer http;
    private final File root;
    private final File temp;
    private final Map<String, String> requestTokens = new ConcurrentHashMap<>();
    private final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** account access token to account id, and account id to its name */
    private final Map<String, String> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> accountNames = new ConcurrentHashMap<>();
    private final Map<String, File> tempFiles = new ConcurrentHashMap<>();

    public MxServer(int port, File root) throws IOException {
        this.root = root.getCanonicalFile();
        this.temp = Files.createTempDirectory("mxserver").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mx/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8321;
        File folder = new File(args.length > 1 ? args[1] : ".");
        MxServer server = new MxServer(port, folder);
        server.start();
        System.out.println("Serving " + server.root + " at " + server.getBaseUrl());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public String getBaseUrl() {
        return "http://localhost:" + http.getAddress().getPort() + "/mx/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            dispatch(exchange);
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private void dispatch(HttpExchange exchange) throws IOException, JSONException {
        String path = exchange.getRequestURI().getPath().substring("/mx/".length());
        try {
            if (path.equals("login")) {
                loginPage(exchange);
            } else if (path.equals("login/done")) {
                loginDone(exchange);
            } else if (path.equals("login/complete")) {
                Map<String, String> query = query(exchange);
                send(exchange, 200, "text/html", "<html><body>Signed in as "
                        + html(query.get("account_name")) + ".</body></html>");
            } else if (path.startsWith("files/")) {
                transfer(exchange, path.substring("files/".length()));
            } else if (path.equals("auth/init")) {
                json(exchange, 200, new JSONObject().put("requestTokenEndpoint", getBaseUrl() + "oauth/request_token")
                        .put("accessTokenEndpoint", getBaseUrl() + "oauth/access_token"));
            } else if (path.equals("oauth/request_token")) {
                String token = UUID.randomUUID().toString();
                requestTokens.put(token, UUID.randomUUID().toString());
                send(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + token + "&oauth_token_secret="
                        + requestTokens.get(token) + "&oauth_callback_confirmed=true");
            } else if (path.equals("oauth/access_token")) {
                if (requestTokens.remove(oauthToken(exchange)) == null) {
                    send(exchange, 401, "text/plain", "unknown request token");
                } else {
                    String token = UUID.randomUUID().toString();
                    accessTokens.put(token, UUID.randomUUID().toString());
                    send(exchange, 200, "application/x-www-form-urlencoded", "oauth_token=" + token
                            + "&oauth_token_secret=" + accessTokens.get(token));
                }
            } else if (!accessTokens.containsKey(String.valueOf(oauthToken(exchange)))) {
                // an unsigned or unknown consumer: the client fetches a new token and retries
                send(exchange, 401, null, null);
            } else {
                JSONObject body = new JSONObject(read(exchange.getRequestBody()));
                json(exchange, 200, api(path, body));
            }
        } catch (Failure failure) {
            json(exchange, failure.status, new JSONObject().put("error", new JSONObject().put("message", failure.getMessage())));
        } catch (JSONException e) {
            json(exchange, 400, new JSONObject().put("error", new JSONObject().put("message", "Bad request: " + e.getMessage())));
        }
    }

    private JSONObject api(String path, JSONObject body) throws IOException, JSONException {
        switch (path) {
            case "services":
                return new JSONObject().put("services", new JSONArray().put(new JSONObject().put("tag", SERVICE)
                        .put("name", "Folder on this computer").put("index", 0).put("available", true)
                        .put("search", new JSONArray().put("name")).put("account_setup_message", "")));
            case "service/login":
                return new JSONObject().put("url", getBaseUrl() + "login?service_id=" + enc(body.optString("service_id")));
            case "repository/properties":
                if (!body.has("id")) {
                    return metadata(account(body.getString("account_access")), root);
                }
                return metadata(account(body.getString("account_access")), file(body.getString("id")));
            case "repository/list":
                return page(account(body.getString("account_access")), children(folder(body.getString("id"))), body);
            case "search": {
                String account = account(body.getString("account_access"));
                List<File> found = new ArrayList<>();
                find(folder(body.getString("id")), body.optString("name", "").toLowerCase(Locale.ROOT), found);
                return page(account, found, body);
            }
            case "download": {
                String access = body.getString("account_access");
                account(access);
                File source = file(body.getString("id"));
                if (source.isDirectory()) {
                    throw new Failure(400, "Folders can not be downloaded");
                }
                String id = "tmp-" + UUID.randomUUID();
                File copy = new File(temp, id);
                Files.copy(source.toPath(), copy.toPath());
                tempFiles.put(id, copy);
                return new JSONObject().put("download_url", getBaseUrl() + "files/" + id).put("account_access", access).put("id", id);
            }
            case "upload": {
                String id = "tmp-" + UUID.randomUUID();
                tempFiles.put(id, new File(temp, id + "-" + safeName(body.getString("filename"))));
                return new JSONObject().put("upload_url", getBaseUrl() + "files/" + id).put("account_access", UPLOAD_ACCESS).put("id", id);
            }
            case "copy":
            case "move":
            case "replace":
                return transferBetween(path, body.getJSONObject("source"), body.getJSONObject("destination"));
            case "rename": {
                account(body.getString("account_access"));
                File source = file(body.getString("id"));
                File target = new File(source.getParentFile(), checkName(body.getString("name")));
                if (target.exists()) {
                    throw new Failure(409, target.getName() + " already exists");
                }
                if (!source.renameTo(target)) {
                    throw new Failure(500, "Could not rename " + source.getName());
                }
                return new JSONObject().put("id", idOf(target));
            }
            case "create_folder": {
                account(body.getString("account_access"));
                File folder = new File(folder(body.getString("id")), checkName(body.getString("name")));
                if (folder.exists()) {
                    throw new Failure(409, folder.getName() + " already exists");
                }
                if (!folder.mkdir()) {
                    throw new Failure(500, "Could not create " + folder.getName());
                }
                return new JSONObject().put("id", idOf(folder));
            }
            case "delete": {
                String id = body.getString("id");
                if (tempFiles.containsKey(id)) {
                    tempFiles.remove(id).delete();
                } else {
                    account(body.getString("account_access"));
                    File target = file(id);
                    if (target.equals(root)) {
                        throw new Failure(403, "The root folder can not be deleted");
                    }
                    delete(target);
                }
                return new JSONObject();
            }
            case "share":
                return share(body);
            default:
                throw new Failure(404, "No endpoint " + path);
        }
    }

    /** Copies, moves or replaces a file (or an uploaded one) into a folder. */
    private JSONObject transferBetween(String mode, JSONObject source, JSONObject destination) throws IOException, JSONException {
        String sourceId = source.getString("id");
        File from;
        String name;
        if (tempFiles.containsKey(sourceId)) {
            from = tempFiles.get(sourceId);
            name = from.getName().substring(from.getName().indexOf('-', "tmp-".length() + 36) + 1);
        } else {
            account(source.getString("account_access"));
            from = file(sourceId);
            name = from.getName();
        }
        account(destination.getString("account_access"));
        File to = new File(folder(destination.getString("id")), name);
        if (!from.exists()) {
            throw new Failure(404, name + " was not found");
        }
        if (to.exists() && !mode.equals("replace")) {
            throw new Failure(409, name + " already exists");
        }
        if (mode.equals("move")) {
            Files.move(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
            tempFiles.remove(sourceId);
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new JSONObject().put("id", idOf(to));
    }

    /** Copies the shared files into the folder Shared, with the message beside them. */
    private JSONObject share(JSONObject body) throws IOException, JSONException {
        account(body.getString("account_access"));
        File shared = new File(root, "Shared");
        shared.mkdirs();
        JSONArray files = body.getJSONArray("files");
        for (int i = 0; i < files.length(); i++) {
            JSONObject file = files.getJSONObject(i);
            String id = file.getString("id");
            File from = tempFiles.containsKey(id) ? tempFiles.get(id) : file(id);
            String name = tempFiles.containsKey(id) ? from.getName().substring("tmp-".length() + 37) : from.getName();
            Files.copy(from.toPath(), new File(shared, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        String message = "From: " + body.optString("from") + "\nSubject: " + body.optString("subject") + "\n\n"
                + body.optString("message") + "\n";
        Files.write(new File(shared, "message.txt").toPath(), message.getBytes(StandardCharsets.UTF_8));
        return new JSONObject().put("message", files.length() + " file(s) shared.");
    }

    private void loginPage(HttpExchange exchange) throws IOException {
        String service = query(exchange).get("service_id");
        send(exchange, 200, "text/html", "<html><body><form action=\"login/done\" method=\"get\">"
                + "<input type=\"hidden\" name=\"service_id\" value=\"" + html(service) + "\"/>"
                + "Name: <input name=\"name\"/> <input type=\"submit\" value=\"Sign in\"/></form></body></html>");
    }

    /** Makes an account for the name and sends the browser to the page whose address carries it. */
    private void loginDone(HttpExchange exchange) throws IOException {
        String name = query(exchange).get("name");
        if (name == null || name.trim().isEmpty()) {
            loginPage(exchange);
            return;
        }
        String id = name.trim().toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
        String access = UUID.randomUUID().toString();
        accounts.put(access, id);
        accountNames.put(id, name.trim());
        exchange.getResponseHeaders().add("Location", getBaseUrl() + "login/complete?account_id=" + enc(id)
                + "&account_name=" + enc(name.trim()) + "&account_access=" + enc(access));
        send(exchange, 302, null, null);
    }

    /** GET fetches a downloaded copy, PUT stores an upload. */
    private void transfer(HttpExchange exchange, String id) throws IOException {
        File file = tempFiles.get(id);
        if (file == null) {
            send(exchange, 404, "text/plain", "unknown file");
        } else if ("PUT".equals(exchange.getRequestMethod())) {
            try (InputStream in = exchange.getRequestBody(); OutputStream out = new FileOutputStream(file)) {
                in.transferTo(out);
            }
            send(exchange, 200, "text/plain", "stored");
        } else {
            exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
            exchange.sendResponseHeaders(200, file.length());
            try (InputStream in = new FileInputStream(file); OutputStream out = exchange.getResponseBody()) {
                in.transferTo(out);
            }
        }
    }

    private String account(String access) {
        String id = accounts.get(access);
        if (id == null) {
            throw new Failure(403, "Unknown account access");
        }
        return id;
    }

    private JSONObject page(String account, List<File> files, JSONObject body) throws JSONException {
        int from = body.has("next") ? Integer.parseInt(body.getString("next")) : 0;
        JSONArray items = new JSONArray();
        for (int i = from; i < Math.min(files.size(), from + PAGE); i++) {
            items.put(metadata(account, files.get(i)));
        }
        JSONObject reply = new JSONObject().put("items", items);
        if (from + PAGE < files.size()) {
            reply.put("next", String.valueOf(from + PAGE));
        }
        return reply;
    }

    private JSONObject metadata(String account, File file) throws JSONException {
        JSONObject item = new JSONObject().put("id", idOf(file)).put("name", file.equals(root) ? "Root" : file.getName())
                .put("type", type(file)).put("modified", date(file.lastModified()))
                .put("created", date(file.lastModified())).put("restrictions", "");
        if (file.isFile()) {
            item.put("size", String.valueOf(file.length()));
        }
        JSONArray parents = new JSONArray();
        if (!file.equals(root)) {
            parents.put(SERVICE + ":/" + account + "/" + idOf(file.getParentFile()));
        }
        return item.put("parents", parents);
    }

    private static List<File> children(File folder) {
        File[] files = folder.listFiles();
        List<File> list = new ArrayList<>(files == null ? new ArrayList<>() : Arrays.asList(files));
        list.sort((a, b) -> a.getName().compareToIgnoreCase(b.getName()));
        return list;
    }

    private static void find(File folder, String name, List<File> found) {
        for (File file : children(folder)) {
            if (file.getName().toLowerCase(Locale.ROOT).contains(name)) {
                found.add(file);
            }
            if (file.isDirectory()) {
                find(file, name, found);
            }
        }
    }

    private static void delete(File file) throws IOException {
        if (file.isDirectory()) {
            for (File child : children(file)) {
                delete(child);
            }
        }
        Files.delete(file.toPath());
    }

    /** Ids are the path relative to the folder, base64url-encoded; the folder itself is "root". */
    private String idOf(File file) {
        String relative = root.toPath().relativize(file.toPath()).toString().replace(File.separatorChar, '/');
        return relative.isEmpty() ? "root" : "f" + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(relative.getBytes(StandardCharsets.UTF_8));
    }

    private File file(String id) throws IOException {
        if (id.equals("root")) {
            return root;
        }
        File file;
        try {
            file = new File(root, new String(Base64.getUrlDecoder().decode(id.substring(1)), StandardCharsets.UTF_8))
                    .getCanonicalFile();
        } catch (IllegalArgumentException e) {
            throw new Failure(404, "No file " + id);
        }
        if (!file.toPath().startsWith(root.toPath()) || !file.exists()) {
            throw new Failure(404, "No file " + id);
        }
        return file;
    }

    private File folder(String id) throws IOException {
        File folder = file(id);
        if (!folder.isDirectory()) {
            throw new Failure(400, folder.getName() + " is not a folder");
        }
        return folder;
    }

    private static String checkName(String name) {
        if (name.isEmpty() || name.equals(".") || name.equals("..") || name.contains("/") || name.contains("\\")) {
            throw new Failure(400, "Invalid name " + name);
        }
        return name;
    }

    private static String safeName(String name) {
        return new File(name).getName();
    }

    private static String type(File file) {
        if (file.isDirectory()) {
            return "application/directory";
        }
        String name = file.getName().toLowerCase(Locale.ROOT);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        Map<String, String> types = new HashMap<>();
        types.put("txt", "text/plain");
        types.put("doc", "application/msword");
        types.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        types.put("xls", "application/vnd.ms-excel");
        types.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        types.put("ppt", "application/vnd.ms-powerpoint");
        types.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        types.put("pdf", "application/pdf");
        types.put("zip", "application/zip");
        return types.getOrDefault(extension, "application/octet-stream");
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    /** The oauth_token of the request's Authorization header, or null. */
    private static String oauthToken(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null) {
            return null;
        }
        for (String part : header.replaceFirst("^OAuth\\s*", "").split(",")) {
            String[] pair = part.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("oauth_token")) {
                return URLDecoder.decode(pair[1].replace("\"", ""), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static Map<String, String> query(HttpExchange exchange) {
        Map<String, String> values = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String part : query.split("&")) {
                String[] pair = part.split("=", 2);
                values.put(URLDecoder.decode(pair[0], StandardCharsets.UTF_8),
                        pair.length > 1 ? URLDecoder.decode(pair[1], StandardCharsets.UTF_8) : "");
            }
        }
        return values;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        String text = out.toString(StandardCharsets.UTF_8);
        return text.isEmpty() ? "{}" : text;
    }

    private static void json(HttpExchange exchange, int status, JSONObject reply) throws IOException, JSONException {
        send(exchange, status, "application/json; charset=UTF-8", reply.toString());
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        if (type != null) {
            exchange.getResponseHeaders().add("Content-Type", type);
        }
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String enc(String text) {
        return URLEncoder.encode(text, StandardCharsets.UTF_8);
    }

    private static String html(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    /** An error the server answers with its status and message. */
    private static final class Failure extends RuntimeException {
        final int status;

        Failure(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
