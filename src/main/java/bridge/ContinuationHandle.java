package bridge;

/** A suspended caller that takes one result: a value, or a failure built by common.CoreUtils.createFailure. */
public interface ContinuationHandle {
    void resumeWith(Object result);
}
