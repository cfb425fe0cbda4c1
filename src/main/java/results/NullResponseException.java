package results;

/** A response body that was null although its type was declared non-null. */
public class NullResponseException extends kotlin.KotlinNullPointerException {
    public NullResponseException() {
        super();
    }

    public NullResponseException(String message) {
        super(message);
    }
}
