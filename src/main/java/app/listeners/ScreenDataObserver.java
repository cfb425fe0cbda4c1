/*
 * Dispatches LiveData emissions to one of seven screens, chosen by kind. Kind 0 fills the goal
 * editor, 1 shows search results, 2 fills the import list, and 3 hands recognition rows to a
 * background task. Kind 4 shows tags with a movement count for each, 5 shows the transfer list,
 * and any other value fills the goal viewer with its animated progress circle. The target activity
 * is cast to the class its kind expects, so kind and activity must be paired by whoever builds the
 * observer. Branches 0, 1, 2 and the default ignore a null value, while 3, 4 and 5 use the value
 * without checking.
 */
package app.listeners;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Actividades.ActivityAgregarObjetivo;
import com.pelvabex.sylara.Actividades.ActivityBusqueda;
import com.pelvabex.sylara.Actividades.ActivityImport;
import com.pelvabex.sylara.Actividades.ActivityReconocimiento;
import com.pelvabex.sylara.Actividades.ActivityTrabajarEtiquetas;
import com.pelvabex.sylara.Actividades.ActivityTransferencia;
import com.pelvabex.sylara.Actividades.ActivityVisualizarObjetivo;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import app.adapter.RecordAdapter;
import app.adapter.TransactionListAdapter2;
import app.dates.DateUtils;
import app.dates.SylaraUtils;
import app.dispatch.CallbackDispatcher;
import app.recognition.RowMapperTask;
import finance.AppSettings;
import finance.LinkedPair;
import app.recognition.Account;
import app.recognition.ScheduledMovement;
import app.recognition.TagDao;

public final class ScreenDataObserver implements Observer {

    /**
     * Values 0 to 5 each have their own branch, and every other value runs the goal-viewer branch.
     */
    public final int kind;

    public final androidx.appcompat.app.AppCompatActivity target;

    public ScreenDataObserver(androidx.appcompat.app.AppCompatActivity target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged(Object value) {
        boolean flag = true;
        androidx.appcompat.app.AppCompatActivity activity = target;
        switch (kind) {
            case 0:
                LinkedPair listObjetivos = (LinkedPair)value;

                if (listObjetivos != null){
                    ActivityAgregarObjetivo activityAgregarObjetivo = ((ActivityAgregarObjetivo)activity);
                    activityAgregarObjetivo.getViewModel().goalDetails = listObjetivos;
                    // targetAmount comes from goal.amount and savedAmount from goal.limit.
                    // textAmount and textOtherAmount below use the same pairing.
                    activityAgregarObjetivo.getViewModel().targetAmount = listObjetivos.goal.amount;
                    activityAgregarObjetivo.getViewModel().savedAmount = listObjetivos.goal.limit;


                    activityAgregarObjetivo.editName.setText(listObjetivos.goal.title);
                    activityAgregarObjetivo.editNotes.setText(listObjetivos.goal.category);
                    // The linked account is copied field by field into an AppSettings, and both
                    // currencySymbol and currency take the source currency. refreshUi runs only
                    // when an account is present.
                    if (listObjetivos.account != null){
                        Account source = listObjetivos.account;
                        AppSettings account = new AppSettings();
                        account.id = source.id;
                        account.fsId = source.fsId;
                        account.name = source.name;
                        account.description = source.description;
                        account.currencySymbol = account.currency = source.currency;
                        account.balance = source.balance;
                        account.icon = source.icon;
                        account.color = source.color;
                        account.colorLight = source.colorLight;
                        account.iconIsColorful = source.iconIsColorful;
                        account.type = source.type;
                        account.includeInTotal = source.includeInTotal;
                        account.archived = source.archived;
                        activityAgregarObjetivo.getViewModel().account = account;
                        activityAgregarObjetivo.refreshUi();
                    }

                    Resources res = activityAgregarObjetivo.getResources();
                    // The icon and colour are resource names resolved at run time: goal.currency
                    // as a drawable and goal.status as a color. getIdentifier returns 0 for a name
                    // it cannot find. If either name is null, neither id is set and the icon is
                    // left as it was.
                    if (listObjetivos.goal.currency != null && listObjetivos.goal.status != null){
                        activityAgregarObjetivo.getViewModel().limit = res.getIdentifier(listObjetivos.goal.currency, "drawable", activityAgregarObjetivo.getPackageName());;
                        activityAgregarObjetivo.getViewModel().pageCount = res.getIdentifier(listObjetivos.goal.status, "color", activityAgregarObjetivo.getPackageName());;

                        ActivityAgregarObjetivo.setIconAndColor(activityAgregarObjetivo, activityAgregarObjetivo.getImageIcon(), activityAgregarObjetivo.getCardIcon(), activityAgregarObjetivo.getViewModel().pageCount, activityAgregarObjetivo.getViewModel().limit);
                    }
                    if (listObjetivos.goal.endDate != null){
                        activityAgregarObjetivo.getViewModel().goalDate = listObjetivos.goal.endDate;
                        SharedPreferences prefMisFinanzas = activityAgregarObjetivo.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);;
                        // The date style comes from the FechaFormato preference and defaults to 1
                        // when unset.
                        String fecha = DateUtils.formatDateStyle(prefMisFinanzas.getInt("FechaFormato", 1), listObjetivos.goal.endDate);
                        activityAgregarObjetivo.getTextDate().setText(fecha);
                    }

                    // The switch is checked only when goal.type is 1.
                    activityAgregarObjetivo.switchActive.setChecked(listObjetivos.goal.type == 1 ? flag : false);

                    activityAgregarObjetivo.getTextOtherAmount().setText(SylaraUtils.formatAmount(listObjetivos.goal.limit));
                    activityAgregarObjetivo.getTextAmount().setText(SylaraUtils.formatAmount(listObjetivos.goal.amount));
                }
                break;
            case 1:
                List lista = (List)value;
                ActivityBusqueda activityBusqueda = ((ActivityBusqueda)activity);

                if (lista != null){
                    activityBusqueda.mostrarResultados(lista, false);
                }
                break;
            case 2:
                List listPresupuesto = (List)value;
                ActivityImport activityImport = (ActivityImport)activity;
                if (listPresupuesto != null){
                    // setItems takes an ArrayList, so the emitted list must be one or the cast
                    // throws.
                    activityImport.setItems((java.util.ArrayList) listPresupuesto);
                    RelativeLayout relativeLayout = activityImport.findViewById(R.id.layoutNoData);
                    // The empty-state layout shows only when the list has zero items.
                    if (activityImport.getItems().size() == 0) {
                        relativeLayout.setVisibility(View.VISIBLE);
                    } else {
                        relativeLayout.setVisibility(View.GONE);
                    }
                    // The adapter receives the activity's current list and is fully redrawn.
                    activityImport.adapter.items = activityImport.getItems();
                    activityImport.adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                List listRecognition = (List)value;
                ActivityReconocimiento activityReconocimiento = (ActivityReconocimiento)activity;
                // Rows are not applied here. A DispatchTask of kind 6 wraps the activity and the
                // list, and the object built from it is subscribed with CallbackDispatcher kind 27
                // as success handler and S3.b_2.d as error handler. The resulting disposable is
                // kept on the activity through setDisposable.
                app.dispatch.DispatchTask task = new app.dispatch.DispatchTask(6, activityReconocimiento, listRecognition);
                N3.c_2 observable = new V3.c_2(task, 0).a(M3.c_2.a()).e((W3.i_2) a4.e_2.b);
                CallbackDispatcher onSuccess = new CallbackDispatcher(activityReconocimiento, 27);
                L3.c_2 errorHandler = S3.b_2.d;
                T3.b_2 disposable = new T3.b_2(onSuccess, errorHandler);
                observable.c(disposable);
                activityReconocimiento.setDisposable(disposable);
                break;
            case 4:
                List<DTEtiqueta> listEtiquetas = (List<DTEtiqueta>)value;
                ActivityTrabajarEtiquetas activityTrabajarEtiquetas = (ActivityTrabajarEtiquetas)activity;

                // The view model holds the same tag objects the loop below updates, so the counts
                // become visible through it as well.
                activityTrabajarEtiquetas.viewModel.tags = listEtiquetas;

                // Cuenta los movimientos de cada etiqueta
                for (DTEtiqueta tag : listEtiquetas){
                    // Each tag runs its own count query on the calling thread. No row gives 0, and
                    // the finally block closes the cursor and releases the query even when reading
                    // fails.
                    TagDao tagDao = FinanzasDataBase.getInstance(activityTrabajarEtiquetas).getTagDao();
                    int etiquetaId = tag.getEtiquetaId();
                    H0.r query = H0.r.r(1,
                            "SELECT count(*) FROM MovimientoEtiqueta me WHERE me.MovEtiquetaEtiquetaId = ?");
                    query.v(1, etiquetaId);
                    H0.p_2 database = (H0.p_2) tagDao.database;
                    database.b();
                    Cursor cursor = a.a_2.q(database, query, false);
                    long count;
                    try {
                        count = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                    } finally {
                        cursor.close();
                        query.release();
                    }
                    // The long count is narrowed to int before being stored on the tag.
                    tag.setEtiquetaCantMovimientos((int) count);
                }

                RelativeLayout relativeLayout = activityTrabajarEtiquetas.findViewById(R.id.layoutNoData);
                if (listEtiquetas.size() == 0) {
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    relativeLayout.setVisibility(View.GONE);
                }

                RecordAdapter adp = activityTrabajarEtiquetas.viewModel.adapter;
                // On the first emission the list is set up once: fixed size, a vertical layout
                // manager, and a compact RecordAdapter of type 1 with the activity as context and
                // summary. Later emissions only swap the adapter's items.
                if (adp == null) {

                    activityTrabajarEtiquetas.recyclerView.setHasFixedSize(true);
                    LinearLayoutManager llm = new LinearLayoutManager(activityTrabajarEtiquetas, LinearLayoutManager.VERTICAL, false);
                    activityTrabajarEtiquetas.recyclerView.setLayoutManager(llm);

                    RecordAdapter recordAdapter = new RecordAdapter(1);
                    recordAdapter.context = activityTrabajarEtiquetas;
                    recordAdapter.items = listEtiquetas;
                    FinanzasDataBase.getInstance(activityTrabajarEtiquetas);
                    recordAdapter.summary = activityTrabajarEtiquetas;
                    recordAdapter.compact = true;
                    activityTrabajarEtiquetas.viewModel.adapter = recordAdapter;

                    activityTrabajarEtiquetas.recyclerView.setAdapter(activityTrabajarEtiquetas.viewModel.adapter);
                } else {
                    adp.items = listEtiquetas;
                }

                // Both paths end with a full redraw, so the new counts and list appear at once.
                activityTrabajarEtiquetas.viewModel.adapter.notifyDataSetChanged();

                break;
            case 5:
                List list = (List)value;
                ActivityTransferencia activityTransferencia = (ActivityTransferencia)activity;
                RecyclerView recyclerView = (RecyclerView) activityTransferencia.findViewById(R.id.recyclerRepositorios);
                // The layout manager is replaced on every emission, while the adapter is built
                // only once.
                recyclerView.setHasFixedSize(true);

                LinearLayoutManager layoutManager = new LinearLayoutManager(activityTransferencia, LinearLayoutManager.VERTICAL, false);
                recyclerView.setLayoutManager(layoutManager);
                if (activityTransferencia.getTransferRepository() == null) {
                    activityTransferencia.setTransferRepository(new TransactionListAdapter2(activityTransferencia, list, activityTransferencia));
                    recyclerView.setAdapter(activityTransferencia.getTransferRepository());
                } else {
                    // The existing adapter keeps its own list, which is emptied and refilled
                    // instead of being replaced.
                    activityTransferencia.getTransferRepository().items.clear();
                    activityTransferencia.getTransferRepository().items.addAll(list);
                    activityTransferencia.getTransferRepository().notifyDataSetChanged();
                }

                // INVISIBLE hides the empty-state view but keeps its space in the layout, while
                // VISIBLE shows it.
                boolean hasData = list.size() > 0;
                RelativeLayout layoutNodata = (RelativeLayout) activityTransferencia.findViewById(R.id.layoutNoDataTransfer);
                if (hasData)
                    layoutNodata.setVisibility(View.INVISIBLE);
                else
                    layoutNodata.setVisibility(View.VISIBLE);
                break;
            default:
                LinkedPair listObjetivosV = (LinkedPair)value;

                if (listObjetivosV != null){
                    ActivityVisualizarObjetivo activityVisualizarObjetivo = ((ActivityVisualizarObjetivo)activity);
                    activityVisualizarObjetivo.viewModel.goalDetails = listObjetivosV;
                    activityVisualizarObjetivo.viewModel.goalAmount = listObjetivosV.goal.amount;
                    activityVisualizarObjetivo.viewModel.savedAmount = listObjetivosV.goal.limit;
                    activityVisualizarObjetivo.textTitle.setText(listObjetivosV.goal.title);
                    // The name line shows only when category is non-null and not empty.
                    // compareTo("") is 0 only for the empty string.
                    if (listObjetivosV.goal.category != null && listObjetivosV.goal.category.compareTo("") != 0){
                        activityVisualizarObjetivo.textName.setVisibility(View.VISIBLE);
                        activityVisualizarObjetivo.textName.setText(listObjetivosV.goal.category);
                    } else {
                        activityVisualizarObjetivo.textName.setVisibility(View.GONE);
                    }

                    Resources res = activityVisualizarObjetivo.getResources();
                    // The colour id is applied to the root, the card and the status bar. The
                    // drawable id is loaded into imageIcon.
                    if (listObjetivosV.goal.currency != null && listObjetivosV.goal.status != null){
                        activityVisualizarObjetivo.viewModel.limit = res.getIdentifier(listObjetivosV.goal.currency, "drawable", activityVisualizarObjetivo.getPackageName());;
                        activityVisualizarObjetivo.viewModel.pageCount = res.getIdentifier(listObjetivosV.goal.status, "color", activityVisualizarObjetivo.getPackageName());;

                        com.bumptech.glide.b_2.b(activityVisualizarObjetivo)
                                .b(activityVisualizarObjetivo).j(activityVisualizarObjetivo.viewModel.limit)
                                .a(V1.e_2.v(new M1.A_2()))
                                .C(activityVisualizarObjetivo.imageIcon);

                        activityVisualizarObjetivo.layoutRoot.setBackgroundColor(activityVisualizarObjetivo.getResources().getColor(activityVisualizarObjetivo.viewModel.pageCount));
                        activityVisualizarObjetivo.cardView.setCardBackgroundColor(activityVisualizarObjetivo.getResources().getColor(activityVisualizarObjetivo.viewModel.pageCount));
                        SylaraUtils.applyStatusBarColor(activityVisualizarObjetivo.viewModel.pageCount, activityVisualizarObjetivo.viewModel.pageCount, activityVisualizarObjetivo.getWindow(), activityVisualizarObjetivo.getSupportActionBar(), activityVisualizarObjetivo.getApplicationContext());
                    }

                    if (listObjetivosV.account != null){
                        // The account is reloaded from the database by the id of the linked
                        // account, and the query runs on this thread.
                        activityVisualizarObjetivo.viewModel.account = FinanzasDataBase.getInstance(activityVisualizarObjetivo).getCuentaDao().getById(activityVisualizarObjetivo.viewModel.goalDetails.account.id);;
                    }

                    if (listObjetivosV.goal.endDate != null){
                        activityVisualizarObjetivo.viewModel.goalDate = listObjetivosV.goal.endDate;
                        SharedPreferences prefMisFinanzas = activityVisualizarObjetivo.getSharedPreferences("MisFinanzasPref", Context.MODE_PRIVATE);;
                        String fecha = DateUtils.formatDateStyle(prefMisFinanzas.getInt("FechaFormato", 1), listObjetivosV.goal.endDate);
                        activityVisualizarObjetivo.textDate.setText(fecha);
                    }

                    // Both texts set here are replaced further down, textAmount by the percentage
                    // and textSaved by the "saved / target" string.
                    activityVisualizarObjetivo.textSaved.setText(SylaraUtils.formatAmount(listObjetivosV.goal.limit));
                    activityVisualizarObjetivo.textAmount.setText(SylaraUtils.formatAmount(listObjetivosV.goal.amount != null ? listObjetivosV.goal.amount : BigDecimal.ZERO));

                    Log.d("LOGMISFI", "Carga objetivo");

                    ScheduledMovement goal = activityVisualizarObjetivo.viewModel.goalDetails.goal;

                    BigDecimal target = goal.amount;
                    BigDecimal current = goal.limit;

                    AppSettings acc = activityVisualizarObjetivo.viewModel.account;
                    // The animation starts from viewModel.targetAmount, scaled against the same
                    // target as the new percentage.
                    BigDecimal oldPercent = activityVisualizarObjetivo.viewModel.targetAmount;

                    BigDecimal percent = BigDecimal.ZERO;
                    BigDecimal ptOld = BigDecimal.ZERO;

                    // The percentages are computed only for a positive target; otherwise both stay
                    // 0. For example, saved 250 against a target of 1000 gives 250×100/1000 =
                    // 25.00, shown as "25.0%".
                    if (target != null && target.compareTo(BigDecimal.ZERO) > 0) {
                        percent = current
                                .multiply(new BigDecimal(100))
                                .divide(target, 2, RoundingMode.HALF_UP);

                        ptOld = oldPercent
                                .multiply(new BigDecimal(100))
                                .divide(target, 2, RoundingMode.HALF_UP);
                    }

                    String text = percent.setScale(1, RoundingMode.HALF_UP)
                            + "%";

                    activityVisualizarObjetivo.textAmount.setText(text);

                    // With no account loaded, the currency suffix is empty. The line reads as
                    // saved / target to two decimals, for example "250.00 / 1000.00" followed by
                    // the symbol.
                    String currency = acc != null ? acc.currencySymbol : "";

                    String amount = current.setScale(2, RoundingMode.HALF_UP)
                            + " / "
                            + (target != null ? target : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                            + " "
                            + currency;

                    activityVisualizarObjetivo.textSaved.setText(amount);

                    float progress = percent.floatValue();
                    // The bar value is capped at 100, so 1200 saved of 1000 gives 120.00 but sets
                    // 100.
                    activityVisualizarObjetivo.progressCircle.setProgress(
                            Math.min(progress, 100f)
                    );

                    activityVisualizarObjetivo.progressCircle.setRoundBorder(true);
                    activityVisualizarObjetivo.progressCircle.setProgressBarWidth(14f);
                    activityVisualizarObjetivo.progressCircle.setBackgroundProgressBarWidth(7f);

                    // Animación
                    ObjectAnimator animator = ObjectAnimator.ofFloat(
                            activityVisualizarObjetivo.progressCircle,
                            "progress",
                            ptOld.floatValue(),
                            percent.floatValue()
                    );

                    animator.setDuration(1000);
                    animator.start();

                }

                break;
        }
    }
}
