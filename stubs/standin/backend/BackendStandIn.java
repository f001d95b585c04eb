/*
 * Stand-in for the image-generation backend that api/Api.kt calls (sdImageBody, sdImageBodyProfile,
 * fetchSDImageProfile, fetchUserRequestsSDImageBody). The real service can't be reached here, so this
 * small HTTP server on this machine checks the signed headers (clamp, sense, bubble) that
 * ApiAIHomeRetrofitService sets, keeps each user's requests in memory, answers in the JSON shapes
 * the screens read, and serves plain solid PNG placeholders as the "generated" images.
 *
 * Port: system property backend.port (default 8089). Signing key: system property backend.key
 * (default "standin-signing-key"). Generating one image takes backend.workMillis (default 2000) ms:
 * sdImageBody waits for it before answering; a collection stays "processing" until then.
 */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves a small JSON-over-HTTP image API on the loopback address, where start() first stops any
 * running server and clears all users' jobs and the id counter. handle() routes each exchange:
 * paths /images/<id>.png get a solid PNG with no signature check, while other paths must name one
 * of four endpoints and pass the POST, HMAC-signature and JSON-body checks, failing with HTTP 404,
 * 405, 401 or 400. Replies that pass go out with HTTP 200 even when their inner code is 402 or
 * their status is processing. A job is ready only by clock time (readyAt), and the shared maps are
 * read and changed only while holding lock.
 */
public final class BackendStandIn {

    /** Number of images one sdImageBodyProfile call adds to the user's collection. */
    private static final int COLLECTION_SIZE = 4;

    /** One image the backend makes: a generation request or one picture of a collection. */
    private static final class Job {
        final String id;
        final String prompt;
        final int width;
        final int height;
        final long readyAt;

        Job(String id, String prompt, int width, int height, long readyAt) {
            this.id = id;
            this.prompt = prompt;
            this.width = width;
            this.height = height;
            this.readyAt = readyAt;
        }

        boolean ready() {
            return System.currentTimeMillis() >= readyAt;
        }
    }

    private static final Object lock = new Object();
    private static final Map<String, List<Job>> requestsByUser = new HashMap<>();
    private static final Map<String, List<Job>> collectionByUser = new HashMap<>();
    private static final Map<String, Job> jobsById = new HashMap<>();
    private static int nextId = 1;

    private static HttpServer server;
    private static ExecutorService executor;

    private BackendStandIn() {
    }

    /** Starts the server on localhost; port 0 picks a free one. Returns the port it listens on. */
    public static synchronized int start(int port) throws IOException {
        stop();
        synchronized (lock) {
            requestsByUser.clear();
            collectionByUser.clear();
            jobsById.clear();
            nextId = 1;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendStandIn::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-standin");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = start(Integer.getInteger("backend.port", 8089));
        System.out.println("Image backend stand-in listening on http://localhost:" + port + "/");
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (path.startsWith("/images/") && path.endsWith(".png")) {
                serveImage(exchange, path.substring("/images/".length(), path.length() - ".png".length()));
                return;
            }
            String endpoint = path.substring(1);
            boolean known = endpoint.equals("sdImageBody") || endpoint.equals("sdImageBodyProfile")
                    || endpoint.equals("fetchSDImageProfile") || endpoint.equals("fetchUserRequestsSDImageBody");
            if (!known) {
                send(exchange, 404, answer("404", "failed"));
                return;
            }
            if (!exchange.getRequestMethod().equals("POST")) {
                send(exchange, 405, answer("405", "failed"));
                return;
            }
            if (!signatureValid(exchange)) {
                System.out.println("backend stand-in: refused " + endpoint + " (bad or missing signature)");
                JsonObject refused = answer("401", "failed");
                refused.addProperty("message", "invalid signature");
                send(exchange, 401, refused);
                return;
            }
            JsonObject body;
            try (InputStream in = exchange.getRequestBody()) {
                JsonElement parsed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            } catch (RuntimeException e) {
                send(exchange, 400, answer("400", "failed"));
                return;
            }
            String host = exchange.getRequestHeaders().getFirst("Host");
            String imageBase = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort()) + "/images/";
            JsonObject reply;
            switch (endpoint) {
                case "sdImageBody":
                    reply = generate(body, imageBase);
                    break;
                case "sdImageBodyProfile":
                    reply = createCollection(body, imageBase);
                    break;
                case "fetchSDImageProfile":
                    reply = collectionAnswer(text(body, "userid"), imageBase);
                    break;
                default:
                    reply = requestsAnswer(text(body, "user_id"), imageBase);
                    break;
            }
            System.out.println("backend stand-in: " + endpoint + " -> " + reply.get("code").getAsString()
                    + " " + reply.get("status").getAsString());
            send(exchange, 200, reply);
        } finally {
            exchange.close();
        }
    }

    /** bubble must be the lowercase hex HMAC-SHA256 of "nonce=<sense>&timestamp=<clamp>|Linux@Json". */
    private static boolean signatureValid(HttpExchange exchange) {
        String clamp = exchange.getRequestHeaders().getFirst("clamp");
        String sense = exchange.getRequestHeaders().getFirst("sense");
        String bubble = exchange.getRequestHeaders().getFirst("bubble");
        if (clamp == null || sense == null || bubble == null) {
            return false;
        }
        String expected = sign("nonce=" + sense + "&timestamp=" + clamp + "|Linux@Json");
        return MessageDigest.isEqual(expected.getBytes(StandardCharsets.US_ASCII),
                bubble.getBytes(StandardCharsets.US_ASCII));
    }

    private static String sign(String message) {
        try {
            String key = System.getProperty("backend.key", "standin-signing-key");
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(message.getBytes(StandardCharsets.US_ASCII))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** sdImageBody: makes one image for the prompt, waiting while it is generated. */
    private static JsonObject generate(JsonObject body, String imageBase) {
        String userId = text(body, "userid");
        JsonObject missing = missingInput(userId, text(body, "faceimage"));
        if (missing != null) {
            return missing;
        }
        String prompt = describe(text(body, "prompt"), body);
        Job job;
        synchronized (lock) {
            List<Job> requests = requestsByUser.computeIfAbsent(userId, k -> new ArrayList<>());
            for (Job earlier : requests) {
                if (!earlier.ready()) {
                    JsonObject busy = answer("200", "processing");
                    busy.addProperty("message", "an earlier request of this user is still processing");
                    return busy;
                }
            }
            job = newJob("gen", prompt, size(text(body, "width"), 512), size(text(body, "height"), 768));
            requests.add(job);
        }
        long wait = job.readyAt - System.currentTimeMillis();
        if (wait > 0) {
            try {
                Thread.sleep(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        JsonObject reply = answer("200", "success");
        reply.addProperty("soutput", imageBase + job.id + ".png");
        reply.addProperty("prompt", job.prompt);
        return reply;
    }

    /** sdImageBodyProfile: adds a collection of images for the user unless one is still processing. */
    private static JsonObject createCollection(JsonObject body, String imageBase) {
        String userId = text(body, "userid");
        JsonObject missing = missingInput(userId, text(body, "faceimage"));
        if (missing != null) {
            return missing;
        }
        synchronized (lock) {
            List<Job> collection = collectionByUser.computeIfAbsent(userId, k -> new ArrayList<>());
            if (collection.stream().allMatch(Job::ready)) {
                int width = size(text(body, "width"), 512);
                int height = size(text(body, "height"), 768);
                for (int i = 0; i < COLLECTION_SIZE; i++) {
                    collection.add(newJob("col", "", width, height));
                }
            }
        }
        return collectionAnswer(userId, imageBase);
    }

    /** fetchSDImageProfile: the user's collection, "processing" while any image is unfinished. */
    private static JsonObject collectionAnswer(String userId, String imageBase) {
        JsonArray message = new JsonArray();
        boolean allReady = true;
        synchronized (lock) {
            for (Job job : collectionByUser.getOrDefault(userId, List.of())) {
                JsonObject item = new JsonObject();
                item.addProperty("output", imageBase + job.id + ".png");
                item.addProperty("status", job.ready() ? "completed" : "processing");
                message.add(item);
                allReady &= job.ready();
            }
        }
        JsonObject reply = answer("200", allReady ? "success" : "processing");
        reply.add("message", message);
        return reply;
    }

    /** fetchUserRequestsSDImageBody: the user's generation requests, oldest first. */
    private static JsonObject requestsAnswer(String userId, String imageBase) {
        JsonArray message = new JsonArray();
        synchronized (lock) {
            for (Job job : requestsByUser.getOrDefault(userId, List.of())) {
                JsonObject item = new JsonObject();
                item.addProperty("soutput", imageBase + job.id + ".png");
                item.addProperty("prompt", job.prompt);
                item.addProperty("status", job.ready() ? "completed" : "processing");
                message.add(item);
            }
        }
        JsonObject reply = answer("200", "success");
        reply.add("message", message);
        return reply;
    }

    private static JsonObject missingInput(String userId, String faceImage) {
        if (!userId.isEmpty() && !faceImage.isEmpty()) {
            return null;
        }
        JsonObject reply = answer("402", "failed");
        reply.addProperty("message", userId.isEmpty() ? "userid is required" : "faceimage is required");
        return reply;
    }

    /** The prompt the image is made from: the given text plus the person's gender, age and ethnicity. */
    private static String describe(String prompt, JsonObject body) {
        StringBuilder described = new StringBuilder(prompt);
        for (String field : new String[] {"gender", "age", "ethinicity"}) {
            String value = text(body, field);
            if (!value.isEmpty()) {
                described.append(", ").append(field.equals("age") ? "age " + value : value);
            }
        }
        return described.toString();
    }

    private static Job newJob(String kind, String prompt, int width, int height) {
        long workMillis = Long.getLong("backend.workMillis", 2000L);
        Job job = new Job(kind + nextId++, prompt, width, height, System.currentTimeMillis() + workMillis);
        jobsById.put(job.id, job);
        return job;
    }

    /** A solid PNG, its colour taken from the name; an unfinished job's image is not there yet. */
    private static void serveImage(HttpExchange exchange, String name) throws IOException {
        int width = 256;
        int height = 256;
        synchronized (lock) {
            Job job = jobsById.get(name);
            if (job != null) {
                if (!job.ready()) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                width = job.width;
                height = job.height;
            }
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private static JsonObject answer(String code, String status) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("status", status);
        return reply;
    }

    private static String text(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || !value.isJsonPrimitive() ? "" : value.getAsString();
    }

    /** Requested image side in pixels; kept between 16 and 1024, the given default when unreadable. */
    private static int size(String value, int fallback) {
        try {
            return Math.max(16, Math.min(1024, Integer.parseInt(value.trim())));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void send(HttpExchange exchange, int httpStatus, JsonObject reply) throws IOException {
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(httpStatus, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
