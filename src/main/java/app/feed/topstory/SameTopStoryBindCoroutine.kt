/*
 * Binds the same-wine top story card, which shows several friends who rated one wine. It finds the
 * stored UserVintage for the first activity item, records its vintage_id on the holder, and shows
 * the wine's label image and rating. It then fills the title and friends row from all activity
 * items. The lookup runs on the calling dispatcher, and each view update runs in its own
 * withContext(Dispatchers.Main) block, applied in order: image, rating, then title and friends.
 */
package app.feed.topstory

import database.DatabaseHelper
import com.soltator.activityfeed.R
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.WineImage
import com.soltator.jsonModels.TopStory
import com.soltator.views.TextUtils
import databinding.SameTopStoryBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine-specific part of the [SameTopStoryViewHolder.bindItem] function dealing
 * primarily with loading the image
 */
suspend fun SameTopStoryBindCoroutine(holder: SameTopStoryViewHolder, story: TopStory)
{
	val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
	queryBuilder.where(UserVintageDao.Properties.Id.eq(story.activityItems[0].object_id))
	// With no matching UserVintage, vintageId goes back to 0 (nothing to open) and the image and
	// rating are cleared; the title and friends row are bound from the story.
	val userVintage: UserVintage? = queryBuilder.list().firstOrNull()

	// Falls back to 0 both when no row matched and when the row's vintage_id is null.
	holder.vintageId = userVintage?.vintage_id ?: 0L
	val labelScan = userVintage?.labelScan
	val localVintage = userVintage?.local_vintage
	// Same precedence as the generic card: a scan image if present, else the local vintage's
	// image, else null.
	val wineImage: WineImage? = if (labelScan != null && labelScan.wineImage != null)
	{
		labelScan.wineImage
	} else
	{
		if (localVintage != null)
		{
			localVintage.wineImage
		} else null
	}

	if (wineImage != null && wineImage.variation_large != null)
	{
		withContext(Dispatchers.Main) {
			val requestCreator = Picasso.get().load(wineImage.variation_large)
			requestCreator.fit()
			requestCreator.centerCrop()
			requestCreator.into((holder.binding as SameTopStoryBinding).imageView, null)
		}
	} else
	{
		withContext(Dispatchers.Main) {
			val imageView = (holder.binding as SameTopStoryBinding).imageView
			// Cancelling before clearing stops an in-flight load for an earlier story from landing
			// in this recycled view.
			Picasso.get().cancelRequest(imageView)
			imageView.setImageDrawable(null)
		}
	}


	val localReview = userVintage?.local_review

	if (localReview != null)
	{
		withContext(Dispatchers.Main) {
			(holder.binding as SameTopStoryBinding).ratingView.text = TextUtils.getRatingString(localReview)
		}
	} else
	{
		withContext(Dispatchers.Main) {
			(holder.binding as SameTopStoryBinding).ratingView.text = ""
		}
	}

	withContext(Dispatchers.Main) {
		with(holder.binding as SameTopStoryBinding)
		{
			// The count in the title uses every activity item, not just the friend images shown.
			title.text = title.resources.getString(R.string.x_friends_rated_the_same_wine, story.activityItems.size)
			cardView.enableNewMoreCount()
			// Clearing first removes friend images left from a previous bind of this recycled
			// card.
			cardView.clear()
			// i counts the friend images added, and the loop stops at three. With 5 items, 3
			// images are added and the more count is 2; with 2 items, 2 images are added and no
			// count is set.
			var i = 0
			for (activityItem in story.activityItems)
			{
				cardView.addFriendImage(activityItem.subject.wineImage.variation_large)
				if (++i == 3)
				{
					break
				}
			}


			if (story.activityItems.size - i > 0)
				cardView.setMoreCount(story.activityItems.size - i)

			// Asks for a new layout pass after the images and count changed.
			cardView.requestLayout()
		}
	}
}
