package E3;

import com.opencsv.validators.RowValidator;
import com.opencsv.validators.RowValidatorAggregator;

/** opencsv {@link RowValidatorAggregator} under its minified name (kind 3, the only kind callers use). */
public final class D0_2 extends RowValidatorAggregator implements RowValidator {
    public final int kind;

    public D0_2(int kind) {
        this.kind = kind;
    }
}
