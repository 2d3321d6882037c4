/*
 * Handles takeover banners. It chooses which of a banner's messages applies to a location and an
 * answer, and it marks a banner as skipped, which queues a background post of the banner and
 * records an analytics event.
 */
package com.soltator.helpers;

import android.text.TextUtils;

import androidx.work.Data;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.PostTakeoverWorker;

import app.analytics.AnalyticsTracker;
import androidx.work.ExistingWorkPolicy;

import java.util.HashMap;

public final class TakeoverHelper {
    /**
     * Returns the first message whose location equals the given one and whose answer_given equals
     * answerGiven. A null or empty answerGiven matches any message at that location. A null banner
     * or message list gives null, and messageLocation must be non-null because equals is called on
     * it.
     */
    public static TakeoverMessage findMatchingMessage(TakeoverBanner takeoverBanner, MessageLocation messageLocation, String answerGiven) {
        if (!(takeoverBanner == null || takeoverBanner.messages == null)) {
            for (TakeoverMessage takeoverMessage : takeoverBanner.messages) {
                if (messageLocation.equals(takeoverMessage.location)) {
                    String givenAnswer = takeoverMessage.answer_given;
                    if (TextUtils.isEmpty(answerGiven) || answerGiven.equals(givenAnswer)) {
                        return takeoverMessage;
                    }
                }
            }
        }
        return null;
    }

    public static void skipBanner(Banner banner) {
        // The action is set before enqueueing so that the serialized copy carries the skip action.
        banner.action = BannerAction.skip;
        enqueuePostTakeoverWork(banner);
        AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.TAKEOVER_BANNER_ACTION, "Type", banner.type.toString(), "Action type", "Skip");
    }

    public static void enqueuePostTakeoverWork(Banner banner) {
        // The banner is serialized to bytes under the key banner, and the work is queued under the
        // PostTakeoverWorker name with ExistingWorkPolicy.REPLACE.
        Data data = new Data.Builder().putByteArray("banner", ConnectedWorker.serialize(banner)).build();
        ConnectedWorker.enqueueWork("PostTakeoverWorker", data, PostTakeoverWorker.class, ExistingWorkPolicy.REPLACE);
    }
}
