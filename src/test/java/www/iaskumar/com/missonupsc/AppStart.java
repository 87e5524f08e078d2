/*
 * Builds MainActivity through create, start and resume, then prints the app name, the three button
 * labels and each label of the first grid, numbered from 1. AppTest's server start and stop run
 * around it.
 */
package www.iaskumar.com.missonupsc;

import android.widget.Button;
import android.widget.GridView;

import org.junit.Test;
import org.robolectric.Robolectric;

import www.iaskumar.com.missonupsc.activity.MainActivity;

/**
 * The app's start here: launches MainActivity under Robolectric, with the stubs/ server up, and
 * prints what the first screen shows. Not a test (surefire's default run leaves it out); the
 * README's start command runs it by name.
 */
public class AppStart extends AppTest {

    @Test
    public void start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println(main.getString(R.string.app_name) + " | "
                + ((Button) main.findViewById(R.id.btn_study)).getText() + " | "
                + ((Button) main.findViewById(R.id.btn_magazines)).getText() + " | "
                + ((Button) main.findViewById(R.id.btn_quiz)).getText());
        // texts binds each tile through the adapter, so the labels come from the adapter itself
        // and not from what the grid has laid out.
        GridView grid = main.findViewById(R.id.gridView1);
        int tile = 1;
        for (String label : texts(grid, R.id.textView1)) {
            System.out.println("  tile " + tile++ + ": " + label);
        }
    }
}
