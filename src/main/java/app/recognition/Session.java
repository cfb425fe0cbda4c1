/*
 * Mutable holder for a session's state, name, label, start and end times and id.
 */
package app.recognition;

import java.util.Date;

public final class Session {

  public int state;
  public Date startTime;
  public String label;
  public String name;
  public Date endTime;
  public int id;
}
