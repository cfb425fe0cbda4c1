/*
 * Names two login providers; toString returns each one's lowercase string.
 */
package app.dispatch;

public enum LoginProvider {
    FACEBOOK("facebook"),
    INSTAGRAM("instagram");;

    public final String value;

    LoginProvider(String value) {
        this.value = value;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
