package webview;

import android.webkit.WebView;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

/** androidx.webkit's WebView provider factory: wraps the boundary objects in typed proxies. */
public interface ProviderFactoryAdapter {
    WebViewProviderBoundaryInterface createWebView(WebView view);

    StaticsBoundaryInterface getStatics();

    String[] getSupportedFeatures2();
}
