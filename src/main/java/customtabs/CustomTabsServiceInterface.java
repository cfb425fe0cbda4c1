package customtabs;

import android.os.IInterface;

/** A browser's Custom Tabs service ("android.support.customtabs.ICustomTabsService") as app.customtabs.CustomTabsClient holds it. */
public interface CustomTabsServiceInterface extends IInterface {
}
