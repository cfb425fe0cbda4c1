/*
 * Builds a screen for creating or editing a category record (a Payee) by choosing a color and an
 * icon, with a live preview. onCreate picks the mode from the intent extras. It either fills a
 * fresh Payee or loads one from the database, turns its stored resource entry names back into ids,
 * and sets up two grids. Picks from the grids arrive through onImageClick and onItemSelected.
 * These update the shared view model fields, write entry names back into the Payee and repaint
 * through applyColors. The chip group swaps the tint grid's array through updateTints, and
 * onToggled sets the exclude flag.
 */
package com.pelvabex.sylara.Actividades

import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ImagePickerAdapter
import app.adapter.MultiKindAdapter
import app.adapter.OnImageSelectedListener
import app.adapter.OnPositionClickListener
import app.dates.SylaraUtils
import app.dialogs.SwitchDialogFragment
import app.dialogs.SwitchListener
import app.finance.TransactionViewModel
import app.dispatch.ActionClickListener
import app.listeners.CategoryChipListener
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase
import com.pelvabex.sylara.R
import de.hdodenhof.circleimageview.CircleImageView
import androidx.core.content.ContextCompat as ColorHelper
import finance.Payee

class ActivityAgregarCategoria : AppCompatActivity(), OnPositionClickListener,
    OnImageSelectedListener, SwitchListener {
    /**
     * Holds the screen state; in this class selectedIndex and position hold color resource ids and
     * itemCount holds a drawable resource id.
     */
    lateinit var viewModel: TransactionViewModel;
    lateinit var topLayout: RelativeLayout;
    lateinit var nameInput: EditText;
    lateinit var iconImage: CircleImageView;
    lateinit var bottomLayout: RelativeLayout;


    /**
     * Repaints every colored surface from the color in selectedIndex. Only the icon circle
     * differs: while isEditing is true it takes the color in position instead.
     */
    fun applyColors() {

        topLayout.setBackgroundColor(resources.getColor(viewModel.selectedIndex));
        nameInput.setBackgroundColor(resources.getColor(viewModel.selectedIndex));
        bottomLayout.setBackgroundColor(resources.getColor(viewModel.selectedIndex));

        iconImage.setCircleBackgroundColor(
            resources.getColor(
                if (viewModel.isEditing) viewModel.position
                else viewModel.selectedIndex
            )
        );


        SylaraUtils.setHintContrastColor(this, viewModel.selectedIndex, nameInput)
        this.window.statusBarColor = ColorHelper.getColor(
            applicationContext,
            viewModel.selectedIndex
        )
        val myActionBar = this.supportActionBar
        if (myActionBar !== null) myActionBar.setBackgroundDrawable(
            ColorDrawable(
                this.resources.getColor(viewModel.selectedIndex)
            )
        )
    }

    /**
     * Option 1 selects the expense tint array and clears isEditing; any other value selects the
     * income array and sets isEditing. Under option 1 the tinted flag follows isLoading, so it is
     * off in dark mode.
     */
    fun updateTints(option: Int) {
        if (option == 1) {
            viewModel.isEditing = false;
            viewModel.tintArray = viewModel.resources.obtainTypedArray(R.array.default_category_expense);
            viewModel.categoryRepository.apply {
                tinted = !viewModel.isLoading
                noFilter = false
            }
        } else {
            viewModel.isEditing = true;
            viewModel.tintArray = viewModel.resources.obtainTypedArray(R.array.default_category_income);
            viewModel.categoryRepository.apply {
                tinted = false
                noFilter = true
            }
        }

        // The adapter must be given the new array and refreshed, or the grid keeps drawing the
        // previous set.
        viewModel.categoryRepository.apply {
            images = viewModel.tintArray
            notifyDataSetChanged()
        }
    }

    /**
     * Only the in-memory Payee changes here; nothing is written to the database.
     */
    override fun onToggled(isChecked: Boolean) {
        viewModel.selectedItem.exclude = isChecked;
    }


    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_category);
        setSupportActionBar(findViewById(R.id.toolbarAgregarCategoria));
        val actionBar = supportActionBar
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        val dataSpf = getSharedPreferences(
            "MisFinanzasPref",
            MODE_PRIVATE
        );


        this.viewModel = ViewModelProvider(this)[TransactionViewModel::class.java];

        // modo oscuro por preferencia o por configuración del sistema
        viewModel.isLoading = dataSpf.getBoolean(
            "DarkMode",
            false
        ) || ((this.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK
                ) == Configuration.UI_MODE_NIGHT_YES);

        // Falls back to an empty string when the preference is absent.
        viewModel.label = dataSpf.getString("fsUserId", "");
        topLayout = findViewById(R.id.toplayout_new_cateogry);
        nameInput = findViewById(R.id.edittext_icon_label);
        bottomLayout = findViewById(R.id.bottomlayout_new_category);
        findViewById<Button>(R.id.button_save_category)
            .setOnClickListener(ActionClickListener(this, 7));
        val intent = intent;
        // A missing extra reads as 0, which selects the new-category mode; any other value is used
        // as the id of an existing category.
        val paramTransaccion = intent.getIntExtra("ParamCategoria", 0);

        viewModel.database = FinanzasDataBase.getInstance(this);

        // Defaults to 1 when absent and is copied only into a new category's sign.
        val intentoTipoTransaccion = intent.getIntExtra(
            "TipoCategoriaEgresoOIngreso",
            1
        );
        // Starts at 2, meaning income tints; only an existing category without a colorful icon
        // changes it to 1.
        var tipoIconos = 2;
        // For example, ParamCategoria 0 gives mode 1 and a new category, while ParamCategoria 5
        // gives mode 2 and loads category 5.
        viewModel.mode = if (paramTransaccion == 0) 1 else 2;
        viewModel.resources = resources;
        iconImage = findViewById(R.id.icon_category);
        // Defaults for a new category; in edit mode they are replaced by ids resolved from the
        // stored entry names.
        viewModel.selectedIndex = R.color.categoria_por_defecto;
        viewModel.position = 2131099867;
        viewModel.itemCount = R.drawable.ic_launcher_background;

        val radBtnGasto = findViewById<Chip>(R.id.chipGastos);
        val radBtnIngreso = findViewById<Chip>(R.id.chipIngresos);
        // Set before branching so a new category starts colorful, matching iconIsColorful below.
        viewModel.isEditing = true;
        if (viewModel.mode == 1) {
            val accionBar = supportActionBar;
            accionBar!!.setTitle(R.string.lbl_category_new_category);
            // aquí se crea la categoria nueva
            viewModel.selectedItem = Payee();
            viewModel.selectedItem.iconIsColorful = true
            // The Payee stores resource entry names, not numeric ids; the edit branch turns them
            // back into ids with getIdentifier.
            viewModel.selectedItem.icon = resources.getResourceEntryName(viewModel.itemCount);

            viewModel.selectedItem.color = resources.getResourceEntryName(viewModel.selectedIndex);
            viewModel.selectedItem.colorLight = resources.getResourceEntryName(viewModel.position);

            viewModel.selectedItem.sign = intentoTipoTransaccion;
            viewModel.selectedItem.exclude = false
            viewModel.selectedItem.categoryId = 0; // Sin Padre
            radBtnIngreso.isChecked = true

        } else {

            viewModel.selectedItem = viewModel.database.categoryDao().findById(paramTransaccion);

            // getIdentifier returns 0 when a stored name matches no resource of that type.
            viewModel.itemCount = resources.getIdentifier(
                viewModel.selectedItem.icon,
                "drawable",
                packageName
            );

            viewModel.selectedIndex = resources.getIdentifier(
                viewModel.selectedItem.color,
                "color",
                packageName
            );
            viewModel.position = resources.getIdentifier(
                viewModel.selectedItem.colorLight,
                "color",
                packageName
            );

            // isEditing mirrors the stored flag; a non-colorful icon checks the expense chip and
            // selects the expense tint array below.
            viewModel.isEditing = viewModel.selectedItem.iconIsColorful;
            nameInput.setText(viewModel.selectedItem.name);
            if (!viewModel.selectedItem.iconIsColorful) {
                radBtnGasto.isChecked = true
                tipoIconos = 1
            } else
                radBtnIngreso.isChecked = true
        }

        val tintRecyclerView = findViewById<RecyclerView>(R.id.grid_category_tints);
        // Each branch builds the adapter with the same flag pair that updateTints later sets for
        // that chip.
        if (tipoIconos != 1) {
            viewModel.tintArray = viewModel.resources.obtainTypedArray(R.array.default_category_income);
            viewModel.categoryRepository = ImagePickerAdapter(
                this,
                viewModel.tintArray,
                false,
                true
            )
        } else {
            viewModel.tintArray = viewModel.resources.obtainTypedArray(R.array.default_category_expense);
            viewModel.categoryRepository = ImagePickerAdapter(
                this,
                viewModel.tintArray,
                !viewModel.isLoading,
                false
            )
        }


        // Six columns per row.
        tintRecyclerView.layoutManager = GridLayoutManager(this, 6);
        tintRecyclerView.adapter = viewModel.categoryRepository;

        val iconRecyclerView: RecyclerView = findViewById(R.id.grid_category_icons)

        // onItemSelected reads both arrays at the same position, so their order must line up.
        viewModel.iconArray = viewModel.resources.obtainTypedArray(R.array.default_category_icons);
        viewModel.colorArray = viewModel.resources.obtainTypedArray(R.array.default_category_tints);

        // A single horizontal row.
        iconRecyclerView.layoutManager = GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false);
        iconRecyclerView.adapter = MultiKindAdapter(this, viewModel.iconArray);

        iconImage.setImageResource(viewModel.itemCount);
        // Colorful icons sit on the color in position, others on the color in selectedIndex.
        iconImage.setCircleBackgroundColor(
            resources.getColor(
                if (viewModel.selectedItem.iconIsColorful) viewModel.position
                else viewModel.selectedIndex
            )
        );

        iconImage.setBorderWidth(0);
        val radGroupTipoTransaccion = findViewById<ChipGroup>(R.id.chipgroup_category_type);
        radGroupTipoTransaccion.setOnCheckedChangeListener(CategoryChipListener(this));

        applyColors();
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_transactions, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Done opens the dialog preset with the current exclude flag. The activity implements
        // SwitchListener, whose onToggled writes that flag.
        if (item.itemId == R.id.action_done)
            SwitchDialogFragment(viewModel.selectedItem.exclude).show(
                supportFragmentManager, "Confirmar"
            );

        // Up navigation just closes the screen, leaving the in-memory Payee unsaved.
        if (item.itemId == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item)
    }

    /**
     * Takes a drawable id from the tint grid. The icon's entry name is stored, and the colorful
     * flag comes from isEditing, which the chip last set.
     */
    override fun onImageClick(image: Int) {

        viewModel.itemCount = image;
        iconImage.setImageResource(viewModel.itemCount);
        iconImage.setCircleBackgroundColor(resources.getColor(viewModel.selectedIndex));

        iconImage.setCircleBackgroundColor(
            resources.getColor(
                if (viewModel.isEditing) viewModel.position
                else viewModel.selectedIndex
            )
        );
        viewModel.selectedItem.icon = resources.getResourceEntryName(viewModel.itemCount);
        viewModel.selectedItem.iconIsColorful = viewModel.isEditing;
        applyColors()
    }

    /**
     * The same position indexes both arrays to give the two colors; position 3, for example, takes
     * item 3 of each. getResourceId returns -1 when an entry has no resource.
     */
    override fun onItemSelected(position: Int) {
        viewModel.selectedIndex = viewModel.iconArray.getResourceId(position, -1);
        viewModel.position = viewModel.colorArray.getResourceId(position, -1);
        iconImage.setImageResource(viewModel.itemCount);
        viewModel.selectedItem.color = resources.getResourceEntryName(viewModel.selectedIndex);
        viewModel.selectedItem.colorLight = resources.getResourceEntryName(viewModel.position);
        // Re-stored on a color pick as well, so the saved flag follows the chip chosen last.
        viewModel.selectedItem.iconIsColorful = viewModel.isEditing;
        applyColors()
    }


}
