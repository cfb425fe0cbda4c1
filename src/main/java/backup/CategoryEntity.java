package backup;

import app.dates.FileExportUtils;

/**
 * One #CATEGORIAS# line of the backup file: a category joined with one of its subcategories
 * (FileExportUtils reads it from Categoria LEFT JOIN SubCategoria, so a category repeats once per
 * subcategory). toString writes the fields in the order the restore splits them on ';'.
 */
public final class CategoryEntity {
    public int categoriaId;
    public String nombre;
    public String descripcion;
    public String icono;
    public boolean iconoIsColorful;
    public String color;
    public String colorLight;
    public int signo;
    public int tipo;
    public int subCategoriaId;
    public String subNombre;
    public String subDescripcion;
    public String subIcono;
    public boolean subIconoIsColorful;
    public String subColor;
    public String subColorLight;
    public int subCategoriaCategoriaId;

    @Override
    public String toString() {
        return categoriaId + ";" + FileExportUtils.escapeField(nombre == null ? "" : nombre) + ";"
                + FileExportUtils.escapeField(descripcion == null ? "" : descripcion) + ";"
                + icono + ";" + iconoIsColorful + ";" + color + ";" + colorLight + ";" + signo + ";" + tipo + ";"
                + subCategoriaId + ";" + FileExportUtils.escapeField(subNombre == null ? "" : subNombre) + ";"
                + FileExportUtils.escapeField(subDescripcion == null ? "" : subDescripcion) + ";"
                + subIcono + ";" + subIconoIsColorful + ";" + subColor + ";" + subColorLight + ";"
                + subCategoriaCategoriaId;
    }
}
