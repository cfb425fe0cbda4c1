package model;

/** An entry CodeHelper.addAndNewSet adds to a set; no members are called. */
public interface ItemKey {
}
