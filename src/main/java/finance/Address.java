/*
 * Plain public fields with no constructor or logic, so every String starts null; description and
 * descripcion, and symbol and simbolo, are separate fields that nothing here keeps in step.
 */
package finance;

public final class Address {

    public int id;

    public String street;
    public String city;
    public String state;

    public String zip;
    public String title;
    public String subtitle;
    public String detail;
    public String name;
    public String amount;
    public String note;
    public int version;
    public String author;
    public String url;
    public String description;
    public String currencySymbol;
    public String descripcion;
    public String simbolo;
    public String fsId;
    public String symbol;
    public String code;
}
