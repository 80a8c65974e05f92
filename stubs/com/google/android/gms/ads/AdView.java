// Stand-in for the ad service's banner view (com.google.android.gms.ads), which is not served:
// a plain empty view that the layouts hold; no ad service is here, so it shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

  public AdView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Takes no height: with no ad to show, the screen is left to the app's own views. */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
  }

  /**
   * The real banner requests an ad here.
   */
  public void loadAd(AdRequest request) {
  }

  public void pause() {
  }

  public void resume() {
  }

  public void destroy() {
  }
}
