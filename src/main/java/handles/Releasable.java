package handles;

/** A resource that can be released once (RxJava's Disposable under the name its callers use). */
public interface Releasable extends io.reactivex.rxjava3.disposables.Disposable {
}
