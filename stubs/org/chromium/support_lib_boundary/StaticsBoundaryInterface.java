// Stand-in for androidx.webkit's boundary interface (not served): WebView statics reached through a proxy.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
