package app.ui2;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * A dialog's button bar (ActionClickListener kind 6): a click on a button sends that button's
 * message, then message 1 on handler with requestCode (the dialog to dismiss).
 */
public class MessageHost {
    public View positiveView;
    public View negativeView;
    public View neutralView;
    public Message positiveMessage;
    public Message negativeMessage;
    public Message neutralMessage;
    public Handler handler;
    public Object requestCode;
}
