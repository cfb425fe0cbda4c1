/*
 * Runs one of many dialog button actions, chosen by the integer kind given at construction,
 * against a target object that onClick casts from Object to the type that kind expects. Most kinds
 * cancel or dismiss a dialog fragment, and some first notify that fragment's listener. Others do
 * real work: clearing the Facebook login session, applying an entry to account items, merging a
 * typed tag into a tag list, and exporting all transactions as a shared Excel or CSV file. Kind
 * and target are final, so an instance always runs the same case, and the caller must pair each
 * kind with a target of the matching type.
 */
package app.dispatch;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.facebook.AccessToken;
import com.facebook.Profile;
import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dialogs.AmountDialogFragment;
import app.dialogs.ChoiceDialogFragment;
import app.dialogs.CheckboxDialogFragment;
import app.dialogs.ConfirmListener;
import app.dialogs.DialogHost;
import app.dialogs.InfoDialogFragment;
import app.dialogs.ItemAmountDialogFragment;
import app.dialogs.LayoutDialogFragment;
import app.dialogs.ListDialogFragment;
import app.dialogs.ListPickerDialogFragment;
import app.dialogs.ListPickerDialogFragment2;
import app.dialogs.MessageDialogFragment;
import app.dialogs.MoneyEditDialogFragment;
import app.dialogs.PromptDialogFragment;
import app.dialogs.RandomPhraseDialog;
import app.dialogs.SwitchDialogFragment;
import app.dialogs.TagPickerDialogFragment;
import app.dialogs.TagSelectionDialogFragment;
import app.dialogs.TextEntryDialogFragment;
import app.dialogs.TextInputDialogFragment;
import app.dialogs.TransactionFilterDialog;
import app.dialogs.YearPickerDialogFragment;
import finance.AppSettings;
import finance.Transaction2;
import app.finance.helpers.FinanceHelper;
import app.nav.CodeHelper;
import app.support.Dismissible;
import app.support.DismissibleHolder;
import app.text.TextJoiner;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityConfiguracion;
import com.pelvabex.sylara.Actividades.ActivityImport;
import com.pelvabex.sylara.Actividades.ActivityMain;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    // selects which dialog action onClick performs on the target
    public final int kind;
    /**
     * The object the chosen case works on. Its runtime type must match what that case casts to, or
     * onClick throws ClassCastException; for kind 21 it is a WeakReference to the dialog.
     */
    public final Object target;

    /**
     * Pairs a target with a kind without checking them, so a mismatch only shows up when the
     * button is pressed.
     */
    public ButtonClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 21 holds the dialog only weakly, so this listener does not keep it reachable; if it has
     * been collected by the time of the click, the click does nothing.
     */
    public ButtonClickListener(Dismissible dialog) {
        this.kind = 21;
        this.target = new WeakReference<>(dialog);
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object target = this.target;
        // Only kinds 10, 15 and 16 use the button index i; every other case ignores which button
        // was pressed.
        switch (this.kind) {
            case 0:
                // Swaps in a freshly built content view (built with false), then restarts the
                // fragment's pending request.
                LoginFragment loginFragment = (LoginFragment) target;
                View contentView = loginFragment.createContentView(false);
                loginFragment.getDialog().setContentView(contentView);
                loginFragment.startRequest(loginFragment.pendingRequest);
                return;
            case 1:
                // Signs out: clears the SDK access token, the helper's authentication token and
                // the current profile, then stores false under "express_login_allowed". getClass()
                // throws NullPointerException first if the target is null.
                LoginHost loginHost = (LoginHost) target;
                loginHost.getClass();
                Date expiration = new Date(Long.MAX_VALUE);
                AccessToken.setCurrentAccessToken(null);
                FinanceHelper.setCurrentAuthenticationToken(null);
                Profile.setCurrentProfile(null);
                CodeHelper.putBooleanPref(loginHost.context, "express_login_allowed", false);
                return;
            // cancel() runs the dialog's cancel listener as well as closing it, unlike the plain
            // dismiss() used by other kinds.
            case 2:
                ((SwitchDialogFragment) target).getDialog().cancel();
                return;
            case 3:
                ((PromptDialogFragment) target).dismiss();
                return;
            case 4:
                CheckboxDialogFragment checkboxDialogFragment = (CheckboxDialogFragment) target;
                // The listener is told (false, false) before the dialog is cancelled.
                checkboxDialogFragment.listener.onToggled(false, false);
                checkboxDialogFragment.getDialog().cancel();
                return;
            case 5:
                ItemAmountDialogFragment itemAmountDialogFragment = (ItemAmountDialogFragment) target;
                DialogHost dialogHost = itemAmountDialogFragment.listener;
                AppSettings appSettings = itemAmountDialogFragment.entry;
                List<AppSettings> list = itemAmountDialogFragment.items;
                // The listener must be ActivityMain or this cast throws. a_2.n is called once per
                // item with the activity, the current account id, the item and the dialog's entry;
                // the header is refreshed once after the loop, so an empty list only refreshes it.
                ActivityMain activityMain = (ActivityMain) dialogHost;
                String accountId = activityMain.mainViewModel.accountId;
                for (AppSettings item : list) {
                    android.support.v4.media.session.a_2.n(activityMain, accountId, item, appSettings);
                }
                activityMain.refreshAccountHeader();
                return;
            case 6:
                ((MoneyEditDialogFragment) target).getDialog().cancel();
                return;
            case 7:
                ((TextInputDialogFragment) target).getDialog().cancel();
                return;
            case 8:
                ((TextEntryDialogFragment) target).getDialog().cancel();
                return;
            // dismissAllowingStateLoss still closes the fragment after its host has saved state,
            // where dismiss() would throw.
            case 9:
                ((RandomPhraseDialog) target).dismissAllowingStateLoss();
                return;
            case 10:
                ListPickerDialogFragment2 listPickerDialogFragment2 = (ListPickerDialogFragment2) target;
                // Reports the clicked row and then closes the dialog; kind 15 reports the index
                // but leaves its dialog open.
                listPickerDialogFragment2.listener.onItemSelected(i);
                listPickerDialogFragment2.getDialog().dismiss();
                return;
            case 11:
                InfoDialogFragment infoDialogFragment = (InfoDialogFragment) target;
                // The listener runs before the dismiss, while the fragment is still shown.
                infoDialogFragment.listener.onConfirmed();
                infoDialogFragment.dismiss();
                return;
            case 12:
                Log.d("LOGTEST", "se cancelo evento year");
                ((YearPickerDialogFragment) target).getDialog().cancel();
                return;
            case 13:
                TagPickerDialogFragment tagPickerDialogFragment = (TagPickerDialogFragment) target;
                // With any checked item, the tag list goes to the adding screen and the dialog
                // closes. With nothing checked and no typed name, the list is handed over
                // unchanged and the dialog stays open. With a typed name, a new tag is merged in
                // first.
                if (tagPickerDialogFragment.tagViewModel.checkedItems.size() > 0) {
                    ((ActivityAgregarMovimiento) tagPickerDialogFragment.listener).onTagsSelected((ArrayList) tagPickerDialogFragment.tagSelectionViewModel.tags);
                    tagPickerDialogFragment.dismiss();
                } else if (tagPickerDialogFragment.selectedName == null || tagPickerDialogFragment.selectedName.compareTo("") == 0) {
                    ((ActivityAgregarMovimiento) tagPickerDialogFragment.listener).onTagsSelected((ArrayList) tagPickerDialogFragment.tagSelectionViewModel.tags);
                } else {
                    boolean exists = false;
                    // The new tag gets id 0, the typed name, the resource entry name of the chosen
                    // color, and null as its last argument.
                    DTEtiqueta newTag = new DTEtiqueta(0, tagPickerDialogFragment.selectedName, tagPickerDialogFragment.getResources().getResourceEntryName(tagPickerDialogFragment.getColorResId()), null);
                    if (tagPickerDialogFragment.tagSelectionViewModel.tags != null) {
                        // Names match exactly and case-sensitively: with tags ["Food"], typing
                        // "Food" adds nothing, while "food" adds a second tag. The loop keeps
                        // going after a match, which only sets the flag again.
                        for (DTEtiqueta existing : (List<DTEtiqueta>) tagPickerDialogFragment.tagSelectionViewModel.tags) {
                            if (existing.getEtiquetaNombre().compareTo(tagPickerDialogFragment.selectedName) == 0) {
                                exists = true;
                            }
                        }
                    } else {
                        // A missing list is replaced by an empty one, so exists stays false and
                        // the new tag becomes its only element.
                        tagPickerDialogFragment.tagSelectionViewModel.tags = new ArrayList();
                    }
                    // This branch hands the list over without dismissing, so the dialog stays open
                    // after a name is added.
                    if (!exists) {
                        tagPickerDialogFragment.tagSelectionViewModel.tags.add(newTag);
                    }
                    ((ActivityAgregarMovimiento) tagPickerDialogFragment.listener).onTagsSelected((ArrayList) tagPickerDialogFragment.tagSelectionViewModel.tags);
                }
                return;
            case 14:
                // Stores the chosen tags on the filter dialog, shows them there and closes the
                // picker. selectedTags must not be null, since its size is logged first.
                TagSelectionDialogFragment tagSelectionDialogFragment = (TagSelectionDialogFragment) target;
                TransactionFilterDialog transactionFilterDialog = tagSelectionDialogFragment.listener;
                List selectedTags = tagSelectionDialogFragment.selectedTags;
                transactionFilterDialog.getClass();
                Log.d("LOGMISFINANZAS", "se eligieron etiquetas> " + selectedTags.size());
                transactionFilterDialog.labels = selectedTags;
                transactionFilterDialog.showLabels(selectedTags);
                tagSelectionDialogFragment.dismiss();
                return;
            // Forwards the index but leaves the dialog open.
            case 15:
                ((ListPickerDialogFragment) target).listener.onSelected(i);
                return;
            case 16:
                // The listener must be ActivityMain. Choice 0 shares an Excel export and 1 writes
                // and shares a CSV. Choice 2 opens import, and 3 opens settings asking it to
                // scroll to backup, both with request code 10. Any other index starts nothing, but
                // the report counter below still advances.
                ActivityMain mainActivity = (ActivityMain) ((ChoiceDialogFragment) target).listener;
                // Both share paths use this subject: two string resources joined by " - ".
                String subject = mainActivity.getResources().getString(2131953101) + " - " + mainActivity.getResources().getString(2131952006);
                if (i == 0) {
                    // Any exception in this path, from building the file to launching the chooser,
                    // is shown as a toast of its text and ends only this branch.
                    try {
                        Uri uri = FileProvider.getUriForFile(mainActivity, "com.example.sylara.fileprovider", FileExportUtils.exportToExcel(mainActivity));
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("application/vnd.ms-excel");
                        intent.putExtra("android.intent.extra.SUBJECT", subject);
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
                        // read the content URI; grantUriToIntentApps is also given the chooser
                        // intent.
                        intent.addFlags(1);
                        intent.putExtra("android.intent.extra.STREAM", uri);
                        Intent createChooser = Intent.createChooser(intent, mainActivity.getResources().getString(2131951971));
                        mainActivity.grantUriToIntentApps(uri, createChooser);
                        mainActivity.startActivity(createChooser);
                    } catch (Exception e) {
                        Toast.makeText(mainActivity, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                } else if (i != 1) {
                    if (i == 2) {
                        Intent intent2 = new Intent(mainActivity, ActivityImport.class);
                        mainActivity.startActivityForResult(intent2, 10);
                    } else if (i == 3) {
                        Intent intent3 = new Intent(mainActivity, ActivityConfiguracion.class);
                        intent3.putExtra("ARG_SCROLL_TO_BACKUP", true);
                        mainActivity.startActivityForResult(intent3, 10);
                    }
                } else {
                    // The CSV goes into the app's Exports folder. Its name comes from e_2.p, given
                    // two string resources plus "_", the result of a_2.m applied to "yyyyMMdd" and
                    // the current time, and ".csv".
                    File exportDir = new File(FileExportUtils.getAppFolder(mainActivity, "Exports"));
                    Resources resources = mainActivity.getResources();
                    StringBuilder nameBuilder = new StringBuilder();
                    nameBuilder.append(resources.getString(2131953102));
                    nameBuilder.append(resources.getString(2131952004));
                    nameBuilder.append("_");
                    Date time = Calendar.getInstance().getTime();
                    SimpleDateFormat dateTimeFormat = DateUtils.dateTimeFormat;
                    String fileName = androidx.appcompat.view.menu.e_2.p(nameBuilder,
                            time == null ? "" : com.google.android.gms.internal.firebase_auth_api.a_2.m("yyyyMMdd", time), ".csv");
                    File csvFile = new File(exportDir, fileName);
                    // Every transaction is read at once. The header below has 15 columns, in the
                    // same order as the 15 fields written for each row.
                    ArrayList transactions = FinanzasDataBase.getInstance(mainActivity).getDaoA().getAllDetailed();
                    StringBuilder csv = new StringBuilder();
                    Resources headerResources = mainActivity.getResources();
                    String accountNameHeader = headerResources.getString(2131951737);
                    String descriptionHeader = headerResources.getString(2131951736);
                    String dateHeader = headerResources.getString(2131951743);
                    String typeHeader = headerResources.getString(2131951744);
                    String amountHeader = headerResources.getString(2131951745);
                    String currencyHeader = headerResources.getString(2131951747);
                    String categoryHeader = headerResources.getString(2131951742);
                    String tagsHeader = headerResources.getString(2131951738);
                    String noteHeader = headerResources.getString(2131951739);
                    String exchangeRateHeader = headerResources.getString(2131951748);
                    String convertedAmountHeader = headerResources.getString(2131951746);
                    String targetAccountHeader = headerResources.getString(2131951740);
                    String targetAmountHeader = headerResources.getString(2131951741);
                    String taxHeader = headerResources.getString(2131951749);
                    String uuidHeader = headerResources.getString(2131951750);
                    // Header cells are resource strings joined with commas without quoting. The
                    // last two go through e_2.q, and its result is the first text in the CSV.
                    StringBuilder headerBuilder = new StringBuilder();
                    headerBuilder.append(accountNameHeader);
                    headerBuilder.append(",");
                    headerBuilder.append(descriptionHeader);
                    headerBuilder.append(",");
                    headerBuilder.append(dateHeader);
                    TextJoiner.appendAll(headerBuilder, ",", typeHeader, ",", amountHeader);
                    TextJoiner.appendAll(headerBuilder, ",", currencyHeader, ",", categoryHeader);
                    TextJoiner.appendAll(headerBuilder, ",", tagsHeader, ",", noteHeader);
                    TextJoiner.appendAll(headerBuilder, ",", exchangeRateHeader, ",", convertedAmountHeader);
                    TextJoiner.appendAll(headerBuilder, ",", targetAccountHeader, ",", targetAmountHeader);
                    csv.append(androidx.appcompat.view.menu.e_2.q(headerBuilder, ",", taxHeader, ",", uuidHeader));
                    // getClass() throws NullPointerException for a null element.
                    for (Transaction2 transaction : (ArrayList<Transaction2>) transactions) {
                        transaction.getClass();
                        // Row dates use the device's short date pattern, not the "yyyyMMdd"
                        // pattern used in the file name.
                        String localizedPattern = ((SimpleDateFormat) DateFormat.getDateFormat(mainActivity)).toLocalizedPattern();
                        // Each row starts with a newline, so the file has no trailing newline. A
                        // null field is written as the text "null", except the date, which becomes
                        // empty.
                        // The movement as getAllDetailed reads it: name, date, sign, amount, the account's
                        // currency symbol, category, tags and description (MovimientoDescripcion, the note).
                        StringBuilder row = new StringBuilder("\n").append(csvField(transaction.cuentaNombre)).append(",")
                                .append(csvField(transaction.nombre)).append(",");
                        Date date = transaction.fecha;
                        csv.append(row.append(date == null ? ""
                                : com.google.android.gms.internal.firebase_auth_api.a_2.m(localizedPattern, date)).append(",")
                                .append(transaction.signo).append(",").append(transaction.importe).append(",")
                                .append(csvField(transaction.cuentaMonedaSimbolo)).append(",").append(csvField(transaction.categoriaNombre)).append(",")
                                .append(csvField(transaction.etiquetas)).append(",").append(csvField(transaction.descripcion)).append(",")
                                .append(transaction.exchangeRate).append(",").append(transaction.convertedAmount).append(",")
                                .append(csvField(transaction.targetAccount)).append(",").append(transaction.targetAmount).append(",")
                                .append(transaction.tax).append(",").append(transaction.uuid)
                                .toString());
                    }
                    // The whole CSV is written in one call, encoded with the platform default
                    // charset. A write failure is only printed, and the share below still goes
                    // ahead.
                    try {
                        FileOutputStream fileOutputStream = new FileOutputStream(csvFile);
                        fileOutputStream.write(csv.toString().getBytes());
                        fileOutputStream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    // Same share setup as the Excel path, with type text/csv.
                    Uri csvUri = FileProvider.getUriForFile(mainActivity, "com.example.sylara.fileprovider", csvFile);
                    Intent intent4 = new Intent("android.intent.action.SEND");
                    intent4.setType("text/csv");
                    intent4.putExtra("android.intent.extra.SUBJECT", subject);
                    intent4.addFlags(1);
                    intent4.putExtra("android.intent.extra.STREAM", csvUri);
                    Intent createChooser2 = Intent.createChooser(intent4, mainActivity.getResources().getString(2131951971));
                    mainActivity.grantUriToIntentApps(csvUri, createChooser2);
                    mainActivity.startActivity(createChooser2);
                }
                // Runs after every choice, including a failure caught above. ReportCount rises by
                // one and wraps modulo 100, so 99 becomes 0. The value is read through one
                // preferences handle and written through another, both on "MisFinanzasPref";
                // apply() saves asynchronously.
                SharedPreferences sharedPreferences = mainActivity.getSharedPreferences("MisFinanzasPref", 0);
                SharedPreferences.Editor edit = mainActivity.getSharedPreferences("MisFinanzasPref", 0).edit();
                edit.putInt("ReportCount", (sharedPreferences.getInt("ReportCount", 0) + 1) % 100);
                edit.apply();
                return;
            case 17:
                ((AmountDialogFragment) target).getDialog().cancel();
                return;
            case 18:
                MessageDialogFragment messageDialogFragment = (MessageDialogFragment) target;
                ConfirmListener confirmListener = messageDialogFragment.listener;
                // The confirm listener is optional; the dialog closes either way.
                if (confirmListener != null) {
                    confirmListener.onConfirm();
                }
                messageDialogFragment.dismiss();
                return;
            case 19:
                ((ListDialogFragment) target).dismiss();
                return;
            case 20:
                ((LayoutDialogFragment) target).dismiss();
                return;
            case 21:
                // Dismisses with true only while the dialog is still reachable; once it has been
                // collected, the click is a no-op.
                WeakReference weakReference = (WeakReference) target;
                if (weakReference.get() != null) {
                    ((Dismissible) weakReference.get()).dismiss(true);
                    return;
                }
                return;
            // Any kind other than 0 to 21 expects a DismissibleHolder and dismisses its held
            // dialog with true.
            default:
                ((DismissibleHolder) target).dismissible.dismiss(true);
                return;
        }
    }

    // Quotes a CSV field when it holds a comma, quote or line break, doubling inner quotes.
    private static String csvField(Object value) {
        // String.valueOf turns null into the text "null", which is returned unquoted.
        String text = String.valueOf(value);
        if (text.indexOf(',') >= 0 || text.indexOf('"') >= 0 || text.indexOf('\n') >= 0 || text.indexOf('\r') >= 0) {
            // For example, the text say "hi", now comes back wrapped in quotes with each inner
            // quote doubled: "say ""hi"", now".
            return "\"" + text.replace("\"", "\"\"") + "\"";
        }
        return text;
    }
}
