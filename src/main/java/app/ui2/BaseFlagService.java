/*
 * Abstract Android Service base that exposes a zero default-flags constant.
 */
package app.ui2;

import android.app.Service;

public abstract class BaseFlagService extends Service {
    public static final int defaultFlags = 0;
}
