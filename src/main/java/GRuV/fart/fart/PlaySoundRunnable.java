/*
 * Plays the sound for selectedIndex as read when the thread runs, not when created.
 */
package GRuV.fart.fart;

class PlaySoundRunnable implements Runnable {
  final FartActivity activity;
  
  PlaySoundRunnable(FartActivity mainActivity) {
    activity = mainActivity;
  }

  @Override
  public void run() {
    activity.soundPlayer.play(activity.selectedIndex);
  }
}
