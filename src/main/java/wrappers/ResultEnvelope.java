package wrappers;

/** A result handed to a stream observer in place of a raw response or error; kind tells which. */
public class ResultEnvelope {
    public final int kind;

    public ResultEnvelope(int kind) {
        this.kind = kind;
    }
}
