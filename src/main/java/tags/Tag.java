package tags;

/** Marks ErrorCodeClassifier as a merged library tag; nothing is called through it. */
public interface Tag {
}
