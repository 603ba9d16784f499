// Stand-in for the app's own server (the endpoints of navigation/*Api.java): HTTP on localhost, JSON by Gson.
package fi.valrano.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * The server the app talks to, in-process: {@code new StubServer().start(0)} takes any free port,
 * {@link #baseUrl()} tells where it listens, {@link #stop()} ends it. State lives in memory and is
 * seeded from seed.json beside this class.
 */
public final class StubServer {

    /** The card-payment (billing) stand-in answers unpaid unless a test sets this. */
    private static volatile boolean cardPaymentsPaid;

    /** Test-only: whether card and Google Pay payments go through. Not reachable over HTTP. */
    public static void setCardPaymentsPaid(boolean paid) {
        cardPaymentsPaid = paid;
    }

    static boolean cardPaymentsPaid() {
        return cardPaymentsPaid;
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final State state;
    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;

    public StubServer() {
        this.state = State.load();
        AuthRoutes.register(this);
        AccountRoutes.register(this);
        CatalogRoutes.register(this);
        OrderRoutes.register(this);
        MiscRoutes.register(this);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StubServer server = new StubServer().start(port);
        System.out.println("Server stand-in listening on " + server.baseUrl());
        Thread.currentThread().join();
    }

    public synchronized StubServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        http.setExecutor(executor);
        http.createContext("/", this::dispatch);
        http.start();
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            http = null;
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code "sent" to a phone number (the SMS sender is not rebuilt). */
    public String lastSmsCode(String phoneNumber) {
        synchronized (state) {
            return state.smsCodes.get(state.normalizePhone(phoneNumber));
        }
    }

    // ---- routing ----

    interface Handler {
        Object handle(Req r);
    }

    private record Route(String method, Pattern pattern, Handler handler) {}

    /** Paths use {name} for a path parameter; routes match in the order they are added. */
    void route(String method, String path, Handler handler) {
        String regex = path.replaceAll("\\{[^/]+}", "([^/]+)");
        routes.add(new Route(method, Pattern.compile(regex), handler));
    }

    private void dispatch(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/images/")) {
            image(ex);
            return;
        }
        if ("GET".equals(ex.getRequestMethod()) && ex.getRequestURI().getPath().startsWith("/videos/")) {
            video(ex);
            return;
        }
        int status;
        String json;
        try {
            Object result = null;
            boolean found = false;
            String path = ex.getRequestURI().getPath();
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(path);
                if (route.method.equals(ex.getRequestMethod()) && m.matches()) {
                    List<String> params = new ArrayList<>();
                    for (int i = 1; i <= m.groupCount(); i++) {
                        params.add(URLDecoder.decode(m.group(i), StandardCharsets.UTF_8));
                    }
                    Req req = new Req(ex, params, state);
                    synchronized (state) {
                        result = route.handler.handle(req);
                    }
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new HttpError(404, "notFound", "No such endpoint: " + ex.getRequestMethod() + " " + path);
            }
            status = result == null ? 204 : 200;
            json = result == null ? null : GSON.toJson(inLanguage(ex, result instanceof JsonElement e ? e : GSON.toJsonTree(result)));
        } catch (HttpError e) {
            status = e.status;
            json = GSON.toJson(inLanguage(ex, e.body));
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            json = GSON.toJson(HttpError.body(500, "internalError", String.valueOf(e)));
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + status);
        if (json == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    /**
     * The answer in the language the app asks for (Accept-Language): the seed's texts that the seed's
     * block of that language ("fi") holds are answered in it, the others in English.
     */
    private JsonElement inLanguage(HttpExchange ex, JsonElement answer) {
        String language = ex.getRequestHeaders().getFirst("Accept-Language");
        JsonObject texts = language == null ? null : Json.obj(state.seed, language);
        return texts == null ? answer : translate(answer, texts);
    }

    private static JsonElement translate(JsonElement e, JsonObject texts) {
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && texts.has(e.getAsString())) {
            return texts.get(e.getAsString());
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(item -> a.add(translate(item, texts)));
            return a;
        }
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(field -> o.add(field.getKey(), translate(field.getValue(), texts)));
            return o;
        }
        return e;
    }

    /** The videos the messages name: a plain placeholder, an MP4 file of its type box only (no frames). */
    private static void video(HttpExchange ex) throws IOException {
        byte[] mp4 = {0, 0, 0, 16, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0};
        System.out.println("[server] GET " + ex.getRequestURI() + " -> 200");
        ex.getResponseHeaders().set("Content-Type", "video/mp4");
        ex.sendResponseHeaders(200, mp4.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(mp4);
        }
        ex.close();
    }

    /**
     * The images the server's URLs name (products, campaigns, topics, prizes): a plain placeholder,
     * one solid circle in a colour of its own path, at the size the path asks for ("96x96").
     */
    private static void image(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Matcher size = Pattern.compile("(\\d+)x(\\d+)").matcher(path);
        boolean sized = size.find();
        int width = sized ? Math.min(Integer.parseInt(size.group(1)), 1024) : 320;
        int height = sized ? Math.min(Integer.parseInt(size.group(2)), 1024) : 160;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.85f));
        g.fillOval(0, 0, width, height);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        System.out.println("[server] GET " + ex.getRequestURI() + " -> 200");
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, png.size());
        try (OutputStream out = ex.getResponseBody()) {
            png.writeTo(out);
        }
        ex.close();
    }

    /** One request: query and path parameters, the JSON body and the caller's account. */
    static final class Req {
        final HttpExchange ex;
        final List<String> params;
        final Map<String, String> query = new LinkedHashMap<>();
        final State state;
        private JsonElement body;

        Req(HttpExchange ex, List<String> params, State state) {
            this.ex = ex;
            this.params = params;
            this.state = state;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                    query.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }

        String q(String name) {
            return query.get(name);
        }

        boolean flag(String name) {
            return "true".equals(query.get(name));
        }

        String p(int index) {
            return params.get(index);
        }

        JsonElement body() {
            if (body == null) {
                try {
                    String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                    body = text.isBlank() ? JsonNull.INSTANCE : JsonParser.parseString(text);
                } catch (IOException | RuntimeException e) {
                    throw new HttpError(400, "badRequest", "Unreadable body: " + e.getMessage());
                }
            }
            return body;
        }

        JsonObject json() {
            JsonElement b = body();
            return b.isJsonObject() ? b.getAsJsonObject() : new JsonObject();
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        /** The account of the Persistent-Token header, or null when there is none or it is unknown. */
        State.Account account() {
            String token = header("Persistent-Token");
            return token == null ? null : state.tokens.get(token);
        }

        State.Account requireAccount() {
            State.Account account = account();
            if (account == null) {
                throw new HttpError(401, "unauthorized", "Sign in first.");
            }
            return account;
        }

        /** Whose likes, votes and read marks these are: the account, else the device. */
        String who() {
            State.Account account = account();
            return account != null ? "account:" + account.id : "device:" + header("Device-Id");
        }

        String baseUrl() {
            String host = header("Host");
            return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort());
        }

        /** Seed URLs starting with "/" point at this server. */
        String abs(String url) {
            return url != null && url.startsWith("/") ? baseUrl() + url : url;
        }
    }

    /** An HTTP error answer whose body is the app's ValidationResponse. */
    static final class HttpError extends RuntimeException {
        final int status;
        final JsonObject body;

        HttpError(int status, String errorCode, String message) {
            super(message);
            this.status = status;
            this.body = body(status, errorCode, message);
        }

        static JsonObject body(int status, String errorCode, String message) {
            JsonObject o = new JsonObject();
            o.addProperty("status", status < 400 ? "OK" : "ERROR");
            o.addProperty("code", status);
            o.addProperty("errorCode", errorCode);
            o.addProperty("message", message);
            o.add("validationErrors", new com.google.gson.JsonArray());
            return o;
        }

        /** 400 with one field error, as the app's ValidationErrors reads it. */
        static HttpError field(String field, String fieldErrorCode, String message) {
            HttpError e = new HttpError(400, fieldErrorCode, message);
            JsonObject error = new JsonObject();
            error.addProperty("field", field);
            error.addProperty("fieldErrorCode", fieldErrorCode);
            error.addProperty("errorMessage", message);
            e.body.getAsJsonArray("validationErrors").add(error);
            return e;
        }
    }
}
