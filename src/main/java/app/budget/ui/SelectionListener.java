/*
 * Empty interface with no members, so implementing it requires nothing.
 */
package app.budget.ui;

public interface SelectionListener {
}
