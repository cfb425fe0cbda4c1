package com.maltaisn.calcdialog;

import androidx.fragment.app.FragmentManager;

/** {@link CalcDialog} under its minified name: c holds its settings, applied when the dialog is shown. */
public class f_2 extends CalcDialog {
    public final j_2 c = new j_2(getSettings());

    @Override
    public void show(FragmentManager manager, String tag) {
        c.apply(getSettings());
        super.show(manager, tag);
    }
}
