package app.adapter;

/**
 * Implemented by the screen that hosts the scheduled movements list.
 */
public interface DragCallback {
}
