/*
 * Runs the main screen, where sixteen image buttons each play one bundled sound, alongside a
 * banner, an occasional full-screen ad and an exit confirmation on Back. initViews builds
 * everything in onCreate: screen metrics and the text scale go into UiScale, sound lengths come
 * from SharedPreferences or are measured once by SoundPlayer and saved, and each button gets a
 * listener and its own Handler. A click sets selectedIndex and calls playFart, which throttles
 * clicks, shows the pressed image, plays the sound on a new thread and posts a reset after the
 * sound's length. The static instance lets other screens reach this one.
 */
package GRuV.fart.fart;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

/** Main screen with the sound buttons. */
public class FartActivity extends Activity {

  public static FartActivity instance = null;
  
  /**
   * Static, so the count survives a new FartActivity instance. maybeShowInterstitial reads it
   * before incrementing.
   */
  private static int clickCount = 0;

  public AdView adView;
  private AdRequest adRequest;
  private InterstitialAd interstitialAd;

  private SharedPreferences prefs;
  /**
   * Length of each sound in milliseconds, indexed 0 to 15 like the buttons. It is read by canPlay,
   * playFart and scheduleReset.
   */
  public long[] fartDurations;
  /**
   * Start time, from System.currentTimeMillis, of each button's latest sound. A value of 0 means
   * the button has never played, so its play window is already over.
   */
  private long[] lastPlayTimes;
  /**
   * Time of the last click on any button, accepted or not, used for the 300 ms gap in playFart.
   */
  private long lastClickTime;
  /**
   * Time of the last "too quick" toast, which limits that toast to one every 3000 ms.
   */
  private long lastToastTime;

  /**
   * Index of the latest click, set by FartButtonListener just before playFart and read later by
   * PlaySoundRunnable on its own thread.
   */
  int selectedIndex = 0;

  private boolean finishOnResume = false;

  private Random random = new Random();

  SoundPlayer soundPlayer;

  /**
   * ImageButtons in index order, so position i matches getButtonId(i).
   */
  ArrayList imageButtons;

  /**
   * One Handler per button in the same order; scheduleReset posts that button's reset on it.
   */
  private ArrayList handlers;
  
  /**
   * Binary search for the largest text size at which the text's bounds stay narrower than
   * viewWidth. The range 2 to 200 is halved until it is at most 0.5 wide, which takes 9 passes
   * (198 / 2^9 ≈ 0.39). lo is returned, so the result is 2 if even that size is too wide.
   */
  private float measureTextSize(String text, int viewWidth) {
    if (viewWidth <= 0)
      return 0;
    Rect bounds = new Rect();
    TextView myTextView = new TextView(this);
    myTextView.setText(text);
    TextPaint myPaint = myTextView.getPaint();
    float hi = 200;
    float lo = 2;
    final float threshold = 0.5f;
    while ((hi - lo) > threshold) {
      float size = (hi + lo) / 2.0f;
      myTextView.setTextSize(size);
      // i know this is bad to do in UI Thread, but oh well...
      myPaint.getTextBounds(text, 0, text.length(), bounds);
      int textWidth = bounds.width();
      if (textWidth >= viewWidth) {
        hi = size; // too big
      } else {
        lo = size; // too small
      }
    }
    return lo;
  }

  /**
   * Returns the instance stored by initViews, or null before initViews has run.
   */
  public static FartActivity getInstance() {
    return FartActivity.instance;
  }

  /**
   * When the toast has a view, its message TextView gets the app's button background and text
   * color.
   */
  private void showToast(final String msg) {
    final Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
    if (toast.getView() != null) {
      TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
      tv.setBackgroundResource(R.drawable.hbutton_normal);
      tv.setTextColor(Color.parseColor((getString(R.string.myTextColor))));
    }
    toast.show();
  }

  /** We try to limit the number of simultaneously playing sounds. */
  private boolean canPlay(long now) {
    // Counts buttons whose play window still covers now. A new sound is allowed only while 6 or
    // fewer are running; with 7 open windows, count reaches 7 and it is refused.
    int count = 0;
    for (int i = 0; i < 16; ++i) {
      if (now < lastPlayTimes[i] + fartDurations[i]) {
        count++;
      }
    }
    return count < 7;
  }

  /** Schedules fart button state reset from DOWN to UP. */
  private void scheduleReset(int index) {
    // The delay is that button's sound length, so the pressed image lasts as long as the sound; a
    // length of 0 resets at once.
    ResetImageRunnable timerTask = new ResetImageRunnable(this);
    timerTask.setButtonIndex(index);
    ((Handler) handlers.get(index)).postDelayed(timerTask,
        fartDurations[index]);
  }

  /** Occasionally shows ad. */
  private void maybeShowInterstitial() {
    // The check comes before the increment, so counts 0, 5, 10 (clicks 1, 6, 11) show the ad, but
    // only if one has finished loading.
    if (clickCount % 5 == 0 && interstitialAd != null) {
      if (interstitialAd.isLoaded()) {
        interstitialAd.show();
      }
    }
    clickCount++;
  }

  /**
   * Called at setup and again by InterstitialAdListener after each ad is closed.
   */
  final void loadInterstitial() {
    AdRequest interstitialRequest = new AdRequest.Builder().build();
    interstitialAd.loadAd(interstitialRequest);
  }

  private void setupInterstitial() {
    String interstitialID = this.getString(R.string.admob_interstitial_publisher_id);
    interstitialAd = new InterstitialAd(this);
    interstitialAd.setAdUnitId(interstitialID);
    loadInterstitial();
    // The listener only handles closing, which cannot happen before an ad has been shown, so
    // attaching it after the first load starts is enough.
    interstitialAd.setAdListener(new InterstitialAdListener(this));
  }

  private void openConfirmExit() {
    startActivity(new Intent(this, ConfirmExit.class));
  }

  /** Shared initialization of the views. */
  private void initViews() {
    // The layout must be set first, because every findViewById below, including the one in
    // loadBannerAd, reads it.
    setContentView(R.layout.main);

    fartDurations = new long[16];
    lastPlayTimes = new long[16];
    
    for (int i = 0; i < 16; i++) {
      lastPlayTimes[i] = 0;
    }

    prefs = this.getSharedPreferences("SettingsFart", MODE_PRIVATE);

    lastClickTime = 0;
    lastToastTime = 0;

    loadBannerAd();

    DisplayMetrics outMetrics = new DisplayMetrics();
    Display defaultDisplay = getWindowManager().getDefaultDisplay();
    defaultDisplay.getMetrics(outMetrics);
    // Stored in static fields so that ConfirmExit can size its buttons without this activity.
    UiScale.screenHeight = outMetrics.heightPixels;
    UiScale.screenWidth = outMetrics.widthPixels;
    
    setupInterstitial();

    // this is resource intensive, so let's do it only once
    float newSize = measureTextSize("0123456789", UiScale.screenWidth);
    // The size at which ten digits just fit the screen width becomes the shared scale.
    UiScale.getInstance().setScale(newSize);

    final int buttonWidth = (int) (UiScale.screenWidth * 0.8f);
    Button ad = (Button) findViewById(R.id.myAd);
    ad.setWidth(buttonWidth);
    // Keeps the banner image's 439:89 shape. For example, a 1080 px screen gives width 864 and
    // height 864*89/439 = 175 after integer division.
    ad.setHeight(buttonWidth * 89 / 439);
    Bitmap adBitmap = BitmapFactory.decodeResource(getResources(),
        R.drawable.baner);
    @SuppressWarnings("deprecation")
    Drawable d = new BitmapDrawable(getResources(), adBitmap);
    ad.setBackgroundDrawable(d);
    ad.setOnClickListener(new AdClickListener(this));

    // one time in ten show the own banner, otherwise the ad view
    if (random.nextInt(10) != 0) {
      // Only visibility changes, so the ad view still loads its request while hidden.
      ad.setVisibility(View.INVISIBLE);
    } else {
      adView.setVisibility(View.INVISIBLE);
    }

    finishOnResume = false;

    // The SoundPlayer's SoundPoolManager creates its Handler here, on the main thread.
    soundPlayer = new SoundPlayer(getBaseContext());

    // restoreDurations returns false at the first missing key. All 16 lengths are then measured
    // with MediaPlayer and saved, so later launches skip this work.
    if (!restoreDurations()) {
      for (int i = 0; i < 16; i++) {
        fartDurations[i] = soundPlayer.loadDuration(getBaseContext(), i);
      }
      saveDurations();
    }

    imageButtons = new ArrayList();
    imageButtons.clear();

    handlers = new ArrayList();
    handlers.clear();
    for (int i = 0; i < 16; i++) {
      ImageButton button = (ImageButton) findViewById(getButtonId(i));
      imageButtons.add(button);
      button.setOnClickListener(new FartButtonListener(this));
      // These Handlers belong to the main thread, so the reset tasks they run may change button
      // images.
      handlers.add(new Handler());
    }

    // The instance is published last, after every field is ready.
    FartActivity.instance = this;
  }

  /**
   * Called from the own banner button; the URL goes to whatever app handles ACTION_VIEW.
   */
  final void openAdUrl() {
    String url = getString(R.string.url);
    Intent i = new Intent(Intent.ACTION_VIEW);
    i.setData(Uri.parse(url));
    startActivity(i);
  }

  /** Restores the length of sounds. */
  private boolean restoreDurations() {
    // Keys run from durationFart0 to durationFart15. The default 0 passed to getLong is not
    // reached, because the key was checked just before.
    for (int i = 0; i < 16; i++) {
      if (!prefs.contains("durationFart" + i)) {
        fartDurations[i] = 0;
        return false;
      }
      fartDurations[i] = prefs.getLong("durationFart" + i, 0);
    }
    return true;

  }

  /** Saves the length of sounds. */
  private void saveDurations() {
    SharedPreferences.Editor editor = prefs.edit();
    for (int i = 0; i < 16; i++) {
      editor.putLong("durationFart" + i, fartDurations[i]);
    }
    // commit writes synchronously.
    editor.commit();
  }

  private void loadBannerAd() {
    adView = (AdView) findViewById(R.id.adView);
    if (adRequest == null) {
      adRequest = new AdRequest.Builder().build();
    }
    adView.loadAd(adRequest);
  }

  /**
   * Maps 0 to 15 to the ids ImageButton01 through ImageButton16; any other index gives 0.
   * FartButtonListener searches this mapping in reverse to find which button was clicked.
   */
  int getButtonId(int index) {
    int currentId = 0;
    if (index == 0) {
      currentId = R.id.ImageButton01;
    } else if (index == 1) {
      currentId = R.id.ImageButton02;
    } else if (index == 2) {
      currentId = R.id.ImageButton03;
    } else if (index == 3) {
      currentId = R.id.ImageButton04;
    } else if (index == 4) {
      currentId = R.id.ImageButton05;
    } else if (index == 5) {
      currentId = R.id.ImageButton06;
    } else if (index == 6) {
      currentId = R.id.ImageButton07;
    } else if (index == 7) {
      currentId = R.id.ImageButton08;
    } else if (index == 8) {
      currentId = R.id.ImageButton09;
    } else if (index == 9) {
      currentId = R.id.ImageButton10;
    } else if (index == 10) {
      currentId = R.id.ImageButton11;
    } else if (index == 11) {
      currentId = R.id.ImageButton12;
    } else if (index == 12) {
      currentId = R.id.ImageButton13;
    } else if (index == 13) {
      currentId = R.id.ImageButton14;
    } else if (index == 14) {
      currentId = R.id.ImageButton15;
    } else if (index == 15) {
      currentId = R.id.ImageButton16;
    }
    return currentId;
  }

  /**
   * YesButtonListener calls this through the static instance.
   */
  public void exitApp() {
    finish();
  }

  /** Main logic for playing fart sound. */
  public void playFart() {

    // Runs before any check, so every click, including rejected ones, counts toward the
    // full-screen ad.
    maybeShowInterstitial();

    long currentTime = System.currentTimeMillis();

    // ignore clicks on a button whose sound is still playing
    if (currentTime < lastPlayTimes[selectedIndex] + fartDurations[selectedIndex]) {
      return;
    }

    // check for quick succession of clicks on overall set of buttons
    if (currentTime > lastClickTime + 300) {
      // ensure we don't have more than a given amount of sounds playing
      if (canPlay(currentTime)) {
        // After this, further clicks on the same button hit the ignore check above until the
        // sound's length has passed.
        lastPlayTimes[selectedIndex] = currentTime;
        // show changed image
        ((ImageButton) imageButtons.get(selectedIndex)).setImageResource(R.drawable.down_64);
        // play sound
        Thread thread = new Thread(new PlaySoundRunnable(this));
        // Playback runs on its own thread because SoundPoolManager may sleep up to 5 s while
        // retrying.
        thread.start();
        // schedule reset to the original state
        scheduleReset(selectedIndex);
      } else {
        // Unlike the quick-click toast, this toast has no time limit.
        showToast(this.getString(R.string.tooManyClicks));
      }
    } else {
      // Example: with clicks at 1000 and 1200 ms, the second is rejected because 1200 is not after
      // 1300, and it toasts only if no toast appeared in the last 3000 ms.
      if (currentTime > lastToastTime + 3000) {
        showToast(this.getString(R.string.tooQuicklyClick));
        lastToastTime = currentTime;
      }
    }
    // Updated on every path, including rejected clicks, so the gap is measured from the latest
    // tap. For example, after clicks at 1000 and 1200, a third at 1450 is still rejected.
    lastClickTime = currentTime;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initViews();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.my_menu, menu);
    return true;
  }

  @Override
  public void onDestroy() {
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
    // Releasing the player stops the current stream, cancels its pending stop task and frees the
    // pool.
    if (soundPlayer != null) {
      soundPlayer.release();
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back opens the exit confirmation and is not passed to super, so the default Back handling
    // does not run for this press.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      openConfirmExit();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Any item other than about and exit shows a toast and returns false.
    switch (item.getItemId()) {
    case R.id.about: {
      startActivity(new Intent(this, About.class));
      break;
    }
    case R.id.exit: {
      exitApp();
      break;
    }
    default: {
      Toast.makeText(this, "lalala nothing", Toast.LENGTH_SHORT).show();
      return false;
    }
    }
    return true;
  }

  @Override
  public void onPause() {
    // The ad view is paused before super here and resumed after super in onResume, so it only runs
    // while this screen is in the foreground.
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onRestart() {
    super.onRestart();
  }

  @Override
  public void onResume() {
    if (finishOnResume) {
      finish();
    }
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }
}
