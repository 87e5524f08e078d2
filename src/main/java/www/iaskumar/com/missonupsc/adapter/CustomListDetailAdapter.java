/*
 * Binds a label and a hidden URL to each row. ArrayAdapter fills textView1, and getView then
 * writes urls[position], so urls must be at least as long as labels.
 */
package www.iaskumar.com.missonupsc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import www.iaskumar.com.missonupsc.R;

/**
 * Rows showing labels[i] in textView1, with urls[i] kept in the hidden txt_url for the click
 * handler to read back.
 */
public class CustomListDetailAdapter extends ArrayAdapter<String> {
    private final String[] urls;

    public CustomListDetailAdapter(Context context, String[] labels, String[] urls) {
        super(context, R.layout.list_detail_row, R.id.textView1, labels);
        this.urls = urls;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(R.id.txt_url)).setText(urls[position]);
        return row;
    }
}
