// Stand-in for androidx.webkit's boundary interface (not served): one WebView's provider, reached through a proxy.
package org.chromium.support_lib_boundary;

public interface WebViewProviderBoundaryInterface {
}
