package f2;

import com.facebook.FacebookException;

/** Facebook {@link FacebookException} under its minified name. */
public class r extends FacebookException {
    public r(String message) {
        super(message);
    }
}
