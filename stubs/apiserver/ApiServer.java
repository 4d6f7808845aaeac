package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Stand-in for the shop's API server, which can't be had here: answers the five paths that the
 * library calls from a catalog file, on localhost:8089 (the port of the string resource api_url).
 */
public class ApiServer {

    public static HttpServer start(String catalogFile) throws IOException {
        JsonObject catalog = JsonParser.parseString(Files.readString(Paths.get(catalogFile))).getAsJsonObject();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/api/", exchange -> answer(catalog, exchange));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? args[0] : "stubs/catalog.json");
    }

    private static void answer(JsonObject catalog, HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        String query = exchange.getRequestURI().getRawQuery();
        String asked = query == null ? "" : URLDecoder.decode(query.substring(query.indexOf('=') + 1), StandardCharsets.UTF_8);
        JsonObject body = new JsonObject();
        if (path.equals("countries") || path.equals("currencies") || path.equals("products")) {
            body.add(path, catalog.get(path));
        } else if (path.equals("productvariants")) {
            JsonArray variants = new JsonArray();
            for (JsonElement variant : catalog.getAsJsonArray("productVariants")) {
                if (variant.getAsJsonObject().get("productId").getAsString().equals(asked)) {
                    variants.add(variant);
                }
            }
            body.add("productVariants", variants);
        } else if (path.equals("productbuildinfo")) {
            JsonElement options = catalog.getAsJsonObject("options").get(asked);
            body.add("options", options != null ? options : new JsonArray());
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
