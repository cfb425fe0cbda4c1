package charts

/** MPAndroidChart's PieRadarChartBase under the name app.util.ResourceHolder uses. */
typealias RadialChart = com.github.mikephil.charting.charts.PieRadarChartBase<*>
