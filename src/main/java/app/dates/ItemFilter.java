/*
 * Android Filter that narrows a private copy of a DialogItem list by a search query and hands the
 * result to the picker dialog's adapter. A name containing the accent-stripped query always
 * matches, scored by query length; otherwise a fuzzy match is kept when the string A_2.r returns
 * for name and query is longer than a third of the name, scored by that length. Matches are
 * ordered by ChartComparator(9). When an owner is set, a PostTask with true is posted before
 * filtering and one with false after publishing, through the owner's dialog handler.
 */
package app.dates;

import android.util.Pair;
import android.widget.Filter;

import androidx.work.A_2;

import app.adapter.ResultAdapter;
import app.listeners.ActivityCallback;
import app.listeners.ResultHandler;

import tasks.PostTask;
import comparators.ChartComparator;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ItemFilter extends Filter {
    public final ArrayList items;
    public final ActivityCallback host;
    public final boolean fuzzy;
    public final float threshold;
    public ResultHandler owner;
    public final ChartComparator sorter = new ChartComparator(9);

    public ItemFilter(ArrayList itemList, ActivityCallback activityCallback) {
        items = new ArrayList();
        host = activityCallback;
        fuzzy = true;
        threshold = 0.33f;
        // The list is copied, so later changes to itemList are not seen by the filter.
        synchronized (this) { items.addAll(itemList); }
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        ResultHandler owner = this.owner;
        if(owner != null) {
            AccountPickerDialog dialog = (AccountPickerDialog) owner.payload;
            // performFiltering runs on a worker thread, so work on the dialog goes through its
            // handler.
            dialog.handler.post(new PostTask(5, dialog, true));
        }
        String query = constraint.toString().toLowerCase();
        FilterResults filterResults = new FilterResults();
        if(query.length() <= 0) {
            // An empty query returns the whole copied list, unsorted.
            filterResults.values = items;
            filterResults.count = items.size();
        } else {
            ArrayList score = new ArrayList();
            for(Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                DialogItem item = (DialogItem) iterator.next();
                String name = item.name;
                Normalizer.Form f = Normalizer.Form.NFD;
                // NFD splits accented letters into a base letter plus a combining mark, and the
                // regex drops the non-ASCII marks, so "Café" becomes "Cafe".
                String s1 = Normalizer.normalize(name, f).replaceAll("[^\\p{ASCII}]", "");
                String s2 = Normalizer.normalize(query, f).replaceAll("[^\\p{ASCII}]", "");

                if (s1.toLowerCase().contains(s2)) {
                    score.add(new Pair(item, query.length()));
                } else if (fuzzy) {
                    String longestSubstring = A_2.r(name, query);
                    // With threshold 0.33 a 12-character name needs a returned string longer than
                    // 3.96, so of length 4 or more.
                    if (longestSubstring.length() > name.length() * threshold) {
                        score.add(new Pair(item, longestSubstring.length()));
                    }
                }
            }
            Collections.sort(score, sorter);
            ArrayList<DialogItem> q = new ArrayList();
            for(Iterator iter = score.iterator(); iter.hasNext(); q.add((DialogItem) ((Pair) iter.next()).first));
            filterResults.values = q;
            filterResults.count = q.size();
        }
        return filterResults;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        ArrayList items = (ArrayList) results.values;
        ActivityCallback activityCallback = this.host;
        AccountPickerDialog d = (AccountPickerDialog) activityCallback.target;
        ResultAdapter adapter = (ResultAdapter) d.adapter;
        // publishResults runs on the UI thread; the adapter gets the live search text along with
        // the items.
        adapter.query = d.searchInput.getText().toString();
        adapter.items = items;
        adapter.notifyDataSetChanged();

        ResultHandler owner = this.owner;
        if(owner != null) {
            AccountPickerDialog d1 = (AccountPickerDialog) owner.payload;
            d1.handler.post(new PostTask(5, d1, false));
        }
    }
}
