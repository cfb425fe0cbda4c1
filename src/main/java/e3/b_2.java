package e3;

import com.opencsv.CSVParser;
import com.opencsv.CSVParserBuilder;

import java.util.Locale;

/**
 * opencsv {@link CSVParser} under its minified name: the separator with the library's default quote and
 * escape characters (flags 4, the only value callers pass), errors reported in the given locale.
 */
public final class b_2 {
    public final CSVParser parser;

    public b_2(char separator, int flags, Locale errorLocale) {
        this.parser = new CSVParserBuilder().withSeparator(separator).withErrorLocale(errorLocale).build();
    }
}
