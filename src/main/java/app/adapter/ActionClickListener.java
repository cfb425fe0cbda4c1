/*
 * Routes a click on one transaction row to an action picked by mode. Modes 0 and 1 call
 * TransactionListAdapter3.handleItemAction with 0, modes 2 and 3 with 2, and mode 6 or any unknown
 * mode with 1. Mode 4 opens the transfer editor or the movement action, and mode 5 opens the
 * recognition editor. Position indexes owner.items, whose entries must be Transaction2, and for
 * modes 4 and 5 the owner's listener must be an ActivityMain.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.pelvabex.sylara.Actividades.ActivityAgregarTransferencia;
import com.pelvabex.sylara.Actividades.ActivityMain;

import finance.Transaction2;

public final class ActionClickListener implements View.OnClickListener {
    public final int mode;
    public final int position;
    public final TransactionListAdapter3 owner;

    /**
     * The position is fixed when the listener is built, so a row rebound to another index needs a
     * new listener.
     */
    public ActionClickListener(TransactionListAdapter3 owner, int pos, int mode) {
        this.mode = mode;
        this.owner = owner;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0: TransactionListAdapter3.handleItemAction(owner, position, 0);
            break;

            case 1: TransactionListAdapter3.handleItemAction(owner, position, 0);
            break;

            case 2: TransactionListAdapter3.handleItemAction(owner, position, 2);
            break;

            case 3: TransactionListAdapter3.handleItemAction(owner, position, 2);
            break;

            case 4:
                int type = ((Transaction2) owner.items.get(position)).movementType;
                TransactionActionListener listener = owner.listener;
                // A movement of type 1 opens the transfer screen through the activity's
                // transferLauncher, with the movement id and mode parameter 2; any other type goes
                // to openMovementAction with 0.
                if (type == 1) {
                    int id = ((Transaction2) owner.items.get(position)).id;
                    String uuid = ((Transaction2) owner.items.get(position)).uuid;
                    ActivityMain main = (ActivityMain) listener;
                    Intent intent = new Intent(main, ActivityAgregarTransferencia.class);
                    intent.putExtra("TransferenciaMovimientoId", id);
                    intent.putExtra("TransferenciaModoParametro", 2);
                    main.transferLauncher.launch(intent);
                } else {
                    Transaction2 movement = (Transaction2) owner.items.get(position);
                    ((ActivityMain)listener).openMovementAction(movement, 0);
                }

                break;

            case 5:
                listener = owner.listener;
                Transaction2 movement = (Transaction2) owner.items.get(position);
                ((ActivityMain)listener).openRecognitionEditor(movement);
                break;

            case 6: TransactionListAdapter3.handleItemAction(owner, position, 1);
            break;

            default:
                TransactionListAdapter3.handleItemAction(owner, position, 1);
        }
    }

}
