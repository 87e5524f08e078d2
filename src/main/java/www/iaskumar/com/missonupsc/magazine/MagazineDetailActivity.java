/*
 * Lists the issues of one magazine, fetched as JSON from a server, and opens the download screen
 * for the issue that is tapped. The "exam" extra is the query key and "exam_1" is the toolbar
 * title; both come from MagazineFragment or from MagazineDownloadActivity when it returns here.
 * onCreate shows a progress indicator, checks the connection and starts getDates. The Volley
 * response fills the list, and only after that can taps reach the click listener. While resumed,
 * the activity is the app's connectivity listener, so a later loss of network raises the same
 * no-internet dialog.
 */
package www.iaskumar.com.missonupsc.magazine;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.activity.ConnectivityReceiver;
import www.iaskumar.com.missonupsc.activity.MyApplication;
import www.iaskumar.com.missonupsc.adapter.CustomListDetailAdapter;
import www.iaskumar.com.missonupsc.util.ProgressBarHandler;

public class MagazineDetailActivity extends AppCompatActivity implements ConnectivityReceiver.ConnectivityReceiverListener {

    ListView listView1;
    TextView text;
    String exam, exam_1, newspaper;
    private ProgressBarHandler mProgressBarHandler;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examdetail);
        // The progress indicator is hidden once the request ends, whatever its outcome.
        mProgressBarHandler = new ProgressBarHandler(this);
        mProgressBarHandler.show();
        text = (TextView) findViewById(R.id.toolbar_title);
        listView1 = (ListView) findViewById(R.id.listView);
        Intent in = getIntent();
        exam = in.getStringExtra("exam");
        exam_1 = in.getStringExtra("exam_1");
        // newspaper reads the same "exam" extra as exam, so both hold the same value; it is
        // forwarded to the download screen as "newspaper".
        newspaper = in.getStringExtra("exam");

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        text.setText(exam_1);

       // The check only shows a dialog. The request below is sent either way, and a failure is
       // reported through its error listener.
       checkConnection();

        // URLEncoder keeps spaces or ampersands in the key from breaking the query string. A key
        // such as "gk_today" passes through unchanged.
        getDates("http://content.example/magazine/magazine_list.php?exam=" + URLEncoder.encode(exam));


        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // Values are read back from the row's views, not from the arrays: textView1
                    // gives the issue name and the txt_url field gives its url.
                    TextView col1 = (TextView) view.findViewById(R.id.textView1);

                    String value = col1.getText().toString();
                    String value2 = ((TextView) view.findViewById(R.id.txt_url)).getText().toString();

                    Intent intent = new Intent(getApplicationContext(), MagazineDownloadActivity.class);
                    intent.putExtra("name", value);
                    intent.putExtra("url", value2);
                    // The download screen uses "newspaper" in its query and, with "exam_main", to
                    // rebuild this screen when the user goes back.
                    intent.putExtra("name_main", exam);
                    intent.putExtra("exam_main", exam_1);
                    intent.putExtra("newspaper", newspaper);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    // This screen is finished here. The download screen starts it again on back or
                    // up, using the extras passed above.
                    finish();
                } catch (Exception ex) {
                    // A failure in the row lookup or the launch is shown as a long toast with the
                    // exception text instead of ending the app.
                    Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Sends a GET and expects a JSON array of objects, each with "name" and "url". Volley delivers
     * both callbacks on the main thread, so they can update views directly. Example:
     * [{"name":"A","url":"b"}] gives labels ["A b"] and urls ["b"].
     */
    public void getDates(String url) {

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressBarHandler.hide();
                        try {
                            JSONArray responseArray = new JSONArray(response);
                            // An empty array leaves the list empty and shows "No Value". Invalid
                            // JSON or a missing key goes to the catch block and shows the
                            // exception text.
                            if (responseArray.length() != 0) {
                                String[] finalvalues = new String[responseArray.length()];
                                String url[] = new String[responseArray.length()];
                                String[] labels = new String[responseArray.length()];


                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject info = responseArray.getJSONObject(i);
                                    finalvalues[i] = info.getString("name");
                                    url[i] = info.getString("url");

                                    // Each label joins the name and the url with one space. The
                                    // adapter receives these combined labels together with the
                                    // bare urls.
                                    labels[i] = finalvalues[i] + " " + url[i];
                                }

                                CustomListDetailAdapter adapter2 = new CustomListDetailAdapter(MagazineDetailActivity.this, labels, url);

                                listView1.setAdapter(adapter2);

                            } else {
                                Toast.makeText(MagazineDetailActivity.this, "No Value", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MagazineDetailActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MagazineDetailActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        mProgressBarHandler.hide();
                    }
                });

        // All calls share the app's one request queue.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        // The request runs asynchronously, so getDates returns before the list is filled.
        queue.add(stringRequest);

    }



    private void checkConnection() {
        // The connection is checked once, at creation. Later changes arrive through
        // onNetworkConnectionChanged.
        boolean isConnected = ConnectivityReceiver.isConnected();
        showNoInternetDialog(isConnected);
    }


    // Shows a blocking dialog leading to the settings when there is no connection
    private void showNoInternetDialog(boolean isConnected) {
        // Each call with false builds and shows a new dialog. A call with true does nothing, so a
        // dialog already on screen stays until its button is pressed.
        if (!isConnected) {

            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

            alertDialog.setTitle("No Internet");

            alertDialog.setCancelable(false);
            // Setting Dialog Message
            alertDialog.setMessage("Please Connect to a working Internet Connection").setCancelable(
                    false).setPositiveButton("Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The dialog cannot be cancelled, so Ok is the only way out. It closes
                            // the dialog and opens the system Settings screen.
                            startActivityForResult(new Intent(Settings.ACTION_SETTINGS), 0);
                        }
                    });


            AlertDialog alert = alertDialog.create();
            alert.show();


        }
    }


    @Override
    protected void onResume() {
        // The listener is registered on every resume, so this screen receives connection changes
        // once it is back in front.
        super.onResume();

        // register connection status listener
        MyApplication.getInstance().setConnectivityListener(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, simply closes this screen.
        finish();

        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly and does not call super.
        finish();
    }

    @Override
    public void onNetworkConnectionChanged(boolean isConnected) {
        showNoInternetDialog(isConnected);
    }


}
