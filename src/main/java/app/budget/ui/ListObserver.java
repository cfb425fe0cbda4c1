/*
 * Observer that stores each delivered list in BudgetFragment.rules and passes it to showRules. The
 * type picks a branch of the switch, but all four branches, 0, 1, 2 and any other value, run the
 * same two steps, so every type gives the same result.
 */
package app.budget.ui;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ListObserver implements Observer {
    public final int type;
    public final BudgetFragment owner;

    public ListObserver(BudgetFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object list) {
        switch (type) {
            case 0: {
                List ruleList = (List) list;
                BudgetFragment s = this.owner;
                // rules is set before showRules runs, so showRules and any later reader see the
                // list just delivered.
                s.rules = ruleList;
                s.showRules(ruleList);
            }
            break;

            case 1: {
                List alertList = (List) list;
                BudgetFragment s2 = this.owner;
                s2.rules = alertList;
                s2.showRules(alertList);
            }
            break;

            case 2: {
                List ruleListB = (List) list;
                BudgetFragment s3 = this.owner;
                s3.rules = ruleListB;
                s3.showRules(ruleListB);
            }
            break;

            default: {
                List ruleListC = (List) list;
                BudgetFragment s4 = this.owner;
                s4.rules = ruleListC;
                s4.showRules(ruleListC);
            }
            break;
        }
    }
}
