package app.recognition;

public final class ActionHandler implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final GoalDao target;

    public ActionHandler(GoalDao target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object object) {
        int kind = this.kind;
        v.h_2 value = (v.h_2) object;
        // Kind 0 calls loadSubCategories; any other kind, negative included, calls
        // loadAccounts. An argument that is not v.h_2 throws ClassCastException.
        switch (kind) {
            case 0:
                target.loadSubCategories(value);
                return kotlin.Unit.INSTANCE;
            default:
                target.loadAccounts(value);
                return kotlin.Unit.INSTANCE;
        }
    }
}
