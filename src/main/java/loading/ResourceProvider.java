package loading;

/** Marks an object that supplies Glide loaders and fetchers. */
public interface ResourceProvider {
}
