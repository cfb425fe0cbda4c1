package app.io;

/**
 * Something written as whole sectors: size is how many, setValue gives the first one's index.
 */
public interface SizedWriter {
    int size();

    void setValue(int value);
}
