// Stand-in for the ad service's AdRequest (com.google.android.gms.ads), which is not served:
// only what the app calls, no ad service behind it.
package com.google.android.gms.ads;

public class AdRequest {

  public static class Builder {
    public AdRequest build() {
      return new AdRequest();
    }
  }
}
