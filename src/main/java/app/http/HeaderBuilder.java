package app.http;

import java.util.ArrayList;
import java.util.List;

/**
 * OkHttp's Headers.Builder state (its namesAndValues list is internal to OkHttp): header names and
 * values stored pairwise, name then value.
 */
public final class HeaderBuilder {
    public final List<String> namesAndValues = new ArrayList<>(20);
}
