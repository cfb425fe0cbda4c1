/*
 * Declares a class with no members; it holds no state or behavior.
 */
package com.pelvabex.sylara.Auxiliares;

public class ServicioNotificacionNew {
}
