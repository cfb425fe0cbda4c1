package provision;

/** Builds a new instance each time it is asked. */
public interface InstanceProvider {
    Object createResult();
}
