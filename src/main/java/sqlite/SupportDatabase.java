package sqlite;

/** A sink that CodeHelper.writeStrings hands strings to, one append per value. */
public interface SupportDatabase {
    void append(String value);
}
