package frames;

/** HTTP/2 SETTINGS values, indexed by setting id; bit id of set marks the ids that are present. */
public final class FrameSettings {
    public int set;
    public Object values = new int[10];

    public boolean isSet(int id) {
        return ((1 << id) & set) != 0;
    }
}
