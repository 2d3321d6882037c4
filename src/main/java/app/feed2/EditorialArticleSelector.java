/*
 * Fixes the base chapter adapter's scan source to EDITORIAL_ARTICLE and forwards every other
 * constructor argument, with null for the last two.
 */
package app.feed2;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import adventures.ChapterListAdapterBase;

import app.market.TimeListener;
import app.ixtarel.SelneNiaChapterAdapter;

import com.soltator.helpers.ScanSource;

public final class EditorialArticleSelector extends SelneNiaChapterAdapter {
    public EditorialArticleSelector(Context context, FragmentManager fragmentManager, TimeListener timeListener, String str, SelneNiaChapterAdapter.SelneNiaHost selneNiaHost, ChapterListAdapterBase.ArticleContentLists articleContentLists) {
        super(context, fragmentManager, timeListener, ScanSource.EDITORIAL_ARTICLE, str, selneNiaHost, articleContentLists, null, null);
    }
}
