/*
 * RadioDialogFragment's counterpart for CategorySelectionFragment: the target fragment or host
 * context is cast to this type in onAttach; the callback takes an Integer and two lists.
 */
package app.dialogs;

import java.util.ArrayList;

public interface SelectionConfirmListener {
    void onSelectionConfirmed(Integer num, ArrayList arrayList, ArrayList arrayList2);
}
