package sizing;

import snapshot.Snapshot;

/** A progress-ranged set of frames (SessionHelper overrides every member). */
public interface Sized {
    boolean isEmpty();

    boolean isChangedAt(float progress);

    Snapshot currentFrame();

    float startProgress();

    float endProgress();

    boolean isCachedAt(float progress);
}
