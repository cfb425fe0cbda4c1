package z3;

import app.recognition.Account;

/** The Cuenta row under the name the backup code uses; the fields are Account's. */
public class AccountEntity extends Account {
}
