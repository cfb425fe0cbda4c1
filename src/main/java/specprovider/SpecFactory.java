package specprovider;

/** Marks RouteHandler as a merged cookie-spec factory; nothing is called through it. */
public interface SpecFactory {
}
