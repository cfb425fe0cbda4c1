package K2;

/**
 * Listener of the month/year picker app.summary.FinishDialog: a receives the chosen month
 * (0-based, January = 0) and year.
 */
public interface b_2 {
    void a(int month, int year);
}
