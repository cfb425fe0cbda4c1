package producer;

/** Marks ErrorCodeClassifier as a merged library producer; nothing is called through it. */
public interface Producer {
}
