/*
 * Reacts to each edit of the story's review note. It caps the note's length, refreshes the
 * character counter, schedules layout work, and passes the text on to mention handling and
 * NoteSanitizer. The watcher holds only the activity and the bottom sheet behavior, and everything
 * else it touches lives on PostUserStoryActivity.
 */
package app.callbacks2

import android.text.Editable
import android.text.TextWatcher
import androidx.core.widget.NestedScrollView
import app.dispatch3.MultiTaskRunnable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.activities.PostUserStoryActivity
import com.soltator.helpers.NoteSanitizer

class PostStoryReviewWatcher(private val context: PostUserStoryActivity,
                             private val binderContext: PostUserStoryActivity,
                             private val layoutSheetBehavior: BottomSheetBehavior<NestedScrollView> ) : TextWatcher {

    override fun afterTextChanged(s: Editable) {
        if (context.binder.reviewNote.length() > context.maxReviewLength) {
            // setText fires text watchers again, and switching them off around it brackets that
            // nested call. With a maximum of 500 and 520 characters, only the first 500 are kept.
            context.setTextWatcherEnabled(false)
            context.binder.reviewNote.setText(context.binder.reviewNote.text.toString().substring( 0 , context.maxReviewLength))
            context.setTextWatcherEnabled(true)
        }
        val viewModel = context.getViewModel()
        viewModel.updateCharacterCount(context.binder.reviewNote, context.maxReviewLength)

        // post defers MultiTaskRunnable to a later pass of the view's message queue instead of
        // running it inside this callback.
        context.binder.reviewNote.post(
                MultiTaskRunnable(8, context, layoutSheetBehavior)
        )

        context.reviewHelper?.onMentionTextChanged(binderContext)

        val noteSanitizer = NoteSanitizer.getInstance()
        NoteSanitizer.sanitize(s)
        noteSanitizer.check( context.baseContext, s )
    }

    override fun beforeTextChanged( p0: CharSequence, p1: Int, p2: Int, p3: Int) {/*not required*/}

    override fun onTextChanged( p0: CharSequence, p1: Int, p2: Int, p3: Int) {/*not required*/}
}
