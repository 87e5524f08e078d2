/*
 * Checks the no-internet dialog on the magazine issue list in two ways: with no network before the
 * screen opens, and with a connectivity broadcast once it is up. Both fake a disconnected Wi-Fi
 * network on the shadow ConnectivityManager, which is what ConnectivityReceiver.isConnected reads.
 */
package www.iaskumar.com.missonupsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import www.iaskumar.com.missonupsc.magazine.MagazineDetailActivity;

public class ConnectivityTest extends AppTest {

    private static void networkDown() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that exists but is DISCONNECTED makes isConnectedOrConnecting return false,
        // the same result as having no network at all.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
    }

    private static AlertDialog noInternetDialog() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Please Connect to a working Internet Connection",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void openingWithoutNetworkWarnsAndOkOpensSettings() throws Exception {
        networkDown();
        MagazineDetailActivity detail = openMagazine(0);
        // The positive button must start the system settings action from the detail activity
        // itself.
        noInternetDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(detail).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, settings.getAction());
    }

    @Test
    public void connectivityBroadcastWarnsTheResumedScreen() throws Exception {
        MagazineDetailActivity detail = openMagazine(0);
        // No dialog is shown while the network is up, so the one checked later can only come from
        // the broadcast.
        assertNull(ShadowDialog.getLatestDialog());
        networkDown();
        // Sent by hand, because changing the shadow network sends nothing. The receiver that
        // MyApplication registered reports to whichever screen set itself as the listener last.
        detail.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        noInternetDialog();
    }
}
