/*
 * Finds which of the 16 buttons was clicked by matching its id against getButtonId for each index,
 * stores that index in selectedIndex, or -1 when nothing matches, and calls playFart.
 */
package GRuV.fart.fart;

import android.view.View;

class FartButtonListener implements View.OnClickListener {
  private final FartActivity activity;
  FartButtonListener(FartActivity mainActivity) {
    activity = mainActivity;
  }
  @Override
  public void onClick(View v) {
    int selected = -1;
    for (int i = 0; i < 16; i++) {
      if (v.getId() == activity.getButtonId(i)) {
        selected = i;
        break;
      }
    }
    activity.selectedIndex = selected;
    activity.playFart();
  }
}
