/*
 * Lists the entries of the "<main>.json" asset whose "Subjects" field equals the subject chosen on
 * DemoActivity, and downloads the tapped entry's file through the system DownloadManager. onCreate
 * starts loading an interstitial ad, reads the extras, then filters the asset into two
 * index-aligned arrays: display names for the adapter and file base names in the urls field. A tap
 * picks the file type from main, builds the download address and destination from main,
 * fragmentTitle, name and the base name, enqueues the request, then shows the ad if it has loaded.
 * Back and any toolbar item relaunch DemoActivity with the same extras, since that screen finished
 * itself.
 */
package www.iaskumar.com.missonupsc.activity;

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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.adapter.CustomListPDFAdapter;

public class DemoSubActivity extends AppCompatActivity {
    /**
     * All come from the launching intent; value is the subject used as the filter, while main,
     * name and fragmentTitle are sent back to DemoActivity on return.
     */
    private String filePath,main,name,value,fragmentTitle;
    private Context context;
    private String file_url;
    private ListView listView1;
    private DownloadManager mManager;
    /**
     * Base file names matching the list rows by index; set only when parsing succeeds, and in that
     * case the list has an adapter, so taps can only reach rows that exist.
     */
    private String[] urls;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub);
        // Loading starts now so the ad may be ready by the first tap; showInterstitial shows it
        // only once it has loaded.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        AdRequest adRequest=new AdRequest.Builder().addTestDevice("").build();
        mInterstitialAd.loadAd(adRequest);

        listView1 = (ListView) findViewById(R.id.sub_listView);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

// Set up the textview for the toolbar
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbar_title);

        Intent i = getIntent();
        // value must equal a "Subjects" string exactly, because the filter below uses equals; it
        // is the row text DemoActivity read.
        value = i.getStringExtra("value");
        main = i.getStringExtra("main");
        name = i.getStringExtra("name");
        fragmentTitle = i.getStringExtra("fragmentTitle");
        toolbarTitle.setText(value);


        try {
            // Every object needs "Subjects", "Subject Folder" and "url" strings even when its
            // subject does not match, since all three are read before the check; a missing key
            // throws and leaves the list empty with an error Toast.
            JSONArray m_jArry = new JSONArray(loadJSONFromAsset());
            ArrayList<String> subject_folders = new ArrayList<String>();
            ArrayList<String> url = new ArrayList<String>();

            String str_main_folder;


            for (int i1 = 0; i1 < m_jArry.length(); i1++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i1);
                str_main_folder = jo_inside.getString("Subjects");
                String subject_folder = jo_inside.getString("Subject Folder");
                String url_pref = jo_inside.getString("url");

                // With value "Polity", an entry with Subjects "Polity", Subject Folder "Ch 1" and
                // url "ch1" adds "Ch 1" as a row and "ch1" to urls at the same index; entries of
                // other subjects are skipped.
                if (str_main_folder.equals(value)) {
                    subject_folders.add(subject_folder);
                    url.add(url_pref);
                }

            }

            // filenames and urls are filled in the same loop, so list position i matches
            // urls[i]. The click handler relies on this pairing.
            String[] filenames = subject_folders.toArray(new String[subject_folders.size()]);
            urls = new String[url.size()];
            urls = url.toArray(urls);

            CustomListPDFAdapter adapterInList = new CustomListPDFAdapter(this, filenames);
            listView1.setAdapter(adapterInList);

        } catch (Exception e1) {
            Toast.makeText(this, e1.toString(), Toast.LENGTH_SHORT).show();
        }

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {



                // The branch depends on main alone: two exact asset names get .pptx and .docx, and
                // any other value gets .pdf; main must be non-null here since equals is called on
                // it.
                if (main.equals("mrunal_ppt")) {
                    // The address is the fixed host path, then main, then the row's urls entry,
                    // then the extension, so main "a" and entry "b" end in "a/b.pptx".
                    file_url = "https://downloads.example/material/"+main+"/" + urls[position] + ".pptx";
                    mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri Download_Uri = Uri.parse(file_url);
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    request.setAllowedOverRoaming(true);
                    // The two office branches limit downloads to Wi-Fi or mobile networks, while
                    // the PDF branch sets no such limit.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    // Office files are saved under "Mission UPSC/<fragmentTitle>/<name>" inside the
                    // public Downloads directory (Android 10 and later take only standard
                    // directories there). PDFs go to the Downloads directory itself.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Mission UPSC/"+fragmentTitle+"/"+name+"/"+ urls[position] + ".pptx");
                    // The MIME type matches the extension so the saved file opens with a
                    // presentation viewer.
                    request.setDescription("Download in progress").setMimeType("application/vnd.openxmlformats-officedocument.presentationml.presentation");
                    // enqueue hands the job to the system service and returns at once, so the
                    // Toast confirms only that the download is queued, not that it finished.
                    mManager.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading "+ urls[position] + ".pptx", Toast.LENGTH_SHORT).show();

                }
                else if(main.equals("international_organisations")){
                    file_url = "https://downloads.example/material/"+main+"/" + urls[position] + ".docx";
                    mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri Download_Uri = Uri.parse(file_url);
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    request.setAllowedOverRoaming(true);
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    // Same folder layout as the presentation branch, only with the .docx
                    // extension.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Mission UPSC/"+fragmentTitle+"/"+name+"/"+ urls[position] + ".docx");
                    request.setDescription("Download in progress").setMimeType("application/vnd.openxmlformats-officedocument.wordprocessingml.document");
                    mManager.enqueue(request);
                    Toast.makeText(getApplicationContext(), "Downloading "+ urls[position] + ".docx", Toast.LENGTH_SHORT).show();

                }
                else {

                    file_url = "https://downloads.example/material/"+main+"/" + urls[position] + ".pdf";

                    mManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri Download_Uri = Uri.parse(file_url);
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                    request.setAllowedOverRoaming(true);
                    // The saved PDF's name depends only on the urls entry, with no subject or
                    // title folders around it.
                    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, urls[position] + ".pdf");
                    // Only the PDF branch keeps a notification after completion and lets the media
                    // scanner index the file.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                    request.setDescription("Download in progress").setMimeType("application/pdf");
                    request.allowScanningByMediaScanner();
                    mManager.enqueue(request);

                    Toast.makeText(getApplicationContext(), "Downloading "+ urls[position] + ".pdf", Toast.LENGTH_SHORT).show();
                }


                // Runs after every tap, whichever branch ran; nothing shows if the ad has not
                // finished loading.
                showInterstitial();

            }
        });


    }



    /**
     * Reads the "<main>.json" asset whole as UTF-8 text, returning null on IOException; main must
     * already be set, which onCreate does before calling it.
     */
    public String loadJSONFromAsset() {
        String json = null;
        try {

            InputStream is = getApplicationContext().getAssets().open(main+".json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // DemoActivity finished itself when it opened this screen, so Up rebuilds it from the kept
        // extras instead of returning to an existing copy.
        Intent intent = new Intent(getApplicationContext(), DemoActivity.class);
        intent.putExtra("main", main);
        intent.putExtra("name",name);
        intent.putExtra("fragmentTitle",fragmentTitle);
        startActivity(intent);
        // The animation pair is the reverse of the one used when DemoActivity opened this screen,
        // so the list slides back the other way.
        overridePendingTransition(R.anim.leave,R.anim.enter);
        finish();


        return true;
    }
    @Override
    public void onBackPressed(){
        // Back does the same relaunch as the toolbar path, so both return to the subject list
        // alike.
        Intent intent = new Intent(getApplicationContext(), DemoActivity.class);
        intent.putExtra("main", main);
        intent.putExtra("name",name);
        intent.putExtra("fragmentTitle",fragmentTitle);
        startActivity(intent);
        overridePendingTransition(R.anim.leave,R.anim.enter);
        finish();

    }

    private void showInterstitial() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            // The listener is attached after show, so when this ad closes a new one loads and a
            // later tap can show it.
            mInterstitialAd.setAdListener(new AdListener(){

                @Override
                public void onAdClosed() {
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
        }
    }

}
