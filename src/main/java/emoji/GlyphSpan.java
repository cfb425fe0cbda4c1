package emoji;

/** The span set over one glyph's text, carrying the glyph's metadata. */
public class GlyphSpan {
    public final GlyphMetadata metadata;

    public GlyphSpan(GlyphMetadata metadata) {
        this.metadata = metadata;
    }
}
