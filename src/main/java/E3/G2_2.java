package E3;

import java.util.ArrayList;

/**
 * A library factory under its minified name: r() makes a new, empty list for one of the slots
 * GoalDao's P2_2 constructor fills.
 */
public final class G2_2 {
    private G2_2() {
    }

    public static ArrayList r() {
        return new ArrayList();
    }
}
