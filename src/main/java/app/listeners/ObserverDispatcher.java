/*
 * Turns LiveData emissions into screen updates for four screens, switching on kind to decide how
 * value, owner and data are cast. Kind 0 copies a loaded movement into the add-movement view
 * model, derives related records from the database, then fills the form views; kinds 1 and 2
 * render a movement summary list and a header with its ticket image; the default stores a
 * subcategory selection and reapplies the filter. Kinds 0 to 2 ignore a null value, while the
 * default stores it as given. Kind 2 and the default register further observers on the owning
 * fragment's view lifecycle on each call.
 */
package app.listeners;

import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.OverviewAdapter;
import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;
import com.pelvabex.sylara.TiposDatos.DTEtiqueta;
import app.dates.DateUtils;
import app.dates.FileExportUtils;
import app.dates.SylaraUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import finance.Attachment;
import finance.LegacyTransaction;
import finance.Schedule;
import finance.Statement;
import finance.SubCategoryEntity;
import finance.Transaction2;
import app.budget.ui.EditRecordFragment;
import app.budget.ui.ImageDownloadListener2;
import app.budget.ui.ItemsObserver;
import app.budget.ui.MovementsFragment;
import app.budget.ui.SubcategoryFragment;
import app.sylara.imports.MovementUtils;
import app.sylara.imports.StorageTransfer;
import util.StringUtils;
import app.finance.FinanceViewModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A single Observer serves several LiveData sources. kind fixes the types: 0 uses the add-movement
 * activity, Resources and Transaction2. 1 uses MovementsFragment, its root View and a List. 2 uses
 * EditRecordFragment, a View and a finance.Account. Any other value uses SubcategoryFragment, a
 * View and a SubCategoryEntity.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * data and owner are cast per kind on every change, so they must match the kind given at
     * construction.
     */
    public final Object data;
    public final Object owner;
    public final int kind;

    public ObserverDispatcher(int kind, Object owner, Object data) {
        this.kind = kind;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                Transaction2 formState = (Transaction2) value;
                ActivityAgregarMovimiento activity = (ActivityAgregarMovimiento) this.owner;
                if (formState != null) {
                    // A copied movement gets no identity of its own yet
                    if (activity.formViewModel.copyId != 0) {
                        formState.id = 0;
                        formState.fsId = null;
                    }
                    // formData is stored first because every later step reads the movement back
                    // from the view model rather than from formState.
                    activity.formViewModel.formData = formState;
                    // movementId takes the movement's cuentaId, and movement is the record the
                    // cuenta DAO returns for that id.
                    activity.formViewModel.movementId = formState.cuentaId;
                    activity.formViewModel.movement = activity.database.getCuentaDao().getById(activity.formViewModel.movementId);
                    activity.formViewModel.balance = activity.formViewModel.formData.importe;
                    // attachment and transfer are looked up from the category and subcategory DAOs
                    // by the movement's categoriaId and subCategoriaId.
                    activity.formViewModel.attachment = activity.database.getCategoryDao().findById(activity.formViewModel.formData.categoriaId);
                    activity.formViewModel.transfer = activity.database.subcategoryDao().findById(activity.formViewModel.formData.subCategoriaId);
                    Transaction2 movement = activity.formViewModel.formData;
                    activity.formViewModel.selectedDate = movement.fecha;
                    // The form saves the movement with movementType as its sign.
                    activity.formViewModel.movementType = movement.signo;
                    activity.formViewModel.isSaved = movement.pendiente;
                    // applyTypeTheme runs after movementType and isSaved are set from the
                    // movement.
                    activity.applyTypeTheme();
                    List tags = activity.formViewModel.tags;
                    // Tags are read from the database only when the view model has none, so a
                    // non-empty list held there is not replaced on a later change.
                    if (tags == null || tags.size() == 0) {
                        activity.formViewModel.tags = activity.database.getEtiquetaDao().findByMovement(activity.formViewModel.formData.id);
                    }

                    List pickerList = activity.formViewModel.tags;
                    if (pickerList != null) {
                        for (DTEtiqueta etiqueta : (List<DTEtiqueta>) pickerList) {
                            activity.addSubcategoryChip(etiqueta.getEtiquetaNombre(), etiqueta.getEtiquetaColor());
                        }
                    }

                    // originalAmount keeps the signed amount as loaded, before any edit in the
                    // form.
                    activity.formViewModel.originalAmount = activity.formViewModel.formData.getSignedAmount();
                    activity.updateIconAndColor();
                    activity.updateTotalsText(activity.formViewModel.isRecurring, activity.formViewModel.selectedDate, activity.formViewModel.movement, activity.formViewModel.transfer, activity.formViewModel.attachment);
                    activity.dateView.setText(DateUtils.getDisplayDateFullMonth(activity.formViewModel.dateFormat, activity.formViewModel.formData.fecha));
                    // hour and minute are taken from the same fecha the date and time views
                    // display.
                    activity.formViewModel.hour = DateUtils.getHour(activity.formViewModel.formData.fecha);
                    activity.formViewModel.minute = DateUtils.getMinute(activity.formViewModel.formData.fecha);
                    activity.timeView.setText(DateUtils.getFormattedTime(activity.formViewModel.timeFormat, activity.formViewModel.formData.fecha));
                    activity.descriptionField.setText(activity.formViewModel.formData.description);
                    activity.subcategoryField.setText(activity.formViewModel.transfer.name);
                    // The amount field shows importe through SylaraUtils.formatAmount, while
                    // balance above holds the unformatted importe.
                    activity.amountField.setText(SylaraUtils.formatAmount(activity.formViewModel.formData.importe));

                    // Attachment slots are numbered 1 to 3. Null or empty slots are skipped, and
                    // files resolve under the "Attachs" folder. Attachments already held in the view
                    // model are kept; only an empty list is filled.
                    if (activity.formViewModel.attachments.isEmpty())
                    for (int index = 1; index <= 3; ++index) {
                        if (activity.formViewModel.formData.getAttachmentPath(index) != null && activity.formViewModel.formData.getAttachmentPath(index).compareTo("") != 0) {
                            String path = FileExportUtils.resolveFilePath(activity, "Attachs", activity.formViewModel.formData.getAttachmentPath(index));
                            Uri uri = Uri.fromFile(new File(path));
                            String attachmentName = activity.formViewModel.formData.getAttachmentPath(index);
                            Attachment att = new Attachment(uri, attachmentName);
                            activity.formViewModel.attachments.add(att);
                        }
                    }

                    // A ticket name not yet listed triggers a lookup of the legacy record by movementId.
                    if (activity.formViewModel.formData.recognitionTicket != null && activity.formViewModel.pendingItems.isEmpty()) {
                        int movementId = activity.formViewModel.formData.id;
                        LegacyTransaction legacy = FinanzasDataBase.getInstance(activity).getLegacyTransactionDao().getByMovimientoId(movementId);
                        activity.addTicketAttachment(legacy, activity.formViewModel.formData.id, activity.formViewModel.formData.recognitionTicket);
                    }

                    Resources resources = activity.getResources();
                    String creatorText = "";
                    String creator;
                    // The creator line needs both the showUserCreator preference and a non-empty
                    // usuarioCreador; e.g. label L and creator X give "L X". Otherwise the text is
                    // set to an empty string, and this method never sets the view back to hidden.
                    if (activity.getSharedPreferences("MisFinanzasPref", 0).getBoolean("showUserCreator", false)
                            && (creator = activity.formViewModel.formData.usuarioCreador) != null && creator.compareTo("") != 0) {
                        String label = resources.getString(R.string.addForm_tittle_userCreator);
                        activity.extraInfoView.setVisibility(View.VISIBLE);
                        creatorText = StringUtils.newBuilder(label, " ").append(activity.formViewModel.formData.usuarioCreador).toString();
                    }
                    activity.extraInfoView.setText(creatorText);

                    CircleImageView accountTypeImage = (CircleImageView) activity.findViewById(R.id.shapeImage);
                    // The image is hidden for movements without movimientoProgramadoId; otherwise
                    // its background color is resolved by looking up the attachment's colorName as
                    // a color resource in the app package.
                    if (activity.formViewModel.formData.movimientoProgramadoId == null) {
                        accountTypeImage.setVisibility(View.INVISIBLE);
                    } else {
                        accountTypeImage.setImageResource(R.drawable.moneyimg);
                        accountTypeImage.setCircleBackgroundColor(resources.getColor(resources.getIdentifier(activity.formViewModel.attachment.colorName, "color", activity.getPackageName())));
                    }

                    activity.descriptionField.requestFocus();
                    Switch switchMenu = activity.switchMenu;
                    if (switchMenu != null) {
                        // The switch is checked when the movement is not pending, the inverse of
                        // pendiente.
                        switchMenu.setChecked(!activity.formViewModel.formData.pendiente);
                    }

                    activity.getWindow().setSoftInputMode(3);
                    // refreshAccountViews receives the Resources given as data at construction,
                    // not the activity's own getResources result.
                    activity.refreshAccountViews((Resources) this.data);
                    activity.selectDateChip();
                    activity.setupFormViews();
                    // The delete options open only after every view above is filled.
                    if (activity.formViewModel.isDeleteRequested) {
                        activity.showDeleteOptions();
                    }
                }
                return;
            }
            case 1: {
                List items = (List) value;
                MovementsFragment fragment = (MovementsFragment) this.owner;
                // A null list leaves both views as they were.
                if (items != null) {
                    Schedule filter = fragment.viewModel.filterState;
                    View root = (View) this.data;
                    RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.movementsRecycler);
                    View emptyState = (RelativeLayout) root.findViewById(R.id.container_noItems);
                    // An empty list shows the no-items container and hides the recycler; otherwise
                    // the reverse, and a new layout manager and adapter are built on each
                    // non-empty change.
                    if (items.size() == 0) {
                        emptyState.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyState.setVisibility(View.GONE);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setLayoutManager(new LinearLayoutManager(fragment.getContext(), 1, false));
                        // The date map is built only when the filter is enabled; with it disabled,
                        // summarizeByAccount and the adapter receive null and false.
                        HashMap dateMap = filter.enabled ? android.support.v4.media.session.a_2.o(fragment.getContext(), filter.dates) : null;
                        Statement state = MovementUtils.summarizeByAccount(fragment.getDateRange().id, fragment.getContext(), dateMap, items, filter.enabled);
                        List stateItems = state.movements;
                        // The adapter gets the summarized movements, their total amount and their
                        // count together with the filter's period, dates and the fragment's date
                        // text and range.
                        recyclerView.setAdapter(new OverviewAdapter(filter.periodType, (ArrayList) stateItems, state.amount, stateItems.size(), fragment.getContext(), filter.startDate, filter.endDate, filter.dates, fragment.getDateText(), fragment.getDateRange(), filter.enabled));
                    }
                }
                return;
            }
            case 2: {
                finance.Account header = (finance.Account) value;
                EditRecordFragment fragment = (EditRecordFragment) this.owner;
                if (header != null) {
                    // The header is kept as parser so the ticket, id and later observers all read
                    // it from the view model.
                    fragment.viewModel.parser = header;
                    ImageView imageView = (ImageView) ((View) this.data).findViewById(R.id.editmovement_attach_img);
                    if (fragment.viewModel.parser.ticket != null) {
                        // Ticket images resolve under the "Tickets" folder, and the Uri is saved
                        // as outputUri before loading is tried.
                        String path = FileExportUtils.resolveFilePath(fragment.getActivity(), "Tickets", fragment.viewModel.parser.ticket);
                        Uri uri = Uri.fromFile(new File(path));
                        fragment.viewModel.outputUri = uri;

                        try {
                            imageView.setImageBitmap(MediaStore.Images.Media.getBitmap(fragment.getActivity().getContentResolver(), uri));
                        } catch (IOException ex) {
                            fragment.getActivity();
                            // A local read failure falls back to downloading the ticket only when
                            // SylaraUtils.isLoggedIn accepts errorMessage; the download listener
                            // gets the same Uri and ImageView, otherwise the stack trace is
                            // printed.
                            if (SylaraUtils.isLoggedIn(fragment.viewModel.errorMessage)) {
                                StorageTransfer.downloadFile(fragment.getActivity(), 2, fragment.viewModel.parser.ticket, "Tickets", fragment.viewModel.errorMessage, new ImageDownloadListener2(fragment, uri, imageView), new ErrorLogListener(15));
                            } else {
                                ex.printStackTrace();
                            }
                        }

                        // The click listener is attached whether the bitmap loaded, is being
                        // downloaded or failed.
                        imageView.setOnClickListener(new ActionClickListener(13, fragment, uri));
                    }

                    // fileName copies the header's ticket and is null when the header has none.
                    fragment.viewModel.fileName = header.ticket;
                    int headerId = fragment.viewModel.parser.id;
                    // Two item streams are observed, one per flag value, and both are bound to the
                    // fragment's view lifecycle.
                    LiveData liveData = fragment.viewModel.repository.observeTempItems(headerId, true);
                    liveData.observe(fragment.getViewLifecycleOwner(), new ItemsObserver(fragment, 0));
                    // Each stream is keyed by the parser id, so a new pair of observers is added
                    // on every non-null change.
                    int secondHeaderId = fragment.viewModel.parser.id;
                    LiveData secondLiveData = fragment.viewModel.repository.observeTempItems(secondHeaderId, false);
                    secondLiveData.observe(fragment.getViewLifecycleOwner(), new ItemsObserver(fragment, 1));
                }
                return;
            }
            default: {
                SubCategoryEntity selection = (SubCategoryEntity) value;
                SubcategoryFragment tabView = (SubcategoryFragment) this.owner;
                // Unlike the other kinds, a null selection is stored too.
                tabView.viewModel.selection = selection;
                View view = (View) this.data;
                // dateLabel is bound to the dateRange view before updateDateLabel runs at the end.
                tabView.dateLabel = (TextView) view.findViewById(R.id.dateRange);
                FinanceViewModel viewModel = tabView.viewModel;
                Schedule filter = viewModel.filterState;
                // The filter currently held is passed back to setFilter, and the same Schedule
                // instance is handed to the new ListDataObserver.
                viewModel.setFilter(filter);
                // Each change adds another ListDataObserver on movementsLiveData, tied to the
                // fragment's view lifecycle.
                tabView.viewModel.movementsLiveData.observe(tabView.getViewLifecycleOwner(), new ListDataObserver(tabView, 5, view, filter));
                tabView.updateDateLabel();
                return;
            }
        }
    }
}
