/*
 * Keeps a static handle to itself for code that has no Context, registers the connectivity
 * receiver once per process, and builds the shared Volley queue lazily.
 */
package www.iaskumar.com.missonupsc.activity;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: registers the ConnectivityReceiver and hands its reports to the screen
 * that asked last. Its one request queue serves every screen's Volley calls.
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the receiver is registered, so that isConnected and every getInstance caller
        // see an instance that is not null.
        mInstance = this;
        registerReceiver(new ConnectivityReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public static synchronized MyApplication getInstance() {
        return mInstance;
    }

    public synchronized RequestQueue getRequestQueue() {
        // Built on the first call, under the method's lock, so two threads cannot create two
        // queues.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(this);
        }
        return mRequestQueue;
    }

    public void setConnectivityListener(ConnectivityReceiver.ConnectivityReceiverListener listener) {
        ConnectivityReceiver.connectivityReceiverListener = listener;
    }
}
