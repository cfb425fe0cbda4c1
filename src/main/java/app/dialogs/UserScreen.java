package app.dialogs;

/**
 * Host of TextEntryDialogFragment; DialogClickHandler kind 3 casts it to ActivityUsuario.
 */
public interface UserScreen {
}
