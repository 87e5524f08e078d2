/*
 * A plain ArrayAdapter over a string array, with list_row as the layout and tv_book_title as the
 * view it fills. All inflation and binding are ArrayAdapter's own.
 */
package www.iaskumar.com.missonupsc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import www.iaskumar.com.missonupsc.R;

/**
 * One row per string, shown in the row's tv_book_title (DemoActivity reads the tapped subject
 * back from there).
 */
public class CustomListAdapter extends ArrayAdapter<String> {

    public CustomListAdapter(Context context, String[] values) {
        super(context, R.layout.list_row, R.id.tv_book_title, values);
    }
}
