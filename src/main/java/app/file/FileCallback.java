/*
 * Single-method callback that receives a java.io.File.
 */
package app.file;

import java.io.File;

public interface FileCallback {
    void onFile(File file);
}
