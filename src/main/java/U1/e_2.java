package U1;

import com.opencsv.validators.LineValidator;
import com.opencsv.validators.LineValidatorAggregator;

/** opencsv {@link LineValidatorAggregator} under its minified name (kind 1, the only kind callers use). */
public final class e_2 extends LineValidatorAggregator implements LineValidator {
    public final int kind;

    public e_2(int kind) {
        this.kind = kind;
    }
}
