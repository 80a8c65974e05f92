/*
 * Drives the main screen under Robolectric through its buttons, menu and back key, and checks
 * sound playback, button images, toasts, the interstitial ad, the own banner link and the exit
 * dialog. Each test gets a fresh activity from startMainScreen, which first makes every
 * MediaPlayer source report a 10000 ms length so that timings can be predicted. Private fields
 * such as soundPlayer's soundPool and interstitialAd are reached with ReflectionHelpers. The main
 * looper's clock moves only through passTime, while tapRules waits with Thread.sleep, so its gaps
 * pass in wall-clock time.
 */
package GRuV.fart.fart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.ImageButton;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.HashMap;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The jobs of the main screen, each through the app's own views. */
@RunWith(RobolectricTestRunner.class)
public class FartActivityTest {

  /** Keeps the ids of the samples that are unloaded from a SoundPool. */
  @Implements(SoundPool.class)
  public static class UnloadedSamples extends ShadowSoundPool {
    /**
     * Static, so the test reads it through the class without holding the shadow instance.
     */
    static Vector ids = new Vector();

    @Implementation
    protected boolean unload(int soundId) {
      // Vector.add always returns true, so each unload reports success, and the shadowed unload of
      // ShadowSoundPool is not called.
      return ids.add(soundId);
    }
  }

  private ActivityController<FartActivity> screen;

  private FartActivity activity;

  @Before
  public void startMainScreen() {
    // MediaInfo(10000, 0) gives every source a 10000 ms duration and no preparation delay; the
    // stored lengths and the button timing below rely on it.
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 0));
    // The controller is kept so that a test can destroy the activity later.
    screen = Robolectric.buildActivity(FartActivity.class).setup();
    activity = screen.get();
  }

  private ImageButton tap(int buttonId) {
    ImageButton button = (ImageButton) activity.findViewById(buttonId);
    button.performClick();
    return button;
  }

  /**
   * Runs the tasks posted to the paused main looper that fall due within ms.
   */
  private void passTime(long ms) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
  }

  @Test
  public void soundLengthsAreMeasuredOnceThenReadBack() {
    SharedPreferences prefs = activity.getSharedPreferences("SettingsFart", Context.MODE_PRIVATE);
    assertEquals(10000, prefs.getLong("durationFart15", 0));
    // Overwrites one stored length so that a new activity shows whether it reads the stored value
    // or measures again.
    prefs.edit().putLong("durationFart3", 42).commit();

    // Reading 42 rather than 10000 shows that a stored length is reused and not remeasured.
    FartActivity later = Robolectric.setupActivity(FartActivity.class);
    assertEquals(42, later.fartDurations[3]);
  }

  @Test
  public void tapPlaysItsSoundAndShowsButtonDownWhilePlaying() throws Exception {
    ImageButton button = tap(R.id.ImageButton03);
    assertEquals(R.drawable.down_64, shadowOf(button.getDrawable()).getCreatedFromResId());

    SoundPoolManager pool = ReflectionHelpers.getField(activity.soundPlayer, "soundPool");
    // Polls up to 50 × 100 ms = 5 s until a stream id is recorded, so the test does not assume
    // playback has begun when performClick returns.
    for (int i = 0; i < 50 && pool.streamIds.isEmpty(); i++) {
      Thread.sleep(100);
    }
    assertTrue(shadowOf(pool.soundPool).wasResourcePlayed(R.raw.m3));

    // With the 10000 ms length, the button still shows down at 9990 ms and goes back up at 10000
    // ms.
    passTime(9990);
    assertEquals(R.drawable.down_64, shadowOf(button.getDrawable()).getCreatedFromResId());
    passTime(10);
    assertEquals(R.drawable.up_64, shadowOf(button.getDrawable()).getCreatedFromResId());
  }

  @Test
  @Config(shadows = UnloadedSamples.class)
  public void soundPoolLetsGoOfWhatItNoLongerNeeds() {
    SoundPoolManager pool = ReflectionHelpers.getField(activity.soundPlayer, "soundPool");
    activity.soundPlayer.play(2);
    // Reads the entry at key 0 of soundIds after the first play, so it can be looked for among the
    // unloaded ids.
    Object played = ((HashMap) ReflectionHelpers.getField(pool, "soundIds")).get(0);
    activity.soundPlayer.play(3);
    assertTrue("the sample played before is unloaded", UnloadedSamples.ids.contains(played));

    // Destroys the activity, then lets 1000000 ms of posted work run; with no assertion
    // afterwards, the test only fails if that work throws.
    screen.destroy();
    passTime(1000000);
  }

  @Test
  public void tapRules() throws Exception {
    tap(R.id.ImageButton01);
    tap(R.id.ImageButton01);
    assertNull("a tap on a playing button does nothing", ShadowToast.getTextOfLatestToast());

    // A tap on another button right after the first one gives the too-quick toast.
    tap(R.id.ImageButton02);
    assertEquals(activity.getString(R.string.tooQuicklyClick), ShadowToast.getTextOfLatestToast());
    tap(R.id.ImageButton03);
    assertEquals("at most one such toast in 3 s", 1, ShadowToast.shownToastCount());

    // Six more taps 310 ms apart, 1860 ms in all, still add no toast.
    for (int id : new int[] {R.id.ImageButton04, R.id.ImageButton05, R.id.ImageButton06,
        R.id.ImageButton07, R.id.ImageButton08, R.id.ImageButton09}) {
      Thread.sleep(310);
      tap(id);
    }
    assertEquals(1, ShadowToast.shownToastCount());
    Thread.sleep(310);
    // The tap on the tenth distinct button gives the too-many-clicks toast.
    tap(R.id.ImageButton10);
    assertEquals(activity.getString(R.string.tooManyClicks), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void interstitialIsLoadedAgainAfterItIsShown() {
    // With the InterstitialAd from stubs, show() clears loaded and calls onAdClosed at once, so
    // isLoaded is true afterwards only if a load follows any show.
    for (int i = 0; i < 5; i++) {
      tap(R.id.ImageButton01);
    }
    InterstitialAd interstitialAd = ReflectionHelpers.getField(activity, "interstitialAd");
    assertTrue(interstitialAd.isLoaded());
  }

  @Test
  public void ownBannerOpensSite() {
    activity.findViewById(R.id.myAd).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(activity.getString(R.string.url), intent.getDataString());
  }

  @Test
  public void menuOpensAboutAndExits() {
    // RoboMenu lets the menu be filled and its items found without an action bar.
    Menu menu = new RoboMenu(activity);
    activity.onCreateOptionsMenu(menu);
    activity.onOptionsItemSelected(menu.findItem(R.id.about));
    assertEquals(About.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

    activity.onOptionsItemSelected(menu.findItem(R.id.exit));
    assertTrue(activity.isFinishing());
  }

  /**
   * Sends a back key down, takes the intent that was started, and builds ConfirmExit from it, as
   * Robolectric does not open it by itself.
   */
  private ConfirmExit pressBack() {
    activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    Intent intent = shadowOf(activity).getNextStartedActivity();
    return Robolectric.buildActivity(ConfirmExit.class, intent).setup().get();
  }

  @Test
  public void backAsksBeforeExit() {
    ConfirmExit dialog = pressBack();
    // No closes only the dialog; later, Yes closes both the dialog and the main screen.
    dialog.findViewById(R.id.noButton).performClick();
    assertTrue(dialog.isFinishing());
    assertFalse(activity.isFinishing());

    dialog = pressBack();
    dialog.findViewById(R.id.yesButton).performClick();
    assertTrue(dialog.isFinishing());
    assertTrue(activity.isFinishing());
  }
}
