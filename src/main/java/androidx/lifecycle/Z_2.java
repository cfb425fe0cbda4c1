/*
 * Adapts the lifecycle ViewModelProvider.Factory so implementations only write a and b, which work
 * on X_2 subclasses and the app's own extras type. Both create calls route to them, converting
 * whatever extras the lifecycle library supplies into InitialCreationExtras first.
 */
package androidx.lifecycle;

import androidx.lifecycle.viewmodel.CreationExtras;

import viewmodel.InitialCreationExtras;

/**
 * Lifecycle {@link ViewModelProvider.Factory} under its minified name: a is create(modelClass), b is
 * create(modelClass, extras) with the extras as the app's {@link InitialCreationExtras}.
 */
public interface Z_2 extends ViewModelProvider.Factory {

    <T extends X_2> T a(Class<T> modelClass);

    <T extends X_2> T b(Class<T> modelClass, InitialCreationExtras extras);

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <T extends ViewModel> T create(Class<T> modelClass) {
        // The raw Class lets any ViewModel class reach a unchecked; the result is cast back to T
        // without a runtime check.
        return (T) a((Class) modelClass);
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    default <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        InitialCreationExtras initial;
        // Extras already of the app's type go to b as they are, with no copy.
        if (extras instanceof InitialCreationExtras) {
            initial = (InitialCreationExtras) extras;
        } else if (extras instanceof viewmodel.CreationExtras) {
            // The app's other extras type is wrapped, not copied key by key.
            initial = new InitialCreationExtras((viewmodel.CreationExtras) extras);
        } else {
            // The keys that activities and fragments put in their default creation extras.
            initial = new InitialCreationExtras();
            CreationExtras.Key<?>[] keys = {
                    ViewModelProvider.NewInstanceFactory.VIEW_MODEL_KEY,
                    ViewModelProvider.AndroidViewModelFactory.APPLICATION_KEY,
                    SavedStateHandleSupport.SAVED_STATE_REGISTRY_OWNER_KEY,
                    SavedStateHandleSupport.VIEW_MODEL_STORE_OWNER_KEY,
                    SavedStateHandleSupport.DEFAULT_ARGS_KEY};
            // Only these five keys survive the copy; any other key in the incoming extras is
            // dropped, and keys with null values are skipped.
            for (CreationExtras.Key<?> key : keys) {
                Object value = extras.get(key);
                if (value != null) {
                    initial.extras.put(key, value);
                }
            }
        }
        return (T) b((Class) modelClass, initial);
    }
}
