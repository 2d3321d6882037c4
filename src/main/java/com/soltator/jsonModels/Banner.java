package com.soltator.jsonModels;

import com.soltator.models.BannerType;

import java.io.Serializable;
import java.util.List;

/**
 * The server's takeover banner record: fetched with getBanner and posted back with the user's
 * action (and an optional payload) by PostTakeoverWorker, which serializes it.
 */
public class Banner implements Serializable {
    public BannerType type;
    public BannerAction action;
    public BannerPayload payload;
    /** The promoted cards of a wine-promo banner. */
    public List<Card> cards;

    public List<Card> getCards() {
        return cards;
    }
}
