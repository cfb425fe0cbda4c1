package httpcore;

/** Marks RouteHandler as a merged message handler; nothing is called through it. */
public interface MessageHandler {
}
