/*
 * Bottom sheet with Cancel and Delete actions for one comment on an activity. The comment and
 * activity ids are read from the arguments in onCreate. Delete tracks an analytics event,
 * schedules background deletion through a worker, lowers the activity's comment count by one and
 * closes the sheet. Cancel only closes it.
 */
package com.soltator.dialogfragments;

import app.analytics.AnalyticsTracker;
import database.DatabaseHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.workers.ConnectedWorker;
import com.soltator.workers.DeleteActivityCommentWorker;

import java.util.HashMap;

import soltator.web.app.R;

public class CommentBottomSheetDialogFragment extends BottomSheetDialogFragment {

    public long commentId;
    public long activityId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments holding comment_id and activity_id must be set before creation; a missing key
        // reads as 0.
        commentId = getArguments().getLong("comment_id");
        activityId = getArguments().getLong("activity_id");
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.comment_bottom_sheet, container, false);

        View cancel = view.findViewById(R.id.cancel);
        View delete = view.findViewById(R.id.delete);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the sheet by removing this fragment through the activity's support
                // fragment manager.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(CommentBottomSheetDialogFragment.this);
                transaction.commit();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker.getInstance().trackEvent(AnalyticsTracker.AnalyticsEvent.ACTIVITY_BUTTON_DELETE_COMMENT);

                final long id = commentId;
                final long aId = activityId;
                // The worker receives both ids in its input data under the keys comment id and
                // activity id.
                HashMap<String, Object> tags = new HashMap<>();
                tags.put("comment id", id);
                tags.put("activity id", aId);
                Data data = new Data(tags);
                Data.toByteArrayInternalV1(data);
                // The work name is built from both ids; for example, comment 5 on activity 9 gives
                // DeleteActivityCommentWorkercommentId:5activityId9. It is passed with
                // ExistingWorkPolicy.REPLACE, the WorkManager policy for replacing work that has
                // the same unique name.
                ConnectedWorker.enqueueWork("DeleteActivityCommentWorker" + "commentId:" + id + "activityId" + aId, data, DeleteActivityCommentWorker.class, androidx.work.ExistingWorkPolicy.REPLACE);


                // Loads the activity by id and lowers its statistics comment count by one,
                // separately from the worker's result.
                ActivityStatistics statistics = DatabaseHelper.getActivityDao2().load(aId).getActivityStatistics();

                statistics.setComments_count(statistics.getComments_count() - 1);

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.remove(CommentBottomSheetDialogFragment.this);
                transaction.commit();
            }
        });


        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Makes the sheet window's height wrap its content; this is done in onStart because the
        // dialog and its window exist by then.
        WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getDialog().getWindow().setAttributes(lp);

    }
}
