/*
 * Replacement of the app's server (RetrofitClient.BASE_URL), which cannot be had. A small HTTP
 * server on this machine that answers the two calls the app makes, from the rows of a data file:
 *   POST config   {appName, shichang, ...}  -> {"rows": the configs of that appName whose shichang
 *                                               is the query's or "suoyou"}
 *   POST message  {type}                    -> {"rows": the messages of that type, by sort}
 * The data file is read again on every request, so its rows can change while the server runs.
 * Start: AppServer.start(dataFile); the tests and AppStart do.
 */
package appserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class AppServer {

    private final HttpServer server;
    private final File dataFile;

    private AppServer(File dataFile, int port) throws IOException {
        this.dataFile = dataFile;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/public/config", new Handler() {
            @Override
            JsonArray rows(JsonObject data, JsonObject query) {
                String appName = text(query, "appName");
                String market = text(query, "shichang");
                JsonArray rows = new JsonArray();
                for (JsonElement row : array(data, "configs")) {
                    String rowMarket = text(row.getAsJsonObject(), "shichang");
                    if (appName.equals(text(row.getAsJsonObject(), "appName"))
                            && (rowMarket.equals(market) || rowMarket.equals("suoyou"))) {
                        rows.add(row);
                    }
                }
                return rows;
            }
        });
        server.createContext("/public/message", new Handler() {
            @Override
            JsonArray rows(JsonObject data, JsonObject query) {
                String type = text(query, "type");
                List<JsonObject> found = new ArrayList<>();
                for (JsonElement row : array(data, "messages")) {
                    if (type.equals(text(row.getAsJsonObject(), "type"))) {
                        found.add(row.getAsJsonObject());
                    }
                }
                found.sort(Comparator.comparingInt(row -> row.has("sort") ? row.get("sort").getAsInt() : 0));
                JsonArray rows = new JsonArray();
                found.forEach(rows::add);
                return rows;
            }
        });
    }

    public static AppServer start(File dataFile) throws IOException {
        return start(dataFile, 0);
    }

    public static AppServer start(File dataFile, int port) throws IOException {
        AppServer appServer = new AppServer(dataFile, port);
        appServer.server.start();
        return appServer;
    }

    /**
     * The base url to give the app (system property "wxautojiaren.server").
     */
    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/public/";
    }

    public void stop() {
        server.stop(0);
    }

    private abstract class Handler implements HttpHandler {

        abstract JsonArray rows(JsonObject data, JsonObject query);

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            byte[] answer;
            int status = 200;
            try (Reader body = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject query = JsonParser.parseReader(body).getAsJsonObject();
                JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
                JsonObject result = new JsonObject();
                result.add("rows", rows(data, query));
                answer = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
            } catch (RuntimeException e) {
                status = 400;
                answer = String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        }
    }

    private static JsonArray array(JsonObject data, String name) {
        return data.has(name) ? data.getAsJsonArray(name) : new JsonArray();
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
