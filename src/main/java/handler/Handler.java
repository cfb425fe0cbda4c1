package handler;

/** Marks the kind-switching listener classes that are merged library handlers; nothing is called through it. */
public interface Handler {
}
