/*
 * Shows the result of one finished quiz: the score and time taken, then a per-question list of
 * given and correct answers. onCreate starts two independent GET requests keyed by email and date,
 * and each callback fills only its own views, so they may complete in either order. An
 * interstitial ad loads at the same time and is shown as soon as it arrives. Back and the toolbar
 * both return to QuizWelcomeActivity, passing only the email.
 */
package www.iaskumar.com.missonupsc.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.adapter.CustomListQuizEndAdapter;

public class QuizEndActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {
    private TextView txtTime, txtDetail, txtScore;
    /**
     * Both come from the intent QuizActivity sends and identify the attempt on the server; email
     * is also handed back to the welcome screen.
     */
    private String date, email;
    private ListView listAnswer;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
        txtScore = (TextView) findViewById(R.id.txt_Score);
        txtTime = (TextView) findViewById(R.id.txt_Time);
        txtDetail = (TextView) findViewById(R.id.txt_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        listAnswer = (ListView) findViewById(R.id.list_review);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Typeface t = Typeface.createFromAsset(getAssets(),"proxima.ttf");
        txtScore.setTypeface(t,Typeface.BOLD );
        txtTime.setTypeface(t,Typeface.BOLD );
        txtDetail.setTypeface(t,Typeface.BOLD );
        // The ad unit id comes from a string resource; loading runs in the background and the
        // listener below shows the ad once it is ready.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        Intent i = getIntent();
        date = i.getStringExtra("date");
        email = i.getStringExtra("email");
        // The dialog does not stop the two requests below from being queued.
        checkConnection();
        // Both values are encoded through encodeParam, so a missing extra is sent as the text null
        // instead of throwing.
        fetchScore("http://quiz-server.example/score.php?email=" + encodeParam(email) + "&date=" + encodeParam(date));
        fetchDetail("http://quiz-server.example/detail2.php?date=" + encodeParam(date) + "&email=" + encodeParam(email));
    }
    // URL-encodes a query value; null is sent as the text "null"
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch exists only to satisfy the checked
            // exception.
            return String.valueOf(value);
        }
    }
    /**
     * Expects a JSON array whose first object holds score and time, with time in milliseconds as
     * QuizActivity sent it.
     */
    public void fetchScore(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty array makes getJSONObject(0) throw and the catch shows the
                            // exception text; elements after the first are ignored.
                            JSONObject jsonObject = jsonArray.getJSONObject(0);
                            String score = jsonObject.getString("score");
                            // Integer division truncates to whole seconds: 125000 ms gives 125 s,
                            // and 125999 would also give 125.
                            String time = String.valueOf(Integer.parseInt(jsonObject.getString("time"))/1000);
                            txtTime.setText("Time Taken: \n"+ time + " s");
                            txtScore.setText("Your Score : \n" + score);
                        }catch (Exception e){
                            Toast.makeText(QuizEndActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(QuizEndActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Builds three arrays from the reply, one entry per object, kept index-aligned so entry i of
     * answer, actual and question describe the same question.
     */
    public void fetchDetail(String url) {
        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // An empty reply array yields zero-length arrays and an empty list.
                            String answer[] = new String[jsonArray.length()];
                            String actual[] = new String[jsonArray.length()];
                            String question[] = new String[jsonArray.length()];
                            // A missing key in any object throws before the adapter is set, so the
                            // list stays empty and the exception text is shown.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                answer[i] = jsonObject.getString("answer");
                                actual[i] = jsonObject.getString("actual");
                                question[i] = jsonObject.getString("question");
                            }
                            CustomListQuizEndAdapter customListQuizEndAdapter = new CustomListQuizEndAdapter(QuizEndActivity.this, answer, actual,question);
                            listAnswer.setAdapter(customListQuizEndAdapter);
                        } catch (Exception e) {
                            Toast.makeText(QuizEndActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(QuizEndActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                    }
                });
        RequestQueue requestQueue = MyApplication.getInstance().getRequestQueue();
        requestQueue.add(stringRequest);
    }
    /**
     * Handles every menu item, the up arrow included, the same way, and always reports it as
     * consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent i = new Intent(getApplicationContext(), QuizWelcomeActivity.class);
        // CLEAR_TOP removes activities above an existing welcome screen in the task, so the
        // finished quiz is not left beneath it.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("email", email);
        startActivity(i);
        overridePendingTransition(R.anim.enter, R.anim.leave);
        finish();
        return true;
    }
    /**
     * Same navigation as the toolbar, without the custom transition.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(getApplicationContext(), QuizWelcomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("email", email);
        startActivity(i);
        finish();
    }
    private void checkConnection() {
        boolean isConnected = ConnectivityReceiver.isConnected();
        showNoInternetDialog(isConnected);
    }
    /**
     * Mirrors the quiz screen's dialog: it can't be cancelled, its button opens system settings,
     * and each offline report builds a new one.
     */
    private void showNoInternetDialog(boolean isConnected) {
        if(!isConnected){
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(QuizEndActivity.this);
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
     * Registers this instance with MyApplication on every resume so connection changes reach
     * onNetworkConnectionChanged.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().setConnectivityListener(this);
    }
    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showNoInternetDialog(isConnected);
    }
    /**
     * Called only from onAdLoaded; the isLoaded check keeps show from running on an ad that is not
     * ready.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }
}
