/*
 * Mutable holder for one panel's data: feature id, decor view, menu and its list presenter, header
 * and icon views, gravity, background, window animations, a saved Bundle and status flags. It has
 * no behaviour of its own.
 */
package app.ui2;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;

import androidx.appcompat.view.ContextThemeWrapper;

public final class PanelState {
    public int background;
    public DecorLayout decor;
    public boolean isHandled;
    public View iconView;
    public boolean isPrepared;
    public int featureId;
    public boolean isSelected;
    public boolean isExpanded;
    public int gravity;
    public Bundle frozenState;
    public androidx.appcompat.view.menu.ListMenuPresenter listPresenter;
    public MenuBuilder menu;
    public boolean wasOpened;
    public View headerView;
    public int windowAnimations;
    public ContextThemeWrapper callback;
}
