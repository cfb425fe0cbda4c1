/*
 * Plays several Apache HttpClient roles at once, with kind choosing the behavior where it matters.
 * determineRoute builds a route from the request's parameters: a forced route wins, otherwise a
 * direct or proxied route to the target with the local address and an https flag. The
 * cookie-attribute methods pass calls to one of three Apache handlers picked by kind. The
 * constructors fix kind: the AppUtils one sets 5 and the byte-array one 17, while the int one also
 * builds a cookie spec object.
 */
package app.listeners;

import g.a_2;
import results.ActivityResultListener;
import app.finance.helpers.FinanceHelper;
import app.helpers.AppUtils;
import auth.AuthProvider;
import client.ClientStrategy;
import org.apache.http.cookie.CommonCookieAttributeHandler;
import org.apache.http.cookie.Cookie;
import org.apache.http.cookie.CookieOrigin;
import org.apache.http.cookie.MalformedCookieException;
import org.apache.http.cookie.SetCookie;
import org.apache.http.impl.cookie.BasicPathHandler;
import org.apache.http.impl.cookie.RFC2109DomainHandler;
import org.apache.http.impl.cookie.RFC2965DiscardAttributeHandler;
import org.apache.http.impl.cookie.RFC2965Spec;
import org.apache.http.impl.cookie.RFC6265CookieSpecProvider;
import encoding.BigEndianEncoder;
import httpcore.MessageHandler;
import httpcore.ReuseStrategy;
import org.apache.http.HttpException;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.params.HttpParams;
import routing.RoutePlanner;
import specprovider.SpecFactory;
import specprovider.SpecProvider;

import java.net.InetAddress;

public class RouteHandler implements ActivityResultListener<a_2>, SpecProvider, SpecFactory, ReuseStrategy, AuthProvider, ClientStrategy, RoutePlanner, CommonCookieAttributeHandler, MessageHandler {
    public final int kind;

    public RouteHandler(int kind, boolean z) {
        this.kind = kind;
    }

    public RouteHandler(AppUtils schemeRegistry) {
        this.kind = 5;
        FinanceHelper.requireNonNull(schemeRegistry, "Scheme registry");
    }

    public RouteHandler(byte[] bArr, int i) {
        this.kind = 17;
        // Reads an int, two shorts and a long from bArr at offsets i, i+4, i+6 and i+8; bArr must
        // be long enough for all four reads.
        BigEndianEncoder.readInt(i, bArr);
        BigEndianEncoder.readShort(i + 4, bArr);
        BigEndianEncoder.readShort(i + 6, bArr);
        BigEndianEncoder.readLong(i + 8, bArr);
    }

    public RouteHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                // RFC2965Spec() passes these handlers: version, path, domain, port, max-age, secure,
                // comment, expires, commenturl, discard.
                new RFC2965Spec();
                return;
            default:
                // Every kind except 12 builds an RFC 6265 provider at RELAXED compatibility,
                // passing null for the public suffix matcher.
                new RFC6265CookieSpecProvider(RFC6265CookieSpecProvider.CompatibilityLevel.RELAXED, null);
                return;
        }
    }

    public HttpRoute determineRoute(HttpHost host, HttpRequest request) {
        try {
            HttpParams params = request.getParams();
            HttpHost noHost = ConnRouteParams.NO_HOST;
            FinanceHelper.requireNonNull(params, "Parameters");
            HttpRoute route = (HttpRoute) params.getParameter("http.route.forced-route");
            // NO_ROUTE is a marker for "no forced route", so it is treated like an absent
            // parameter; NO_HOST plays the same role for the proxy below.
            if (route != null && ConnRouteParams.NO_ROUTE.equals(route)) {
                route = null;
            }
            if (route != null) {
                return route;
            }
            // A null target is rejected only when no forced route applies; a forced route is
            // returned even for a null host.
            if (host == null) {
                throw new IllegalStateException("Target host".concat(" is null"));
            }
            HttpParams params1 = request.getParams();
            FinanceHelper.requireNonNull(params1, "Parameters");
            InetAddress local = (InetAddress) params1.getParameter("http.route.local-address");
            HttpParams params2 = request.getParams();
            FinanceHelper.requireNonNull(params2, "Parameters");
            HttpHost proxy = (HttpHost) params2.getParameter("http.route.default-proxy");
            if (proxy != null) {
                if (ConnRouteParams.NO_HOST.equals(proxy)) {
                    proxy = null;
                }
            }
            try {
                // getHostName is called so that an IllegalStateException from the host surfaces as
                // an HttpException instead.
                String hostName = host.getHostName();
            } catch (IllegalStateException ex) {
                throw new HttpException(ex.getMessage());
            }
            // Only the scheme name decides this, case-insensitively: "HTTPS" counts as secure, and
            // any other scheme, http included, gives false.
            boolean secure = "https".equalsIgnoreCase(host.getSchemeName());
            return proxy == null ? new HttpRoute(host, local, secure) : new HttpRoute(host, local, proxy, secure);
        } catch (Throwable thrown) {
            // Checked exceptions such as HttpException leave through sneakyThrow, because
            // determineRoute declares none.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onActivityResult(a_2 result) {
        // Both branches only call getClass(), which throws NullPointerException for a null result;
        // nothing else happens.
        switch (kind) {
            case 0:
                ((a_2) result).getClass();
                return;
            default:
                ((a_2) result).getClass();
                return;
        }
    }

    @Override
    public String getAttributeName() {
        // These names match cookieHandler's choice for the same kind, so a spec that registers
        // this object under its name reaches the matching handler.
        switch (kind) {
            case 8:
                return "path";
            case 10:
                return "domain";
            default:
                return "discard";
        }
    }

    /** The Apache handler this kind stands for (8 path, 10 RFC 2109 domain, others discard); hands on to it. */
    private CommonCookieAttributeHandler cookieHandler() {
        return kind == 8 ? new BasicPathHandler() : kind == 10 ? new RFC2109DomainHandler() : new RFC2965DiscardAttributeHandler();
    }

    @Override
    public void parse(SetCookie cookie, String value) throws MalformedCookieException {
        // A new handler is built on each call; a MalformedCookieException from it passes straight
        // to the caller.
        cookieHandler().parse(cookie, value);
    }

    @Override
    public void validate(Cookie cookie, CookieOrigin origin) throws MalformedCookieException {
        cookieHandler().validate(cookie, origin);
    }

    @Override
    public boolean match(Cookie cookie, CookieOrigin origin) {
        return cookieHandler().match(cookie, origin);
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
