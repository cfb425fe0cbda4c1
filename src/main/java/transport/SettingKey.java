package transport;

/** The HTTP/2 SETTINGS a frame log names, with their ids. */
public enum SettingKey {
    HEADER_TABLE_SIZE(1),
    ENABLE_PUSH(2),
    MAX_CONCURRENT_STREAMS(4),
    MAX_FRAME_SIZE(5),
    MAX_HEADER_LIST_SIZE(6),
    INITIAL_WINDOW_SIZE(7);

    public final int id;

    SettingKey(int id) {
        this.id = id;
    }
}
