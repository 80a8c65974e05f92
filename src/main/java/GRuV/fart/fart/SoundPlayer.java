/*
 * Plays one bundled sound at a time by button index and measures each sound's length. play goes
 * through a SoundPoolManager: it unloads whatever was loaded, loads the chosen resource into slot
 * 0 and plays it. Lengths are measured separately with a MediaPlayer kept in a field.
 */
package GRuV.fart.fart;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.ArrayList;

/** Simple class for playing sounds. */
public class SoundPlayer {

  /**
   * Used only by loadDuration, which releases the previous player before preparing a new one.
   */
  private MediaPlayer player = null;
  
  private ArrayList sounds = new ArrayList();
  
  private SoundPoolManager soundPool;
  
  public SoundPlayer(Context context) {
    sounds.clear();
    soundPool = new SoundPoolManager();
    soundPool.init(context);
  }

  /** Loads duration of the sound without playing it.  */
  public long loadDuration(Context context, int index) {
    // An index outside 0 to 15 gives id 0 and a length of 0 without opening anything.
    int rid = getRawResourceId(index);
    if (rid == 0) {
      return 0;
    }

    AssetFileDescriptor afd;
    try {
      afd = context.getResources().openRawResourceFd(rid);
      if (player != null) {
        player.release();
      }
      player = new MediaPlayer();
      player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      player.prepare();
      // getDuration reports milliseconds, the unit FartActivity uses for its play windows.
      return player.getDuration();
    } catch (Exception e) {
      e.printStackTrace();
      return 0;
    }
  }
  
  public void release() {
    if (soundPool != null) {
      // Stops the latest stream before the pool is released.
      soundPool.stopCurrent();
      soundPool.release();
    }
  }

  /** Starts playing fart sound. */
  public void play(int index) {
    if (soundPool == null) {
      return;
    }
    // Unloading first keeps at most one sample in the pool and clears the stream list, so
    // stopCurrent and the stop task see only the new stream.
    soundPool.unloadAll();
    soundPool.loadSound(0, getRawResourceId(index));
    soundPool.playSound(0);
  }

  /** Maps index to an embedded audio resource id. */
  public int getRawResourceId(int index) {
    int currentId = 0;
    if (index == 0) {
      currentId = R.raw.m1;
    } else if (index == 1) {
      currentId = R.raw.m2;
    } else if (index == 2) {
      currentId = R.raw.m3;
    } else if (index == 3) {
      currentId = R.raw.m4;
    } else if (index == 4) {
      currentId = R.raw.m5;
    } else if (index == 5) {
      currentId = R.raw.m6;
    } else if (index == 6) {
      currentId = R.raw.m7;
    } else if (index == 7) {
      currentId = R.raw.m8;
    } else if (index == 8) {
      currentId = R.raw.m9;
    } else if (index == 9) {
      currentId = R.raw.m10;
    } else if (index == 10) {
      currentId = R.raw.m11;
    } else if (index == 11) {
      currentId = R.raw.m12;
    } else if (index == 12) {
      currentId = R.raw.m13;
    } else if (index == 13) {
      currentId = R.raw.m14;
    } else if (index == 14) {
      currentId = R.raw.m15;
    } else if (index == 15) {
      currentId = R.raw.m16;
    }
    return currentId;
  }

}
