/*
 * Binds an EditRecognitionFragment to two LiveData streams, with its role fixed by the case number
 * given at construction. Case 0 receives the loaded record and copies its date, account, currency
 * and ticket into the fragment's view model and views. It loads the ticket image from local
 * storage, or downloads it when the local read fails, and then observes the record's
 * reconciliation items with a case-1 instance. Case 1 receives those items, recomputes totals,
 * fills or refreshes the list adapter, shows the total and sets up the floating button. Case 1
 * depends on case 0 having run, because it reads the account that case 0 stores on the view model.
 */
package app.budget.ui;

import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.adapter.TransactionAdapter;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;
import app.finance.ReconciliationViewModel;
import app.sylara.imports.StorageTransfer;
import app.sylara.imports.TransactionBatch;
import app.listeners.CaseClickListener;
import app.listeners.ErrorLogListener;
import finance.Account;
import finance.LegacyTransaction;

/**
 * Observer of {@link EditRecognitionFragment}: case 0 binds the loaded record,
 * any other case binds the list of its transactions.
 */
public final class ScreenObserver implements Observer {

    /** Selects which of the callbacks this instance runs. */
    public final int savedCase;

    /**
     * The fragment that both cases write to, through its views, its view model and its adapter.
     */
    public final EditRecognitionFragment fragment;

    /** Root view of the fragment. */
    public final View view;

    /** List source and case-1 observer registered by the last record delivered to case 0. */
    private LiveData itemsData;
    private ScreenObserver itemsObserver;

    /**
     * Creates the observer.
     *
     * @param fragment  owning fragment
     * @param view      root view of the fragment
     * @param savedCase selects the callback to run
     */
    public ScreenObserver(EditRecognitionFragment fragment, View view, int savedCase) {
        this.savedCase = savedCase;
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onChanged(final Object object) {
        // Case 0 casts the payload to Account and every other case casts it to List, so a payload
        // of the other type throws ClassCastException.
        switch (this.savedCase) {
            case 0: {
                Account parser = (Account) object;
                final EditRecognitionFragment fragment = this.fragment;
                final View view = this.view;
                if (parser != null) {
                    String import_date;
                    String date = "dd/MM/yyyy";
                    ReconciliationViewModel viewModel;
                    // A null record, or a fragment with no activity, leaves everything unchanged
                    // and registers no item observer.
                    if (fragment.getActivity() != null) {
                        viewModel = fragment.viewModel;
                        viewModel.parser = parser;
                        import_date = (new SimpleDateFormat(date, Locale.getDefault())).format(fragment.viewModel.parser.date);
                        fragment.dateView.setText(import_date);
                        viewModel = fragment.viewModel;
                        // The view model must already hold a formatter here. Case 1 later replaces
                        // it with a new one.
                        viewModel.formatter.isBalance = viewModel.parser.includeInTotals;
                        viewModel = fragment.viewModel;
                        viewModel.step = viewModel.parser.accountId;
                        viewModel = fragment.viewModel;
                        // The account is looked up by the record's account id. The next lines
                        // dereference it, so the lookup must find a row.
                        viewModel.account = fragment.database.getCuentaDao().getById(fragment.viewModel.step);
                        viewModel = fragment.viewModel;
                        viewModel.parser.currencyCode = viewModel.account.currencyCode;
                        viewModel = fragment.viewModel;
                        viewModel.importDate = viewModel.parser.date;
                        viewModel = fragment.viewModel;
                        // The ticket name doubles as the file name; the branch below runs only
                        // when it is non-null.
                        viewModel.fileName = parser.ticket;
                        fragment.accountView.setText(viewModel.account.name);
                        fragment.accountView.setOnClickListener(new ActionClickListener(fragment, 5));
                        if (fragment.viewModel.parser.ticket != null) {
                            ImageView imageView = view.findViewById(2131363497);
                            // The local copy is expected under the "Tickets" folder. Its URI is
                            // stored on the view model before the read is tried, so it is set
                            // whether the read succeeds or not.
                            String path = FileExportUtils.resolveFilePath(fragment.getActivity(), "Tickets", fragment.viewModel.parser.ticket);
                            Uri imageUri = Uri.fromFile(new File(path));
                            fragment.viewModel.outputUri = imageUri;
                            try {
                                imageView.setImageBitmap(MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(), imageUri));
                            } catch (IOException e) {
                                // The local copy is missing: download it when the user is signed in.
                                fragment.getActivity();
                                if (SylaraUtils.isLoggedIn(fragment.viewModel.errorMessage)) {
                                    final FragmentActivity activity = fragment.getActivity();
                                    viewModel = fragment.viewModel;
                                    // On success, ImageDownloadListener reads the same imageUri
                                    // and sets the same view. When the user is not signed in, the
                                    // view keeps whatever it showed before.
                                    StorageTransfer.downloadFile(activity, 2,
                                            viewModel.parser.ticket,
                                            "Tickets",
                                            viewModel.errorMessage,
                                            new ImageDownloadListener(fragment, imageUri, imageView),
                                            new ErrorLogListener(16));
                                }
                            }

                            // The click handler gets the URI whether the image came from disk, is
                            // still downloading, or was never fetched.
                            imageView.setOnClickListener(new CaseClickListener(14, fragment, imageUri));
                        }
                        viewModel = fragment.viewModel;
                        // Each record delivered here replaces the previous case-1 observer, which
                        // is tied to the fragment's view lifecycle.
                        if (itemsData != null) {
                            itemsData.removeObserver(itemsObserver);
                        }
                        // The items are loaded for the view model's matched value. Because the
                        // observer is tied to the view lifecycle owner, LiveData stops delivering
                        // once the fragment's view is destroyed.
                        itemsData = viewModel.loadReconciliationItems(viewModel.matched);
                        itemsObserver = new ScreenObserver(fragment, view, 1);
                        itemsData.observe(fragment.getViewLifecycleOwner(), itemsObserver);
                    }
                }
                break;
            }
            default: {
                // Only the date view depends on the list being non-null and non-empty. All the
                // steps from the rows assignment onward run for any delivery.
                List list = (List) object;
                EditRecognitionFragment fragment = this.fragment;
                if (list != null) {
                    if (list.size() > 0) {
                        Locale locale;
                        Date date;
                        String date_format;
                        // The first transaction's start date wins, with its end date as the
                        // fallback. When both are null, the date view keeps the record's date from
                        // case 0.
                        if (((LegacyTransaction) list.get(0)).startDate != null) {
                            locale = Locale.getDefault();
                            DateFormat date_format_type = new SimpleDateFormat("dd/MM/yyyy", locale);
                            date = ((LegacyTransaction) list.get(0)).startDate;
                            date_format = date_format_type.format(date);
                            fragment.dateView.setText(date_format);
                        } else if (((LegacyTransaction) list.get(0)).endDate != null) {
                            locale = Locale.getDefault();
                            DateFormat date_format_type = new SimpleDateFormat("dd/MM/yyyy", locale);
                            date = ((LegacyTransaction) list.get(0)).endDate;
                            date_format = date_format_type.format(date);
                            fragment.dateView.setText(date_format);
                        }
                    }
                }
                fragment.viewModel.rows = list;
                // The totals object replaces the formatter, so every isBalance read below comes
                // from this result, not from the value case 0 copied from includeInTotals.
                fragment.viewModel.formatter = TransactionBatch.computeTotals(fragment.getContext(), list, fragment.viewModel.mapping);
                fragment.recyclerView.setHasFixedSize(true);
                LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(fragment.getActivity(), 1, false);
                fragment.recyclerView.setLayoutManager(linearlayoutmanager);
                TransactionAdapter adapter = fragment.adapter;
                // The adapter is built only on the first delivery, so the account and balance flag
                // passed here stay fixed afterwards. Later deliveries only swap its items in
                // place.
                if (adapter == null) {
                    adapter = new TransactionAdapter(fragment.getActivity(), fragment.viewModel.account, list, fragment.viewModel.formatter.isBalance, fragment);
                    fragment.adapter = adapter;
                    fragment.recyclerView.setAdapter(adapter);
                } else {
                    adapter.items.clear();
                    fragment.adapter.items.addAll(list);
                    fragment.adapter.notifyDataSetChanged();
                }

                TextView textview;
                // A balance shows movementsTotal; any other case shows total. Both are cast to
                // BigDecimal before formatting.
                if (fragment.viewModel.formatter.isBalance) {
                    textview = fragment.totalView;
                    textview.setText(SylaraUtils.formatAmount((BigDecimal) fragment.viewModel.formatter.movementsTotal));
                } else {
                    textview = fragment.totalView;
                    textview.setText(SylaraUtils.formatAmount((BigDecimal) fragment.viewModel.formatter.total));
                }

                View view = this.view;
                FloatingActionButton fab = view.findViewById(2131362073);
                // The finish action is attached only when the result is not a balance. If the
                // automaticAddScan preference is true, finishRecognition also runs on every such
                // delivery, without a tap. A balance hides the button and a second view instead.
                if (!fragment.viewModel.formatter.isBalance) {
                    fab.setOnClickListener(new ActionClickListener(fragment, 4));
                    if (fragment.getActivity().getSharedPreferences("MisFinanzasPref", 0).getBoolean("automaticAddScan", false)) {
                        fragment.finishRecognition();
                    }
                } else {
                    fab.setVisibility(8);
                    view.findViewById(2131362921).setVisibility(8);
                }
                break;
            }
        }
    }

}
