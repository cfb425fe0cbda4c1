package imports;

import java.util.Date;

/**
 * One row of the Import table: a CSV import and how many rows of each kind it created. The
 * ImportDaos DAO inserts, updates and deletes it (app.recognition.InsertStatement kind 2,
 * DeleteOrUpdateWriter kinds 11 and 12); RowMapperTask kind 7 reads the import history.
 */
public final class Import {
    /** ImportId. */
    public int id;
    /** ImportFecha. */
    public Date date;
    /** CuentasCount. */
    public int accountsCount;
    /** MovimientosCount. */
    public int movementsCount;
    /** CategoriasCount. */
    public int categoriesCount;
    /** SubcategoriasCount. */
    public int subcategoriesCount;
    /** EtiquetasCount. */
    public int tagsCount;
}
