// Stand-in for the tracking portal (every *.php endpoint of ApiInterface), which commands the
// vehicles' devices and can't be had here. It listens on 127.0.0.1 and answers each request from
// a folder of JSON files that whoever runs it provides: <folder>/<script>/<action>.json, or
// <folder>/<script>.json when the request has no action (script = the path less ".php"); 404 when
// there is no such file. It writes no answers of its own, and keeps every request it received.
//   java trackerportal.TrackerPortal PORT FOLDER
package trackerportal;

import com.google.gson.JsonElement;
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TrackerPortal {

    /** One request as the portal received it: its script ("vehicle_result.php") and its parameters
     *  from the query, a form, a multipart body or a JSON body. */
    public static class Request {
        public final String method;
        public final String script;
        public final Map<String, String> params;

        Request(String method, String script, Map<String, String> params) {
            this.method = method;
            this.script = script;
            this.params = params;
        }

        public String get(String name) {
            return params.get(name);
        }

        @Override
        public String toString() {
            return method + " " + script + " " + params;
        }
    }

    private final File folder;
    private final HttpServer server;
    private final List<Request> requests = new CopyOnWriteArrayList<>();

    public TrackerPortal(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL to give the app (ApiClient.BASE_URL_PROPERTY). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Request> requests() {
        return requests;
    }

    /** The requests received for one script and action, oldest first. */
    public List<Request> requests(String script, String action) {
        List<Request> found = new ArrayList<>();
        for (Request request : requests) {
            if (request.script.equals(script) && (action == null || action.equals(request.get("action")))) {
                found.add(request);
            }
        }
        return found;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String script = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("application/json")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(text, params);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher part = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?.*?\r\n\r\n(.*?)\r\n--", Pattern.DOTALL)
                    .matcher(new String(body, StandardCharsets.ISO_8859_1));
            while (part.find()) {
                params.put(part.group(1), part.group(2) != null ? part.group(2) : new String(
                        part.group(3).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        requests.add(new Request(exchange.getRequestMethod(), script, params));

        String name = script.replaceFirst("\\.php$", "");
        File answer = params.get("action") != null
                ? new File(new File(folder, name), params.get("action") + ".json")
                : new File(folder, name + ".json");
        byte[] out = answer.isFile() ? Files.readAllBytes(answer.toPath())
                : ("no answer file " + answer.getName()).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer.isFile() ? "application/json" : "text/plain");
        exchange.sendResponseHeaders(answer.isFile() ? 200 : 404, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public static void main(String[] args) throws IOException {
        TrackerPortal portal = new TrackerPortal(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("tracking portal stand-in on " + portal.url() + " answering from " + args[1]);
    }
}
