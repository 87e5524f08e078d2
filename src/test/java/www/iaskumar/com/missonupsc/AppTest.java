/*
 * Base class for the Robolectric tests: each test gets a fresh stub server, and static helpers
 * drive the screens the way a user would. Network replies arrive as main-looper messages, so the
 * helpers idle the looper after each action, and waitFor polls until a reply has taken effect.
 * Robolectric only records a started activity, so next takes the recorded Intent and builds that
 * activity; openMagazine chains these steps from the launcher to a magazine's issue list.
 */
package www.iaskumar.com.missonupsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import stubserver.StubServer;
import www.iaskumar.com.missonupsc.activity.MainActivity;
import www.iaskumar.com.missonupsc.magazine.MagazineDetailActivity;

/**
 * Runs each test with the stubs/ server standing in for content.example and quiz-server.example,
 * and walks the app the way a user does: tap a row, follow the activity it starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /** Tests stop it to cut the network, and start a new one to bring it back. */
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Lets the main looper run (Volley replies arrive there) until the condition holds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Five seconds in all. Each round runs pending main-looper work, then sleeps 20 ms so the
        // network threads can deliver.
        long deadline = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            // Checked before idling, so a condition that never holds fails with "timed out"
            // instead of hanging.
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Taps the item at position with the row view its adapter binds, as a finger would. */
    public static void tap(AdapterView<?> list, int position) {
        // Binds a fresh row with no recycled view. performItemClick gets position as both position
        // and id, which matches ArrayAdapter's getItemId.
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text that each row shows in the view with the given id. */
    public static List<String> texts(AdapterView<?> list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Binds each row anew rather than reading the laid-out children, so rows that are off
            // screen are counted too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** The one download that the screen has enqueued. */
    public static ShadowDownloadManager.ShadowRequest onlyDownload(Activity activity) {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request is expected, so a screen that enqueues twice fails here.
        assertEquals(1, downloads.getRequestCount());
        return shadowOf(downloads.getRequest(0));
    }

    /** Opens the magazine of the given tile from MainActivity's magazine grid. */
    public static MagazineDetailActivity openMagazine(int tile) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_magazines).performClick();
        // The click commits the fragment swap, and idling runs it so the grid now belongs to the
        // magazine fragment.
        shadowOf(Looper.getMainLooper()).idle();
        tap((GridView) main.findViewById(R.id.gridView1), tile);
        return next(main, MagazineDetailActivity.class);
    }

    /** Waits for the activity that from starts next, checks its class and brings it up. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the class is checked; the same Intent, extras included, then builds the activity.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
