/*
 * Runs a multiple-choice quiz one question per screen. Each QuizActivity instance shows the
 * question at index count, takes one of four options or none, and reports the choice to a server.
 * Every extra it received is passed on to the next instance, except count, which goes up by one,
 * and score, which grows by one when the chosen text matches the stored answer. The last question
 * instead sends the final score and elapsed milliseconds, then opens QuizEndActivity. The Next
 * button stays disabled from a tap until a request fails or the screen is replaced.
 */
package www.iaskumar.com.missonupsc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import www.iaskumar.com.missonupsc.R;

public class QuizActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private RadioGroup radioGroup;
    private RadioButton rb1, rb2, rb3, rb4;
    /**
     * All of these come from the launching intent: date is read from the extra named name, js is a
     * JSON array of option rows, and count is the zero-based question index kept as a decimal
     * string.
     */
    private String email, date, js, count,q_id[];
    /**
     * score is a running count of correct answers kept as a decimal string; actual holds the
     * correct answer text for the current question, taken from js in onCreate.
     */
    private String score, question_id, actual;
    private Button btn_next;
    /**
     * q holds question texts index-aligned with q_id; time is the quiz start stamp in yyyyMMdd
     * HHmmss form, read only on the last question.
     */
    private String q[], time;
    private TextView txt_Question;
    /**
     * Reads the quiz state from the intent, shows question count with its options, and wires the
     * Next button; nothing here sends data.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        radioGroup = (RadioGroup) findViewById(R.id.group);
        txt_Question = (TextView) findViewById(R.id.text_question);
        Typeface t = Typeface.createFromAsset(getAssets(),"proxima.ttf");
        txt_Question.setTypeface(t,Typeface.BOLD);
        rb1 = (RadioButton) findViewById(R.id.radio_one);
        rb2 = (RadioButton) findViewById(R.id.radio_two);
        rb3 = (RadioButton) findViewById(R.id.radio_three);
        rb4 = (RadioButton) findViewById(R.id.radio_four);
        btn_next = (Button) findViewById(R.id.btn_next);
        Intent i = getIntent();
        email = i.getStringExtra("email");
        date = i.getStringExtra("name");
        js = i.getStringExtra("js");
        count = i.getStringExtra("count");
        q = i.getStringArrayExtra("q");
        q_id = i.getStringArrayExtra("q_id");
        score = i.getStringExtra("score");
        time = i.getStringExtra("time");
        // Shows the blocking no-internet dialog at once if offline, but the question still loads
        // from the intent.
        checkConnection();
        // count must be below both q.length and q_id.length, or this line throws outside any
        // catch.
        txt_Question.setText(q[Integer.parseInt(count)]);
        question_id = q_id[Integer.parseInt(count)];
        try{
            JSONArray jsonArray = new JSONArray(js);
            ArrayList<String> options = new ArrayList<>();
            // Every row whose question_id matches adds one option, in array order; actual ends up
            // as the answer of the last matching row, so rows for one question are expected to
            // agree on it.
            for (int j = 0; j < jsonArray.length(); j++) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                if (jsonObject.getString("question_id").equals(q_id[Integer.parseInt(count)])) {
                    actual = jsonObject.getString("answer");
                    options.add(jsonObject.getString("options"));
                }
            }
            // Needs at least four matching rows: with three, options.get(3) throws, the catch
            // shows the exception text, and the fourth button keeps its layout text. Rows beyond
            // the fourth are ignored.
            rb1.setText(options.get(0));
            rb2.setText(options.get(1));
            rb3.setText(options.get(2));
            rb4.setText(options.get(3));
        }catch(Exception e){
            Toast.makeText(QuizActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
        }
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkConnection();
                // Off until the reply comes, so that a second tap sends and counts nothing twice
                btn_next.setEnabled(false);
                try{
                    // Decides whether more questions follow: with five questions, count 3 gives 5
                    // > 4 and takes this branch, while count 4 gives 5 > 5, which is false, and
                    // goes to the final branch.
                    if (q.length > Integer.parseInt(count) + 1) {
                        // getCheckedRadioButtonId returns -1 when nothing is picked, which matches
                        // no button and falls to the NA case.
                        int radioId = radioGroup.getCheckedRadioButtonId();
                        if (radioId == rb1.getId()) {
                           String forward = rb1.getText().toString();
                            // Each value is URL-encoded so spaces or & in option text don't split
                            // the query; a null extra makes encode throw, which the outer catch
                            // turns into a toast and a re-enabled button.
                            String url = "http://quiz-server.example/insert.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No";
                            // The score is not raised here; insert raises it only after the server
                            // answers Success, so a failed send leaves it unchanged.
                            insert(url, forward);
                        } else if (radioId == rb2.getId()) {
                            String forward = rb2.getText().toString();
                            String url = "http://quiz-server.example/insert.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" +URLEncoder.encode( actual,"UTF-8") + "&flag=" + "No";
                            insert(url, forward);
                        } else if (radioId == rb3.getId()) {
                            String forward = rb3.getText().toString();
                            String url = "http://quiz-server.example/insert.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" +URLEncoder.encode( actual,"UTF-8") + "&flag=" + "No";
                            insert(url,forward);
                        }
                        else if (radioId == rb4.getId()) {
                            String forward = rb4.getText().toString();
                            String url = "http://quiz-server.example/insert.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No";
                            insert(url, forward);
                        }
                        else{
                            // With nothing selected, the answer sent is the literal text NA.
                            String forward = "NA";
                            String url = "http://quiz-server.example/insert.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" + URLEncoder.encode(question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No";
                            insert(url, forward);
                        }
                    } else {
                        // Last question: update the score locally and send it with the elapsed time
                        int radioId = radioGroup.getCheckedRadioButtonId();
                        if (radioId == rb1.getId()) {
                            String forward = rb1.getText().toString();
                            // Unlike the non-final path, the final answer is scored before
                            // sending, because the score travels in the URL itself.
                            if(forward.equals(actual)){
                                score = String.valueOf(Integer.parseInt(score) + 1);
                            }
                            // Formatting the current time to whole seconds and parsing it back
                            // drops the milliseconds, so the difference is a multiple of 1000: a
                            // start of 10:00:00 and a finish of 10:02:05 on the same day give
                            // diffrence 125000.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                            sdf.setLenient(false);
                            String currentTime = sdf.format(new Date());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
                            // time must begin with text in yyyyMMdd HHmmss form, or parse throws
                            // ParseException and the outer catch re-enables the button.
                            Date timeinitial =simpleDateFormat.parse(time);
                            Date timefinal = simpleDateFormat.parse(currentTime);
                            long diffrence = timefinal.getTime() - timeinitial.getTime();
                            String diff = String.valueOf(diffrence);
                            // score is appended without encoding since it holds only digits; the
                            // flag and score parameters share one literal.
                            String url = "http://quiz-server.example/insert_last.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No&score=" + score + "&time=" + URLEncoder.encode(diff,"UTF-8");
                            insertLast(url);
                        } else if (radioId == rb2.getId()) {
                            String forward = rb2.getText().toString();
                            if(forward.equals(actual)){
                                score = String.valueOf(Integer.parseInt(score) + 1);
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                            sdf.setLenient(false);
                            String currentTime = sdf.format(new Date());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
                            Date timeinitial =simpleDateFormat.parse(time);
                            Date timefinal = simpleDateFormat.parse(currentTime);
                            long diffrence = timefinal.getTime() - timeinitial.getTime();
                            String diff = String.valueOf(diffrence);
                            String url = "http://quiz-server.example/insert_last.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No&score=" + score + "&time=" + URLEncoder.encode(diff,"UTF-8");
                            insertLast(url);
                        } else if (radioId == rb3.getId()) {
                            String forward = rb3.getText().toString();
                            if(forward.equals(actual)){
                                score = String.valueOf(Integer.parseInt(score) + 1);
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                            sdf.setLenient(false);
                            String currentTime = sdf.format(new Date());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
                            Date timeinitial =simpleDateFormat.parse(time);
                            Date timefinal = simpleDateFormat.parse(currentTime);
                            long diffrence = timefinal.getTime() - timeinitial.getTime();
                            String diff = String.valueOf(diffrence);
                            String url = "http://quiz-server.example/insert_last.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No&score=" + score + "&time=" + URLEncoder.encode(diff,"UTF-8");
                            insertLast(url);
                        }
                        else if (radioId == rb4.getId()) {
                            String forward = rb4.getText().toString();
                            if(forward.equals(actual)){
                                score = String.valueOf(Integer.parseInt(score) + 1);
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                            sdf.setLenient(false);
                            String currentTime = sdf.format(new Date());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
                            Date timeinitial =simpleDateFormat.parse(time);
                            Date timefinal = simpleDateFormat.parse(currentTime);
                            long diffrence = timefinal.getTime() - timeinitial.getTime();
                            String diff = String.valueOf(diffrence);
                            String url = "http://quiz-server.example/insert_last.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" +URLEncoder.encode( question_id,"UTF-8") + "&answer=" + URLEncoder.encode(forward,"UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No&score=" + score + "&time=" + URLEncoder.encode(diff,"UTF-8");
                            insertLast(url);
                        }
                        else{
                            // With no option picked, the score rises only when the stored answer
                            // is itself the text NA.
                            if("NA".equals(actual)){
                                score = String.valueOf(Integer.parseInt(score) + 1);
                            }
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd HHmmss");
                            sdf.setLenient(false);
                            String currentTime = sdf.format(new Date());
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HHmmss");
                            Date timeinitial =simpleDateFormat.parse(time);
                            Date timefinal = simpleDateFormat.parse(currentTime);
                            long diffrence = timefinal.getTime() - timeinitial.getTime();
                            String diff = String.valueOf(diffrence);
                            String url = "http://quiz-server.example/insert_last.php?date=" + URLEncoder.encode(date,"UTF-8") + "&email=" + URLEncoder.encode(email,"UTF-8") + "&q_id=" + URLEncoder.encode(question_id,"UTF-8") + "&answer=" + URLEncoder.encode("NA","UTF-8") + "&actual=" + URLEncoder.encode(actual,"UTF-8") + "&flag=" + "No&score=" + score + "&time=" + URLEncoder.encode(diff,"UTF-8");
                            insertLast(url);
                        }
                    }
                }catch(Exception e){
                    // Re-enabling lets the user tap again after any exception in either branch.
                    Toast.makeText(QuizActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    btn_next.setEnabled(true);
                }
            }
        });
    }
    /**
     * Sends one non-final answer as a GET through the app-wide Volley queue; the listeners run
     * later on the main thread, so this method returns before any result.
     */
    public void insert(String url, final String answer) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Only the body Success, ignoring surrounding whitespace, moves on;
                            // any other body leaves this question on screen for another tap.
                            if (response.trim().equals("Success")) {
                                // answer is the text that was sent, so NA counts as correct only
                                // when actual is also NA.
                                if(answer.equals(actual)){
                                    score = String.valueOf(Integer.parseInt(score) + 1);
                                }
                                // A fresh instance carries the same arrays, js and start time with
                                // count plus one, and finish drops this one from the back stack.
                                Intent i1 = new Intent(getApplicationContext(), QuizActivity.class);
                                i1.putExtra("email",email);
                                i1.putExtra("name",date);
                                i1.putExtra("js",js);
                                i1.putExtra("count",String.valueOf(Integer.parseInt(count)+1));
                                i1.putExtra("q_id",q_id);
                                i1.putExtra("time",time);
                                i1.putExtra("q",q);
                                i1.putExtra("score",score);
                                startActivity(i1);
                                finish();
                            }else{
                                Toast.makeText(QuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                                btn_next.setEnabled(true);
                            }
                        }catch (Exception e){

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Covers network failures and HTTP error codes; the score was not touched,
                        // so only the button needs restoring.
                        Toast.makeText(QuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        btn_next.setEnabled(true);
                    }
                });

        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Sends the final answer, score and elapsed time; any successful reply, whatever its body,
     * ends the quiz.
     */
    public void insertLast(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // QuizEndActivity reads the date under the key date, while this screen
                            // received it under name.
                            Intent i = new Intent(QuizActivity.this,QuizEndActivity.class);
                            i.putExtra("email",email);
                            i.putExtra("date",date);
                            startActivity(i);
                            finish();
                        }catch (Exception e){

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Undo the tap's count of the last answer, as the next tap counts it again
                        score = getIntent().getStringExtra("score");
                        Toast.makeText(QuizActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        btn_next.setEnabled(true);
                    }
                });
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Back never finishes a quiz screen; moveTaskToBack(false) sends the whole task behind others,
     * which Android does only when this activity is the task root.
     */
    @Override
    public void onBackPressed() {
            this.moveTaskToBack(false);
    }
    /**
     * Reads the receiver's static connection state; the dialog appears only when offline, and
     * being connected does nothing.
     */
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showNoInternetDialog(isConnected);
    }
    /**
     * Registers this instance with MyApplication on every resume so connection changes reach
     * onNetworkConnectionChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
    }
    /**
     * The dialog can't be dismissed by Back or outside taps, and its only button opens the system
     * settings screen; a new dialog is built on each offline report, so several can stack.
     */
    private void showNoInternetDialog(boolean isConnected) {
        if(!isConnected){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuizActivity.this);
            alertDialogBuilder.setTitle("No Internet");
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setMessage("Please Connect to a working Internet Connection").setCancelable(false)
                    .setPositiveButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    });
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
    /**
     * Called on each change; a connected report does nothing, so an open dialog stays until its
     * button is pressed.
     */
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showNoInternetDialog(isConnected);
    }
}
