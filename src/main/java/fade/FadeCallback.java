package fade;

/** Told when a fade animation has ended. */
public interface FadeCallback {
    void onFadeEnd();
}
