package fontrequest;

import androidx.core.provider.FontsContractCompat;

/** androidx.core's FontsContractCompat.FontRequestCallback under the name its callers use. */
public class FontCallback extends FontsContractCompat.FontRequestCallback {
}
