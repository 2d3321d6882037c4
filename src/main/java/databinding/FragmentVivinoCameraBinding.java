/*
 * Holds the views of a camera screen: a CameraX PreviewView and a GraphicOverlay, check boxes, an
 * image button, a material button, chips in a ChipGroup, shapeable images, a ProgressBar, a
 * RecyclerView and a SpannableTextView. It also holds two nested bindings, one for bottom_controls
 * and one for a recent-scan bottom sheet. There is no inflate or bind, so the caller finds every
 * view and passes it to the public constructor. getRoot returns rootView typed as a
 * ConstraintLayout.
 */
package databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.imageview.ShapeableImageView;
import com.soltator.camera.presentation.views.GraphicOverlay;
import com.soltator.views.SpannableTextView;

/**
 * Holds the id-bearing views of the fragment_vivino_camera layout.
 */
public final class FragmentVivinoCameraBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox autoScanMenu;

  /**
   * A nested binding rather than a view; the bottom controls' buttons and their own root are
   * reached through it.
   */
  @NonNull
  public final BottomControlsBinding bottomControlsID;

  @NonNull
  public final CoordinatorLayout bottomSheetContainer;

  @NonNull
  public final ImageButton cameraButton;

  @NonNull
  public final ProgressBar circularProgressIndicator;

  @NonNull
  public final CheckBox flashButton;

  @NonNull
  public final MaterialButton galleryUploadQuickScan;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final SpannableTextView guidingText;

  /**
   * A second ConstraintLayout distinct from rootView; only rootView is returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ShapeableImageView menu;

  @NonNull
  public final Chip menuWineLabel;

  @NonNull
  public final Chip menuWineList;

  @NonNull
  public final ChipGroup newMenuOptionsEntryPoint;

  @NonNull
  public final ShapeableImageView picTakenImageView;

  @NonNull
  public final PreviewView previewView;

  /**
   * Also a nested binding rather than a view, so the bottom sheet's views are reached through this
   * field.
   */
  @NonNull
  public final RecentScanBottomSheetBinding recentScanBottomSheetLayout;

  @NonNull
  public final RecyclerView scanTypeMenuList;

  @NonNull
  public final View recentListCard;

  @NonNull
  public final ShapeableImageView toolbar;

  @NonNull
  public final View topOverlay;

  @NonNull
  public final CheckBox wineListQuickScan;

  public FragmentVivinoCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox autoScanMenu, @NonNull BottomControlsBinding bottomControlsID,
      @NonNull CoordinatorLayout bottomSheetContainer, @NonNull ImageButton cameraButton,
      @NonNull ProgressBar circularProgressIndicator, @NonNull CheckBox flashButton,
      @NonNull MaterialButton galleryUploadQuickScan, @NonNull GraphicOverlay graphicOverlay,
      @NonNull SpannableTextView guidingText, @NonNull ConstraintLayout mainLayout,
      @NonNull ShapeableImageView menu, @NonNull Chip menuWineLabel, @NonNull Chip menuWineList,
      @NonNull ChipGroup newMenuOptionsEntryPoint, @NonNull ShapeableImageView picTakenImageView,
      @NonNull PreviewView previewView, @NonNull RecentScanBottomSheetBinding recentScanBottomSheetLayout,
      @NonNull RecyclerView scanTypeMenuList, @NonNull View recentListCard,
      @NonNull ShapeableImageView toolbar, @NonNull View topOverlay,
      @NonNull CheckBox wineListQuickScan) {
    this.rootView = rootView;
    this.autoScanMenu = autoScanMenu;
    this.bottomControlsID = bottomControlsID;
    this.bottomSheetContainer = bottomSheetContainer;
    this.cameraButton = cameraButton;
    this.circularProgressIndicator = circularProgressIndicator;
    this.flashButton = flashButton;
    this.galleryUploadQuickScan = galleryUploadQuickScan;
    this.graphicOverlay = graphicOverlay;
    this.guidingText = guidingText;
    this.mainLayout = mainLayout;
    this.menu = menu;
    this.menuWineLabel = menuWineLabel;
    this.menuWineList = menuWineList;
    this.newMenuOptionsEntryPoint = newMenuOptionsEntryPoint;
    this.picTakenImageView = picTakenImageView;
    this.previewView = previewView;
    this.recentScanBottomSheetLayout = recentScanBottomSheetLayout;
    this.scanTypeMenuList = scanTypeMenuList;
    this.recentListCard = recentListCard;
    this.toolbar = toolbar;
    this.topOverlay = topOverlay;
    this.wineListQuickScan = wineListQuickScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
