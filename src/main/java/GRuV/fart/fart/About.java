/*
 * Shows the app version from the package manager, fixed author and contact lines, a button that
 * opens the URL in R.string.url, and a banner ad. All of it is set up in onCreate. The lifecycle
 * methods only forward pause, resume and destroy to the ad view.
 */
package GRuV.fart.fart;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/** Activity to show info about app. */
public class About extends Activity {
  
  public static About instance = null;
  
  protected Button visitButton;
  public AdView adView;
  private AdRequest adRequest;

  /** Gets version name from the app's manifest. */
  private String getVersionName() {

    // Stays "no info" when the package manager cannot find this package; the exception is only
    // printed.
    String versionName = "no info";
    try {
      PackageInfo packageInfo =
          this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
      versionName = packageInfo.versionName;
    } catch (PackageManager.NameNotFoundException error) {
      error.printStackTrace();
    }

    return versionName;
  }
  
  /**
   * Builds one AdRequest and reuses it for later loads on this activity. setContentView must run
   * first so R.id.adView is found.
   */
  private void loadAd() {
    adView = (AdView) findViewById(R.id.adView);
    if (adRequest == null) {
      adRequest = new AdRequest.Builder().build();
    }
    adView.loadAd(adRequest);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about);

    TextView myText = (TextView) findViewById(R.id.aboutInfo1);
    // Each of the four lines uses a fixed size of 24, unlike ConfirmExit, which derives its text
    // size from UiScale.
    myText.setTextSize(24);
    myText.setText("version: " + getVersionName());
    
    myText = (TextView) findViewById(R.id.aboutInfo2);
    myText.setTextSize(24);
    myText.setText("author: Sample Dev ");
    
    myText = (TextView) findViewById(R.id.aboutInfo3);
    myText.setTextSize(24);
    myText.setText("info@sample-apps.example");
    
    myText = (TextView) findViewById(R.id.aboutInfo4);
    myText.setTextSize(24);
    myText.setText("sample-apps.example");

    visitButton = (Button) findViewById(R.id.visitSite);
    visitButton.setOnClickListener(new OnClickListener() {
      @SuppressWarnings("synthetic-access")
      @Override
      public void onClick(View v) {
        // The URL is read from the string resource on each click and handed to whatever app
        // handles ACTION_VIEW.
        String url = getString(R.string.url);
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
      }
    });
    
    // Runs after the content view is set, since loadAd looks up the ad view in it.
    loadAd();
    
    instance = this;
  }
  
  @Override
  public void onDestroy() {
    // adView is null only if onCreate never reached loadAd.
    if (adView != null) {
      adView.destroy();
    }
    super.onDestroy();
  }
  
  @Override
  public void onPause() {
    if (adView != null) {
      adView.pause();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (adView != null) {
      adView.resume();
    }
  }
  
}
