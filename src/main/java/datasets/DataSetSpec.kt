package datasets

/** MPAndroidChart's IDataSet under the name app.util.ResourceHolder uses. */
typealias DataSetSpec = com.github.mikephil.charting.interfaces.datasets.IDataSet<*>
