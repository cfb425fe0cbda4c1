/*
 * Checks FinanceHelper.generateOccurrences directly on Recurrence objects built in memory, without
 * the screens. firstRun prepares a fresh database and picks a subcategory and an account, schedule
 * builds a schedule, and exclusion stores skipped and moved dates through exclusionDao. dates
 * turns the generated occurrences into yyyy-MM-dd strings. Exclusions carry the schedule's id, and
 * the second test expects them to change that schedule's dates.
 */
package com.pelvabex.sylara.Actividades;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.start.Person;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import advance.AdvanceUtils;
import app.dates.DateUtils;
import app.finance.helpers.FinanceHelper;
import app.recognition.ScheduledMovementSnapshot;
import finance.AppSettings;
import finance.Recurrence;
import finance.Transaction2;

/** The dates a scheduled movement falls on (FinanceHelper.generateOccurrences) per frequency, and its exceptions. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class MovimientoProgramadoReglasTest {

    private Context app;
    private FinanzasDataBase db;
    private int subcategory;
    private int account;

    @Before
    public void firstRun() {
        FinanzasDataBase.instancia = null;
        app = Person.firstRunToMain();
        db = FinanzasDataBase.getInstance(app);
        // The subcategory and account are taken from the first-run data, so the schedules point at
        // rows that exist.
        subcategory = db.getSubCategoryDao().findFirstByCategoryType(2).id;
        account = ((AppSettings) db.getCuentaDao().getAllWithCurrency().get(0)).id;
    }

    @Test
    public void eachFrequencyStepsFromTheFirstDateUpToTheRangeEnd() {
        Date to = DateUtils.makeNoonDate(20, 4, 2026);
        // With frequency 3 the dates step 7 days from January 5 and include the range end: 15 × 7
        // = 105 days later is April 20, the 16th date.
        List<String> weekly = dates(schedule(1, 3, 5, 1, 2026), to);
        assertEquals(16, weekly.size());
        assertEquals("[2026-01-05, 2026-01-12, 2026-01-19]", weekly.subList(0, 3).toString());
        assertEquals("2026-04-20", weekly.get(15));
        // Months step from the first date, so the 31st comes back after a short month.
        assertEquals("[2026-01-31, 2026-02-28, 2026-03-31]", dates(schedule(2, 2, 31, 1, 2026), to).toString());
        // Frequency 7 expects a two-month step and frequency 8 a three-month one, with later dates
        // past April 20 dropped.
        assertEquals("[2026-01-05, 2026-03-05]", dates(schedule(3, 7, 5, 1, 2026), to).toString());
        assertEquals("[2026-01-05, 2026-04-05]", dates(schedule(4, 8, 5, 1, 2026), to).toString());
        // Frequency 5 yields only the first date within this range, and frequency 6 steps a year
        // from 2025.
        assertEquals("[2026-01-05]", dates(schedule(5, 6, 5, 1, 2026), to).toString());
        assertEquals("[2025-01-05, 2026-01-05]", dates(schedule(6, 1, 5, 1, 2025), to).toString());
        // Frequency 10 gives every day from April 15 through the range end.
        assertEquals("[2026-04-15, 2026-04-16, 2026-04-17, 2026-04-18, 2026-04-19, 2026-04-20]", dates(schedule(7, 10, 15, 4, 2026), to).toString());
        assertEquals("[2026-04-10]", dates(schedule(8, 9, 10, 4, 2026), to).toString());
        // Frequency 9 gives its single date when it falls in the range, and nothing when it lies
        // after April 20.
        assertEquals("[]", dates(schedule(9, 9, 25, 4, 2026), to).toString());
    }

    @Test
    public void postedSkippedAndMovedDatesAndTheEndDate() {
        // The range ends on February 2, giving five weekly dates before any exclusion.
        Date to = DateUtils.makeNoonDate(2, 2, 2026);
        Recurrence weekly = schedule(1, 3, 5, 1, 2026);
        assertEquals("[2026-01-05, 2026-01-12, 2026-01-19, 2026-01-26, 2026-02-02]", dates(weekly, to).toString());

        // Skipped (2) on the 12th; the 19th brought forward to the 17th for 12.50 (4 on the old date, 3 the moved one).
        exclusion(weekly, 2, DateUtils.makeNoonDate(12, 1, 2026), null, "10");
        exclusion(weekly, 4, DateUtils.makeNoonDate(19, 1, 2026), DateUtils.makeNoonDate(17, 1, 2026), "12.50");
        exclusion(weekly, 3, DateUtils.makeNoonDate(19, 1, 2026), DateUtils.makeNoonDate(17, 1, 2026), "12.50");
        ArrayList<Transaction2> occurrences = FinanceHelper.generateOccurrences(app, weekly, null, to, false, null, 0);
        // The 12th drops out, the 19th is replaced by the 17th, and the rest stay.
        assertEquals("[2026-01-05, 2026-01-17, 2026-01-26, 2026-02-02]", dates(occurrences).toString());
        assertEquals(new BigDecimal("12.50"), occurrences.get(1).amount);
        // The 26th is back to the schedule's own 10, so the moved amount applies to its one date
        // only.
        assertEquals(new BigDecimal("10"), occurrences.get(2).amount);

        // Once posted up to the 19th, the next date is a week later; an end date stops it.
        Recurrence posted = schedule(2, 3, 5, 1, 2026);
        // The dates resume one step after the last posted date, not from the first date.
        posted.lastMovementDate = DateUtils.makeNoonDate(19, 1, 2026);
        assertEquals("[2026-01-26, 2026-02-02]", dates(posted, to).toString());
        posted.endDate = DateUtils.makeNoonDate(30, 1, 2026);
        assertEquals("[2026-01-26]", dates(posted, to).toString());
    }

    private Recurrence schedule(int id, int frequency, int day, int month, int year) {
        Recurrence schedule = new Recurrence();
        // Adding 100 gives each call its own id, so exclusions stored for one schedule stay with
        // it.
        schedule.id = 100 + id;
        schedule.frequency = frequency;
        schedule.day = day;
        schedule.month = month;
        schedule.year = year;
        schedule.date = DateUtils.makeNoonDate(day, month, year);
        schedule.enabled = true;
        schedule.enabledDate = schedule.date;
        schedule.subCategoryId = subcategory;
        schedule.accountId = account;
        schedule.amount = new BigDecimal("10");
        schedule.sign = -1;
        schedule.description = "Rent";
        return schedule;
    }

    private void exclusion(Recurrence schedule, int action, Date occurrence, Date date, String amount) {
        // The occurrence's day, as the pending list hands it to the form (dd/MM/yyyy).
        db.exclusionDao().insert(new ScheduledMovementSnapshot(AdvanceUtils.createAdvance(action, 0, null, schedule.id, null,
                DateUtils.startOfDay(occurrence), date, subcategory, null, account, null, new BigDecimal(amount), "Rent", 0, null, BigDecimal.ZERO, 0, BigDecimal.ZERO)));
    }

    private List<String> dates(Recurrence schedule, Date to) {
        return dates(FinanceHelper.generateOccurrences(app, schedule, null, to, false, null, 0));
    }

    private static List<String> dates(List<Transaction2> occurrences) {
        List<String> dates = new ArrayList<>();
        for (Transaction2 occurrence : occurrences) {
            dates.add(new SimpleDateFormat("yyyy-MM-dd").format(occurrence.date));
        }
        return dates;
    }
}
