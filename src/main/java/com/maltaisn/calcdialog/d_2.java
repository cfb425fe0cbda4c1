/*
 * App logic under a library's package: click handlers of list rows, chosen by kind.
 * 1 TransactionAdapter3: the button of a non-image attachment opens it in an outside app;
 * 2 MultiKindAdapter period list: a card closing row opens ActivityTarjetaCierre;
 * 3 MultiKindAdapter colour list: a tapped swatch becomes the selected one;
 * 4 IconPickerAdapter: a tapped icon becomes the selected one;
 * 6 TransactionAdapter2: a scheduled movement opens in the movement form;
 * 7 MovementAdapter: a movement card opens (a transfer in the transfer screen);
 * 8 TransactionFilterDialog: a chip opens the picker of its type.
 * The (adapter, holder, position) constructor is SelectableItemAdapter's warning icon: it makes
 * that linked account the main one.
 */
package com.maltaisn.calcdialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityMovimientoProgramado;
import com.pelvabex.sylara.Actividades.ActivityTarjetaCierre;

import java.util.List;

import app.adapter.IconPickerAdapter;
import app.adapter.MovementAdapter;
import app.adapter.MultiKindAdapter;
import app.adapter.OnItemClickListener;
import app.adapter.SelectableItemAdapter;
import app.adapter.SelectableViewHolder;
import app.adapter.TransactionActionListener;
import app.adapter.TransactionAdapter2;
import app.adapter.TransactionAdapter3;
import app.dialogs.ColorDialog;
import app.dialogs.FilterClickListener;
import app.dialogs.TransactionFilterDialog;
import finance.AppSettings;
import finance.Attachment;
import finance.Budget;
import finance.Period;
import finance.Recurrence;
import finance.Transaction2;

public final class d_2 implements View.OnClickListener {
    /** Kind of the SelectableItemAdapter constructor. */
    private static final int MAIN_ACCOUNT = 0;

    public final int position;
    public final int kind;
    public final Object owner;
    public final Object holder;

    public d_2(int position, int kind, Object owner) {
        this.position = position;
        this.kind = kind;
        this.owner = owner;
        this.holder = null;
    }

    public d_2(SelectableItemAdapter adapter, SelectableViewHolder holder, int position) {
        this.position = position;
        this.kind = MAIN_ACCOUNT;
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case MAIN_ACCOUNT: {
                SelectableItemAdapter adapter = (SelectableItemAdapter) owner;
                AppSettings chosen = (AppSettings) adapter.items.get(position);
                for (Object item : adapter.items) {
                    ((AppSettings) item).primary = item == chosen;
                }
                adapter.dialog.selectedId = chosen.id;
                adapter.notifyDataSetChanged();
                break;
            }
            case 1: {
                TransactionAdapter3 adapter = (TransactionAdapter3) owner;
                Uri uri = ((Attachment) adapter.items.get(position)).uri;
                if (uri != null) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    adapter.context.startActivity(Intent.createChooser(intent, null));
                }
                break;
            }
            case 2: {
                MultiKindAdapter adapter = (MultiKindAdapter) owner;
                Context context = (Context) adapter.host;
                Intent intent = new Intent(context, ActivityTarjetaCierre.class);
                intent.putExtra("ParamCierreId", ((Period) ((List) adapter.data).get(position)).id);
                context.startActivity(intent);
                break;
            }
            case 3: {
                MultiKindAdapter adapter = (MultiKindAdapter) owner;
                int previous = adapter.selectedPosition;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                if (adapter.data instanceof OnItemClickListener) {
                    ((OnItemClickListener) adapter.data).onItemClick(position, previous);
                }
                break;
            }
            case 4: {
                IconPickerAdapter adapter = (IconPickerAdapter) owner;
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                if (adapter.listener != null) {
                    ((ColorDialog) adapter.listener).selectedIndex = position;
                }
                break;
            }
            case 6: {
                TransactionAdapter2 adapter = (TransactionAdapter2) owner;
                ActivityMovimientoProgramado activity = (ActivityMovimientoProgramado) adapter.callbacks;
                Intent intent = new Intent(activity, ActivityAgregarMovimiento.class);
                intent.putExtra("MovimientoProgramadoId", ((Recurrence) adapter.items.get(position)).id);
                activity.launcher.launch(intent);
                break;
            }
            case 7: {
                MovementAdapter adapter = (MovementAdapter) owner;
                TransactionActionListener listener = (TransactionActionListener) adapter.context;
                Transaction2 movement = (Transaction2) adapter.items.get(position);
                // As in the movement lists: a transfer opens through its transfer record.
                if (movement.type == 1) {
                    Budget transfer = new Budget();
                    transfer.name = movement.name;
                    transfer.id = movement.budgetId;
                    listener.onItemOpen(transfer, 0);
                } else {
                    listener.onItemChange(movement, 0);
                }
                break;
            }
            default: {
                // position holds the chip's type: 1 categories, 2 accounts, 3 labels.
                TransactionFilterDialog dialog = (TransactionFilterDialog) owner;
                new FilterClickListener(dialog, position == 1 ? 8 : position == 2 ? 11 : 9).onClick(view);
                break;
            }
        }
    }
}
