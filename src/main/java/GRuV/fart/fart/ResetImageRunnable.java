/*
 * Posted by scheduleReset after a sound's length to show the button's up image again.
 */
package GRuV.fart.fart;

import android.widget.ImageButton;

/** Restores button state from DOWN to UP. */
class ResetImageRunnable implements Runnable {
  final FartActivity activity;
  int buttonIndex;
  
  ResetImageRunnable(FartActivity mainActivity) {
    activity = mainActivity;
    // Stays -1 until setButtonIndex is called; scheduleReset sets it before posting.
    buttonIndex = -1;
  }
  
  void setButtonIndex(int i) {
    buttonIndex = i;
  }
  
  @Override
  public void run() {
    ((ImageButton) activity.imageButtons.get(buttonIndex)).setImageResource(R.drawable.up_64);
  }
}
