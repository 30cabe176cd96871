/*
 * The replacement backend (a stand-in for the app's web service, which is not available, test
 * scope): one process on the JDK HttpServer with its own in-memory store. It serves every call
 * the app makes (api.md), Foursquare's venue search and route directions. Tests start it with
 * start(0); main() is the hand-run/start-command entry. Chat (XMPP) goes through ChatServer when
 * one is set; without it chat accounts are not made and chat lists are empty.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

    /** The venue data file, relative to the project root (the working directory of tests and the start command). */
    static final Path VENUES = Path.of("stubs/server/venues.json");

    private final Store store = new Store();
    private final Router router = new Router(store, this);
    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private volatile ChatServer chat;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        store.baseUrl = url();
        JsonArray venues = Json.parseObject(Files.readString(VENUES, StandardCharsets.UTF_8)).getAsJsonArray("venues");
        AuthApi.register(router);
        ProfileApi.register(router);
        FriendsApi.register(router);
        ChatApi.register(router);
        PlaceApi.register(router);
        AlertApi.register(router);
        ConfigApi.register(router);
        new OutsideApi(venues).register(router);
        makeImages(venues);
        http.createContext("/", router);
        http.setExecutor(executor);
    }

    /** Starts a server on this port of localhost (0 = any free port). */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The chat server that gets accounts and buddies and whose archive makes the chat lists; null = none. */
    public void setChatServer(ChatServer chat) {
        this.chat = chat;
    }

    ChatServer chat() {
        return chat;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://localhost:" + port();
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Pictures the server hands out links to: stock pictures, the event's pictures, venue category icons. */
    private void makeImages(JsonArray venues) {
        for (int i = 0; i < ConfigApi.STOCK_COLOURS.length; i++) {
            store.putImage("stock-" + (i + 1) + ".jpg", Catalog.jpeg(ConfigApi.STOCK_COLOURS[i], 640));
        }
        store.putImage("event-logo.jpg", Catalog.jpeg(0xFFFFFF, 128));
        store.putImage("event-image.jpg", Catalog.jpeg(0xE91E63, 640));
        store.putImage("business-logo.jpg", Catalog.jpeg(0x3F51B5, 128));
        for (JsonElement v : venues) {
            for (JsonElement c : v.getAsJsonObject().getAsJsonArray("categories")) {
                JsonObject icon = c.getAsJsonObject().getAsJsonObject("icon");
                store.putImage(Json.str(icon, "prefix") + "bg_64" + Json.str(icon, "suffix"), Catalog.jpeg(0x9E9E9E, 64));
            }
        }
    }

    /** Port from args[0] (default 8080). Connects to the chat server on this machine when one answers. */
    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        try {
            server.setChatServer(ChatServer.connect("localhost"));
        } catch (RuntimeException e) {
            System.out.println("backend: no chat server (" + e + "), chat lists stay empty");
        }
        System.out.println("backend: listening at " + server.url());
    }
}
