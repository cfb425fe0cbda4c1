package disposables;

import io.reactivex.rxjava3.disposables.Disposable;

/** The handle an observer gets when it subscribes; disposing it cancels the stream. */
public interface Subscription extends Disposable {
}
