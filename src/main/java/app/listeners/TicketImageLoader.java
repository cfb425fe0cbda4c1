/*
 * Observes the data for the receipt-recognition edit screen, with one class serving three roles
 * chosen by mode. Mode 0 receives the recognition record, shows its ticket photo, and registers
 * two more observers of this class on the temporary items. Mode 1 then stores the rows and mode 2
 * stores the columns. Each of these redraws the lists using the latest value of the other.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.pelvabex.sylara.Actividades.ActivityEditarReconocimiento;
import com.pelvabex.sylara.R;

import app.dates.FileExportUtils;
import app.dates.SylaraUtils;
import app.finance.ReconciliationViewModel;
import app.sylara.imports.StorageTransfer;
import finance.Account;

import java.io.File;
import java.io.IOException;
import java.util.List;

public final class TicketImageLoader implements Observer {
    public final int mode;
    public final ActivityEditarReconocimiento activity;

    public TicketImageLoader(ActivityEditarReconocimiento activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.mode) {
            case 0: {
                // A null record leaves the screen unchanged and registers no item observers.
                Account account = (Account) object;
                if (account != null) {
                    this.activity.viewModel2.parser = account;
                    ActivityEditarReconocimiento activity = this.activity;
                    ImageView imageView = activity.findViewById(R.id.editar_reconocimiento_imagen_view);
                    String string = this.activity.viewModel2.parser.ticket;
                    if (string != null) {
                        // Shows the stored ticket photo; when it can't be read locally it is downloaded first
                        Uri uri;
                        // The ticket field holds a file name that is resolved inside the Tickets
                        // folder.
                        String path = FileExportUtils.resolveFilePath(activity, "Tickets", string);
                        File file = new File(path);
                        Uri value = uri = Uri.fromFile(file);
                        try {
                            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), value);
                            imageView.setImageBitmap(bitmap);
                        } catch (IOException e) {
                            // Reading the local file failed. When logged in, the file is fetched
                            // from storage into the same location, and the download listener shows
                            // it afterwards. Without a login the error is only printed.
                            if (SylaraUtils.isLoggedIn(this.activity.viewModel2.errorMessage)) {
                                StorageTransfer.downloadFile(activity, 2, this.activity.viewModel2.parser.ticket, "Tickets", this.activity.viewModel2.errorMessage, new TicketImageDownloadListener(activity, value, imageView), new ErrorLogListener(8));
                            } else {
                                e.printStackTrace();
                            }
                        }

                        // The click listener is attached whether the image loaded or not, and it
                        // receives the same file Uri.
                        imageView.setOnClickListener(new ActionClickListener(3, activity, uri));
                    }

                    ReconciliationViewModel viewModel = this.activity.viewModel2;
                    int accountId = viewModel.parser.id;
                    // The flag passed to observeTempItems picks the list: true feeds mode 1 (rows)
                    // and false feeds mode 2 (columns), both scoped to the activity's lifecycle.
                    LiveData liveData = viewModel.repository.observeTempItems(accountId, true);
                    liveData.observe(this.activity, new TicketImageLoader(this.activity, 1));
                    int accountId2 = viewModel.parser.id;
                    LiveData liveData2 = viewModel.repository.observeTempItems(accountId2, false);
                    liveData2.observe(this.activity, new TicketImageLoader(this.activity, 2));
                }

                return;
            }
            case 1: {
                List list = (List) object;
                ReconciliationViewModel viewModel = this.activity.viewModel2;
                viewModel.rows = list;
                // Uses the current columns, which may still be the earlier value until the mode 2
                // observer first fires.
                this.activity.refreshLists(list, viewModel.columns);
                return;
            }
            default: {
                List list = (List) object;
                ReconciliationViewModel viewModel = this.activity.viewModel2;
                viewModel.columns = list;
                // Uses the current rows, which may still be the earlier value until the mode 1
                // observer first fires.
                this.activity.refreshLists(viewModel.rows, list);
                return;
            }
        }
    }
}
