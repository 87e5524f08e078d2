/*
 * Lists the PDF files of one magazine issue and hands a tapped file to the system DownloadManager,
 * then shows an interstitial ad if one is ready. onCreate starts loading the ad, shows a progress
 * indicator and reads the extras from MagazineDetailActivity. It then takes the year and medium
 * from the issue name and calls getPdfs, whose response fills the list. Each tap builds a download
 * from the row's txt_url text. Back and up both restart MagazineDetailActivity from news and
 * news_title and finish this screen, because the detail screen finished itself when it opened this
 * one.
 */
package www.iaskumar.com.missonupsc.magazine;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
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
import com.google.ads.mediation.inmobi.InMobiAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.json.JSONArray;
import org.json.JSONObject;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.activity.MyApplication;
import www.iaskumar.com.missonupsc.adapter.CustomListDownloadAdapter;
import www.iaskumar.com.missonupsc.util.ProgressBarHandler;

public class MagazineDownloadActivity extends AppCompatActivity {
    private ListView listView1;
    private String[] sub_folder2;
    private ProgressBarHandler mProgressBarHandler;
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);

        // The ad is requested at startup so it may be loaded by the time a download starts.
        // showInterstitial does nothing until it has loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        // Bundle to add parameters for the ad network
        Bundle extras = new Bundle();

// Adding the "age group" parameter.
        extras.putString("AGE_GROUP", "BETWEEN_18_AND_24");

// Replaces the previous "AGE_GROUP" value
        extras.putString("AGE_GROUP", "BETWEEN_25_AND_29");

// Adding the "education" parameter.
        extras.putString("EDUCATION", "EDUCATION_COLLEGEORGRADUATE");

// Adding the "country" parameter.
        extras.putString("COUNTRY", "INDIA");


        // The extras bundle applies only to the InMobi mediation adapter, not to other ad
        // networks.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .addNetworkExtrasBundle(InMobiAdapter.class, extras)
                .build();


        mInterstitialAd.loadAd(adRequest);


        mProgressBarHandler = new ProgressBarHandler(this);
        mProgressBarHandler.show();
        listView1 = (ListView) findViewById(R.id.sub_listView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);


        Intent intent = getIntent();
        exam = intent.getStringExtra("exam");
        exam_1 = intent.getStringExtra("exam_1");
        full_name = intent.getStringExtra("name");
        news = intent.getStringExtra("newspaper");

        // news_title becomes the download folder name and, on the way back, the title of the
        // detail screen.
        news_title = intent.getStringExtra("exam_main");


        textView = (TextView) findViewById(R.id.toolbar_title);
        textView.setText(full_name);

        // The issue name is split on single spaces: the first word is the year and the second the
        // medium. Example: "2018 English" gives year=2018&medium=English. A name with fewer than
        // two words throws ArrayIndexOutOfBoundsException in onCreate.
        final String words[] = full_name.split(" ");


        getPdfs("http://content.example/magazine/magazine_pdf.php?year=" + words[0] + "&medium=" + words[1] + "&news=" + news);


        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override


            public void onItemClick(final AdapterView<?> parent, final View view,
                                    final int position, long id) {

                final TextView hidden = (TextView) view.findViewById(R.id.txt_url);

                // The row's hidden text is the file's base name, and ".pdf" is added both to the
                // URL and to the saved file name. Example: "jan" is fetched from
                // .../material/magazine/jan.pdf.
                file_url = "http://content.example/material/magazine/" + hidden.getText().toString() + ".pdf";
                // file_url and mManager are overwritten on every tap, and each tap queues its own
                // download.
                mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                Uri uri = Uri.parse(file_url);
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // Downloads may use roaming, mobile data or Wi-Fi.
                request.setAllowedOverRoaming(true);
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);

                // The file is saved in the public Downloads directory (Android 10 and later take
                // only standard directories there), in a folder named after the magazine title
                // (news_title).
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Mission UPSC/Current Affairs Magazines/" + news_title + "/" + hidden.getText().toString() + ".pdf");
                // The notification shows progress and stays after completion so the user can open
                // the file.
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription("Download in progress").setMimeType("application/pdf");
                // The download id that enqueue returns is not kept. The system service carries on
                // with the download even if this screen closes.
                mManager.enqueue(request);
                Toast.makeText(getApplicationContext(), "Downloading " + hidden.getText().toString() + ".pdf", Toast.LENGTH_SHORT).show();
                showInterstitial();


            }
        });
    }


    /**
     * Works the same way as the detail screen's request, but passes the plain names, not
     * name-plus-url labels, to the adapter. Example: [{"name":"Jan","url":"jan"}] lists "Jan" with
     * hidden value "jan".
     */
    public void getPdfs(String url) {

        StringRequest stringRequest = new StringRequest(
                Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        mProgressBarHandler.hide();
                        try {
                            JSONArray responseArray = new JSONArray(response);
                            // An empty array shows "No Value". A JSON or key error shows the
                            // exception text.
                            if (responseArray.length() != 0) {
                                String[] finalvalues = new String[responseArray.length()];
                                String url[] = new String[responseArray.length()];


                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject info = responseArray.getJSONObject(i);
                                    finalvalues[i] = info.getString("name");
                                    url[i] = info.getString("url");
                                }

                                CustomListDownloadAdapter adapter2 = new CustomListDownloadAdapter(MagazineDownloadActivity.this, finalvalues, url);

                                listView1.setAdapter(adapter2);

                            } else {
                                Toast.makeText(MagazineDownloadActivity.this, "No Value", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(MagazineDownloadActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(MagazineDownloadActivity.this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
                        // The progress indicator is hidden on failure as well as on success, so it
                        // never stays on screen.
                        mProgressBarHandler.hide();
                    }
                });

        // All requests share the app's one queue, and the call returns before any response
        // arrives.
        RequestQueue queue = MyApplication.getInstance().getRequestQueue();
        queue.add(stringRequest);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up rebuilds the detail screen instead of returning to it, because that screen finished
        // when it opened this one.
        Intent intent = new Intent(getApplicationContext(), MagazineDetailActivity.class);
        intent.putExtra("exam", exam);
        intent.putExtra("exam_1", exam_1);

        // A putExtra with an existing key replaces the earlier value. The detail screen therefore
        // receives news as "exam" and news_title as "exam_1".
        intent.putExtra("exam", news);
        intent.putExtra("exam_1", news_title);


        startActivity(intent);
        // The animation pair is reversed from the one used on the way in, so the move reads as
        // going back.
        overridePendingTransition(R.anim.leave, R.anim.enter);
        finish();

        return true;

    }


    /**
     * These fields are set in onCreate and read later by the navigation methods.
     */
    private String exam, exam_1, full_name, news, news_title;
    TextView textView;

    @Override
    public void onBackPressed() {
        // Builds the same intent as onOptionsItemSelected, so back and up lead to the same detail
        // list. Keep the two in step.
        Intent intent = new Intent(getApplicationContext(), MagazineDetailActivity.class);
        intent.putExtra("exam", exam);
        intent.putExtra("exam_1", exam_1);
        intent.putExtra("exam", news);
        intent.putExtra("exam_1", news_title);
        startActivity(intent);
        overridePendingTransition(R.anim.leave, R.anim.enter);
        finish();

    }

    private String file_url;
    private DownloadManager mManager;


    private String[] url;
    private String value;

    private void showInterstitial() {
        // Show the ad if it has loaded and load a fresh one once it is closed.
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // The listener is set again each time an ad is shown, replacing the previous
                    // one. The reload uses a plain AdRequest without the InMobi extras of the
                    // first request.
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }
}
