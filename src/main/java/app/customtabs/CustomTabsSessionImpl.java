package app.customtabs;

import android.content.ComponentName;

import customtabs.CustomTabsServiceInterface;

/** A session CustomTabsClient.newSession opened: the service, the callback stub it registered and the service's component. */
public final class CustomTabsSessionImpl {
    public final CustomTabsServiceInterface service;
    public final CustomTabsCallbackStub callback;
    public final ComponentName componentName;

    public CustomTabsSessionImpl(CustomTabsServiceInterface service, CustomTabsCallbackStub callback, ComponentName componentName) {
        this.service = service;
        this.callback = callback;
        this.componentName = componentName;
    }
}
