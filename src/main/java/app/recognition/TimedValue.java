package app.recognition;

import java.util.Date;

/**
 * A count paired with a date.
 */
public final class TimedValue {
  /** The count. */
  public final int count;
  /** The date that goes with the count. */
  public final Date timestamp;
  
  /**
   * Constructs a TimedValue with the specified count and date.
   *
   * @param count the count to store in the TimedValue.
   * @param timestamp the date to store in the TimedValue.
   */
  public TimedValue(final int count,final Date timestamp) {
    // The Date reference is stored as passed, so later changes to it show through.
    this.count = count;
    this.timestamp = timestamp;
  }
}
