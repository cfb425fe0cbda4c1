package com.maltaisn.calcdialog;

import java.math.BigDecimal;

/** {@link CalcDialog.CalcDialogCallback} under its minified name: v is onValueEntered. */
public interface e_2 extends CalcDialog.CalcDialogCallback {

    void v(int requestCode, BigDecimal value);

    @Override
    default void onValueEntered(int requestCode, BigDecimal value) {
        v(requestCode, value);
    }
}
