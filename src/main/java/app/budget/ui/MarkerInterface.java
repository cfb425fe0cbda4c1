/*
 * Declares an empty interface, so implementing it adds no methods or behaviour.
 */
package app.budget.ui;

public interface MarkerInterface {
}
