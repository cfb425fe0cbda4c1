package callbacks;

/** Gives the result a callback has built. */
public interface ResultListener {
    Object getResult();
}
