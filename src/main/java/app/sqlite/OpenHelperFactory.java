package app.sqlite;

import ui.tutorial.SupportConfig;

/**
 * Creates the OpenHelper for the database that configuration describes.
 */
public interface OpenHelperFactory {
    public abstract OpenHelper create(SupportConfig configuration);
}
