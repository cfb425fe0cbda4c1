package repository;

/** The statement a Repository uses to delete a row by id. */
public interface DeleteStatement {
}
