package app.common;

import java.util.List;

/**
 * The options SylaraUtils.buildCurrencyOptions builds for an AccountPickerDialog: the DialogItem
 * rows, and whether the default-locale currency was found (it then leads the list).
 */
public final class AccountDataResult {
    public List items;
    public boolean defaultCurrencyFound;
}
