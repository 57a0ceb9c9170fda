/*
 * Stand-in written for this project: replaces the tourism API of the Bantul guide and the
 * OpenWeatherMap current weather service, which cannot be reached here. It answers from a data file
 * (stubs/server/data.json or a test's own) and serves the image files of the folder images/ beside
 * that file.
 */
package com.prineria.mcity.kabbantul.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * An HTTP server on the given port with these addresses:
 * <ul>
 * <li>GET /api/event?lang=id|en: {"result": [event, ...]}, every event;</li>
 * <li>GET /api/featured?lang=id|en: {"result": [place, ...]}, the places marked featured;</li>
 * <li>GET /api/detail?id=N&amp;lang=id|en: {"result": place}, 404 for an unknown id;</li>
 * <li>GET /images/NAME: the file images/NAME beside the data file (PNG), 404 if there is none;</li>
 * <li>GET /data/2.5/weather?q=CITY[,COUNTRY]&amp;units=metric|imperial: the current weather in the
 * weather service's shape, {"main":{"temp":T},"weather":[{"description":D,"icon":I}],"name":N},
 * in Celsius, Fahrenheit or (by default) Kelvin; 404 for an unknown city.</li>
 * </ul>
 * A place or event is given as its object in the data file with every language map
 * ({"id": ..., "en": ...}) replaced by the text of the language asked for; a language the data
 * lacks is a 400. The data file holds:
 * <pre>
 * {"places": [{"id", "featured", "name": {lang: text}, "description": {lang: html}, "images", "rating",
 *              "lat", "lng", "start_date", "end_date"}],
 *  "events": [{"id", "name": {...}, "description": {...}, "images", "start_date", "end_date" (null if
 *              none), "lat", "lng"}],
 *  "weather": [{"name", "country", "temp" (Kelvin), "weather": [{"description", "icon"}]}]}
 * </pre>
 * start() also makes this JVM's plain HTTP go through the server as its proxy (http.proxyHost and
 * http.proxyPort), so the weather service's own address reaches it; localhost is never proxied.
 */
public class StandInServer {
    private final HttpServer server;
    private final JSONObject data;
    private final File imageDir;

    private StandInServer(HttpServer server, JSONObject data, File imageDir) {
        this.server = server;
        this.data = data;
        this.imageDir = imageDir;
    }

    /** Loads the data file, starts serving on the port and returns the running server. */
    public static StandInServer start(int port, File dataFile) throws IOException, JSONException {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        HttpServer httpServer = HttpServer.create(new InetSocketAddress(port), 0);
        final StandInServer standIn = new StandInServer(httpServer, data, new File(dataFile.getAbsoluteFile().getParentFile(), "images"));
        httpServer.createContext("/api/event", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.list(exchange, "events", false);
            }
        });
        httpServer.createContext("/api/featured", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.list(exchange, "places", true);
            }
        });
        httpServer.createContext("/api/detail", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.detail(exchange);
            }
        });
        httpServer.createContext("/images/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.image(exchange);
            }
        });
        httpServer.createContext("/data/2.5/weather", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                standIn.weather(exchange);
            }
        });
        httpServer.start();
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(port));
        return standIn;
    }

    /** Stops serving and stops proxying this JVM's HTTP. */
    public void stop() {
        server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** All items of the data's array, or only the featured ones, in the language asked for. */
    private void list(HttpExchange exchange, String key, boolean featuredOnly) throws IOException {
        String lang = query(exchange).get("lang");
        try {
            JSONArray items = data.getJSONArray(key);
            JSONArray result = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (!featuredOnly || item.optBoolean("featured")) {
                    result.put(translate(item, lang));
                }
            }
            sendJson(exchange, 200, new JSONObject().put("result", result));
        } catch (JSONException e) {
            sendError(exchange, 400, "no text in language " + lang);
        }
    }

    private void detail(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String lang = query.get("lang");
        try {
            JSONArray places = data.getJSONArray("places");
            for (int i = 0; i < places.length(); i++) {
                JSONObject place = places.getJSONObject(i);
                if (String.valueOf(place.getInt("id")).equals(query.get("id"))) {
                    sendJson(exchange, 200, new JSONObject().put("result", translate(place, lang)));
                    return;
                }
            }
            sendError(exchange, 404, "no place with id " + query.get("id"));
        } catch (JSONException e) {
            sendError(exchange, 400, "no text in language " + lang);
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        File file = new File(imageDir, exchange.getRequestURI().getPath().substring("/images/".length()));
        if (!file.isFile()) {
            sendError(exchange, 404, "no image " + file.getName());
            return;
        }
        send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
    }

    /** The city's stored Kelvin temperature converted to the units asked for, rounded to 2 decimals. */
    private void weather(HttpExchange exchange) throws IOException {
        Map<String, String> query = query(exchange);
        String[] place = String.valueOf(query.get("q")).split(",");
        try {
            JSONArray cities = data.getJSONArray("weather");
            for (int i = 0; i < cities.length(); i++) {
                JSONObject city = cities.getJSONObject(i);
                if (city.getString("name").equalsIgnoreCase(place[0].trim())
                        && (place.length < 2 || city.getString("country").equalsIgnoreCase(place[1].trim()))) {
                    double temp = city.getDouble("temp");
                    if ("metric".equals(query.get("units"))) {
                        temp = temp - 273.15;
                    } else if ("imperial".equals(query.get("units"))) {
                        temp = (temp - 273.15) * 9 / 5 + 32;
                    }
                    JSONObject answer = new JSONObject()
                            .put("main", new JSONObject().put("temp", Math.round(temp * 100) / 100.0))
                            .put("weather", city.getJSONArray("weather"))
                            .put("name", city.getString("name"));
                    sendJson(exchange, 200, answer);
                    return;
                }
            }
            sendJson(exchange, 404, new JSONObject().put("cod", "404").put("message", "city not found"));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /** A copy of the item with each language map replaced by its text in lang. */
    private static JSONObject translate(JSONObject item, String lang) throws JSONException {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = item.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = item.get(key);
            copy.put(key, value instanceof JSONObject ? ((JSONObject) value).getString(String.valueOf(lang)) : value);
        }
        return copy;
    }

    private static Map<String, String> query(HttpExchange exchange) throws UnsupportedEncodingException {
        Map<String, String> params = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    private static void sendError(HttpExchange exchange, int status, String message) throws IOException {
        try {
            sendJson(exchange, status, new JSONObject().put("message", message));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    private static void sendJson(HttpExchange exchange, int status, JSONObject body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
