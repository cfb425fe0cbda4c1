package storage;

/** A database or entity adapter handed to a Repository. */
public interface StorageComponent {
}
