// Stand-in for the ad service's AdListener (com.google.android.gms.ads), which is not served:
// onAdClosed() is called when an interstitial ad is closed.
package com.google.android.gms.ads;

public abstract class AdListener {
  public void onAdClosed() {
  }
}
