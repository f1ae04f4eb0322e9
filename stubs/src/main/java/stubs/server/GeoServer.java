/*
 * Stand-in for the geocoding web service that model/googleAPI/GeoCoding calls:
 * GET http://ditu.google.cn/maps/api/geocode/json?latlng=LAT,LON|address=TEXT, answered as that
 * service's JSON from the app stand-in's own place data (AppData): a point gives the city whose
 * centre lies nearest, an address the city or theater it names (status ZERO_RESULTS when none
 * does). The sydedex Geocoder stand-in asks nearestCity too.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import stubs.server.AppData.City;
import stubs.server.AppData.Theater;

public final class GeoServer {
    private GeoServer() {
    }

    /** A place of the data: its name, the city it lies in, and its point. */
    public record Place(String name, String city, double lat, double lon) {
    }

    public static void register(HttpServer s) {
        s.createContext("/maps/api/geocode/json", GeoServer::handle);
    }

    /** The city whose centre lies nearest to the point. */
    public static Place nearestCity(double lat, double lon) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (City c : AppData.CITIES) {
            double dLat = Double.parseDouble(c.lat()) - lat;
            double dLon = (Double.parseDouble(c.lon()) - lon) * Math.cos(Math.toRadians(lat));
            if (dLat * dLat + dLon * dLon < bestDistance) {
                bestDistance = dLat * dLat + dLon * dLon;
                best = new Place(c.name(), c.name(), Double.parseDouble(c.lat()), Double.parseDouble(c.lon()));
            }
        }
        return best;
    }

    /** The city that the text names, else the theater whose name or address it holds, or null. */
    static Place named(String text) {
        for (City c : AppData.CITIES) {
            if (text.equals(c.name())) {
                return new Place(c.name(), c.name(), Double.parseDouble(c.lat()), Double.parseDouble(c.lon()));
            }
        }
        for (Theater t : AppData.THEATERS) {
            boolean located = !"0".equals(t.lat()) || !"0".equals(t.lon());
            if (located && (text.contains(t.name()) || text.contains(t.address()))) {
                return new Place(t.address(), AppData.city(t.cid()).name(), Double.parseDouble(t.lat()),
                        Double.parseDouble(t.lon()));
            }
        }
        return null;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Place place = null;
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String value = URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8);
            try {
                if (pair.startsWith("latlng=")) {
                    String[] ll = value.split(",");
                    place = nearestCity(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
                } else if (pair.startsWith("address=")) {
                    place = named(value.trim());
                }
            } catch (RuntimeException e) {
                place = null;
            }
        }
        byte[] bytes = (place == null ? "{\"status\":\"ZERO_RESULTS\",\"results\":[]}" : json(place))
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String json(Place p) {
        boolean city = p.name().equals(p.city());
        StringBuilder components = new StringBuilder();
        if (!city) {
            components.append(component(p.name(), p.name(), "route")).append(',');
        }
        components.append(component(p.city(), p.city(), "locality")).append(',')
                .append(component(p.city(), p.city(), "administrative_area_level_1")).append(',')
                .append(component("中国", "CN", "country"));
        return "{\"status\":\"OK\",\"results\":[{\"address_components\":[" + components
                + "],\"formatted_address\":" + quote(city ? "中国" + p.city() : p.name())
                + ",\"geometry\":{\"location\":{\"lat\":" + p.lat() + ",\"lng\":" + p.lon()
                + "}},\"types\":[\"" + (city ? "locality" : "street_address") + "\"]}]}";
    }

    private static String component(String longName, String shortName, String type) {
        return "{\"long_name\":" + quote(longName) + ",\"short_name\":" + quote(shortName) + ",\"types\":[\""
                + type + "\",\"political\"]}";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
