package httpcore;

/** Marks RouteHandler as a merged connection-reuse strategy; nothing is called through it. */
public interface ReuseStrategy {
}
