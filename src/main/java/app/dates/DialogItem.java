package app.dates;

/**
 * One row of an AccountPickerDialog: the row id, the title line and the subtitle line, plus the
 * plain name. For a currency: id, "name-code-symbol", symbol, name, and its ISO code.
 */
public final class DialogItem {
    public int id;
    public String title;
    public String subtitle;
    public String name;
    public String code;

    public DialogItem(int id, String title, String subtitle, String name) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.name = name;
    }

    public DialogItem(int id, String title, String subtitle, String name, String code) {
        this(id, title, subtitle, name);
        this.code = code;
    }
}
