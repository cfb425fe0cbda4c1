package backup;

import java.util.ArrayList;

/**
 * A category being restored from a backup with the subcategories (finance.SubCategoryEntity) that
 * the #CATEGORIAS# lines gave it; FileExportUtils.parseBackupLines groups the lines by the old
 * category id into these before inserting anything.
 */
public final class ImportGroup {
    public String nombre;
    public String descripcion;
    public String icono;
    public boolean iconoIsColorful;
    public String color;
    public String colorLight;
    public int signo;
    public int tipo;
    public ArrayList subcategorias;
}
