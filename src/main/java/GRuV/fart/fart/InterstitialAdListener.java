/*
 * Reloads the full-screen ad each time one is closed, so another is ready for the next fifth
 * click.
 */
package GRuV.fart.fart;

import com.google.android.gms.ads.AdListener;

class InterstitialAdListener extends AdListener {
  private final FartActivity activity;
  InterstitialAdListener(FartActivity mainActivity) {
    activity = mainActivity;
  }
  @Override
  public void onAdClosed() {
    activity.loadInterstitial();
  }
}
