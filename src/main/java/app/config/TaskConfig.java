package app.config;

import app.sources.TaskSource;

/** What a TaskGroup is built from: its flags and the factories of its three sources. */
public final class TaskConfig {
    public boolean enabled;
    public int limit;
    public SourceFactory primary;
    public SourceFactory secondary;
    public SourceFactory tertiary;

    /** Builds one TaskSource. */
    public interface SourceFactory {
        TaskSource create();
    }
}
