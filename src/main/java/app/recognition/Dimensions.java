package app.recognition;

/** Represents the dimensions of an object in 2 dimensions. */
public final class Dimensions {
  /** Width. */
  public final int width;
  /** Height. */
  public final int height;
  
  /**
   * Constructs the dimensions from a height and a width.
   * @param height The height of the object.
   * @param width The width of the object.
   */
  public Dimensions(final int height, final int width) {
    // Height comes first in the parameters, the reverse of the field order. Swapped arguments pass
    // unnoticed.
    this.width = width;
    this.height = height;
  }
}
