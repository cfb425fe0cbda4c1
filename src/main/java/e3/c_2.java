package e3;

import com.opencsv.CSVReader;
import com.opencsv.CSVReaderBuilder;
import com.opencsv.exceptions.CsvValidationException;

import java.io.Closeable;
import java.io.IOException;
import java.io.Reader;
import java.util.Locale;

/**
 * opencsv {@link CSVReader} under its minified name; hands on to the library's reader built with the given
 * parser, error locale and line/row validators. d is readNext (a failed validation comes as an IOException).
 */
public final class c_2 implements Closeable {
    public final CSVReader reader;

    public c_2(Reader reader, b_2 parser, Locale errorLocale, U1.e_2 lineValidators, E3.D0_2 rowValidators) {
        this.reader = new CSVReaderBuilder(reader)
                .withCSVParser(parser.parser)
                .withErrorLocale(errorLocale)
                .withLineValidator(lineValidators)
                .withRowValidator(rowValidators)
                .build();
    }

    public final String[] d() throws IOException {
        try {
            return reader.readNext();
        } catch (CsvValidationException e) {
            throw new IOException(e);
        }
    }

    @Override
    public void close() throws IOException {
        reader.close();
    }
}
