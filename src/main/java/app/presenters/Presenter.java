package app.presenters;

import java.util.List;

/** Drives a results list; the loading flag shows or hides its progress row. */
public interface Presenter {
    void setLoading(boolean loading);

    /** Shows one page of items: page offset 0 replaces the list, a later offset appends to it. */
    void showItems(long offset, List<?> items, String query);
}
