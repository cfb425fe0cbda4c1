/*
 * Gathers instrument report files, keeps the valid ones, sorts them and uploads up to five under
 * the "anr_reports" key. The whole sorted list goes to an AnrReportCallback. The single entry
 * point returns early when CrashGuard suppresses this class or when data processing is restricted.
 * Any Throwable raised along the way goes to CrashGuard.log and does not propagate.
 */
package app.crash;

import androidx.work.A_2;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;

import com.facebook.internal.Utility;

import com.facebook.internal.instrument.InstrumentUtility;

import app.finance.helpers.AccountRepository;

import com.facebook.internal.instrument.InstrumentData;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;

public abstract class AnrReporter {
   public static final AtomicBoolean sending = new AtomicBoolean(false);

   public static final void uploadAnrReports() {
      if (CrashGuard.isSuppressed(AnrReporter.class)) return;

      try {
         if (Utility.isDataProcessingRestricted()) return;

         File dir = InstrumentUtility.getInstrumentReportDir();
         File[] files = null;
         if (dir != null) {
            // The listFiles filter decides which files count as reports. When the directory is
            // null, files stays null and the next check turns it into an empty array, so the
            // upload runs with an empty JSONArray.
            files = dir.listFiles(new com.google.firebase.crashlytics.internal.persistence.a_2(4));
         }

         if (files == null) {
            files = new File[0];
         }

         // Every listed file is loaded first and invalid ones are dropped in the next loop, so a
         // directory holding only invalid files also ends with an empty upload.
         ArrayList reportFiles = new ArrayList(files.length);
         int count = files.length;

         for (int i = 0; i < count; ++i) {
            reportFiles.add(com.facebook.internal.instrument.InstrumentData.Builder.load(files[i]));
         }

         ArrayList reports = new ArrayList();

         for (Object report : reportFiles) {
            if (((InstrumentData) report).isValid()) {
               reports.add(report);
            }
         }

         // Order comes from InstrumentData.compareTo. With 3 valid reports the range is 0..2 and
         // all 3 are sent; with 12 reports only the first 5 in this order are sent.
         List sorted = CollectionsKt.sortedWith(reports, (a, b) -> ((InstrumentData) a).compareTo((InstrumentData) b));
         JSONArray toUpload = new JSONArray();
         // Upload at most five reports
         Iterator indices = AccountRepository.range(0, Math.min(sorted.size(), 5)).iterator();

         while (indices.hasNext()) {
            toUpload.put(sorted.get(((IntIterator) indices).nextInt()));
         }

         // The callback receives every sorted report, not only the uploaded slice.
         InstrumentUtility.sendReports("anr_reports", toUpload, new AnrReportCallback(sorted, 0));
      } catch (Throwable e) {
         CrashGuard.log(AnrReporter.class, e);
      }
   }
}
