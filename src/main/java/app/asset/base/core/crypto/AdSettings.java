/*
 * Holds a width and height pair passed to the constructor, readable through the getters or the
 * public fields.
 */
package app.asset.base.core.crypto;

public class AdSettings {
  public int width;
  public int height;

  public AdSettings(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public int getWidth() {
    return width;
  }

  public int getHeight() {
    return height;
  }
}
