package app.recognition;

public final class ActionHandler implements q4.l_2 {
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
        // Kind 0 calls onPrimaryAction; any other kind, negative included, calls
        // onSecondaryAction. An argument that is not v.h_2 throws ClassCastException.
        switch (kind) {
            case 0:
                target.onPrimaryAction(value);
                return d4.u_2.a;
            default:
                target.onSecondaryAction(value);
                return d4.u_2.a;
        }
    }
}
