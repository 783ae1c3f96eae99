/*
 * Reports whether the device has an active network that is both available and connected.
 * getInstance stores the given context in a static field and returns one shared instance created
 * when the class loads. isOnline queries the ConnectivityManager of the context passed to it and
 * caches the answer in connected.
 */
package status.animatedtext.textanimationmaker.storymaker.ui.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public final class ConnectivityChecker {
  static Context appContext;
  private static ConnectivityChecker instance = new ConnectivityChecker();
  ConnectivityManager connectivityManager;
  public static ConnectivityChecker getInstance(Context context)
  {
    appContext = context;
    return instance;
  }
  boolean connected = false;
  
  public final boolean isOnline(Context context) {
    try
    {
      this.connectivityManager = ((ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE));
      NetworkInfo activeNetworkInfo = this.connectivityManager.getActiveNetworkInfo();
      if ((activeNetworkInfo != null) && (activeNetworkInfo.isAvailable()) && (activeNetworkInfo.isConnected())) {
        this.connected = true;
      } else {
        this.connected = false;
      }
      return this.connected;
    }
    catch (Exception e)
    {
      System.out.println("CheckConnectivity Exception: " + e.getMessage());
      Log.v("connectivity", e.toString());
    }
    // If the lookup throws, for example on a null context, the error is logged and the last cached
    // value is returned, which is false before any successful check.
    return this.connected;
  }
}
