/*
 * Tracks an "@" mention being typed into an EditText. onMentionTextChanged takes the text between
 * the last "@" and the cursor, sends it as a search over a search socket opened on first use, and
 * ends by dismissing the popup unless a line break was typed. The fragment reached through
 * listener has its mentions cleared on a line break and is marked active when a search goes out.
 * insertMention turns callback's mention watcher off around its own edit, replaces the typed query
 * with an encoded mention token, reapplies mention spans and notifies callback.
 */
package com.soltator.helpers;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;

import app.feed2.MentionSuggestionAdapter;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.fragments.DecimalReviewFragment;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchRequestPayload;
import com.soltator.retrofit.ApiClient;
import com.soltator.retrofit.WebSocketSearchFinder;
import com.soltator.views.UserNameClickableSpan;

import java.util.ArrayList;
import java.util.List;

public final class MentionAutoComplete {

    /**
     * One main-looper handler shared by every instance for delayed work.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public final FragmentActivity activity;
    public final View anchorView;
    public final EditText editText;

    public final NoteSanitizer.MentionView callback;
    /**
     * Passed to openSearchSocket when the socket is first created.
     */
    public final List<Long> userIds;
    public ListPopupWindow popup;
    public MentionSuggestionAdapter searchRunner;
    public int mentionStart;
    /**
     * Created by getWebSocket on first use and reused after that.
     */
    public WebSocketSearchFinder webSocketClient;
    public boolean pendingSearch;
    /**
     * Set to true when the first search also posts the delayed task; each later search is only
     * sent.
     */
    public boolean searchScheduled = false;
    public final boolean enableMentions;
    /**
     * Stored as MentionCallback but cast to DecimalReviewFragment.MentionListener wherever it is
     * used.
     */
    public final MentionCallback listener;
    /** Width the suggestion popup is sized from; set when the popup is created. */
    public int popupWidth;
    /** Keeps the popup at the anchor's top instead of moving it to the cursor's line. */
    public boolean alignToTop;
    /** Whether suggestion rows show the premium badge. */
    public boolean adapterConfig = true;

    public EditText getTextView() {
        return editText;
    }

    public View getAnchor() {
        // Falls back to the text field when no separate anchor view was given.
        return anchorView != null ? anchorView : editText;
    }

    public MentionSuggestionAdapter getAdapter() {
        return searchRunner;
    }

    public void setAdapter(MentionSuggestionAdapter adapter) {
        searchRunner = adapter;
    }

    public interface MentionCallback {

    }

    /**
     * The listener argument is assigned to a MentionCallback field, so
     * DecimalReviewFragment.MentionListener has to be a subtype of it.
     */
    public MentionAutoComplete(FragmentActivity activity, View anchorView, EditText editText, NoteSanitizer.MentionView callback, ArrayList<Long> userIds, DecimalReviewFragment.MentionListener listener, boolean enableMentions) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.editText = editText;
        this.callback = callback;
        this.userIds = userIds;
        this.listener = listener;
        this.enableMentions = enableMentions;

    }

    /** Starts the mention lookup for the text as it stands, e.g. right after an "@" was typed in. */
    public void attach(FragmentActivity activity) {
        onMentionTextChanged(activity);
    }

    public void onMentionTextChanged(FragmentActivity activity) {
        final Editable text = editText.getText();
        final int i = editText.getSelectionStart();
        try {
            // Only the text before the cursor counts, e.g. "hi @an" when the cursor follows "an".
            final CharSequence query = text.subSequence(0, i);
            final String subStringText = query.toString();
            // Despite its name, this is the index of the last "@".
            final int endIndex = subStringText.lastIndexOf("@");
            int newLine = subStringText.lastIndexOf("\n");
            // Taken only when the character just before the cursor is a newline, e.g. "abc\n" with
            // the cursor at 4 gives 3 == 3. That path returns before the popup is dismissed.
            if (newLine != -1 && newLine == i - 1) {
                if (listener != null) {
                    DecimalReviewFragment fragment = ((DecimalReviewFragment.MentionListener) listener).fragment;
                    // The fragment is touched only while it is attached.
                    if (fragment.isAdded()) {
                        fragment.mentionsFragment.setMentions(null);
                    }
                }
                callback.onLineBreak();
                return;
            } else if (endIndex != -1) {
                UserNameClickableSpan[] spans = null;
                try {
                    // A span between the "@" and the cursor means the cursor sits inside an
                    // existing mention, so no search is made.
                    spans = text.getSpans(endIndex, i, UserNameClickableSpan.class);
                } catch (Exception e1) {
                    // a failed span lookup is treated as no existing mention
                }
                if (spans == null || spans.length == 0) {
                    // The query keeps the "@", e.g. "@ann" from "hi @ann".
                    final String particle = subStringText.substring(endIndex, i);
                    // search only while the text after "@" is no finished mention and has at most three words
                    if (!particle.matches(NoteSanitizer.MENTION_PATTERN.pattern()) && particle.split("\\s+").length <= 3) {
                        // Asks for the first ten matches, starting at offset 0.
                        WebSocketSearchRequest request = new WebSocketSearchRequest();
                        request.id = "1";
                        WebSocketSearchRequestPayload payload = new WebSocketSearchRequestPayload();
                        request.payload = payload;
                        payload.search = particle;
                        payload.limit = 10;
                        payload.offset = 0;
                        // Both branches send at once. Only the first search also sets the flag and
                        // posts the n_2 task to run after 1500 ms.
                        if (searchScheduled) {
                            getWebSocket(activity).sendSearchRequest(request);
                        } else {
                            getWebSocket(activity).sendSearchRequest(request);
                            searchScheduled = true;
                            MAIN_HANDLER.postDelayed(new androidx.room.n_2(3, this, activity, request), 1500L);
                        }
                        if (listener != null) {
                            DecimalReviewFragment fragment = ((DecimalReviewFragment.MentionListener) listener).fragment;
                            if (fragment.isAdded()) {
                                fragment.mentionsFragment.setActive(true);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // the popup is dismissed below
        }
        // Reached after every path but the line break, including when a search was just sent.
        dismissPopup();
    }

    public WebSocketSearchFinder getWebSocket(androidx.lifecycle.LifecycleOwner owner) {
        // The first call opens the socket with userIds and the lifecycle owner and starts a thread
        // with this instance; later calls return the same client.
        if (webSocketClient == null) {
            webSocketClient = ApiClient.getInstance().openSearchSocket(userIds, owner);
            new Thread(new androidx.activity.k_2(this, 28)).start();
        }
        return webSocketClient;
    }

    public void insertMention(BasicUser user) {
        // The watcher stays off while the token is written, and is turned back on after the spans
        // are applied.
        callback.setMentionWatcherEnabled(false);
        final long userId = user.id;
        final String alias = user.alias;
        final Editable editable = editText.getText();
        final int pos = editText.getSelectionStart();
        String particle;
        try {
            Editable editableText = editText.getText();
            final CharSequence query = editableText.subSequence(0, pos);
            final String subStringText = query.toString();
            final int endIndex = subStringText.lastIndexOf("@");
            if (endIndex != -1) {
                particle = subStringText.substring(endIndex, pos);
                // Same three-word limit as the search; a longer query leaves the text unchanged.
                if (particle.split("\\s+").length <= 3) {

                    // Replaces "@" through the cursor with a token, e.g. user id 42 with alias
                    // "ann" turns "@ann" into "@[1|42|ann]".
                    editable.replace(endIndex, pos, "@[1|" + userId +  "|" + alias + "]");
                }
            }
        } catch (Exception e) {
            // the text is left unchanged
        }
        // Spans are reapplied to the whole text, even when no replacement was made.
        NoteSanitizer.getInstance().applyMentionSpans(editText.getContext(), editable);
        callback.setMentionWatcherEnabled(true);
        callback.onMentionInserted();
    }

    public void dismissPopup() {
        // Does nothing if no popup was ever created; the adapter is cleared after dismissing.
        if (popup != null) {
            popup.dismiss();
            popup.setAdapter(null);
        }
    }

}
