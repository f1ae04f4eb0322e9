/*
 * Stand-in for the feedback server (feedback.example) that com.dramenia.post.PostFeedbackThread posts to:
 * POST /feedback/feedbacks with the form field "feedback" (the feedback's JSON). It keeps each feedback
 * under a new id and answers {"feedback_id":"<id>"}; a post without a feedback gets 400.
 */
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class FeedbackServer {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);
    private static final Map<String, String> FEEDBACKS = new ConcurrentHashMap<>();

    private FeedbackServer() {
    }

    public static void register(HttpServer s) {
        s.createContext("/feedback/feedbacks", FeedbackServer::handle);
    }

    /** The feedback JSON kept under the id, or null. */
    public static String feedback(String id) {
        return FEEDBACKS.get(id);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String feedback = null;
        if ("POST".equals(ex.getRequestMethod())) {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String pair : body.split("&")) {
                if (pair.startsWith("feedback=")) {
                    feedback = URLDecoder.decode(pair.substring(9), StandardCharsets.UTF_8);
                }
            }
        }
        int status = 400;
        String reply = "{\"error\":\"no feedback\"}";
        if (feedback != null && feedback.startsWith("{")) {
            String id = String.valueOf(NEXT_ID.getAndIncrement());
            FEEDBACKS.put(id, feedback);
            status = 200;
            reply = "{\"feedback_id\":\"" + id + "\"}";
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
