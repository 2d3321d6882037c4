package app.review;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;

/**
 * Header row of a label scan page, opened from the source activity. bind keeps the scan and the
 * user's copy of the wine so the row's buttons act on what was last shown.
 */
public abstract class BaseBinderWithSource extends RecyclerView.ViewHolder {
    public final AppCompatActivity source;
    public LabelScan labelScan;
    public UserVintage userVintage;

    public BaseBinderWithSource(View itemView, AppCompatActivity source) {
        super(itemView);
        this.source = source;
    }

    public void bind(LabelScan scan, UserVintage userVintage) {
        this.labelScan = scan;
        this.userVintage = userVintage;
    }
}
