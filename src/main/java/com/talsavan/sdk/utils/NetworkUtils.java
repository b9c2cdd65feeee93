/*
 * Reports whether the device has an active network whose transport is cellular, Wi-Fi or Ethernet,
 * using a Context stored in the enum's single instance. initContext must run first. Until it does,
 * or if the service lookup or capability query fails, the answer is false.
 */
package com.talsavan.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

public enum NetworkUtils {
  INSTANCE;
  private Context mContext;
  public boolean isNetworkConnected() {
    if (mContext == null) {
      return false;
    }
    ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    if (cm == null) {
      return false;
    }
    boolean isNetSatisfied = false;
    NetworkCapabilities networkCapabilities = null;
    try {
      Network network;
      if ((network = cm.getActiveNetwork()) != null) {
        networkCapabilities = cm.getNetworkCapabilities(network);
      }
    }
    catch (Exception e) {
      return false;
    }
    // Only the transport type is checked; capabilities such as validated internet access are not
    // consulted.
    isNetSatisfied = networkCapabilities != null && (networkCapabilities.hasTransport(
        NetworkCapabilities.TRANSPORT_CELLULAR)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
        || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    return isNetSatisfied;
  }
  public void initContext(Context context) {
    mContext = context;
  }
}
