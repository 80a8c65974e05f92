/*
 * Closes the exit confirmation and leaves the main screen running.
 */
package GRuV.fart.fart;

import android.view.View;

class NoButtonListener implements View.OnClickListener {
  final ConfirmExit exitActivity;
  
  NoButtonListener(ConfirmExit confirmExitActivity) {
    exitActivity = confirmExitActivity;
  }
  @Override
  public void onClick(View v) {
    exitActivity.finish();
  }
}
