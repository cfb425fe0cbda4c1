package snapshot;

/** The current frame a Sized returns (SessionHelper); no members are read. */
public interface Snapshot {
}
