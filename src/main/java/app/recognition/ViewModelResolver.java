package app.recognition;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.pelvabex.sylara.Actividades.ActivityPieChart;

import app.adapter.OverviewAdapter;
import app.dates.DateUtils;
import finance.Session;

import java.text.SimpleDateFormat;
import java.util.Arrays;

/**
 * The Message DAO: the assistant chat's messages (insertAdapter adds one, updateRemoteIdStatement
 * links it to its Firestore document). Built from an OverviewAdapter it is instead the pie
 * chart's gesture listener: a tap on the chart opens ActivityPieChart for the adapter's filter,
 * unless the chart was being dragged or zoomed.
 */
public final class ViewModelResolver implements OnChartGestureListener {
    public final Object database;
    public final Object db;
    public final Object insertAdapter;
    public final Object updateRemoteIdStatement;
    public final Object adapter;
    public final Context context;
    public final Session filter;

    public ViewModelResolver(H0.RoomDatabase database) {
        this.database = this.db = database;
        insertAdapter = new common.RecordInsertAdapter(database, 12);
        updateRemoteIdStatement = new MutationStatement(database, 3);
        new MutationStatement(database, 4);
        new MutationStatement(database, 6);
        adapter = null;
        context = null;
        filter = null;
    }

    public ViewModelResolver(OverviewAdapter adapter, Context context, Session filter) {
        this.database = this.db = this.insertAdapter = this.updateRemoteIdStatement = null;
        this.adapter = adapter;
        this.context = context;
        this.filter = filter;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    /** Opens the pie chart screen with the same extras ActionClickListener kind 20 sends. */
    @Override
    public void onChartSingleTapped(MotionEvent me) {
        if (filter.chartActive) {
            filter.chartActive = false;
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss");
        Intent intent = new Intent(context, ActivityPieChart.class);
        intent.putExtra("MovCuentaId", Arrays.toString(filter.selectedIds));
        intent.putExtra("MovTipoCategoria", filter.mode);
        intent.putExtra("MovCategoriaId", 0);
        intent.putExtra("MovPorCategoria", true);
        intent.putExtra("MovFechaInicio", format.format(DateUtils.startOfDay(filter.startDate)));
        intent.putExtra("MovFechaFin", format.format(DateUtils.startOfDay(filter.endDate)));
        // Amounts of several accounts are summed in one currency.
        intent.putExtra("MovConvertirImporte", filter.selectedIds == null || filter.selectedIds.length != 1);
        context.startActivity(intent);
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        filter.chartActive = true;
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        filter.chartActive = true;
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        filter.chartActive = true;
    }
}
