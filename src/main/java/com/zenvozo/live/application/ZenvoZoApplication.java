/*
 * Application subclass that starts Firebase and registers a network receiver when the process
 * starts, and keeps process-wide static flags. onCreate stores the running instance so getInstance
 * returns it. The foreground flag is set and read through a static accessor pair.
 */
package com.zenvozo.live.application;

import android.app.Application;

import com.google.firebase.FirebaseApp;

import sdk.utils.wd.network.NetworkUtility;

public class ZenvoZoApplication extends Application {

  /**
   * This flag is public and mutable, so any class can read or change it.
   */
  public static boolean isInterceptorOn = true;

  private static ZenvoZoApplication mInstance;

  public static synchronized ZenvoZoApplication getInstance() {
    if(mInstance == null) {
      mInstance = new ZenvoZoApplication();
    }
    return mInstance;
  }
  // boolean variable to hold the current application state
  public static boolean isForeground;

  public static void setAppIsInForeground(boolean foreground) {
    isForeground = foreground;
  }

  public static boolean getAppIsInForeground() {
    return isForeground;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // Stores the system-created instance, which getInstance then returns instead of building its
    // own.
    mInstance = this;

    FirebaseApp.initializeApp(this.getApplicationContext());
    NetworkUtility.getInstance().registerNetworkReceiver(getApplicationContext());
  }

  @Override
  public void onTerminate() {
    super.onTerminate();
    NetworkUtility.getInstance().unregisterReceiver(getApplicationContext());
  }
}
