package finance;

import java.math.BigDecimal;

public final class CategoryTotal {
    public boolean excluded;
    public BigDecimal amount;
}
