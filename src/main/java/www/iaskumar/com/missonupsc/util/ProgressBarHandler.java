/*
 * Adds an indeterminate ProgressBar to android.R.id.content when constructed, and show and hide
 * only toggle its visibility. Build it after setContentView; each construction adds another bar.
 */
package www.iaskumar.com.missonupsc.util;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A spinner centred over the activity's content, hidden until show().
 */
public class ProgressBarHandler {
    private final ProgressBar mProgressBar;

    public ProgressBarHandler(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mProgressBar = new ProgressBar(activity);
        mProgressBar.setIndeterminate(true);
        mProgressBar.setVisibility(View.GONE);
        // FrameLayout params with CENTER gravity put the bar in the middle, and because it is
        // added last it draws above the layout.
        content.addView(mProgressBar, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mProgressBar.setVisibility(View.GONE);
    }
}
