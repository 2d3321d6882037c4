package com.amazon.aps.ads;

import app.ixtarel.SelneNiaChapterAdapter;
import app.market.ButtonPulseHelper;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.elbevik.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import wine.WineColor;

/**
 * The app's own callback kept under this name (not an ads class). kind 7: when the pulse on a
 * picked style ends, the style questionnaire reports that style. kind 9: a chapter adapter's
 * callbacks, carrying the adapter (c) and its host screen (d) for the explore rows.
 */
public final class a_2 implements ButtonPulseHelper.AnimationCallback, SelneNiaChapterAdapter.AdapterCallbacks {
    public final int kind;
    public final Object c;
    public final Object d;

    public a_2(int kind, Object c, Object d) {
        this.kind = kind;
        this.c = c;
        this.d = d;
    }

    @Override
    public void onAnimationFinished() {
        if (kind == 7) {
            TasteProfileQuestionnairePreferredStyleFragment fragment = (TasteProfileQuestionnairePreferredStyleFragment) c;
            // A host that is not a Listener gets nothing.
            if (fragment.listener != null) {
                fragment.listener.onStyleSelected((WineColor) d);
            }
        }
    }

    @Override
    public void backToRegionDetails() {
        if (kind == 9) {
            ((SelneNiaChapterAdapter.SelneNiaHost) d).showItemType(Adventure.ItemType.REGION_HEADER);
        }
    }
}
