package owners;

/**
 * Marks a holder of one view model's closeable resources, released when that view model is
 * cleared.
 */
public interface CloseableRegistryOwner {
}
