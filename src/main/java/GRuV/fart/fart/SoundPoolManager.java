/*
 * Wraps a SoundPool with a map from slot numbers to sample ids and lists of the loaded slots and
 * started streams. init must run before any other method. After loadSound, playSound starts a
 * stream at the ringer volume and posts a StopSoundRunnable on the Handler of the thread that
 * created this object. release cancels those posts and drops the pool.
 */
package GRuV.fart.fart;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import java.util.HashMap;
import java.util.Vector;

/** Wraps a SoundPool for loading and playing sounds. */
public class SoundPoolManager {

  /**
   * Maps slot number to SoundPool sample id; cleared by unloadAll.
   */
  private HashMap soundIds;

  SoundPool soundPool;

  private Context context;

  /**
   * Slots passed to loadSound; playSound ignores any slot that is not here.
   */
  private Vector loadedIds = new Vector();
  
  Vector streamIds = new Vector();

  private AudioManager audioManager;

  private Handler handler = new Handler();
  
  /**
   * Milliseconds before StopSoundRunnable runs; 1,000,000 ms is about 16.7 minutes.
   */
  private int stopDelayMs = 1000000;

  /** Retries up to 50 times, 100 ms apart, so it can take a few seconds. */
  private int playWithRetry(
      int soundId, float leftVolume, float rightVolume, int priority, int loop,
      float rate) {
    // SoundPool.load finishes asynchronously, so play returns 0 until the sample is ready. Each
    // attempt is followed by a 100 ms sleep, success included, so this blocks for 0.1 to 5 s and
    // returns 0 after 50 failures.
    int newStreamId = 0;
    int maxTries = 50;
    while (newStreamId == 0 && maxTries > 0) {
      newStreamId = soundPool.play(soundId, leftVolume, rightVolume,
          priority, loop, rate);
      sleepQuietly(100);
      maxTries--;
    }
    return newStreamId;
  }

  private void sleepQuietly(int delay) {
    try {
      Thread.sleep(delay);
    } catch (Exception exc) {
      exc.printStackTrace();
    }
  }

  public int loadSound(int index, int fileId) {
    loadedIds.add(index);
    int soundId = soundPool.load(context, fileId, 1);
    soundIds.put(index, soundId);
    return soundId;
  }

  public void unloadAll() {
    for (Object soundId : soundIds.values()) {
      soundPool.unload((Integer) soundId);
    }
    loadedIds.clear();
    soundIds.clear();
    streamIds.clear();
  }

  public void playSound(int index) {
    if (!loadedIds.contains(index)) {
      return;
    }
    
    int streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
    int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
    // Ring stream level as a fraction; for example, level 5 of 7 gives about 0.71 on both
    // channels.
    float volume = (float) streamVolume / maxVolume;

    // After SoundPlayer.play, soundIds holds only slot 0, so only index 0 passes.
    if (index >= 0 && index < soundIds.size()) {
      int newStreamId = playWithRetry(
          (Integer) soundIds.get(index),
          volume, volume, 1, 0, 1.0f);
      if (newStreamId != 0) {
        streamIds.add(newStreamId);
        handler.postDelayed(new StopSoundRunnable(this), this.stopDelayMs);
      }
    }
  }

  @SuppressLint("UseSparseArrays")
  public void init(Context appContext) {
    context = appContext;
    soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
    soundIds = new HashMap();
    audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public void release() {
    // Pending stop tasks are removed before the pool is set to null, because they use it.
    handler.removeCallbacksAndMessages(null);
    soundPool.release();
    soundPool = null;
  }

  public void stopCurrent() {
    if (!streamIds.isEmpty()) {
      int stream = (Integer) streamIds.firstElement();
      soundPool.stop(stream);
    }
  }

}
