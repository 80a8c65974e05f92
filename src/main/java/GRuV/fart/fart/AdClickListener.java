/*
 * Forwards clicks on the main screen's own banner button to FartActivity.openAdUrl.
 */
package GRuV.fart.fart;

import android.view.View;

class AdClickListener implements View.OnClickListener {
  private final FartActivity activity;
  AdClickListener(FartActivity mainActivity) {
    activity = mainActivity;
  }
  @Override
  public void onClick(View v) {
    activity.openAdUrl();
  }
}
