package auth;

/** Marks RouteHandler as a merged auth-scheme provider; nothing is called through it. */
public interface AuthProvider {
}
