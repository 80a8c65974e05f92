/*
 * Exit confirmation screen with two buttons: YesButtonListener finishes the main screen and this
 * one, and NoButtonListener closes only this one. Text and button sizes come from UiScale, which
 * FartActivity fills before opening it.
 */
package GRuV.fart.fart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/** Asks the user to confirm exit. */
public class ConfirmExit extends Activity {

  /**
   * Set by YesButtonListener; if this screen is resumed after that, onResume finishes it.
   */
  boolean exitConfirmed = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.confirm_exit);

    // Example: a scale of 40 gives a text size of 18 here.
    float newSize = UiScale.getInstance().getScale() * 0.45f;
    
    TextView text = (TextView) findViewById(R.id.confirmExitInfo1);
    text.setTextSize(newSize);
    text = (TextView) findViewById(R.id.confirmExitInfo2);
    text.setTextSize(newSize);
    
    Button yesButton = (Button) findViewById(R.id.yesButton);
    Button noButton = (Button) findViewById(R.id.noButton);
    
    // Each button is 40% of the screen width, for example 432 px on a 1080 px screen.
    yesButton.setWidth((int)(UiScale.screenWidth*0.4f)); 
    yesButton.setTextSize(newSize);
    yesButton.setOnClickListener(new YesButtonListener(this));
    
    noButton.setWidth((int)(UiScale.screenWidth*0.4f)); 
    noButton.setTextSize(newSize);
    noButton.setOnClickListener(new NoButtonListener(this));
    exitConfirmed = false;
  }

  @Override
  public void onResume() {
    if (exitConfirmed) {
      finish();
    }
    super.onResume();
  }
}
