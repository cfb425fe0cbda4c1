/*
 * Declares no members, so implementing it adds no behavior.
 */
package app.adapter;

public interface EmptyMarker {


}
