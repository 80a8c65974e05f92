package GRuV.fart.fart;

import android.app.Activity;
import android.os.Bundle;

/** Shows a loading screen, then starts the main activity. */
public class LoadingActivity extends Activity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.loading_activity);

    // The thread does the waiting, so onCreate returns at once and the loading layout stays
    // visible.
    LoadingThread loadingThread = new LoadingThread(this);

    loadingThread.start();
  }
}
