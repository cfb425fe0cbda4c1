/*
 * Builds its whole layout in code in onCreate: a title, a single-line search field, a hidden
 * progress bar and a RecyclerView. That RecyclerView is fed by a ResultAdapter that shares the
 * dialog's item list, listener and badge flag. The same item list also seeds the ItemFilter that
 * getFilter returns. That filter, its ResultHandler and the text watcher are all wired only after
 * the views exist, so filtering works only once the dialog has been created.
 */
package app.dates;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ResultAdapter;
import app.listeners.ActivityCallback;
import app.listeners.ResultHandler;
import com.pelvabex.sylara.R;

import java.util.ArrayList;

/**
 * A searchable list of DialogItem rows (currencies, account types). Typing in the search field
 * filters the rows by name through TextChangeWatcher kind 0 and ItemFilter (which shows the
 * progress bar through handler while it runs); a tap hands the dialog
 * and the picked row to the ResultListener, which dismisses it. With showBadge the first row is
 * marked (the default-locale currency leads the list).
 */
public final class AccountPickerDialog extends Dialog implements Filterable {
    public final String title;
    public final String hint;
    public final ArrayList items;
    /**
     * Handed to the adapter as its click listener, so taps reach it through the adapter rather
     * than the dialog.
     */
    public final ResultListener listener;
    public final boolean showBadge;
    public boolean filterEnabled;
    public ResultAdapter adapter;
    public EditText searchInput;
    public ProgressBar progress;
    /**
     * Bound to the main looper so work posted from the filter's background run can touch the
     * progress bar.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ItemFilter filter;

    public AccountPickerDialog(Context context, String title, String hint, ArrayList items, ResultListener listener, boolean showBadge) {
        super(context);
        this.title = title;
        this.hint = hint;
        this.items = items;
        this.listener = listener;
        this.showBadge = showBadge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        // 16 dp in pixels: at density 2.0 this is 32 px, used for the left, top and right padding.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, 0);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);

        searchInput = new EditText(context);
        searchInput.setHint(hint);
        searchInput.setSingleLine(true);
        root.addView(searchInput);

        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        // Hidden at start; it only shows while a filter pass runs.
        progress.setVisibility(android.view.View.GONE);
        root.addView(progress);

        adapter = new ResultAdapter();
        adapter.context = context;
        adapter.inflater = LayoutInflater.from(context);
        adapter.layoutId = R.layout.dialog_picker_row;
        adapter.clickListener = listener;
        adapter.items = items;
        // Lets the adapter hand this dialog to the listener along with the picked row.
        adapter.picker = this;
        adapter.showBadge = showBadge;
        adapter.highlightEnabled = true;

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // Built from the same items list the adapter shows, so filtering works on the full set the
        // dialog was given.
        filter = new ItemFilter(items, new ActivityCallback(this, 0));
        filter.owner = new ResultHandler(this, 0);
        // The watcher is attached only after filter and its owner are set, and filterEnabled is
        // set last, so the first keystroke finds them ready.
        searchInput.addTextChangedListener(new TextChangeWatcher(this, 0));
        filterEnabled = true;
    }

    @Override
    public Filter getFilter() {
        // Null until onCreate has run, because filter is only built there.
        return filter;
    }
}
