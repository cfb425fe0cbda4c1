package model;

/** One element of the array a CompositeWrapper of kind 9 holds. */
public interface Element {
}
