/*
 * Lists past imports and lets the user start a new one from the floating button
 * (ActionClickListener code 11). onCreate builds the list over the local items array, then asks
 * the view model's userHolder to load all imports from its session DAO as observable data. Each
 * emission refills items, toggles the empty-state image and redraws the list. When the stored user
 * id counts as logged in, an extra call is made with a LogTaskListener tagged 22. Deleting an
 * entry is routed to the view model's importMovements with that user id.
 */
package com.pelvabex.sylara.Actividades

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdView
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.pelvabex.sylara.R
import app.adapter.ItemDeleteCallback
import app.adapter.MultiTypeAdapter
import app.dates.SylaraUtils
import app.dispatch.ActionClickListener
import app.finance.ImportMovementsViewModel
import imports.Import
import app.listeners.LogTaskListener

class ActivityImport : AppCompatActivity(), ItemDeleteCallback {
    /**
     * Holds the stored user id and the userHolder that exposes the imports.
     */
    lateinit var viewModel: ImportMovementsViewModel
    /**
     * Backing list handed to the adapter; after onCreate replaces it once, only the observer
     * clears and refills it.
     */
    var items = ArrayList<Import>()
    lateinit var adapter: MultiTypeAdapter
    lateinit var recyclerView: RecyclerView
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_import)

        // Inicializar vista
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        setTitle(R.string.import_movements)

        // Suscripción a observables
        viewModel = ViewModelProvider(this).get(ImportMovementsViewModel::class.java)
        val pref = getSharedPreferences("MisFinanzasPref", MODE_PRIVATE)
        viewModel.userId = pref.getString("fsUserId", "")

        findViewById<ExtendedFloatingActionButton>(R.id.floatingActionButton).setOnClickListener(
            ActionClickListener(this, 11)
        )

        // Agregar Navegación hacia arriba
        // Mostrar flecha en la actividad
        val bar = supportActionBar
        bar?.setDisplayHomeAsUpEnabled(true)

        // Lista de importaciones
        val layoutManager: LinearLayoutManager
        recyclerView = findViewById(R.id.imports_recyclerview)
        items = ArrayList()

        // Mostrar imagen si aún no existen items de importación
        val imageView = findViewById<RelativeLayout>(R.id.empty_image)
        // The list was just emptied, so the empty-state image always starts visible; the observer
        // hides it once imports arrive.
        if (items.size == 0) {
            imageView.visibility = View.VISIBLE
        } else {
            imageView.visibility = View.GONE
        }
        val importAdapter = MultiTypeAdapter(1)
        importAdapter.context = this
        importAdapter.items = items
        adapter = importAdapter
        importAdapter.source = this

        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter

        // Cargar las importaciones y sincronizarlas si hay sesión iniciada
        val userId = viewModel.userId
        val repository = viewModel.userHolder
        // The session is cast to ImportDaos, so any other session type throws ClassCastException
        // here.
        repository.imports = (repository.session as imports.ImportDaos).getAll()
        // This branch depends on the user id read from preferences earlier in onCreate.
        if (SylaraUtils.isLoggedIn(userId)) {
            androidx.work.A_2.u(userId, LogTaskListener(22))
        }
        val importedData = repository.imports
        importedData.observe(this) {
            // The adapter shows the list it was given (items): each emission refills it.
            items.clear()
            items.addAll(it as List<Import>)
            // Ocultar imagen si existen items de importación
            val view = findViewById<RelativeLayout>(R.id.empty_image)
            if (adapter.items.isEmpty()) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }

            // Actualizar la lista.
            adapter.notifyDataSetChanged()
        }
        SylaraUtils.showAd(this, findViewById<AdView>(R.id.import_adview))
        SylaraUtils.applyStatusBarColor(R.color.deep_purple_600, R.color.deep_purple_600, window, supportActionBar, applicationContext)
    }

    /**
     * A result for request code 1 is only logged here; this method imports nothing.
     */
    public override fun onActivityResult(requestCode: Int, resultCode: Int, resultData: Intent?) {
        super.onActivityResult(requestCode, resultCode, resultData)
        if(requestCode == 1 && resultCode == RESULT_OK) {
            Log.d("LOGMISFINANZAS", "Entra a importar")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_help, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // The help item opens the online manual in a viewer with ACTION_VIEW.
        if (id == R.id.help_menu) {
            val url = "https://docs.budget-app.example/manual"
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(url)
            startActivity(intent)
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Deleting an entry is delegated to the view model's importMovements with the stored user id
     * and the application context.
     */
    override fun onDelete(item: Import) {
        viewModel.importMovements(item, viewModel.userId, applicationContext)
    }
}
