/*
 * Plain mutable record of five public fields, with no behavior.
 */
package app.recognition;

public final class TagSummary {
    public int startIndex;
    public int languageId;
    public String label;
    public String detail;
    public String authorImage;
}
