/*
 * Inflates a bottom results sheet with no parent, requires its result list and looks up an
 * optional header view. The ConstraintLayout root is stored as both root and rootView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.camera.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ResultBottomSheetBinding
implements ViewBinding {
    public final ConstraintLayout root;
    public final ConstraintLayout rootView;
    public final RecyclerView resultList;
    public final View sheetHeader;

    public ResultBottomSheetBinding(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView) {
        this.root = constraintLayout;
        this.rootView = constraintLayout2;
        this.resultList = recyclerView;
        // sheetHeader is not required: when the layout has no view with that ID, findViewById
        // returns null and the field stays null.
        this.sheetHeader = constraintLayout.findViewById(R.id.sheetHeader);
    }

    public static ResultBottomSheetBinding inflate(LayoutInflater layoutInflater) {
        // With a null parent, the root's layout attributes are not turned into LayoutParams until
        // something attaches the view.
        View view = layoutInflater.inflate(R.layout.fragment_smart_winelist_bottomresults, null, false);
        ConstraintLayout constraintLayout = (ConstraintLayout)view;
        RecyclerView recyclerView = (RecyclerView)ViewBindings.findChildViewById(view, R.id.resultBottomSheetListView);
        if (recyclerView != null) {
            return new ResultBottomSheetBinding(constraintLayout, constraintLayout, recyclerView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.resultBottomSheetListView)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
