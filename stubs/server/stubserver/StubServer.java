// Stand-in for the app's two servers, content.example (magazines) and quiz-server.example (the
// daily quiz), which cannot be reached here. It answers their .php calls from magazines.json and
// quiz.json beside it and keeps the quiz answers it is sent in memory. The app's hard-coded URLs
// reach it through the JVM's proxy setting, which start() points at it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StubServer {
    private final HttpServer server;
    private final JSONArray magazines;
    private final JSONArray quizzes;
    /** "date|email" -> q_id -> the stored {answer, actual} */
    private final Map<String, Map<String, JSONObject>> answers = new HashMap<>();
    /** "date|email" -> {score, time} sent with the last answer */
    private final Map<String, JSONObject> results = new HashMap<>();

    private StubServer() throws IOException, JSONException {
        magazines = new JSONArray(read("magazines.json"));
        quizzes = new JSONArray(read("quiz.json"));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts on a free loopback port and routes the JVM's plain HTTP through it. */
    public static StubServer start() throws IOException, JSONException {
        StubServer stub = new StubServer();
        stub.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(stub.server.getAddress().getPort()));
        return stub;
    }

    public void stop() {
        server.stop(0);
    }

    private static String read(String name) throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        // A proxied request names the whole URL, so host and path tell the two servers apart.
        URI uri = exchange.getRequestURI();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String body;
        try {
            body = answer(uri.getHost() + uri.getPath(), query);
        } catch (JSONException e) {
            body = null;
        }
        byte[] bytes = (body == null ? "Not Found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private String answer(String route, Map<String, String> q) throws JSONException {
        switch (route) {
            case "content.example/magazine/magazine_list.php":
                return magazineList(q.get("exam")).toString();
            case "content.example/magazine/magazine_pdf.php":
                return magazinePdfs(q.get("year"), q.get("medium"), q.get("news")).toString();
            case "quiz-server.example/quiz.php":
                return quizRows().toString();
            case "quiz-server.example/insert.php":
                return storeAnswer(q);
            case "quiz-server.example/insert_last.php":
                results.put(q.get("date") + "|" + q.get("email"),
                        new JSONObject().put("score", q.get("score")).put("time", q.get("time")));
                return storeAnswer(q);
            case "quiz-server.example/score.php":
                return score(q.get("date"), q.get("email")).toString();
            case "quiz-server.example/detail2.php":
                return detail(q.get("date"), q.get("email")).toString();
            default:
                return null;
        }
    }

    private JSONArray issuesOf(String exam) throws JSONException {
        for (int i = 0; i < magazines.length(); i++) {
            JSONObject magazine = magazines.getJSONObject(i);
            if (magazine.getString("exam").equals(exam)) {
                return magazine.getJSONArray("issues");
            }
        }
        return new JSONArray();
    }

    /** One row per issue, named "<year> <medium>". */
    private JSONArray magazineList(String exam) throws JSONException {
        JSONArray rows = new JSONArray();
        JSONArray issues = issuesOf(exam);
        for (int i = 0; i < issues.length(); i++) {
            JSONObject issue = issues.getJSONObject(i);
            rows.put(new JSONObject().put("name", issue.getString("year") + " " + issue.getString("medium"))
                    .put("url", issue.getString("url")));
        }
        return rows;
    }

    private JSONArray magazinePdfs(String year, String medium, String news) throws JSONException {
        JSONArray issues = issuesOf(news);
        for (int i = 0; i < issues.length(); i++) {
            JSONObject issue = issues.getJSONObject(i);
            if (issue.getString("year").equals(year) && issue.getString("medium").equals(medium)) {
                return issue.getJSONArray("pdfs");
            }
        }
        return new JSONArray();
    }

    /** The quiz with the latest date (dates are yyyy-MM-dd, so they sort as text). */
    private JSONObject newestQuiz() throws JSONException {
        JSONObject newest = quizzes.getJSONObject(0);
        for (int i = 1; i < quizzes.length(); i++) {
            if (quizzes.getJSONObject(i).getString("date").compareTo(newest.getString("date")) > 0) {
                newest = quizzes.getJSONObject(i);
            }
        }
        return newest;
    }

    /** One row per option: {date, question_id, question, options, answer}. */
    private JSONArray quizRows() throws JSONException {
        JSONObject quiz = newestQuiz();
        JSONArray rows = new JSONArray();
        JSONArray questions = quiz.getJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject question = questions.getJSONObject(i);
            JSONArray options = question.getJSONArray("options");
            for (int j = 0; j < options.length(); j++) {
                rows.put(new JSONObject().put("date", quiz.getString("date"))
                        .put("question_id", question.getString("question_id"))
                        .put("question", question.getString("question"))
                        .put("options", options.getString(j))
                        .put("answer", question.getString("answer")));
            }
        }
        return rows;
    }

    private String storeAnswer(Map<String, String> q) throws JSONException {
        Map<String, JSONObject> given = answers.computeIfAbsent(q.get("date") + "|" + q.get("email"), k -> new LinkedHashMap<>());
        given.put(q.get("q_id"), new JSONObject().put("answer", q.get("answer")).put("actual", q.get("actual")));
        return "Success";
    }

    private JSONArray score(String date, String email) {
        JSONArray rows = new JSONArray();
        JSONObject result = results.get(date + "|" + email);
        if (result != null) {
            rows.put(result);
        }
        return rows;
    }

    /** One row per stored answer, with the question's text from the quiz of that date. */
    private JSONArray detail(String date, String email) throws JSONException {
        Map<String, String> texts = new HashMap<>();
        for (int i = 0; i < quizzes.length(); i++) {
            if (quizzes.getJSONObject(i).getString("date").equals(date)) {
                JSONArray questions = quizzes.getJSONObject(i).getJSONArray("questions");
                for (int j = 0; j < questions.length(); j++) {
                    texts.put(questions.getJSONObject(j).getString("question_id"), questions.getJSONObject(j).getString("question"));
                }
            }
        }
        JSONArray rows = new JSONArray();
        for (Map.Entry<String, JSONObject> given : answers.getOrDefault(date + "|" + email, new HashMap<>()).entrySet()) {
            rows.put(new JSONObject().put("question", texts.get(given.getKey()))
                    .put("answer", given.getValue().getString("answer"))
                    .put("actual", given.getValue().getString("actual")));
        }
        return rows;
    }
}
