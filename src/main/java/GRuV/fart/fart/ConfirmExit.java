package GRuV.fart.fart;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

/** Asks the user to confirm exit. */
public class ConfirmExit extends Activity {

  boolean exitConfirmed = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.confirm_exit);

    float newSize = UiScale.getInstance().getScale() * 0.45f;
    
    TextView text = (TextView) findViewById(R.id.confirmExitInfo1);
    text.setTextSize(newSize);
    text = (TextView) findViewById(R.id.confirmExitInfo2);
    text.setTextSize(newSize);
    
    Button b = (Button) findViewById(R.id.yesButton);
    Button q = (Button) findViewById(R.id.noButton);
    
    b.setWidth((int)(UiScale.screenWidth*0.4f)); 
    b.setTextSize(UiScale.getInstance().getScale() * 0.45f);
    b.setOnClickListener(new YesButtonListener(this));
    
    q.setWidth((int)(UiScale.screenWidth*0.4f)); 
    q.setTextSize(UiScale.getInstance().getScale() * 0.45f);
    q.setOnClickListener(new NoButtonListener(this));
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
