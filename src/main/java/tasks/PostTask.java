package tasks;

import android.view.View;

import app.dates.AccountPickerDialog;

/**
 * A Runnable posted to a handler; kind picks the work.
 * 5: shows (true) or hides (false) the progress bar of an AccountPickerDialog while its list is
 * filtered.
 */
public final class PostTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public PostTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public void run() {
        switch (kind) {
            default: {
                AccountPickerDialog dialog = (AccountPickerDialog) target;
                if (dialog.progress != null) {
                    dialog.progress.setVisibility(flag ? View.VISIBLE : View.GONE);
                }
                break;
            }
        }
    }
}
