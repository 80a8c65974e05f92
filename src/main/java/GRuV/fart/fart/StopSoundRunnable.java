/*
 * Stops whichever stream is first in the manager's list when it runs, which after unloadAll is the
 * latest one.
 */
package GRuV.fart.fart;

class StopSoundRunnable implements Runnable {
  final SoundPoolManager manager;
  
  StopSoundRunnable(SoundPoolManager poolManager) {
    manager = poolManager;
  }

  @Override
  public void run() {
    if (!manager.streamIds.isEmpty()) {
      int stream = (Integer) manager.streamIds.firstElement();
      manager.soundPool.stop(stream);
    }
  }
}
