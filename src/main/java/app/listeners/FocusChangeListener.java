package app.listeners;

import app.budget.ui.ChatFragment;

/**
 * Runs on the UI thread for ChatFragment.showError (kind 3): the error text takes the place of the
 * waiting message at the end of the chat. It is an assistant message (type 2) that is only shown,
 * not stored (action 3).
 */
public final class FocusChangeListener implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;

    public FocusChangeListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void run() {
        ChatFragment fragment = (ChatFragment) target;
        fragment.addMessage((String) data, 2, 3, !fragment.messageItems.isEmpty());
    }
}
