package app.finance

import com.canhub.cropper.CropImageActivity
import finance.Schedule

class CallbackLambda(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Kind 0 maps a Schedule to its movement query; any other kind calls setResultCancel() and returns Unit.
     */
    override fun invoke(p0: Any?): Any? {
        when (kind) {
            0 -> {
                return (target as FinanceViewModel).getMovements(p0 as Schedule)
            }

            else -> {
                (target as CropImageActivity).setResultCancel()
                return Unit
            }
        }
    }
}
