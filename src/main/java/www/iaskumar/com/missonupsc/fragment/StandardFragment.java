/*
 * Shows a grid of twelve study-material categories and opens DemoActivity for the one that is
 * tapped. The two static arrays go to CustomGridViewAdapter and are matched by index, so label i
 * and icon i belong to the same tile. The click listener maps that same position to three extras:
 * a key as "main", a display name as "name" and the fixed title "Standard Books" as
 * "fragmentTitle". Adding, removing or reordering a tile means changing both arrays and the
 * position chain together, or a tap opens the wrong material.
 */
package www.iaskumar.com.missonupsc.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import www.iaskumar.com.missonupsc.R;
import www.iaskumar.com.missonupsc.activity.DemoActivity;
import www.iaskumar.com.missonupsc.adapter.CustomGridViewAdapter;

public class StandardFragment extends Fragment {
    /**
     * Tile labels, indexed by grid position. The click listener keeps its own display names, so a
     * tile's text and the title handed to DemoActivity can differ: position 4 shows "Gaurav
     * Agrawal Sir Notes" but sends "G.Agrawal Sir Notes".
     */
    public static String[] upscStudyMaterial = {"NCERT", "Standard Books", "Art & Culture","IGNOU","Gaurav Agrawal Sir Notes","Toppers Booklet- CSE 2017","NCERT- Hindi","Govt. Reports","Int. Organisations","Previous Questions","Toppers Booklet- CSE 2015","Toppers Booklet- CSE 2016"};


    /**
     * Icons run parallel to upscStudyMaterial, twelve entries each. Positions 0 and 6 share
     * ic_ncert, and positions 5, 10 and 11 share ic_toppers.
     */
    public static int[] materailIcons = {R.drawable.ic_ncert, R.drawable.ic_standard_book, R.drawable.ic_art, R.drawable.ic_ignou, R.drawable.ic_gaurav, R.drawable.ic_toppers, R.drawable.ic_ncert, R.drawable.ic_govt, R.drawable.ic_international, R.drawable.ic_papers, R.drawable.ic_toppers, R.drawable.ic_toppers};

    private GridView gv;

    /**
     * The system re-creates fragments through this public no-argument constructor, so it has to
     * stay.
     */
    public StandardFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);

        gv = (GridView) rootView.findViewById(R.id.gridView1);
        // The adapter gets the activity as its context, so the grid is built only while the
        // fragment is attached.
        gv.setAdapter(new CustomGridViewAdapter(getActivity(), upscStudyMaterial, materailIcons));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView parent, View v,
                                    int position, long id) {
                // Each branch builds a fresh Intent, and only "main" and "name" differ between
                // branches. Example: tapping the third tile gives position 2, which sends main
                // "art" and name "Art & Culture".
                if (position == 0) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "ncert");
                    i.putExtra("name", "NCERT");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    // overridePendingTransition sets the animation for the activity just started,
                    // so it must follow startActivity directly.
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 1) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "standard_books");
                    i.putExtra("name", "Standard Books");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 2) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "art");
                    i.putExtra("name", "Art & Culture");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 3) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "ignou");
                    i.putExtra("name", "IGNOU");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 4) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "gaurav");
                    i.putExtra("name", "G.Agrawal Sir Notes");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 5) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    // The 2017 booklet key carries its year, while the 2015 booklet at position 10
                    // uses plain "toppers_booklet". Keys are sent as written, so the receiving
                    // screen must expect exactly these strings.
                    i.putExtra("main", "toppers_booklet2017");
                    i.putExtra("name", "Toppers- CSE 2017");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 6) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "ncerthindi");
                    i.putExtra("name", "NCERT- Hindi");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 7) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "govt");
                    i.putExtra("name", "Government Reports");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 8) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "international_organisations");
                    i.putExtra("name", "International Organisations");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 9) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "papers");
                    i.putExtra("name", "Previous Year Questions");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 10) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "toppers_booklet");
                    i.putExtra("name", "Toppers- CSE 2015");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (position == 11) {
                    Intent i = new Intent(getActivity(), DemoActivity.class);
                    i.putExtra("main", "toppers_booklet2016");
                    i.putExtra("name", "Toppers- CSE 2016");
                    i.putExtra("fragmentTitle", "Standard Books");
                    startActivity(i);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    // Any position outside 0 to 11 ends here with a short toast and opens no
                    // screen.
                    Toast.makeText(getActivity(), "Come Again..", Toast.LENGTH_SHORT).show();
                }

            }
        });

        return rootView;
    }


    @Override
    public void onAttach(Activity activity) {


        // Only passes the older Activity-based attach callback on to the superclass.
        super.onAttach(activity);

    }

    @Override
    public void onDetach() {

        super.onDetach();
    }
}
