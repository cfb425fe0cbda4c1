/*
 * Keeps zoom state in a matrix that callers change and then show.
 */
package zoom

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/** An image view zoomed through zoomMatrix up to maxScale; applyMatrix shows the matrix. */
open class ZoomableView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    @JvmField val zoomMatrix = Matrix()
    @JvmField var maxScale = 3.0f
    private val values = FloatArray(9)

    fun currentScale(): Float {
        zoomMatrix.getValues(values)
        // With only scaling and translation, MSCALE_X is the zoom. For example, postScale(2f, 2f)
        // on the identity matrix reads 2.0 here.
        return values[Matrix.MSCALE_X]
    }

    fun applyMatrix() {
        // The image matrix is drawn only in MATRIX mode, so the mode is set first.
        scaleType = ScaleType.MATRIX
        imageMatrix = zoomMatrix
    }
}
