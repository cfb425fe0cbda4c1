package com.pelvabex.sylara.Actividades

import app.finance.CategoryViewModel

import app.dispatch.ActionClickListener

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R

import app.listeners.ChipCheckedListener

import app.adapter.MultiKindAdapter
import app.adapter.OnImageSelectedListener
import app.adapter.OnPositionClickListener
import app.adapter.ImagePickerAdapter

import app.dates.SylaraUtils

import finance.SubCategoryEntity

import app.dialogs.SwitchDialogFragment
import app.dialogs.SwitchListener

/**
 * Screen for adding or editing a subcategory. Chips choose between two icon palettes, the grids
 * pick icon and color, and the menu toggles the hidden flag.
 */
class ActivityAgregarSubCategoria : AppCompatActivity(),
        OnImageSelectedListener,
        OnPositionClickListener,
        SwitchListener {
val viewModel: CategoryViewModel by viewModels()
var layoutHeader: RelativeLayout? = null
var editName: EditText? = null
var layoutFooter: RelativeLayout? = null
var cardColor: CardView? = null
var imageIcon: ImageView? = null
var recyclerIcons: RecyclerView? = null
var recyclerColors: RecyclerView? = null
var adapterIcons: ImagePickerAdapter? = null
  override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_agregar_categoria2_v2)
        val toolbar = findViewById<Toolbar>(R.id.toolBarVenSinc)


        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        /**
         * Obtener las preferencias del usuario
         * Recupero el preference para determinar si el tema de la app es oscuro
         * para elegir la versión negra de los íconos
         */
        val preferencias = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        // Dark mode holds when the saved preference says so or the system is in night mode. It
        // only changes the icon adapter's invert flag.
        viewModel.darkMode = preferencias.getBoolean("DarkMode", false) ||
                (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        viewModel.userId = preferencias.getString("fsUserId", "")

        /**
         * Inicializar variables ------------------------------------------------------------------
         */

        val intent = intent

        /** Recupero el id de la categoría si existiera
         *
         * si no se diera ninguno la inicialización es 0 **/
        viewModel.categoryId = intent.getIntExtra("ParamCategoria", 0)

        /** Recupero el id de la subcategoría si existiera
         *
         * si no se diera ninguno la inicialización es 0 **/
        viewModel.subCategoryId = intent.getIntExtra("ParamSubCategoria", 0)

        // Both ids default to 0 when the extras are missing. A subcategory id of 0 means a new
        // entry.
        viewModel.database = FinanzasDataBase.getInstance(this)
            intent.getIntExtra("TipoCategoriaEgresoOIngreso", 1)



        /** ============== ELEMENTOS DEL LAYOUT ===============
         * Asigno una variable a cada elemento del layout
         *
         */
        layoutHeader = findViewById(R.id.contenedorPadreAgregarCategoria)
        editName = findViewById(R.id.nombreSubCategoria)
        layoutFooter = findViewById(R.id.layout_nueva_categoria_bottom)


        val containerRadioButtons = findViewById<RelativeLayout>(R.id.contenedorRadioButton_agregarCategoria)
        val closeActivityButton = findViewById<Button>(R.id.Gua_Nue_Objeto)



        closeActivityButton.setOnClickListener(ActionClickListener(this, 8))

        /** Paleta de íconos a mostrar: 1 para la versión transparente, 2 para la negra */
        var paletteType = 2

        /** Determino si se trata de una subcategoría nueva o de una edición
         *
         * El id de subcategoría es 0 para una subcategoría nueva**/
        if (viewModel.subCategoryId != 0) {
            // Mode 2 edits the stored subcategory, and mode 1 creates a new one.
            viewModel.mode = 2
        } else {
            viewModel.mode = 1

        }

        /** Obtengo las referencias de los recursos de la app */
        viewModel.appResources = resources

        viewModel.appResources.getDimensionPixelSize(R.dimen.size_slide_button)
        imageIcon = findViewById(R.id.iconoSubCategoria)
        cardColor = findViewById(R.id.cardIconColor)

        /** Tipos de Íconos Variables**/
        viewModel.iconId = R.drawable.ic_help
        // These are defaults for a new entry. On edit they are replaced by ids resolved from the
        // stored names.
        viewModel.colorId = R.color.blue_tone
        viewModel.auxColorId = R.color.shutter_tone

        val rbCat = findViewById<Chip>(R.id.radioCatgoria)
        val rbSubCat = findViewById<Chip>(R.id.radioSubatgoria)

        // The black palette is the default. Only editing a subcategory saved with darkVariant
        // false switches to palette 1.
        viewModel.darkVariant = true


        if (viewModel.mode == 1) {
            /**
             * Si se crea una subcategoría, asigno el título respectivo
             */

            supportActionBar!!.setTitle(R.string.title_activity_agregar_sub_categoria)



            /** Asigno un nuevo objeto de la entidad subcategoría                */
            val newSubCategory = SubCategoryEntity()
            viewModel.subCategory = newSubCategory


            /** asigno el nombre del ícono y los colores a los campos
             * de la entidad
             */
            newSubCategory.iconIsColorful = true
            // Resource entry names are stored, not ids. The edit path turns them back into ids
            // with getIdentifier.
            newSubCategory.icon = resources.getResourceEntryName(viewModel.iconId)
            viewModel.subCategory.color = resources.getResourceEntryName(viewModel.colorId)
            viewModel.subCategory.colorLight = resources.getResourceEntryName(viewModel.auxColorId)
            viewModel.subCategory.categoryId = viewModel.categoryId
            viewModel.subCategory.exclude = false
            /** Obtengo el objeto categoría de la tabla de categorías        */
            viewModel.category = viewModel.database.categoryDao().findById(viewModel.categoryId)

            // The chip is checked before the ChipGroup listener is attached, so switchPalette is
            // not called here.
            rbSubCat.isChecked = true

        } else {
            /**
             * Obtener la entidad de la subcategoría que se está editando
             */

            viewModel.subCategory = viewModel.database.subCategoryDao().findById(viewModel.subCategoryId)

            /** Obtengo la categoría a la que pertenece esta subcategoría                */viewModel.category = viewModel.database.categoryDao().findById(viewModel.subCategory.categoryId)

            /** asigno el id del ícono y de los colores a partir de los nombres
             * guardados en la entidad
             */

            viewModel.iconId = resources.getIdentifier(viewModel.subCategory.icon, "drawable", packageName)
            viewModel.colorId = resources.getIdentifier(viewModel.subCategory.color, "color", packageName)
            viewModel.auxColorId = resources.getIdentifier(viewModel.subCategory.colorLight, "color", packageName)
            viewModel.darkVariant = viewModel.subCategory.iconIsColorful

            /**Establesco el nombre de la subcategoría    */editName!!.setText(viewModel.subCategory.name)


            // The chip and palette follow the saved variant: darkVariant keeps palette 2,
            // otherwise palette 1.
            if (viewModel.subCategory.iconIsColorful) {
                rbSubCat.isChecked = true
                viewModel.darkVariant = true
            } else {
                rbCat.isChecked = true
                paletteType = 1
            }




        }


        /**----------------------------------------------------------------------------------------+
         *  Establecer Variables                                                                   +
         * */

        imageIcon!!.setImageResource(viewModel.iconId)

        /** Asigno el color utilizando el recurso escogido **/
        val rTone = if (viewModel.subCategory.iconIsColorful)
            // The dark variant paints the card with the auxiliary tone and the other with the main
            // tone. applyTheme and onImageClick follow the same rule.
            viewModel.auxColorId
        else
            viewModel.colorId

        cardColor!!.setCardBackgroundColor(viewModel.appResources.getColor(rTone))

        findViewById<ChipGroup>(R.id.ChipgroupSubCategoriaTipoIcono)
                .setOnCheckedChangeListener(
                ChipCheckedListener(this))



        recyclerIcons = findViewById(R.id.Grilla_Iconos)

        /**
         * Determino la versión de la paleta a utilizar
         */

        if (paletteType == 1) {
            // Palette 1 inverts colors unless in dark mode and does not keep them, while palette 2
            // keeps them. switchPalette sets the same flag pairs.
            viewModel.iconArray = viewModel.appResources.obtainTypedArray(R.array.Arr_Iconos_Transparente)

            adapterIcons = ImagePickerAdapter(
                    this,
                    viewModel.iconArray,
                    !viewModel.darkMode,
                    false)
        } else {
            viewModel.iconArray = viewModel.appResources.obtainTypedArray(R.array.Arr_Iconos_Negro_Transparente)

            /** Inicializo el adaptador */
            adapterIcons = ImagePickerAdapter(
                    this,
                    viewModel.iconArray,
                    viewModel.darkMode,
                    true)
        }

        // The icon grid has 6 columns, and the color grid is a single horizontal row.
        recyclerIcons!!.layoutManager =
                GridLayoutManager(this, 6)
        /** Asigno el adaptador a la grilla     */recyclerIcons!!.adapter = adapterIcons

        /**
         * Inicializar paleta de colores                                                          +
         * -------------------------------------------------------------------------------------
         */

        recyclerColors = findViewById(R.id.Grilla_Iconos_Cat)

        // Both color arrays are read at the same position in onItemSelected, so their entries must
        // line up one to one.
        viewModel.colorArray =
                viewModel.appResources.obtainTypedArray(R.array.ColoresCategoria)

        viewModel.auxColorArray =
                viewModel.appResources.obtainTypedArray(R.array.ColoresCategoriaAuxiliar)

        recyclerColors!!.layoutManager =
                GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false)

        /** Inicializo el adaptador */
        val ac = MultiKindAdapter(this, viewModel.colorArray)

        /** Asigno el adaptador a la grilla     */
        recyclerColors!!.adapter = ac


        applyTheme()

    }




    /** Paleta de íconos
     * Determino la paleta de íconos según la selección del usuario en los chips */

fun switchPalette(ChooseListener : Int)
{
// 1 selects the transparent palette, and any other value selects the black one.
val isIconPalette = ChooseListener == 1
if (isIconPalette) {

        viewModel.darkVariant = false
        viewModel.iconArray = viewModel.appResources.obtainTypedArray(R.array.Arr_Iconos_Transparente)


        adapterIcons!!.tinted = !viewModel.darkMode
        adapterIcons!!.noFilter = false

        } else {

        viewModel.darkVariant = true


        /** Traigo el array de íconos del recurso */
        viewModel.iconArray = viewModel.appResources.obtainTypedArray(R.array.Arr_Iconos_Negro_Transparente)




        adapterIcons!!.tinted = false
        adapterIcons!!.noFilter = true

        }

        adapterIcons!!.images = viewModel.iconArray

        /** Recargo la grilla de íconos*/
        adapterIcons!!.notifyDataSetChanged()


}

override fun onCreateOptionsMenu(menu: Menu): Boolean {
val menuInflater = menuInflater
menuInflater.inflate(R.menu.toolbar_crud_visibility, menu)
        return true
    }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
        /** ============== SWITCH DE VISIBILIDAD ===============
         * Muestro el diálogo de visibilidad
         *
         */


if (item.itemId == R.id.menuEliminar) {


        val ft = supportFragmentManager
        // The dialog starts from the current hidden flag, and its answer comes back through
        // onToggled.
        val deleteDialog = SwitchDialogFragment(viewModel.subCategory.exclude)
        deleteDialog.show(ft, "Confirmar")
        }

        /**
         * Cerrar la actividad y regresar sin cambios
         *
         */
        if (item.itemId == android.R.id.home) {
        finish()
        }

        return super.onOptionsItemSelected(item)
    }




    /**
     * The icon is stored by entry name together with the current variant, so the saved entity
     * matches the palette the icon came from.
     */
    override fun onImageClick(
            iconResourceId: Int) {


/** Actualizar los recursos y el tipo de ícono   */
viewModel.subCategory.iconIsColorful = viewModel.darkVariant
viewModel.iconId = iconResourceId
imageIcon!!.setImageResource(viewModel.iconId)
cardColor!!.setCardBackgroundColor(
    viewModel.appResources.getColor(viewModel.colorId)
)
// This overrides the line above with the auxiliary tone when the dark variant is on.
if (viewModel.darkVariant) cardColor!!.setCardBackgroundColor(
viewModel.appResources.getColor(viewModel.auxColorId)
)

/**
 * Utilizo los nombres de recurso como elementos de la entidad
 */
viewModel.subCategory.icon = resources.getResourceEntryName(viewModel.iconId)
viewModel.subCategory.iconIsColorful = viewModel.darkVariant
applyTheme()
    }

/**
 * Header, name field, footer, status bar and action bar always use the main color. Only the icon
 * card switches to the auxiliary tone for the dark variant.
 */
fun applyTheme() {
layoutHeader!!.setBackgroundColor(resources.getColor(viewModel.colorId))
editName!!.setBackgroundColor(resources.getColor(viewModel.colorId))
layoutFooter!!.setBackgroundColor(resources.getColor(viewModel.colorId))

val colorid = if (viewModel.darkVariant)
    viewModel.auxColorId
else
    viewModel.colorId


cardColor!!.setCardBackgroundColor( viewModel.appResources
    .getColor(colorid))

SylaraUtils.setHintContrastColor(this, viewModel.colorId, editName)

val themeColor = viewModel.colorId
window.statusBarColor = ContextCompat.getColor(applicationContext, themeColor)
supportActionBar?.setBackgroundDrawable(ColorDrawable(resources.getColor(themeColor)))
}
    /** Selección de colores     */
    override fun onItemSelected(position: Int) {

val cats = viewModel

        // 1 is the fallback when the entry at this position holds no resource.
        cats.colorId = cats.colorArray.getResourceId(position, 1)
        cats.auxColorId = cats.auxColorArray.getResourceId(position, 1)
        imageIcon!!.setImageResource(viewModel.iconId)
        viewModel.subCategory.color = resources.getResourceEntryName(viewModel.colorId)
viewModel.subCategory.colorLight =  resources.getResourceEntryName(viewModel.auxColorId)
viewModel.subCategory.iconIsColorful = viewModel.darkVariant


applyTheme()
    }

    override fun onToggled( on: Boolean) {

        // Only the entity field changes here. Nothing is written to the database in this method.
        viewModel.subCategory.exclude = on
    }
}
