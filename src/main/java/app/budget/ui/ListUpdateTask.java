/*
 * Runnable for ChatFragment's message list. Type 0 notifies the adapter and scrolls smoothly to a
 * position equal to the adapter's item count. Any other type removes the last entry of
 * messageItems and notifies the adapter.
 */
package app.budget.ui;

import java.util.ArrayList;

public final class ListUpdateTask implements Runnable {
    public final int type;
    public final ChatFragment owner;

    public ListUpdateTask(ChatFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0:
                ChatFragment n = this.owner;
                n.messageAdapter.notifyDataSetChanged();
                n.messageList.smoothScrollToPosition(n.messageAdapter.items.size());
                break;

            default:
                ChatFragment c = this.owner;
                ArrayList arrayList = c.messageItems;
                // Requires messageItems to be non-empty, because on an empty list the index is -1
                // and remove throws.
                arrayList.remove(arrayList.size() - 1);
                c.messageAdapter.notifyDataSetChanged();
                break;
        }
    }
}
