package client;

/** Marks RouteHandler as a merged client strategy; nothing is called through it. */
public interface ClientStrategy {
}
