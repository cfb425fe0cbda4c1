/*
 * Reacts to a value delivered to a(...), which every mode casts to a List, with target, payload
 * and extra cast to whatever types that mode expects. Modes 1, 2 and 3 start background work on
 * the IO scheduler and handle its result on the main thread. Each first disposes the fragment's
 * live pendingTask and then stores the new observer there, so each new list cancels the previous
 * run. Mode 0 builds a receipt-recognition prompt and sends it to VisionClient. Mode 4 and the
 * default mode bind a RecyclerView directly on the calling thread.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.lifecycle.E_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.adapter.BudgetOverviewAdapter;
import app.adapter.MultiTypeAdapter;
import app.budget.ui.ChartDataConsumer;
import app.budget.ui.DateRangeFragment;
import app.budget.ui.DateRangeFragment2;
import app.budget.ui.DateRangeFragment3;
import app.budget.ui.SearchFragment;
import app.budget.ui.SubcategoryFragment;
import app.defaults.ArrayPool;
import app.dispatch.DispatchTask;
import app.sylara.imports.CsvImporter;
import app.sylara.imports.MovementUtils;
import app.recognition.TaskRecord;
import app.ui2.DispatchCallback;
import finance.MovementSummary;
import finance.Schedule;
import finance.Session;
import finance.SubCategoryEntity;
import rxdisposables.RxUtils;
import rxhelpers.SchedulerHolder;
import rxmain.Functions;
import rxobservers.DisposableObserver;
import rxschedulers.IoScheduler;
import rxsingle.SingleTask;
import rxsources.Observable;
import rxworkers.ObserverHolder;
import tasks.DelayedTask;
import vision.VisionClient;

public final class ListDataObserver implements E_2 {
    /**
     * Selects the branch: 0 is the recognition prompt, 1 is DateRangeFragment3, 2 is
     * SearchFragment, 3 is DateRangeFragment, 4 is DateRangeFragment2, and any other value is
     * SubcategoryFragment. The meaning of payload and extra changes with the mode.
     */
    public final int mode;
    public final Object target;
    public final Object payload;
    public final Object extra;

    public ListDataObserver(Object target, int mode, Object payload, Object extra) {
        this.mode = mode;
        this.target = target;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void a(Object o) {
        // The same error consumer is handed to every DisposableObserver created below.
        L3.c_2 arrayPool = SchedulerHolder.errorConsumer;
        Object extra = this.extra;
        Object payload = this.payload;
        Object target = this.target;

        switch (this.mode) {
            case 1:
                List list = (List) o;
                DateRangeFragment3 fragment = (DateRangeFragment3) target;
                fragment.getClass();
                // A null list does nothing and leaves any pending task running.
                if (list != null) {
                    Schedule schedule = (Schedule) payload;
                    Log.d("LOGTEST", "Fecha Inicio: " + schedule.startDate);
                    Log.d("LOGTEST", "Fecha Fin: " + schedule.endDate);
                    T3.b_2 previousObserver = fragment.pendingTask;
                    // Only a live earlier subscription is disposed, since a null or already
                    // disposed one needs nothing. Disposing it keeps an older, slower run from
                    // delivering chart data after a newer list.
                    if ((previousObserver != null) && !previousObserver.isDisposed()) {
                        RxUtils.dispose(previousObserver);
                    }
                    // The DispatchTask runs on the IO scheduler. Its result reaches
                    // ChartDataConsumer on the main thread together with the schedule, the list
                    // and the view from extra.
                    SingleTask task = new Observable(new DispatchTask(8, fragment, list), 0).subscribeOn(IoScheduler.io()).observeOn((ObserverHolder) Functions.mainThread);
                    DisposableObserver observer = new DisposableObserver(new ChartDataConsumer(fragment, schedule, list, (View) extra), arrayPool);
                    task.subscribe(observer);
                    // Kept so that the next delivered list can dispose this run.
                    fragment.pendingTask = observer;
                }
                return;
            case 0:
                // Builds the receipt-recognition prompt and sends it, with the image if there is one.
                List list2 = (List) o;
                ActivityAgregarReconocimiento activity = (ActivityAgregarReconocimiento) target;
                // categoryText is computed once from the delivered list and stored on scanState,
                // then appended to whichever prompt is built.
                activity.scanState.categoryText = com.bumptech.glide.d_2.s(list2);
                Bitmap bitmap = (Bitmap) payload;
                String detectedText = (String) extra;
                String basePrompt;
                // With a bitmap, the prompt asks for products read from the image, with the
                // detected texts only as a help. Without one, the model gets just the texts and an
                // explanation of their [x,y,z,w] bounds.
                if (bitmap != null) {
                    StringBuilder sb = new StringBuilder("Identificar productos y su precio de la imagen que se manda a continuacion. Ignora impuestos y totales, es decir, no los pongas en el resultado. No omitas ningun producto.Para que asegurarte que el precio total de cada producto esté correcto, asegurate que la suma de los precios de todos los productos sea el monto total que figura en el ticket. Si detectas una fecha cerca de cada producto, agregala al resultado.Para cada producto asignale una categoria de la siguiente lista que mas relación tenga con el producto: Categorias: ");
                    String intro = CsvImporter.PROMPT_INTRO;
                    sb.append(activity.scanState.categoryText);
                    basePrompt = androidx.appcompat.view.menu.e_2.n(sb.toString(), ". Para ayudarte con el reconocimiento de la imagen, te voy a proveer tambien los textos que se han detectado en la imagen, junto con sus coordenadas:", detectedText);
                } else {
                    StringBuilder sb2 = new StringBuilder("Identificar productos y su precio de la lista de textos extraidos de una foto de un ticket. Cada texto tiene sus coordenadas que indican la posicion donde se encuentra en el ticket.Las coordenas vendran de la siguiente forma: [x,y,z,w] y corresponden a los limites del bloque del texto,por ejemplo, en unos ejes cartesianos X e Y, la coordenada x indica que la parte superior del bloque se encuentra a la altura x del eje Y, la coordenada y indica que la parte baja del bloque esta a la altura y del eje Y, la coordenadaz indica que la partque izquierda del bloque esta a la altura z del eje X, y la w indica que la parte derecha del bloque esta a la altura w del eje de las XConsidera que si encuentras un producto, los demas productos estan exactamente abajo y arribade esas coordenadas, ten en cuenta esto para detectar los demas productos y descartarotros textos que no corresponden a productos. Tambien ten en cuenta que los precios de los productos son los bloques que se encuentran mas a la derecha,es decir, son los que tienen la coordenada w mas grande. Ten en cuenta que la foto puede estar un poco torcida, por lo que las coordenas pueden indicar esta inclinacion.Ignora impuestos y totales, es decir, no los pongas en el resultado. Pero no omitas ningun producto. Si detectas una fecha cerca de cada producto, agregala al resultado.Para cada producto asignale una categoria de la siguiente lista que mas relación tenga con el producto. Solo usa las categorias provistas aqui: Textos: ");
                    String intro2 = CsvImporter.PROMPT_INTRO;
                    sb2.append(detectedText).append(" Categorias: ").append(activity.scanState.categoryText);
                    basePrompt = sb2.toString();
                }
                // Both variants end with the same CSV instruction: rows of
                // Producto;Categoria;Precio total;Fecha without the header and with no other text,
                // and S/N as the product when only prices are found.
                String fullPrompt = androidx.appcompat.view.menu.e_2.m(basePrompt, ". Solo responde con el resultado en formato CSV con el siguiente cabezal pero no lo incluyas en el resultado: Producto;Categoria;Precio total;Fecha No incluyas ningun otro texto en tu respuesta que no sea el resultado en formato CSV ya que la respuesta en formato CSV sera procesada por un algoritmo. En caso que no encuentres productos pero si precios, pon como producto: S/N");
                ArrayList arrayList = new ArrayList();
                // The prompt is the only record in the list. The bitmap is passed as it is, so it
                // is null in the text-only case, and a DispatchCallback for the activity is passed
                // as the callback.
                arrayList.add(new TaskRecord(fullPrompt));
                VisionClient.send(arrayList, bitmap, new DispatchCallback(activity, 3));
                return;
            case 3:
                List list3 = (List) o;
                DateRangeFragment fragment2 = (DateRangeFragment) target;
                fragment2.getClass();
                if (list3 != null) {
                    Schedule schedule = (Schedule) payload;
                    Log.d("LOGTEST", "Fecha Inicio: " + schedule.startDate);
                    Log.d("LOGTEST", "Fecha Fin: " + schedule.endDate);
                    // Same cancel-then-replace pattern as mode 1, with a DelayedTask doing the
                    // work and a DispatchTask handling the result on the main thread.
                    DisposableObserver disposableObserver = fragment2.pendingTask;
                    if ((disposableObserver != null) && !disposableObserver.isDisposed()) {
                        DisposableObserver disposableObserver2 = fragment2.pendingTask;
                        disposableObserver2.getClass();
                        RxUtils.dispose(disposableObserver2);
                    }
                    SingleTask task2 = new Observable(new DelayedTask(fragment2, 7, (View) extra, list3), 0).subscribeOn(IoScheduler.io()).observeOn((ObserverHolder) Functions.mainThread);
                    DisposableObserver observer2 = new DisposableObserver(new DispatchTask(10, fragment2, (View) extra), arrayPool);
                    task2.subscribe(observer2);
                    fragment2.pendingTask = observer2;
                    return;
                }
                return;
            case 2:
                List list4 = (List) o;
                SearchFragment fragment3 = (SearchFragment) target;
                if (list4 != null) {
                    // Same as modes 1 and 3 but without the date logging. The loader gets the
                    // view, schedule and list, and its result goes to a DelayedTask holding the
                    // schedule and view.
                    DisposableObserver disposableObserver3 = fragment3.pendingTask;
                    if ((disposableObserver3 != null) && !disposableObserver3.isDisposed()) {
                        DisposableObserver disposableObserver4 = fragment3.pendingTask;
                        disposableObserver4.getClass();
                        RxUtils.dispose(disposableObserver4);
                    }
                    androidx.fragment.app.f_2 loader = new androidx.fragment.app.f_2(fragment3, (View) extra, (Schedule) payload, list4, 4);
                    Observable observable = new Observable(loader, 0);
                    SingleTask task3 = observable.subscribeOn(IoScheduler.io()).observeOn((ObserverHolder) Functions.mainThread);
                    DisposableObserver observer3 = new DisposableObserver(new DelayedTask(fragment3, 6, (Schedule) payload, (View) extra), arrayPool);
                    task3.subscribe(observer3);
                    fragment3.pendingTask = observer3;
                    return;
                } else {
                    fragment3.getClass();
                    return;
                }
            case 4:
                List list5 = (List) o;
                DateRangeFragment2 fragment4 = (DateRangeFragment2) target;
                fragment4.getClass();
                Session session = (Session) payload;
                boolean showTransfers = session.includeTransfers;
                View view = (View) extra;
                // Category labels are built and the list is resolved against the selected entry's
                // id only when the session includes transfers.
                if (showTransfers) {
                    HashMap labels = android.support.v4.media.session.a_2.o(view.getContext(), session.categoryIds);
                    Context context2 = view.getContext();
                    boolean includeTransfers2 = session.includeTransfers;
                    MovementUtils.resolveAll(fragment4.viewModel.selection.id, context2, labels, list5, includeTransfers2);
                }
                MultiTypeAdapter adapter;
                // A non-detailed session shows the movements of the per-account summary, while a
                // detailed one shows the raw list.
                if (!session.detailed) {
                    List entries = MovementUtils.summarizeByAccount(session.accountId, view.getContext(), null, list5, false).movements;
                    Context context4 = view.getContext();
                    adapter = new MultiTypeAdapter(session, entries, context4);
                } else {
                    Context context5 = view.getContext();
                    adapter = new MultiTypeAdapter(session, list5, context5);
                }
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerviewDetalleFragmentPersonalizadoRangoFechas);
                // A grid with one column, so rows stack as they would in a vertical list.
                RecyclerView.LayoutManager layoutManager = new GridLayoutManager(view.getContext(), 1);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                return;
            default:
                List list6 = (List) o;
                SubcategoryFragment fragment5 = (SubcategoryFragment) target;
                SubCategoryEntity subCategory = fragment5.viewModel.selection;
                // Nothing is bound until a subcategory is selected and the list has arrived.
                if ((subCategory != null) && (list6 != null)) {
                    View view2 = (View) payload;
                    RelativeLayout layout = (RelativeLayout) view2.findViewById(R.id.layoutEmpty);
                    RecyclerView recyclerView2 = (RecyclerView) view2.findViewById(R.id.recyclerviewSubcategorias);
                    // An empty list shows layoutEmpty and hides the list (0 is View.VISIBLE and 8
                    // is View.GONE).
                    if (list6.size() == 0) {
                        layout.setVisibility(0);
                        recyclerView2.setVisibility(8);
                        return;
                    }
                    recyclerView2.setVisibility(0);
                    layout.setVisibility(8);
                    recyclerView2.setHasFixedSize(true);
                    // Orientation 1 is vertical, and false means the order is not reversed.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragment5.getContext(), 1, false);
                    recyclerView2.setLayoutManager(linearLayoutManager);
                    Context context = fragment5.getContext();
                    Schedule schedule1 = (Schedule) extra;
                    HashMap labels2 = android.support.v4.media.session.a_2.o(context, schedule1.categoryIds);
                    int id = subCategory.id;
                    boolean includeTransfers = schedule1.includeTransfers;
                    // The category summary supplies the movements, the total amount and the count.
                    // The other adapter arguments are the schedule's range type, dates, category
                    // ids, account and sort mode, plus the selected subcategory.
                    finance.Statement summary = MovementUtils.summarizeByCategory(id, fragment5.getContext(), labels2, list6, includeTransfers);
                    RecyclerView.Adapter subCategoryFragmentAdapter = new BudgetOverviewAdapter(schedule1.rangeType, (ArrayList) summary.movements, summary.amount, summary.count, schedule1.startDate, schedule1.endDate, schedule1.categoryIds, fragment5.categoryName, schedule1.accountId, schedule1.sortMode, schedule1.includeTransfers, subCategory);
                    recyclerView2.setAdapter(subCategoryFragmentAdapter);
                    return;
                }
                return;
        }
    }
}
