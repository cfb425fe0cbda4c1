package taskmodel;

/** The task that TaskService.create is given (ErrorCodeClassifier); no members are read. */
public interface Task2 {
}
