/*
 * Holds a parent id, amount and description for a budget entry, plus a local id and FSId that are
 * filled only when built from a Portfolio item.
 */
package app.recognition;

import finance.Portfolio;

import java.math.BigDecimal;

public final class BudgetSummary {
      public int localId;
      public String fsId;
      public final int parentId;
      public final BigDecimal amount;
      public final String description;

      /**
       * Leaves localId at 0 and fsId null; both stay assignable later.
       */
      public BudgetSummary(int parentId, BigDecimal amount, String description) {
            this.parentId = parentId;
            this.amount = amount;
            this.description = description;
      }

      public BudgetSummary(Portfolio item) {
            this.localId = item.id;
            this.fsId = item.fsId;
            this.parentId = item.parentId;
            this.description = item.description;
            this.amount = item.amount;
      }
}
