package app.dialogs;

/**
 * Host of a list picker that gets the tapped position back. The settings screen reads it as a
 * date/time format or default tab, the budget screen as the kind of items to pick for a group;
 * each host overrides the callback its picker uses.
 */
public interface FormatPickerListener {
    default void onDateOrTimeFormatSelected(int which) {}

    default void onGroupingChosen(int grouping) {}
}
