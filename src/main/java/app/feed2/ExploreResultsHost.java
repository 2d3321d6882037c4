package app.feed2;

/** The screen that shows explore results; the results adapter reports filter and price changes to it. */
public interface ExploreResultsHost {
}
