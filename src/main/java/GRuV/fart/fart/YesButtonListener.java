/*
 * Confirms exit: flags the confirmation screen, finishes the main screen through its static
 * instance, then finishes itself.
 */
package GRuV.fart.fart;

import android.view.View;

class YesButtonListener implements View.OnClickListener {
  final ConfirmExit exitActivity;
  
  YesButtonListener(ConfirmExit confirmExitActivity) {
    exitActivity = confirmExitActivity;
  }
  @Override
  public void onClick(View v) {
    exitActivity.exitConfirmed = true;
    FartActivity.getInstance().exitApp();
    exitActivity.finish();
  }
}
