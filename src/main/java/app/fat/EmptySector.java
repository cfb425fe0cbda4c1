/*
 * A Chunk whose flush does nothing and which never reports itself ready.
 */
package app.fat;

import app.chunks.Chunk;

public final class EmptySector extends Chunk {
    @Override
    public final void flush() {
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
