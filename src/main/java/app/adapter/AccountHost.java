package app.adapter;

/** Receives clicks on the account list's rows (ActionClickListener kind 23); ActivityCuenta is one. */
public interface AccountHost {
}
