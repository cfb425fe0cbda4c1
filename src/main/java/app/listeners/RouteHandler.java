package app.listeners;

import activityresult.ActivityResult;
import activityresult.ActivityResultListener;
import app.finance.helpers.FinanceHelper;
import app.helpers.AppUtils;
import auth.AuthProvider;
import client.ClientStrategy;
import cookie.AttributeHandler;
import cookie.NamedAttributeHandler;
import cookiespec.CookieSpecImpl;
import cookiespec.CookieSpecSupport;
import cookiespec.FlagAttributeHandler;
import cookiespec.IndexedAttributeHandler;
import encoding.BigEndianEncoder;
import httpcore.Host;
import httpcore.MessageHandler;
import httpcore.ReuseStrategy;
import httpcore.RoutingException;
import message.Request;
import params.Params;
import routeparams.RouteDefaults;
import routing.Route;
import routing.RoutePlanner;
import specprovider.SpecFactory;
import specprovider.SpecProvider;

import java.net.InetAddress;

/**
 * Implements many callback interfaces. Only the methods that switch on kind change behaviour with
 * it.
 */
public class RouteHandler implements ActivityResultListener, SpecProvider, SpecFactory, ReuseStrategy, AuthProvider, ClientStrategy, RoutePlanner, AttributeHandler, NamedAttributeHandler, MessageHandler {
    public final int kind;

    /**
     * The boolean is not read; it only separates this signature from RouteHandler(int).
     */
    public RouteHandler(int kind, boolean z) {
        this.kind = kind;
    }

    /**
     * Fixes kind to 5 and rejects a null registry with the label "Scheme registry".
     */
    public RouteHandler(AppUtils schemeRegistry) {
        this.kind = 5;
        FinanceHelper.requireNonNull(schemeRegistry, "Scheme registry");
    }

    /**
     * Fixes kind to 17. The big-endian reads cover bytes i through i + 15: an int at i, shorts at
     * i + 4 and i + 6, and a long at i + 8. For example, i = 0 needs a 16-byte array.
     */
    public RouteHandler(byte[] bArr, int i) {
        this.kind = 17;
        BigEndianEncoder.readInt(i, bArr);
        BigEndianEncoder.readShort(i + 4, bArr);
        BigEndianEncoder.readShort(i + 6, bArr);
        BigEndianEncoder.readLong(i + 8, bArr);
    }

    public RouteHandler(int kind) {
        this.kind = kind;
        switch (kind) {
            // The ten attribute handlers are passed in this order; other kinds build
            // CookieSpecSupport(1, null) instead.
            case 12:
                new CookieSpecImpl(false, new AttributeHandler[]{new ErrorCodeClassifier(13), new FlagAttributeHandler(8, false), new ErrorCodeClassifier(12), new SessionHelper(12, false), new IndexedAttributeHandler(2), new IndexedAttributeHandler(3), new IndexedAttributeHandler(0), new IndexedAttributeHandler(CookieSpecSupport.DEFAULT), new SessionHelper(11, false), new RouteHandler(11, false)});
                return;
            default:
                new CookieSpecSupport(1, null);
                return;
        }
    }

    /**
     * A forced route in "http.route.forced-route" wins unless it equals RouteDefaults.NO_ROUTE,
     * which marks "no forced route". A null host fails only when no forced route applies.
     */
    public Route determineRoute(Host host, Request request) {
        try {
            Params params = request.getParams();
            Host noHost = RouteDefaults.NO_HOST;
            FinanceHelper.requireNonNull(params, "Parameters");
            Route route = (Route) params.getParameter("http.route.forced-route");
            if (route != null && RouteDefaults.NO_ROUTE.equals(route)) {
                route = null;
            }
            if (route != null) {
                return route;
            }
            if (host == null) {
                throw new IllegalStateException("Target host".concat(" is null"));
            }
            Params params1 = request.getParams();
            FinanceHelper.requireNonNull(params1, "Parameters");
            InetAddress local = (InetAddress) params1.getParameter("http.route.local-address");
            Params params2 = request.getParams();
            FinanceHelper.requireNonNull(params2, "Parameters");
            Host proxy = (Host) params2.getParameter("http.route.default-proxy");
            if (proxy != null) {
                RouteDefaults.NO_HOST.equals(proxy);
            }
            try {
                String hostName = host.hostName;
            } catch (IllegalStateException ex) {
                throw new RoutingException(ex.getMessage());
            }
            throw null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onActivityResult(Object result) {
        // Both branches only cast. A non-ActivityResult argument throws ClassCastException, and
        // null throws NullPointerException.
        switch (kind) {
            case 0:
                ((ActivityResult) result).getClass();
                return;
            default:
                ((ActivityResult) result).getClass();
                return;
        }
    }

    /**
     * Kind 8 names "path" and 10 names "domain". Every other kind, 12 included, names "discard".
     */
    @Override
    public String attributeName() {
        switch (kind) {
            case 8:
                return "path";
            case 10:
                return "domain";
            default:
                return "discard";
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
