package social;

import android.content.Context;
import android.view.View;
import android.widget.Button;

/**
 * A social sign-in button. A click on it (ActionClickListener kind 4) logs eventName, then runs
 * primaryClickListener if set, else clickListener.
 */
public abstract class SocialButtonBase extends Button {
    /** The analytics event logged when the button is tapped. */
    public String eventName;
    /** The button's own click handling (e.g. starting the login). */
    public View.OnClickListener primaryClickListener;
    /** The listener the app set on the button. */
    public View.OnClickListener clickListener;

    public SocialButtonBase(Context context) {
        super(context);
    }
}
