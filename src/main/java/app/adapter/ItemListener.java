/*
 * Callbacks the row listeners use to hand a row's edit, deletion or selection back to their owner,
 * each keyed by row position.
 */
package app.adapter;

import java.math.BigDecimal;

import finance.LegacyTransaction;

public interface ItemListener {
  void addItem(LegacyTransaction transaction);

  void delete(int position);

  void select(int position);

  void updateName(int position, String name);

  void updateAmount(int position, BigDecimal amount);
}
