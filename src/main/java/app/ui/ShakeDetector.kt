package app.ui

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import app.crash.CrashGuard
import app.dispatch.DispatchTask
import kotlin.math.sqrt

class ShakeDetector : SensorEventListener {

    @JvmField
    var shakeCallback: DispatchTask? = null
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        if (CrashGuard.isDisabled(this)) return
        try {
            // No se utiliza en la detección de sacudidas
        } catch (t: Throwable) {
            CrashGuard.handleCrash(this, t)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        // Once CrashGuard disables this listener, readings are ignored, and any error while
        // handling one goes to CrashGuard.
        if (CrashGuard.isDisabled(this)) return
        try {
            if (shakeCallback == null) return

            // Convertir las aceleraciones de m/s² a unidades gravitacionales
            val gravity = SensorManager.GRAVITY_EARTH

            // Umbral de aceleración total, en unidades gravitacionales
            val normalVal = 2.3

            // At rest the magnitude is about 1 g. For example, values (0, 0, 9.81) give 1.0, and
            // crossing 2.3 g needs about 22.6 m/s² in total.
            val normAccelX = (event.values[0] / gravity).toDouble()
            val normAccelY = (event.values[1] / gravity).toDouble()
            val normAccelZ = (event.values[2] / gravity).toDouble()

            // Calcular la aceleración total
            val sumAccel = sqrt(
                normAccelX * normAccelX +
                    normAccelY * normAccelY +
                    normAccelZ * normAccelZ
            )

            // Si la aceleración total es mayor al umbral, avisar al callback
            if (sumAccel > normalVal) {
                // Fires on every reading above the threshold, so one shake can call it several
                // times.
                shakeCallback?.d()
            }
        } catch (t: Throwable) {
            CrashGuard.handleCrash(this, t)
        }
    }
}
