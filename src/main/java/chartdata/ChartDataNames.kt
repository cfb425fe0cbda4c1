package chartdata

/** MPAndroidChart's data classes under the names app.util.ResourceHolder uses. */
typealias EntryDataSet = com.github.mikephil.charting.data.DataSet<*>
typealias PieChartData = com.github.mikephil.charting.data.PieData
