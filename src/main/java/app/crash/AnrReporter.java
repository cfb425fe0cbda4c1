package app.crash;

import androidx.work.A_2;

import collections.CollectionUtils;
import collections.IndexIterator;

import compare.RankComparator;

import guard.CrashGuard;

import app.finance.helpers.AccountRepository;

import ranges.RangeIterator;

import report.InstrumentReport;

import runtime.RuntimeUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public abstract class AnrReporter {
   public static final AtomicBoolean sending = new AtomicBoolean(false);

   /**
    * Collects the valid report files, ranks them and passes at most five to the upload call. Any
    * throwable is logged to CrashGuard and not rethrown.
    */
   public static final void uploadAnrReports() {
      if (CrashGuard.isSuppressed(AnrReporter.class)) return;

      try {
         // Debuggable builds never upload.
         if (RuntimeUtils.isDebuggable()) return;

         File dir = com.bumptech.glide.c_2.r();
         File[] files = null;
         if (dir != null) {
            files = dir.listFiles(new com.google.firebase.crashlytics.internal.persistence.a_2(4));
         }

         // listFiles returns null when the directory is missing or unreadable. The empty array
         // keeps one path, so an empty JSON array is still handed to the upload call.
         if (files == null) {
            files = new File[0];
         }

         ArrayList reportFiles = new ArrayList(files.length);
         int count = files.length;

         for (int i = 0; i < count; ++i) {
            reportFiles.add(com.facebook.internal.instrument.InstrumentData.Builder.load(files[i]));
         }

         ArrayList reports = new ArrayList();

         for (Object report : reportFiles) {
            if (((InstrumentReport) report).isValid()) {
               reports.add(report);
            }
         }

         List sorted = CollectionUtils.sortedWith(reports, new RankComparator(14));
         JSONArray toUpload = new JSONArray();
         // Upload at most five reports
         Iterator indices = AccountRepository.range(0, Math.min(sorted.size(), 5)).iterator();

         while (((RangeIterator) indices).hasNext) {
            toUpload.put(sorted.get(((IndexIterator) indices).nextIndex()));
         }

         // The callback receives the whole sorted list, not just the uploaded slice. With eight
         // valid reports, indices 0 to 4 are uploaded.
         com.bumptech.glide.c_2.y("anr_reports", toUpload, new AnrReportCallback(sorted, 0));
      } catch (Throwable e) {
         CrashGuard.log(AnrReporter.class, e);
      }
   }
}
