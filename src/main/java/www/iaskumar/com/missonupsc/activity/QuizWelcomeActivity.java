/*
 * Fetches the quiz as a JSON array, gathers question ids and texts, and hands them to the first
 * QuizActivity together with the raw reply and a start time. The email field can be filled in from
 * an incoming extra, so a screen that starts this one can carry the address back. A network
 * failure and a parse failure each end in a toast and leave this screen in place.
 */
package www.iaskumar.com.missonupsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import www.iaskumar.com.missonupsc.R;

/**
 * Takes the player's email and starts the current quiz. The quiz comes as one row per option,
 * {date, question_id, question, options, answer}; QuizActivity gets the whole response and the
 * questions in first-seen order.
 */
public class QuizWelcomeActivity extends AppCompatActivity {
    private EditText editEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_welcome);
        editEmail = (EditText) findViewById(R.id.edit_email);
        // This is null when MainActivity starts the screen, because it passes no email.
        String email = getIntent().getStringExtra("email");
        if (email != null) {
            editEmail.setText(email);
        }
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchQuiz("http://quiz-server.example/quiz.php");
            }
        });
    }

    /**
     * Queues a GET on the shared queue and returns at once; Volley runs both listeners later on
     * the main thread. A second tap queues a second request.
     */
    public void fetchQuiz(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Every row carries the date, and the last row's value wins. If the
                            // array is empty, date stays null and no questions are sent.
                            String date = null;
                            // Rows repeat a question once per option, so keying by question_id
                            // keeps one entry each, and LinkedHashMap keeps the order in which ids
                            // first appear. For example, rows with ids 7, 7, 9, 9 give the keys
                            // [7, 9].
                            LinkedHashMap<String, String> questions = new LinkedHashMap<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                date = jsonObject.getString("date");
                                questions.put(jsonObject.getString("question_id"), jsonObject.getString("question"));
                            }
                            Intent i = new Intent(QuizWelcomeActivity.this, QuizActivity.class);
                            i.putExtra("email", editEmail.getText().toString().trim());
                            i.putExtra("name", date);
                            i.putExtra("js", response);
                            // Both arrays come from the same map, so q[i] and q_id[i] always
                            // describe the same question.
                            i.putExtra("q", questions.values().toArray(new String[0]));
                            i.putExtra("q_id", questions.keySet().toArray(new String[0]));
                            i.putExtra("count", "0");
                            i.putExtra("score", "0");
                            // QuizActivity parses this start time back with the same pattern.
                            i.putExtra("time", new SimpleDateFormat("yyyyMMdd HHmmss").format(new Date()));
                            startActivity(i);
                        } catch (Exception e) {
                            Toast.makeText(QuizWelcomeActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(QuizWelcomeActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
}
