/*
 * Base fragment that gives subclasses a few shared helpers: launching activities, showing toasts,
 * and a progress bar that is shown or hidden only when it is set. It also declares hooks for back
 * presses, request results, scrolling to the top and refreshing.
 */
package com.zenvozo.live.basecontrols;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvozo.live.network.NetworkClient;
import com.zenvozo.live.network.NetworkInterface;

public abstract class BaseFragment extends Fragment {

    public static final String TAG = BaseFragment.class.getSimpleName();

    /**
     * Subclasses return whether they handled the back press themselves.
     */
    public abstract boolean onBackPress();

    public abstract void onResponseListener(int requestCodeId, Object response);

    public abstract void onErrorListener(int requestCodeId, String errorDesc);

    public abstract void setScrollToZero();

    public abstract void updateFragment();


    private NetworkInterface mNetworkInterface;
    /**
     * Assigned by subclasses; the show and hide helpers do nothing while it is null.
     */
    public ProgressBar progressBar = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNetworkInterface = NetworkClient.getClient().create(NetworkInterface.class);
    }

    public void launchActivity(Activity context, Class targetClass) {
        Intent mIntent = new Intent(context, targetClass);
        startActivity(mIntent);
    }

    /**
     * Unlike the activity version, this finishes the passed-in context activity, because a
     * fragment cannot finish itself.
     */
    public void launchActivityWithFinish(Activity context, Class targetClass) {
        Intent mIntent = new Intent(context, targetClass);
        startActivity(mIntent);
        context.finish();
    }

    public void showProgress() {
        if (this.progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context,message,Toast.LENGTH_SHORT).show();
    }

    public void hideProgress() {
        if (this.progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
