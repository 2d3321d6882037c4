/*
 * Applies the server's reply to saving an edited comment on CommentFeedActivity. On success it
 * resets the activity's edit state and input, then swaps the returned comment into the footer
 * adapter's list by matching its id. Error responses go to the activity's shared handler.
 */
package app.callbacks2;

import com.soltator.activities.CommentFeedActivity;
import com.soltator.helpers.MessageHelper;
import com.soltator.restmanager.jsonModels.CommentBasic;

import app.feed.CommentFeedAdapter;
import app.feed2.ActivityItemSection;

import java.util.ArrayList;

import soltator.web.app.R;

/**
 * Handles the response to saving an edited comment. Network failures are reported to the user.
 */
public final class CommentUpdateCallback implements retrofit2.Callback<CommentBasic> {
  public final CommentFeedActivity activity;
  
  public CommentUpdateCallback(CommentFeedActivity paramCommentFeedActivity) {
    this.activity = paramCommentFeedActivity;
  }
  
  @Override
  public final void onFailure(retrofit2.Call<CommentBasic> paramCall, Throwable paramThrowable) {
    MessageHelper.showSnackbarRes(this.activity, R.string.something_went_wrong_please_try_again_later);
  }
  
  @Override
  public final void onResponse(retrofit2.Call<CommentBasic> paramCall, retrofit2.Response<CommentBasic> paramResponse) {
    boolean bool = paramResponse.isSuccessful();
    CommentFeedActivity commentFeedActivity = this.activity;
    if (bool) {
      // editedComment is cleared and the input emptied before the list is searched, so both resets
      // happen even when no listed comment matches.
      commentFeedActivity.editedComment = null;
      CommentBasic commentBasic = paramResponse.body();
      commentFeedActivity.commentInput.setText("");
      ActivityItemSection activityItemSection = commentFeedActivity.activitySection;
      // Without an activity section there is no list to update, so only the resets above take
      // effect.
      if (activityItemSection != null) {
        CommentFeedAdapter commentFeedAdapter = activityItemSection.footerSection;
        int j = commentFeedAdapter.getItemCount();
        // Replace the edited comment in place
        for (int i = 0; i < j; i++) {
          ArrayList arrayList = commentFeedAdapter.comments;
          // Comments are matched by id. The first match is replaced and redrawn through
          // notifyItemChanged. If no id matches, the list is left unchanged.
          if (((CommentBasic)arrayList.get(i)).id == commentBasic.id) {
            arrayList.set(i, commentBasic);
            commentFeedAdapter.notifyItemChanged(i);
            return;
          } 
        } 
        return;
      } 
    } else {
      // Non-successful responses leave editedComment and the input text as they were.
      CommentFeedActivity.handleErrorResponse(commentFeedActivity, paramResponse);
      Throwable throwable = new Throwable(paramResponse.message());
    } 
  }
}
