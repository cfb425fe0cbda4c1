package app.recognition;

/** Represents a range. */
public final class Range {
  /** The start value of the range. */
  public final int start;
  /** The end value of the range. */
  public final int end;
  
  /**
   * Constructs a range given a start and end value.
   * @param start the start value of the range.
   * @param end the end value of the range.
   */
  public Range(final int start, final int end) {
    // No check that start is at most end; both values are stored as given.
    this.start = start;
    this.end = end;
  }
}
