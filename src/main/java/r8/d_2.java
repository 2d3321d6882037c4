package r8;

/**
 * Metadata of one search response, handed to AlgoliaSearch.Listener.onResult.
 */
public final class d_2 {
}
