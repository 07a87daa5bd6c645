/*
 * Stand-in for the HERE places autosuggest server that LocationUtil.findLocationsAutocomplete
 * calls: the real one needs an API key and the internet. This one runs on localhost and answers
 * from a small built-in list. LocationUtil reads its address from the system property
 * "places.url" (see getUrl()).
 */
package places;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class PlacesServer {

    public static final String PATH = "/places/v1/autosuggest";

    // Title, latitude, longitude.
    private static final Object[][] PLACES = {
            {"Berlin", 52.5200, 13.4050},
            {"Bern", 46.9480, 7.4474},
            {"London", 51.5072, -0.1276},
            {"Los Angeles", 34.0522, -118.2437},
            {"New York", 40.7128, -74.0060},
            {"Paris", 48.8566, 2.3522},
            {"Zagreb", 45.8150, 15.9819},
            {"Zürich", 47.3769, 8.5417},
    };

    private final HttpServer server;

    private PlacesServer(HttpServer server) {
        this.server = server;
    }

    /** Starts serving on localhost; port 0 takes a free port. */
    public static PlacesServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, PlacesServer::answer);
        server.start();
        return new PlacesServer(server);
    }

    /** The autosuggest address, the value for the "places.url" property. */
    public String getUrl() {
        return "http://localhost:" + server.getAddress().getPort() + PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Answers {"results":[{"title":..., "position":[lat, lng]}, ...]} for the places whose title starts with q. */
    private static void answer(HttpExchange exchange) throws IOException {
        String q = "";
        String query = exchange.getRequestURI().getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            if (param.startsWith("q=")) {
                q = URLDecoder.decode(param.substring(2), StandardCharsets.UTF_8);
            }
        }
        StringBuilder json = new StringBuilder("{\"results\":[");
        String prefix = q.toLowerCase(Locale.ROOT);
        for (Object[] place : PLACES) {
            if (((String) place[0]).toLowerCase(Locale.ROOT).startsWith(prefix)) {
                if (json.charAt(json.length() - 1) != '[') {
                    json.append(',');
                }
                json.append("{\"title\":\"").append(place[0]).append("\",\"position\":[")
                        .append(place[1]).append(',').append(place[2]).append("]}");
            }
        }
        byte[] body = json.append("]}").toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server until stopped: java places.PlacesServer [port], default 8080. */
    public static void main(String[] args) throws IOException {
        PlacesServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Places autosuggest at " + server.getUrl());
    }
}
