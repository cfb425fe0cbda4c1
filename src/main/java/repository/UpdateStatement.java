package repository;

/** The statement a Repository uses to store a Firestore id. */
public interface UpdateStatement {
}
