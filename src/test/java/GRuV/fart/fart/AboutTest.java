/*
 * Starts the About screen under Robolectric and checks its two info lines, that its banner view
 * field is set, and that tapping the visit button sends an ACTION_VIEW intent whose data is the
 * app's url string.
 */
package GRuV.fart.fart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

  @Test
  public void showsInfoAndVisitOpensSite() {
    About about = Robolectric.setupActivity(About.class);
    assertEquals("version: 1.0", ((TextView) about.findViewById(R.id.aboutInfo1)).getText());
    assertEquals("author: Sample Dev ", ((TextView) about.findViewById(R.id.aboutInfo2)).getText());
    assertNotNull(about.adView);

    about.findViewById(R.id.visitSite).performClick();
    // Robolectric records started activities instead of opening them, so the intent the click sent
    // is read back here.
    Intent intent = shadowOf(about).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals(about.getString(R.string.url), intent.getDataString());
  }
}
