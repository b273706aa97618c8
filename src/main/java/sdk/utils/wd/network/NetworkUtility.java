package sdk.utils.wd.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class NetworkUtility {

    private static NetworkUtility networkUtility;

    private final List<NetworkListener> listeners = new ArrayList<>();
    private BroadcastReceiver networkReceiver;

    /**
     * Creates singleton of this class instance
     */
    public static synchronized NetworkUtility getInstance() {
        if (networkUtility == null) {
            networkUtility = new NetworkUtility();
        }
        return networkUtility;
    }

    /**
     * Check whether the device has a connected network
     *
     * @param context from context
     * @return true when the active network is connected
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Register a listener for network changes; a listener already registered is not added again
     */
    public synchronized void registerCallback(NetworkListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregisterCallback(NetworkListener listener) {
        listeners.remove(listener);
    }

    /**
     * Register the connectivity receiver on the application context. On each connectivity
     * broadcast every registered listener gets onInternetReceive or onInternetGone.
     */
    public void registerNetworkReceiver(Context context) {
        final Context appContext = context.getApplicationContext();
        unregisterReceiver(appContext);
        networkReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                notifyListeners(isNetworkAvailable(appContext));
            }
        };
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(networkReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            appContext.registerReceiver(networkReceiver, filter);
        }
    }

    /**
     * Unregister the connectivity receiver registered by registerNetworkReceiver
     */
    public void unregisterReceiver(Context context) {
        if (networkReceiver != null) {
            try {
                context.getApplicationContext().unregisterReceiver(networkReceiver);
            } catch (IllegalArgumentException e) {
                // not registered on this context
            }
            networkReceiver = null;
        }
    }

    private void notifyListeners(boolean available) {
        List<NetworkListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (NetworkListener listener : copy) {
            if (available) {
                listener.onInternetReceive();
            } else {
                listener.onInternetGone();
            }
        }
    }
}
