package com.pelvabex.sylara.Actividades;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import app.adapter.TransactionActionListener;
import app.adapter.TransactionListAdapter;
import app.dialogs.CategoryDao;
import app.dialogs.TransactionFilterDialog;
import app.listeners.ScreenDataObserver;
import app.util.ResourceHolder;
import finance.AppSettings;
import finance.Budget;
import finance.Payee;
import finance.SubCategoryEntity;
import finance.Summary;
import finance.Transaction2;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Search and filter screen for movements. The filter dialog (TransactionFilterDialog) writes the
 * dates, categories, subcategories, labels and accounts straight into the fields and calls
 * performSearch. Opened with ParamEtiquetaId, it starts filtered by that label. On back it returns
 * RESULT_OK with the filter's accounts and dates, so the caller applies them and reloads what the
 * user may have edited from the results.
 */
public class ActivityBusqueda extends AppCompatActivity implements CategoryDao, TransactionActionListener {

    public Date startDate;
    public Date endDate;
    public List<Payee> categories = new ArrayList<>();
    public List<SubCategoryEntity> subcategories = new ArrayList<>();
    public List<DTEtiqueta> labels = new ArrayList<>();
    public List<AppSettings> accounts = new ArrayList<>();
    public String query = "";

    public RecyclerView recyclerView;
    public View emptyStateLayout;
    public List results = new ArrayList();
    public final MutableLiveData<List> searchResults = new MutableLiveData<>();
    /** The thread that runs the searches, one after another. */
    private static final Executor SEARCHES = Executors.newSingleThreadExecutor();
    /** Movements and transfers opened from the results; an accepted edit runs the search again. */
    public final ActivityResultLauncher<Intent> editLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), (ActivityResultCallback) new ResourceHolder(this, 0));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_busqueda);

        recyclerView = findViewById(R.id.recyclerViewBusqueda);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        emptyStateLayout = findViewById(R.id.layoutNoData);

        int etiquetaId = getIntent().getIntExtra("ParamEtiquetaId", 0);
        if (etiquetaId != 0) {
            DTEtiqueta etiqueta = new DTEtiqueta();
            etiqueta.setEtiquetaId(etiquetaId);
            labels.add(etiqueta);
        }

        EditText searchText = findViewById(R.id.etBusqueda);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                performSearch(s.toString());
            }
        });

        searchResults.observe(this, new ScreenDataObserver(this, 1));
        setResult(RESULT_OK);
        performSearch(query);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.filtro, Menu.NONE, R.string.title_activity_busqueda);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.filtro) {
            // The dialog attaches to this activity as its CategoryDao and writes the filter back.
            // It edits copies, so a search running meanwhile or a cancelled dialog keeps this filter.
            TransactionFilterDialog dialog = new TransactionFilterDialog();
            dialog.startDate = startDate;
            dialog.endDate = endDate;
            dialog.categories = new ArrayList<>(categories);
            dialog.subcategories = new ArrayList<>(subcategories);
            dialog.labels = new ArrayList<>(labels);
            dialog.accounts = new ArrayList<>(accounts);
            dialog.show(getSupportFragmentManager(), "FiltroBusqueda");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Filters the movements in the background; the results arrive through searchResults. Searches
     * run one at a time in the order they are asked for, so the last one asked for posts last.
     */
    public void performSearch(String text) {
        query = text == null ? "" : text;
        final String needle = query.trim().toLowerCase();
        SEARCHES.execute(() -> {
            FinanzasDataBase db = FinanzasDataBase.getInstance(getApplicationContext());
            int[] accountIds;
            if (accounts != null && accounts.size() > 0) {
                accountIds = TransactionFilterDialog.toAccountIds(accounts);
            } else {
                ArrayList all = db.getCuentaDao().getAll();
                accountIds = new int[all.size()];
                for (int i = 0; i < all.size(); i++) {
                    accountIds[i] = ((AppSettings) all.get(i)).id;
                }
            }
            Date from = startDate != null ? startDate : new Date(0L);
            Date to = endDate != null ? endDate : new Date(Long.MAX_VALUE);
            ArrayList<Transaction2> found = new ArrayList<>();
            for (Transaction2 m : db.getMovimientoDao().getFilteredByAccounts(accountIds, from, to, 0, false, 0, false)) {
                m.tags = db.getTagDao().findByMovement(m.id);
                if (matches(m, needle)) {
                    found.add(m);
                }
            }
            searchResults.postValue(found);
        });
    }

    private boolean matches(Transaction2 m, String needle) {
        if (needle.length() > 0) {
            String text = ((m.title == null ? "" : m.title) + " " + (m.description == null ? "" : m.description)
                    + " " + (m.note == null ? "" : m.note)).toLowerCase();
            if (!text.contains(needle)) {
                return false;
            }
        }
        if ((categories != null && categories.size() > 0) || (subcategories != null && subcategories.size() > 0)) {
            boolean hit = false;
            if (categories != null) {
                for (Payee c : categories) {
                    hit |= c.id == m.payeeId;
                }
            }
            if (subcategories != null) {
                for (SubCategoryEntity s : subcategories) {
                    hit |= s.id == m.subcategoryId;
                }
            }
            if (!hit) {
                return false;
            }
        }
        if (labels != null && labels.size() > 0) {
            if (m.tags == null) {
                return false;
            }
            for (DTEtiqueta wanted : labels) {
                for (DTEtiqueta tag : m.tags) {
                    if (tag.getEtiquetaId() == wanted.getEtiquetaId()) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /** Shows a result list; keepPosition leaves the list scrolled where it was. */
    public void mostrarResultados(List lista, boolean keepPosition) {
        results = lista;
        configurarAdaptador();
        if (!keepPosition && lista.size() > 0) {
            recyclerView.scrollToPosition(0);
        }
    }

    /** Rebuilds the results adapter from the current results. */
    public void configurarAdaptador() {
        Summary summary = new Summary();
        summary.transactions = app.sylara.imports.MovementUtils.groupByPeriod(-1, (List<Transaction2>) results, true);
        recyclerView.setAdapter(new TransactionListAdapter(this, summary));
        emptyStateLayout.setVisibility(results.size() > 0 ? View.GONE : View.VISIBLE);
    }

    /** Runs the current search again, for example after a movement was edited. */
    public void reload() {
        performSearch(query);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putExtra("query", query);
        // The caller's list takes the accounts and the dates of the filter.
        data.putExtra("CuentasIds", TransactionFilterDialog.toAccountIds(accounts));
        data.putExtra("FechaInicio", startDate);
        data.putExtra("FechaFin", endDate);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /** The list's actions open the screens ActivityMain's list opens; a result runs the search again. */
    @Override
    public void onItemEdit(Transaction2 item) {
        editLauncher.launch(ActivityMain.editIntent(this, item));
    }

    @Override
    public void onItemDelete(Transaction2 item) {
        editLauncher.launch(ActivityMain.receiptIntent(this, item));
    }

    @Override
    public void onItemChange(Transaction2 item, int option) {
        Intent intent = ActivityMain.movementIntent(this, item, option);
        if (intent != null) {
            editLauncher.launch(intent);
        }
    }

    @Override
    public void onItemOpen(Budget item, int option) {
        editLauncher.launch(ActivityMain.transferIntent(this, item, option));
    }
}
