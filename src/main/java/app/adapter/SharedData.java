package app.adapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shared check state of the expandable list's groups and children
 */
public abstract class SharedData {

    /**
     * Each map holds "is_checked" as "YES" or "NO". Index i of childItems belongs to group i.
     */
    public static ArrayList<HashMap<String, String>> groupItems = new ArrayList<>();

    public static ArrayList<ArrayList<HashMap<String, String>>> childItems = new ArrayList<>();
}
