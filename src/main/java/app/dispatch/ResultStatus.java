/*
 * Three result outcomes, each carrying its lowercase string value.
 */
package app.dispatch;

public enum ResultStatus {
    SUCCESS("success"),
    CANCEL("cancel"),
    ERROR("error");;

    public final String value;

    ResultStatus(String value) {
        this.value = value;
    }
}
