package androidx.lifecycle;

/** Lifecycle {@link ViewModel} under its minified name. */
public abstract class X_2 extends ViewModel {
}
