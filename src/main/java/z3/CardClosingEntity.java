package z3;

import app.recognition.CardClosing;

/** The TarjetaCierre row under the name the backup code uses; the fields are CardClosing's. */
public class CardClosingEntity extends CardClosing {
}
