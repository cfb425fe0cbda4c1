package app.support;

/** Holds the Dismissible that its dialog buttons close (ButtonClickListener's default kinds). */
public class DismissibleHolder {
    public Dismissible dismissible;

    public DismissibleHolder(Dismissible dismissible) {
        this.dismissible = dismissible;
    }
}
