package callbacks;

/** RxJava 3 Consumer under an alias (a {@link Q3.a_2}). */
public interface Callback2 extends Q3.a_2 {
}
