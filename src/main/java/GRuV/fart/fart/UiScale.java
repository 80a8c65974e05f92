package GRuV.fart.fart;

/**
 * Used for storing screen size variables and exposing them without dependency
 * on having an Activity. The scale is used to adjust the text size of the
 * buttons.
 */
public class UiScale {

  public static int screenHeight = 0;
  public static int screenWidth = 0;

  public static UiScale instance = null;

  /**
   * Stays 1 until FartActivity sets the measured text size.
   */
  private float scale = 1;

  public UiScale() {
    instance = this;
  }

  /**
   * Creates the shared instance lazily; the constructor also stores itself, so any later new
   * UiScale() replaces it.
   */
  public static UiScale getInstance() {
    if (instance == null) {
      instance = new UiScale();
    }
    return instance;
  }

  public void setScale(float s) {
    this.scale = s;
  }

  public float getScale() {
    return scale;
  }

}
