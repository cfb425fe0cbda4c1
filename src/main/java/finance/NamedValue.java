/*
 * Pairs a name with an int value; the constructor fixes value, while name stays writable.
 */
package finance;

public final class NamedValue {

    public String name;

    public final int value;

    public NamedValue(String name, int value) {
        this.name = name;
        this.value = value;
    }

}
