/*
 * Dispatches a list-row click on an action code fixed at construction. Code 0 copies a group check
 * box's state to that group and all its children in a CategoryExpandableAdapter. Code 1 opens
 * ActivityAgregarReconocimiento for a HistoryAdapter item. Code 2 pops up the category menu for a
 * CategoryAdapter row. Any other code opens ActivityAgregarMovimiento for a Transaction2 in a
 * list. data and context are untyped and cast inside each branch, so the action a constructor sets
 * must be paired with matching object types.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupMenu;

import com.pelvabex.sylara.Actividades.ActivityAgregarMovimiento;
import com.pelvabex.sylara.Actividades.ActivityAgregarReconocimiento;
import com.pelvabex.sylara.Auxiliares.FinanzasDataBase;
import com.pelvabex.sylara.R;

import finance.Account;
import finance.Transaction2;

import java.util.List;

/**
 * Click listener for item at given position in list in the adapter given.
 *
 */

public final class ActionClickListener2 implements View.OnClickListener {

    /**
     * Codes 0, 1 and 2 have their own branch; every other value, including the 3 set by the first
     * constructor, takes the default branch.
     */
    public final int action;
    /**
     * Cast in onClick to CategoryExpandableAdapter for 0, HistoryAdapter for 1, CategoryAdapter
     * for 2 and List<Transaction2> otherwise; a mismatch throws ClassCastException on click.
     */
    public final Object data;
    /**
     * Cast to GroupViewHolder for 0, MovementViewHolder for 2 and Activity for 1 and the default
     * branch.
     */
    public final Object context;

    /**
     * Sets action 3, so a click opens the movement editor for the transaction at itemPosition in
     * AccountList, started from this Activity.
     */
    public ActionClickListener2(Activity context, List AccountList, int itemPosition) {this.action = 3;
        this.data = AccountList;
        this.context = context;
        this.position = itemPosition;}

    public final int position;

    @Override
    public void onClick(View view) {
        switch(action){
            case 0:
                final Object a = data;
                // The box's state is read at click time, and that value is written to the group
                // and to every child.
                boolean isChecked = ((GroupViewHolder)context).checkBox.isChecked();
                CategoryExpandableAdapter parentAdapter =  (CategoryExpandableAdapter) a;

                // For example, checking group 2 with three children sets "is_checked" to "YES" in
                // four maps: the group's and each child's.
                if (isChecked)
                {
                    parentAdapter.groups.get(position).put(
                            "is_checked", "YES");
                    for (int y = 0; y < (parentAdapter.children.get(position)).size(); y++) {
                        parentAdapter.children.get(position).get(y).put(
                                "is_checked", "YES");
                    }
                }
                else
                {
                    parentAdapter.groups.get(position).put(
                            "is_checked", "NO");
                    for (int y = 0; y < (parentAdapter.children.get(position)).size(); y++) {
                        parentAdapter.children.get(position).get(y).put(
                                "is_checked", "NO");
                    }
                }

                // Redraws the list so each child check box shows the value just stored.
                parentAdapter.notifyDataSetChanged();
                break;
            case 1:
                Intent intent = new Intent(view.getContext(), ActivityAgregarReconocimiento.class);

                HistoryAdapter parentAdapter1 =  (HistoryAdapter) data;
                // A locked item always opens in mode 3. An unlocked one opens in mode 3 when
                // getByReconocimientoId returns at least one row for its id, and in mode 2 when it
                // returns none.
                if(!((Account) parentAdapter1.items.get(position)).isLocked) {
                    if (FinanzasDataBase.getInstance(view.getContext()).getDaoJ().
                            getByReconocimientoId(((Account) parentAdapter1.items.get(position)).id).size() > 0) {

                        intent.putExtra("ModoActivity", 3);
                    } else {
                        intent.putExtra("ModoActivity", 2);
                    }
                }else{
                    intent.putExtra("ModoActivity", 3);
                }
                intent.putExtra("ReconocimientoId", ((Account) parentAdapter1.items.get(position)).id);
                ((Activity) context).startActivityForResult(intent, 3);
                break;
            case 2:
                final CategoryAdapter parentAdapter2 =  (CategoryAdapter) data;
                PopupMenu popupMenu = new PopupMenu(parentAdapter2.context, ((MovementViewHolder) context).actionIcon);
                popupMenu.inflate(R.menu.category_menu);
                // Menu item clicks go to a PopupMenuItemListener built with code 1 and this
                // listener.
                popupMenu.setOnMenuItemClickListener(new PopupMenuItemListener(1, this));
                popupMenu.show();
                break;
            default:

                final Object b = data;
                // position indexes the transaction list directly, and only its id is passed to the
                // editor, with request code 10.
                final Transaction2 transaction = ((List<Transaction2>) b).get(position);
                Activity activity = (Activity) context;
                Intent intent1 = new Intent(activity, ActivityAgregarMovimiento.class);
                intent1.putExtra("ParamMovimiento", transaction.id);
                activity.startActivityForResult(intent1, 10);
                break;
        }

    }

    /**
     * General form. The caller must pass data and context of the types the chosen action casts
     * them to.
     */
    public ActionClickListener2(Object data, int itemPosition, int action, Object context) {
        this.action = action;
        this.data = data;
        this.context = context;
        this.position = itemPosition;
    }

    /**
     * Sets action 1. context is declared as Context here, but onClick casts it to Activity, so it
     * must be an Activity.
     */
    public ActionClickListener2(HistoryAdapter data, int itemPosition, Context context) {
        this.action = 1;
        this.data = data;
        this.position = itemPosition;
        this.context = context;
    }

}
