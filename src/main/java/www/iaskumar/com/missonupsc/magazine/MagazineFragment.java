/*
 * Shows a grid of eleven magazine sources and opens MagazineDetailActivity for the one that is
 * tapped. Three parallel arrays of icons, display names and keys go to CustomGridViewAdapter2. A
 * tap reads the key from the tile's txt_url field and the name from textView1, then passes them as
 * "exam" and "exam_1".
 */
package www.iaskumar.com.missonupsc.magazine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.adapter.CustomGridViewAdapter2;

public class MagazineFragment extends Fragment {

    ListView listView;

    /**
     * Icons run parallel to exam_name and exams, eleven entries each. All three arrays must keep
     * the same order.
     */
    public static int[] materailIcons = {R.drawable.ic_vision, R.drawable.ic_insights, R.drawable.ic_vajiram, R.drawable.ic_gktoday, R.drawable.ic_drishti, R.drawable.ic_yojana, R.drawable.ic_kurukshetra, R.drawable.ic_downtoearth, R.drawable.ic_epw, R.drawable.ic_worldfocus, R.drawable.ic_science_reporter};

    String[] exam_name = {"Vision IAS", "Insights on India", "Vajiram and Ravi", "GK Today", "Drishti IAS", "Yojana", "Kurukshetra", "Down to Earth", "EPW", "World Focus", "Science Reporter"};
    /**
     * Keys are used as the "exam" value, which the detail screen sends to the server as its query.
     */
    String[] exams = {"vision", "insights", "vajiram", "gk_today", "drishti", "yojana", "kurukshetra", "dte", "epw", "worldfocus", "science_reporter"};

    private GridView gv;

    public MagazineFragment() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        gv = (GridView) rootView.findViewById(R.id.gridView1);
        gv.setAdapter(new CustomGridViewAdapter2(getActivity(), exam_name, exams, materailIcons));

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View v,
                                    int position, long id) {
                // The values come from the tapped view, not from the arrays, so they are whatever
                // the adapter wrote into txt_url and textView1.
                TextView hidden = (TextView) v.findViewById(R.id.txt_url);
                String selectedFromList = hidden.getText().toString();
                TextView col1 = (TextView) v.findViewById(R.id.textView1);
                String value = col1.getText().toString();

                Intent in = new Intent(getActivity(), MagazineDetailActivity.class);
                in.putExtra("exam", selectedFromList);
                in.putExtra("exam_1", value);
                // No transition override follows here, so the default animation is used.
                startActivity(in);


            }
        });

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {


        super.onAttach(activity);

    }

    @Override
    public void onDetach() {

        super.onDetach();
    }
}
