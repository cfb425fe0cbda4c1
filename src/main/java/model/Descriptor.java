package model;

/** An object CodeHelper.joinObjects appends by its toString(); no members are called. */
public interface Descriptor {
}
