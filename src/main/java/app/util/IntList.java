package app.util;

import java.util.Arrays;

/**
 * A growable list of ints: values holds them, size says how many are in use.
 */
public final class IntList {
    public int[] values = new int[128];
    public int size;

    public void add(int value) {
        if (size == values.length) {
            values = Arrays.copyOf(values, size * 2);
        }
        values[size++] = value;
    }
}
