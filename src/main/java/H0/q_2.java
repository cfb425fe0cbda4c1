package H0;

/**
 * The date format found for an imported CSV column (FileExportUtils.analyzeImportColumns):
 * b is the SimpleDateFormat pattern, c tells whether one was found. DateUtils.parseDateFlexible
 * reads a value with b only when c is set.
 */
public final class q_2 {
    public String b = "";
    public boolean c;
}
