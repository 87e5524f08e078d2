/*
 * ArrayAdapter inflates grid_tile and puts the label in textView1, then getView sets the icon at
 * the same position. icons must therefore be at least as long as labels.
 */
package www.iaskumar.com.missonupsc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import www.iaskumar.com.missonupsc.R;

/**
 * Grid tiles: labels[i] in textView1 under the icon icons[i].
 */
public class CustomGridViewAdapter extends ArrayAdapter<String> {
    private final int[] icons;

    public CustomGridViewAdapter(Context context, String[] labels, int[] icons) {
        super(context, R.layout.grid_tile, R.id.textView1, labels);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super reuses convertView when one is given, so the icon is set on every call to
        // overwrite the old image on a recycled tile.
        View tile = super.getView(position, convertView, parent);
        ((ImageView) tile.findViewById(R.id.grid_image)).setImageResource(icons[position]);
        return tile;
    }
}
