/*
 * Binds a generic top story card. It looks up the stored UserVintage that matches the first
 * activity item's object id, then switches to the main thread to load that wine's label image and
 * rating. It then binds the first item's subject: alias, profile image and premium badge. The
 * database query runs on the caller's context, and each view change runs inside
 * withContext(Dispatchers.Main).
 */
package app.feed.topstory

import android.view.View
import database.DatabaseHelper
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.databasemanager.vivinomodels.UserVintageDao
import com.soltator.databasemanager.vivinomodels.WineImage
import com.soltator.jsonModels.TopStory
import com.soltator.views.PicassoHelper
import com.soltator.views.TextUtils
import databinding.GenericTopStoryItemBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine-specific part of the [GenericTopStoryViewHolder.bindItem] function,
 * dealing primarily with loading the images
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun GenericTopStoryBindCoroutine(story: TopStory, holder: GenericTopStoryViewHolder)
{
	// Matches the stored vintage whose Id equals the first activity item's object_id;
	// story.activityItems must be non-empty or the index throws.
	val queryBuilder = DatabaseHelper.getUserVintageDao2().queryBuilder()
	queryBuilder.where(UserVintageDao.Properties.Id.eq(story.activityItems[0].object_id))
	val userVintage: List<UserVintage?> = queryBuilder.list()
	if (userVintage.isNotEmpty())
	{
		// Only the first matching row is used, and only if it is non-null.
		userVintage[0]?.let { vintage ->
			val labelScan = vintage.labelScan
			val localVintage = vintage.local_vintage
			val localReview = vintage.local_review

			withContext(Dispatchers.Main) {
				// A label scan's image takes precedence over the local vintage's image; e.g. a
				// scan without wineImage falls back to local_vintage.wineImage, and with neither
				// the result is null.
				val wineImage: WineImage? =
					if (labelScan != null && labelScan.wineImage != null)
					{
						labelScan.wineImage
					}
					else if (localVintage != null)
					{
						localVintage.wineImage
					}
					else null

				if (wineImage?.variation_large != null)
				{
					val requestCreator = Picasso.get().load(wineImage.variation_large)
					requestCreator.fit()
					requestCreator.centerCrop()
					requestCreator.into((holder.binding as GenericTopStoryItemBinding).label, null)
				} else
				{
					// Cancelling the pending Picasso request before clearing keeps an earlier load
					// from filling this recycled view later.
					Picasso.get().cancelRequest((holder.binding as GenericTopStoryItemBinding).label)
					(holder.binding as GenericTopStoryItemBinding).label.setImageDrawable(null)
				}

				if (localReview != null)
				{
					(holder.binding as GenericTopStoryItemBinding).rating.text = TextUtils.getRatingString(localReview)
				} else
				{
					(holder.binding as GenericTopStoryItemBinding).rating.text = ""
				}
			}
		}
	}

	// The poster shown on the card is the first activity item's subject.
	val user = story.activityItems[0].subject
	val aliasImageUrl = user.wineImage

	withContext(Dispatchers.Main) {
		(holder.binding as GenericTopStoryItemBinding).alias.text = user.alias
		if (aliasImageUrl != null)
		{
			val requestCreator = Picasso.get().load(aliasImageUrl.variation_large)
			requestCreator.fit()
			requestCreator.centerCrop()
			// Profile images get PicassoHelper's bordered transformation, unlike the label image.
			requestCreator.transform(PicassoHelper.borderedProfileImageTransformation)
			requestCreator.into((holder.binding as GenericTopStoryItemBinding).user, null)
		}

		// The badge is only made visible here, and only when the user is premium and the holder's
		// showPremium flag is set.
		if (user.is_premium)
		{
			if (holder.showPremium)
				(holder.binding as GenericTopStoryItemBinding).premiumBadge.visibility = View.VISIBLE
		}
	}
}
