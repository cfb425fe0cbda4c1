package input;

import com.poovam.pinedittextfield.CirclePinField;

/**
 * The pin field's completion listener under an alias: the entered pin is handed to setPassword.
 * The keyboard stays open.
 */
public interface ProgressListener extends CirclePinField.OnTextCompleteListener {
    void setPassword(String password);

    @Override
    default boolean onTextComplete(String enteredText) {
        setPassword(enteredText);
        return false;
    }
}
