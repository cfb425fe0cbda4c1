package com.maltaisn.calcdialog;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * The calculator's {@link CalcSettings} under its minified name: a requestCode, b numberFormat,
 * e expressionShown, o initialValue, p minValue, q maxValue. Read from the dialog's settings when
 * made, and written back to them by {@link #apply}.
 */
public final class j_2 {
    public int a;
    public NumberFormat b;
    public boolean e;
    public BigDecimal o;
    public BigDecimal p;
    public BigDecimal q;

    public j_2(CalcSettings settings) {
        this.a = settings.getRequestCode();
        this.b = settings.getNumberFormat();
        this.e = settings.isExpressionShown();
        this.o = settings.getInitialValue();
        this.p = settings.getMinValue();
        this.q = settings.getMaxValue();
    }

    public final void apply(CalcSettings settings) {
        settings.setRequestCode(a);
        settings.setNumberFormat(b);
        settings.setExpressionShown(e);
        settings.setInitialValue(o);
        settings.setMinValue(p);
        settings.setMaxValue(q);
    }
}
