package auth;

/** Facebook's CallbackManager under an alias (the callback manager of the login screen). */
public class CallbackManager extends t2.i_2 {
}
