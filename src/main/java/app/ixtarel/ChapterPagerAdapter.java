/*
 * Pages through the chapters of one adventure, one chapter fragment per page. The adventure is
 * looked up once in the constructor, and its chapter list drives the page count and the fragment
 * for each position. instantiateItem and destroyItem keep the fragments map in step with the pages
 * the pager currently holds, keyed by position.
 */
package app.ixtarel;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import adventures.AdventureRepository;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.helpers.ScanSource;
import com.soltator.wine_adventure.fragments.SelneNiaChapterFragment;

import java.util.List;

public final class ChapterPagerAdapter extends FragmentPagerAdapter {
    public final long adventureId;
    public final SparseArray<Fragment> fragments = new SparseArray<>();
    public List<Chapter> chapters;

    public ChapterPagerAdapter(FragmentManager fragmentManager, long adventureId) {
        // Behavior 0 is FragmentPagerAdapter's BEHAVIOR_SET_USER_VISIBLE_HINT mode, not the mode
        // that resumes only the current fragment.
        super(fragmentManager, 0);
        this.adventureId = adventureId;
        Adventure adventure = AdventureRepository.getInstance().getAdventure(adventureId);
        if (adventure != null) {
            // When the adventure is not found, chapters stays null and getCount reports 0 pages,
            // so getItem is never asked for a chapter.
            this.chapters = adventure.chapters;
        }
    }

    @Override
    public final Fragment getItem(int position) {
        long adventureId = this.adventureId;
        // Chapter numbers are 1-based while positions are 0-based: position 0 opens chapter 1.
        int chapterNumber = position + 1;
        Chapter chapter = this.chapters.get(position);
        return SelneNiaChapterFragment.newInstance(adventureId, chapterNumber, chapter.id, false, ScanSource.ADVENTURE_CHAPTER);
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Stores the fragment the pager created or restored, so other code can reach the live
        // fragment at a position.
        this.fragments.put(position, fragment);
        return fragment;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        // Drops the entry before the base class tears the page down, so the map holds only pages
        // still attached.
        this.fragments.remove(position);
        super.destroyItem(container, position, object);
    }

    @Override
    public final int getCount() {
        return this.chapters != null ? this.chapters.size() : 0;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        // The title is the 0-based position, so the first page is titled "0" even though its
        // chapter number is 1.
        return position + "";
    }
}
