package specprovider;

/** Marks RouteHandler as a merged cookie-spec provider; nothing is called through it. */
public interface SpecProvider {
}
