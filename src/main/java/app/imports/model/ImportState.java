package app.imports.model;

import java.util.List;

import H0.q_2;
import finance.AccountOption;

/**
 * The column layout of a CSV file being imported. FileExportUtils.analyzeImportColumns guesses it
 * from the values (columns holds one finance.AccountOption per kept column, columnNames their
 * headers); every index counts the kept columns only, and -1 means no such column. The import
 * screen then sets the columns the user picked and ImportSelectionCallback reads the rows with it.
 */
public final class ImportState {
    public List<AccountOption> columns;
    public List<String> columnNames;
    /** The date pattern found in the date column (dateFormat.c false when none was found). */
    public q_2 dateFormat = new q_2();
    public int dateColumn = -1;
    /** A column that parses as a date in the device's own format (its time is kept). */
    public int localDateColumn = -1;
    public int amountColumn = -1;
    /** The amount column holds negative values, so amounts carry their own sign. */
    public boolean amountHasSign;
    /** A column with exactly two values (debit / credit); the more frequent one is the majority. */
    public int typeColumn = -1;
    public String typeMajorityValue;
    public String typeMinorityValue;
    public int tagsColumn = -1;
    public int notesColumn = -1;
    public int accountColumn = -1;
    public int categoryColumn = -1;
    public int subCategoryColumn = -1;
    // Set when the chosen file could not be read or parsed (DispatchTask variant 5).
    public boolean hasError;
    /** Set by ImportSpinnerListener while the chosen column blocks the import. */
    public boolean locked;

    /** The position in a CSV line of the kept column at keptIndex (-1 stays -1). */
    public int resolveColumn(int keptIndex) {
        return keptIndex == -1 ? -1 : columns.get(keptIndex).index;
    }
}
