package finance;

/**
 * Plain address holder. Every field defaults to 0 or null.
 */
public final class Address {

    public int id;

    public String street;
    public String city;
    public String state;

    public String zip;
}
