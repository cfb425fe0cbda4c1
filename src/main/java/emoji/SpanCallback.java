package emoji;

/** Called for each glyph found in a text; getResult gives what the calls built. */
public interface SpanCallback {
    boolean handleGlyph(CharSequence text, int start, int end, GlyphMetadata metadata);

    Object getResult();
}
