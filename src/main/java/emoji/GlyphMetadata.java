package emoji;

/** What is known of one glyph: its flags (4 = no span wanted). */
public class GlyphMetadata {
    public int flags;
}
