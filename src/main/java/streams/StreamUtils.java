package streams;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;

/** Stream helpers: copy reads a whole stream as text into a writer. */
public final class StreamUtils {

    private StreamUtils() {
    }

    /**
     * Copies every character of input, decoded with the platform's default charset, to output.
     * The input stream is left open.
     */
    public static void copy(InputStream input, Writer output) throws IOException {
        Reader reader = new InputStreamReader(input);
        char[] buffer = new char[4096];
        int read;
        while ((read = reader.read(buffer)) != -1) {
            output.write(buffer, 0, read);
        }
    }
}
