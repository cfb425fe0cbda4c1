package highlights

/** MPAndroidChart's highlighter API under the names app.util.ResourceHolder uses. */
typealias HighlightFinder = com.github.mikephil.charting.highlight.IHighlighter
typealias HighlightInfo = com.github.mikephil.charting.highlight.Highlight
