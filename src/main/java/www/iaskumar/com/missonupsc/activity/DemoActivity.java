/*
 * Shows the distinct "Subjects" values from the JSON asset named by the "main" extra as a list,
 * and opens the sub-list screen for the tapped subject. onCreate reads the extras before parsing,
 * because loadJSONFromAsset builds its file name from the main field. The tapped row's text is
 * sent with the received extras to DemoSubActivity, which filters the same asset by it, and this
 * screen then finishes itself. Back and any toolbar item just finish it with a transition
 * animation.
 */
package www.iaskumar.com.missonupsc.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.adapter.CustomListAdapter;

public class DemoActivity extends AppCompatActivity {

    List mFragmentList;
private ListView listView1;
    private String main;
    private String name,fragmentTitle;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_friends);


        Intent i = getIntent();
        // main must be set before loadJSONFromAsset runs below, since it names the asset: a main
        // of "history" opens "history.json".
        main = i.getStringExtra("main");
        name = i.getStringExtra("name");
        fragmentTitle = i.getStringExtra("fragmentTitle");

        listView1 = (ListView) findViewById(R.id.listView);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView toolbarTitle=(TextView)findViewById(R.id.toolbar_title);
        toolbarTitle.setText(name);

        try {
            // Every object in the array must have a "Subjects" string; a missing key throws, the
            // loop stops, no adapter is set and the catch shows the error as a Toast.
            JSONArray m_jArry = new JSONArray(loadJSONFromAsset());
            String[] mainString = new String[m_jArry.length()];


            for (int i1 = 0; i1 < m_jArry.length(); i1++) {
                JSONObject jo_inside = m_jArry.getJSONObject(i1);
                mainString[i1] = jo_inside.getString("Subjects");

            }
            // Create a Set from the String array
            Set<String> set = new LinkedHashSet<String>(Arrays.asList(mainString));
            // Create a new String with the distinct set of values
            String[] distinct_subjects = set.toArray(new String[set.size()]);
            // Subjects reach the adapter in first-seen order, because LinkedHashSet drops repeats
            // but keeps insertion order: [A, B, A] gives [A, B].
            CustomListAdapter adapterInList = new CustomListAdapter(this, distinct_subjects);
            listView1.setAdapter(adapterInList);

        } catch (Exception e1) {
            Toast.makeText(getApplicationContext(), e1.toString(), Toast.LENGTH_SHORT).show();
        }

        listView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    // The subject is read back from the row's tv_book_title view rather than from
                    // the array, so the adapter's row layout must hold that id with the subject as
                    // its text.
                    TextView clicked_tv = (TextView) view.findViewById(R.id.tv_book_title);
                    String value = clicked_tv.getText().toString();
                    Intent intent = new Intent(getApplicationContext(), DemoSubActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("main", main);
                    intent.putExtra("name",name);
                    intent.putExtra("value",value);
                    intent.putExtra("fragmentTitle",fragmentTitle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    // Finishing here means DemoSubActivity must rebuild this screen on back, which
                    // is why it gets main, name and fragmentTitle to send back.
                    finish();
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });




    }



    /**
     * Returns the whole "<main>.json" asset as UTF-8 text, sized by available() and read in one
     * call, or null when opening or reading throws an IOException.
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

        switch (item.getItemId()){
            default:
                // Every item, the up arrow included, falls to default and closes the screen.
                overridePendingTransition(R.anim.enter,R.anim.leave);
                finish();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Closes this screen without starting another, returning to whatever launched it.
        overridePendingTransition(R.anim.enter,R.anim.leave);
        finish();
    }

}
