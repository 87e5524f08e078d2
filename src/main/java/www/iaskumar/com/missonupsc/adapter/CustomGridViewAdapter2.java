/*
 * Adds a key to each base grid tile, written into txt_url on every bind so that a recycled tile
 * never keeps the previous key. keys must cover every label index.
 */
package www.iaskumar.com.missonupsc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import www.iaskumar.com.missonupsc.R;

/**
 * Grid tiles as CustomGridViewAdapter draws them, with keys[i] kept in the hidden txt_url for the
 * click handler to read back.
 */
public class CustomGridViewAdapter2 extends CustomGridViewAdapter {
    /**
     * Parallel to labels: keys[i] belongs to tile i.
     */
    private final String[] keys;

    public CustomGridViewAdapter2(Context context, String[] labels, String[] keys, int[] icons) {
        super(context, labels, icons);
        this.keys = keys;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View tile = super.getView(position, convertView, parent);
        ((TextView) tile.findViewById(R.id.txt_url)).setText(keys[position]);
        return tile;
    }
}
