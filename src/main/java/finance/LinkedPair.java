/*
 * Plain holder of app.recognition Account and ScheduledMovement references, with no logic or null
 * checks.
 */
package finance;

import app.recognition.Account;
import app.recognition.ScheduledMovement;

public final class LinkedPair {

    public Account account;
    public ScheduledMovement movement;
    public ScheduledMovement first;
    public Account second;
    public ScheduledMovement goal;
}
