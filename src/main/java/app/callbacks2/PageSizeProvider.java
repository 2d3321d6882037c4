/*
 * Gives the paginator a fixed page size of 10, whatever the screen state.
 */
package app.callbacks2;

import com.soltator.activities.HomeActivity3;

import app.paging.Paginator;

/**
 * Size provider that always answers 10.
 */
public final class PageSizeProvider implements Paginator.SizeProvider {
    @Override
    public final int pageSize() {
        int initFlag = HomeActivity3.INIT_FLAG;

        return 10;
    }
}
