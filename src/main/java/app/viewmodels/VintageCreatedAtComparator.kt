package app.viewmodels

import com.soltator.databasemanager.vivinomodels.UserVintage

/** Newest first by creation time; entries without one go last. */
class VintageCreatedAtComparator : Comparator<UserVintage> {
    override fun compare(a: UserVintage, b: UserVintage): Int =
        compareValues(b.created_at, a.created_at)
}
