/*
 * Four int counters, each zero until assigned.
 */
package finance;

public final class PayeeRecord {
    public int cantidadCuentas;
    public int cantidadMovimientos;
    public int cantidadCategorias;
    public int cantidadEtiquetas;
}
