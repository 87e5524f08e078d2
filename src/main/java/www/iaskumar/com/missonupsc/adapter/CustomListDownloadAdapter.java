/*
 * Adds nothing to CustomListDetailAdapter. names and urls must line up index by index.
 */
package www.iaskumar.com.missonupsc.adapter;

import android.content.Context;

/**
 * The PDFs of one magazine issue: names[i] in textView1, urls[i] in the hidden txt_url, as
 * CustomListDetailAdapter binds them.
 */
public class CustomListDownloadAdapter extends CustomListDetailAdapter {

    public CustomListDownloadAdapter(Context context, String[] names, String[] urls) {
        super(context, names, urls);
    }
}
