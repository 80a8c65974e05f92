package GRuV.fart.fart;

import android.content.Intent;

class LoadingThread extends Thread {
  final LoadingActivity activity;
  
  /**
   * Waits 1500 ms in 100 ms steps, i.e. 15 sleeps.
   */
  int waitedMs = 0;

  LoadingThread(LoadingActivity loadingActivity) {
    activity = loadingActivity;
  }
  
  @Override
  public void run()  {
    // The finally block starts FartActivity and finishes this activity even if the wait is
    // interrupted.
    try {
      super.run();
      // main loop that keeps running while
      // we haven't waited the desired time
      while (waitedMs < 1500) {
        // sleep for a while before we check again
        sleep(100);
        waitedMs += 100;
      }
    } catch (Exception e) {
      System.out.println("EXc=" + e);
    } finally {
      // call the next activity
      activity.startActivity(new Intent(activity, FartActivity.class));
      // close this loading activity
      activity.finish();
    }
  }
}
