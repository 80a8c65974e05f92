// Stand-in for the ad service's InterstitialAd (com.google.android.gms.ads), which is not served.
// A load gives a loaded ad; as no ad service is here, a shown ad counts as closed at once.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

  private AdListener listener;
  private boolean loaded = false;

  public InterstitialAd(Context context) {
  }

  /** Sets the ad unit id; no ad service is here to take it. */
  public void setAdUnitId(String id) {
  }

  /** Loads an ad. */
  public void loadAd(AdRequest request) {
    // Loaded at once here; the real ad loads asynchronously.
    loaded = true;
  }

  public void setAdListener(AdListener adListener) {
    listener = adListener;
  }

  /** Tells whether an ad is loaded. */
  public boolean isLoaded() {
    return loaded;
  }

  /** Shows the loaded ad, which is closed at once. */
  public void show() {
    loaded = false;
    if (listener != null) {
      listener.onAdClosed();
    }
  }
}
