package observer;

/**
 * RxJava 3 Consumer under the name CallbackDispatcher implements it by: the dispatcher is passed as
 * the onNext of an Rx observer (e.g. the budget result of ActivityAgregarMovimiento, kind 22).
 */
public interface ValueConsumer extends Q3.a_2 {
}
