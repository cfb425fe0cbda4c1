package app.summary;

import app.budget.ui.ChatFragment;

import com.pelvabex.sylara.R;

import finance.NamedValue;

/**
 * Keeps the waiting message of ChatFragment moving while a summary is requested: every 500 ms one
 * more dot (up to three, then none again) follows the waiting text. ChatFragment posts it on
 * mainHandler; the answer or the failure clears summaryRequested and removes it from the handler.
 */
public final class SummaryTask implements Runnable {
    public final ChatFragment fragment;
    private int dots;

    public SummaryTask(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ChatFragment f = fragment;
        if (!f.summaryRequested || !f.isAdded() || f.messageItems.isEmpty()) {
            return;
        }
        int last = f.messageItems.size() - 1;
        NamedValue waiting = f.messageItems.get(last);
        String text = f.getString(R.string.string_message_waiting);
        // Only the waiting message is touched; anything added after it stops the animation.
        if (waiting.name == null || !waiting.name.startsWith(text)) {
            return;
        }
        dots = (dots + 1) % 4;
        StringBuilder builder = new StringBuilder(text);
        for (int i = 0; i < dots; i++) {
            builder.append('.');
        }
        waiting.name = builder.toString();
        f.messageAdapter.notifyItemChanged(last);
        f.mainHandler.postDelayed(this, 500);
    }
}
