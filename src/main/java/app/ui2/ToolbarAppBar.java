package app.ui2;

import android.view.Window;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.DecorToolbar;

/** An app bar drawn by a Toolbar: its menu goes to the window callback. */
public abstract class ToolbarAppBar extends ActionBar {
    public Window.Callback windowCallback;
    public DecorToolbar decorToolbar;
}
