/*
 * Stand-in for the Bantul tourism API and the OpenWeatherMap weather service, answering from a data
 * file and the images/ beside it; while it runs, it is this JVM's HTTP proxy. Addresses (404 if
 * unknown): /api/event?lang=L, /api/featured?lang=L, /api/detail?id=N&lang=L ({"result": ...} in
 * language L), /images/NAME, /data/2.5/weather?q=CITY[,COUNTRY]&units=metric|imperial (else Kelvin).
 */
package com.prineria.mcity.kabbantul.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.function.Predicate;

public class StandInServer {
    private final HttpServer server;
    private final JSONObject data;
    private final File imageDir;

    private StandInServer(int port, File dataFile) throws IOException, JSONException {
        data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        imageDir = new File(dataFile.getAbsoluteFile().getParentFile(), "images");
        server = HttpServer.create(new InetSocketAddress(port), 0);
        server.createContext("/", this::handle);
        server.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public static StandInServer start(int port, File dataFile) throws IOException, JSONException {
        return new StandInServer(port, dataFile);
    }

    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = new HashMap<>();
        for (String pair : String.valueOf(exchange.getRequestURI().getQuery()).split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        String lang = query.get("lang");
        String q = String.valueOf(query.get("q"));
        File file = new File(imageDir, path.replace("/images/", ""));
        Object result = null;
        Object answer = null;
        int status = 200;
        try {
            if (path.startsWith("/images/") && file.isFile()) {
                answer = Files.readAllBytes(file.toPath());
            } else if (path.equals("/api/event")) {
                result = select("events", lang, e -> true);
            } else if (path.equals("/api/featured")) {
                result = select("places", lang, p -> p.optBoolean("featured"));
            } else if (path.equals("/api/detail")) {
                result = select("places", lang, p -> String.valueOf(p.opt("id")).equals(query.get("id"))).opt(0);
            } else if (path.equals("/data/2.5/weather")) {
                JSONObject city = select("weather", lang, c -> q.equalsIgnoreCase(c.optString("name"))
                        || q.equalsIgnoreCase(c.optString("name") + "," + c.optString("country"))).optJSONObject(0);
                if (city != null) {
                    double temp = city.getDouble("temp");
                    if ("metric".equals(query.get("units"))) {
                        temp = temp - 273.15;
                    } else if ("imperial".equals(query.get("units"))) {
                        temp = (temp - 273.15) * 9 / 5 + 32;
                    }
                    // main holds only temp here, and the answer only main, weather and name;
                    // OpenWeatherMap's answer has many more fields, and its main also gives
                    // pressure, humidity and minimum and maximum temperatures.
                    answer = new JSONObject().put("main", new JSONObject().put("temp", Math.round(temp * 100) / 100.0))
                            .put("weather", city.get("weather")).put("name", city.get("name"));
                }
            }
            if (result != null) {
                answer = new JSONObject().put("result", result);
            }
        } catch (JSONException e) {
            status = 400;
            answer = "{\"message\":\"no text in language " + lang + "\"}";
        }
        if (answer == null) {
            status = 404;
            answer = "{\"cod\":\"404\",\"message\":\"not found\"}";
        }
        boolean image = answer instanceof byte[];
        byte[] body = image ? (byte[]) answer : answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", image ? "image/png" : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The matching items of the data, each language map ({"id": ..., "en": ...}) put in lang. */
    private JSONArray select(String key, String lang, Predicate<JSONObject> match) throws JSONException {
        JSONArray items = data.getJSONArray(key);
        JSONArray result = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (match.test(item)) {
                JSONObject copy = new JSONObject();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String name = keys.next();
                    Object value = item.get(name);
                    copy.put(name, value instanceof JSONObject ? ((JSONObject) value).getString(lang) : value);
                }
                result.put(copy);
            }
        }
        return result;
    }
}
