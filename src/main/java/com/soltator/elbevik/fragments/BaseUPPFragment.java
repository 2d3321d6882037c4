package com.soltator.elbevik.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.GrapeDao;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.RegionDao;
import com.soltator.databasemanager.vivinomodels.UserRatedGrapeDao;
import com.soltator.databasemanager.vivinomodels.UserRatedRegionDao;
import com.soltator.databasemanager.vivinomodels.UserWineStyleDao;
import com.soltator.databasemanager.vivinomodels.WineStyleDao;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch3.TaskRunner2;
import app.merchandizing.UppAdapter;
import soltator.web.app.R;

/**
 * One tab of the user's taste profile for one kind of object ("object_type_id": styles, regions
 * or grapes): the entries read from the local database, or an empty state when there are none.
 */
public abstract class BaseUPPFragment extends Fragment {

    private static final ExecutorService LOADER = Executors.newSingleThreadExecutor();

    public final UppAdapter adapter = new UppAdapter();
    public ObjectTypeId objectTypeId;
    public RecyclerView recyclerView;
    public View emptyView;

    /** The entries of the tab for the given kind; runs off the main thread. */
    public abstract ArrayList getItemsForType(ObjectTypeId objectType);

    /** Called on the main thread after the entries changed. */
    public abstract void refreshItems();

    public abstract boolean isEditable();

    /**
     * A section title: an icon, the level's name and how many ratings it takes, e.g.
     * "[icon] Expert · 50+", in the given colour (the text's own colour when null).
     */
    public static SpannableString createSectionTitle(Context context, @ColorRes @Nullable Integer colorRes,
                                                     @DrawableRes int iconRes, String name, int ratingsThreshold) {
        SpannableString title = new SpannableString("  " + name + " \u00b7 " + ratingsThreshold + "+");
        Drawable icon = ContextCompat.getDrawable(context, iconRes);
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            title.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (colorRes != null) {
            title.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), 1, title.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return title;
    }

    /**
     * The tables that hold the objects of a kind and the user's ratings of them, with the rating
     * table's column for the object: for the preference queries of the like and dislike tabs.
     */
    protected static String[] preferenceTables(ObjectTypeId objectType) {
        if (ObjectTypeId.REGION.equals(objectType)) {
            return new String[]{RegionDao.TABLENAME, UserRatedRegionDao.TABLENAME, UserRatedRegionDao.Properties.RegionId.columnName};
        }
        if (ObjectTypeId.GRAPE.equals(objectType)) {
            return new String[]{GrapeDao.TABLENAME, UserRatedGrapeDao.TABLENAME, UserRatedGrapeDao.Properties.GrapeId.columnName};
        }
        return new String[]{WineStyleDao.TABLENAME, UserWineStyleDao.TABLENAME, UserWineStyleDao.Properties.Style_id.columnName};
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            objectTypeId = (ObjectTypeId) getArguments().getSerializable("object_type_id");
        }
        adapter.objectType = objectTypeId;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = inflater.getContext();
        FrameLayout root = new FrameLayout(context);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout empty = new LinearLayout(context);
        empty.setOrientation(LinearLayout.VERTICAL);
        empty.setGravity(Gravity.CENTER);
        TextView headline = new TextView(context);
        headline.setId(R.id.empty_headline);
        headline.setGravity(Gravity.CENTER);
        empty.addView(headline);
        TextView message = new TextView(context);
        message.setId(R.id.empty_message);
        message.setGravity(Gravity.CENTER);
        empty.addView(message);
        empty.setVisibility(View.GONE);
        root.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = empty;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadItems();
    }

    /** Reads the entries in the background; the list is swapped on the main thread. */
    public void loadItems() {
        ObjectTypeId type = objectTypeId;
        LOADER.execute(() -> {
            ArrayList items = getItemsForType(type);
            View view = getView();
            if (view != null) {
                view.post(new TaskRunner2(17, this, items == null ? new ArrayList() : items));
            }
        });
    }

    /** After the list changed: the empty state shows when there is nothing, then subclasses refresh. */
    public void onItemsUpdated() {
        if (emptyView != null) {
            boolean isEmpty;
            synchronized (adapter) {
                isEmpty = adapter.items.isEmpty();
            }
            emptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
            recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        }
        refreshItems();
    }
}
