package entities;

import finance.Account;

/** The Reconocimiento row under the name the backup code uses; the fields are finance.Account's. */
public class RecognitionEntity extends Account {
}
