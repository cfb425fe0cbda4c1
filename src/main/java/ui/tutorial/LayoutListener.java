/*
 * Acts as a one-time global-layout callback whose behavior depends on kind. Kind 0 detaches itself
 * from a ViewTreeObserver and runs a Runnable; any other kind places a day marker on a
 * ProgressHolder's progress bar once the bar has a measured width. The three Object fields are
 * cast differently in each branch, so callers must pass the matching types or the cast throws
 * ClassCastException. Each branch removes the listener before doing its work, so it acts once per
 * registration.
 */
package ui.tutorial;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Date;

import app.adapter.ProgressHolder;
import app.dates.DateUtils;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Zero selects the detach-and-run branch; every other value selects the marker branch.
     */
    public final int kind;
    /**
     * For kind 0 a ViewTreeObserver, otherwise a ProgressHolder.
     */
    public final Object owner;
    /**
     * For kind 0 the View whose observer replaces a dead one, otherwise the Date whose month and
     * year are checked against today.
     */
    public final Object extra;
    /**
     * For kind 0 the Runnable to run, otherwise a BigDecimal amount.
     */
    public final Object payload;

    public LayoutListener(
            Object owner,
            int kind,
            Object extra,
            Object payload
    ) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.payload = payload;
    }

    @Override
    public void onGlobalLayout() {
        switch (this.kind) {
            case 0: {
                // One-shot listener: detach, then run the pending action
                ViewTreeObserver vto = (ViewTreeObserver) owner;

                // Calling remove on an observer that is no longer alive throws
                // IllegalStateException, so a current one is fetched from the view instead.
                if (!vto.isAlive()) {
                    vto = ((View) extra).getViewTreeObserver();
                }

                // Removing before running keeps the action from repeating on later layout passes.
                vto.removeOnGlobalLayoutListener(this);

                ((Runnable) payload).run();
                break;
            }

            default: {
                // Places the "today" marker along the month progress bar
                ProgressHolder holder = (ProgressHolder) owner;

                // Detaching first keeps the layout passes triggered by the requestLayout calls
                // below from repositioning the marker again.
                holder.actionLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                // The measured width is only known after layout, which is why this work runs
                // inside a layout callback.
                int w = holder.progressBar.getMeasuredWidth();
                // m and d come from the current date, not from the given Date.
                int m = DateUtils.getMonth(Calendar.getInstance().getTime());
                int d = DateUtils.getDayOfMonth(Calendar.getInstance().getTime());

                Date date = (Date) extra;
                int month = DateUtils.getMonth(date);
                Calendar dateCal = Calendar.getInstance();
                dateCal.setTime(date);
                boolean sameYear = dateCal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);

                // The month and year are compared. For any other month the marker is hidden.
                if (month == m && sameYear) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    int maxD = cal.getActualMaximum(Calendar.DATE);

                    // Width per day times today's day gives the marker's x offset; for example
                    // w=300, maxD=30 and d=15 give 300/30*15 = 150 pixels. The float cast keeps
                    // fractional per-day widths.
                    int r = Math.round((float) w / maxD * d);

                    cal = Calendar.getInstance();
                    cal.setTime(date);

                    int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);

                    BigDecimal dailyPrice = new BigDecimal(lastDay);
                    dailyPrice = ((BigDecimal) payload).divide(dailyPrice, RoundingMode.CEILING);
                    int todeyDay = DateUtils.getDayOfMonth(Calendar.getInstance().getTime());

                    dailyPrice =  dailyPrice.multiply(new BigDecimal(todeyDay));

                    View v = holder.divider;

                    // Only margin-capable params can carry the offset; otherwise the divider stays
                    // where it is.
                    if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(
                                r,
                                10,
                                0,
                                0
                        );
                        v.requestLayout();
                    }

                    // Days 30 and 31 pin the label container to the right edge and day 1 to the
                    // left edge, instead of centering it on the marker.
                    if (d > 29) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        holder.container.setLayoutParams(layoutParams);
                    } else if (d < 2) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.container.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                        holder.container.setLayoutParams(layoutParams);
                    } else {
                        v = holder.container;

                        // Centers the container on the marker: with r=150 and a 40-pixel-wide
                        // container, the left margin becomes 130.
                        r = r - v.getWidth()/2;

                        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(
                                    r,
                                    0,
                                    0,
                                    0
                            );

                            v.requestLayout();
                        }
                    }
                } else {
                    // GONE takes the divider out of the layout, while INVISIBLE keeps the
                    // container's space.
                    holder.divider.setVisibility(View.GONE);
                    holder.container.setVisibility(View.INVISIBLE);
                }
                break;
            }
        }
    }

}
