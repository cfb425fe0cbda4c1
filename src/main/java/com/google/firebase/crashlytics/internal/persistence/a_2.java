/*
 * App logic under a shrunk library name (no registry serves it): the file-name filter for the
 * stored crash and ANR report files. kind 3 (SessionHelper.uploadCrashReports) keeps
 * "crash_log_<digits>.json", kind 4 (AnrReporter.uploadAnrReports) keeps "anr_log_<digits>.json".
 * Any other kind keeps nothing.
 */
package com.google.firebase.crashlytics.internal.persistence;

import java.io.File;
import java.io.FilenameFilter;

public final class a_2 implements FilenameFilter {
    private final int kind;

    public a_2(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean accept(File dir, String name) {
        switch (kind) {
            case 3:
                return name.matches("crash_log_[0-9]+\\.json");
            case 4:
                return name.matches("anr_log_[0-9]+\\.json");
            default:
                return false;
        }
    }
}
