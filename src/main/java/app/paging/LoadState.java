package app.paging;

/**
 * The state of a network load that a screen observes through LiveData.
 */
public enum LoadState {
    RUNNING,
    SUCCESSFUL,
    FAILED
}
