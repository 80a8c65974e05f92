/*
 * Follows the launch path, with every media source reporting 100 ms: it waits for LoadingActivity
 * to finish and checks that it started FartActivity. It then builds that activity from the same
 * intent and checks that each of its 16 sound buttons, found through getButtonId, exists and has a
 * height.
 */
package GRuV.fart.fart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Starts the app as its launcher does: the loading screen, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

  @Test
  public void loadingScreenOpensMainScreen() throws Exception {
    ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
    // Polls up to 50 × 100 ms = 5 s in real time for the loading screen to finish.
    for (int i = 0; i < 50 && !loading.isFinishing(); i++) {
      Thread.sleep(100);
    }
    assertTrue(loading.isFinishing());
    Intent next = shadowOf(loading).getNextStartedActivity();
    assertEquals(FartActivity.class.getName(), next.getComponent().getClassName());

    // The recorded intent is not opened by Robolectric, so the main screen is built from it here.
    FartActivity main = Robolectric.buildActivity(FartActivity.class, next).setup().get();
    for (int i = 0; i < 16; i++) {
      ImageButton button = (ImageButton) main.findViewById(main.getButtonId(i));
      assertNotNull(button);
      // A height above zero shows that the button was laid out and given space.
      assertTrue(button.getHeight() > 0);
    }
  }
}
