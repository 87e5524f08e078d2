/*
 * Adds nothing to CustomListAdapter except the name of the constructor's parameter.
 */
package www.iaskumar.com.missonupsc.adapter;

import android.content.Context;

/**
 * The file names of one subject, one row each in tv_book_title, as CustomListAdapter shows them.
 */
public class CustomListPDFAdapter extends CustomListAdapter {

    public CustomListPDFAdapter(Context context, String[] filenames) {
        super(context, filenames);
    }
}
