package routing;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.routing.HttpRoute;

/** Picks the route for a request to a host (RouteHandler.determineRoute). */
public interface RoutePlanner {
    HttpRoute determineRoute(HttpHost host, HttpRequest request);
}
