package app.tasks2;

import java.util.List;

/** Told when the data it follows changes: the new input and the filter applied to it (TaskGroup). */
public interface CategoryDao {
    void onDataChanged(List input, List filter);
}
