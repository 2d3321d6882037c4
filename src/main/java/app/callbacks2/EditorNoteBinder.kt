/*
 * On a successful result, this shows the author's alias in the editor-note subtitle and loads
 * their small square image into the image view with Picasso. Any other result is ignored.
 */
package app.callbacks2

import com.soltator.activities.EditorNoteActivity
import com.soltator.helpers.Result
import com.soltator.jsonModels.CountryManager
import com.soltator.views.PicassoHelper
import com.squareup.picasso.Picasso
import kotlin.jvm.internal.Lambda
import soltator.web.app.R

class EditorNoteBinder(private val activity: EditorNoteActivity) : Lambda<Unit>(1), Function1<Result<*>?, Unit> {
  public override fun invoke(it: Result<*>?) {
    if (it is Result.Success<*>) {
      // The body is assumed to be a CountryManager; any other type throws ClassCastException.
      val body = it.body as CountryManager
      val user = body.user
      // A null user yields an empty alias.
      val subtitle = activity.getString(R.string.by_x_wine_curator_at_soltator, if (user != null) user.alias else "")
      activity.binding.subtitleText.setText(subtitle)
      val picasso = Picasso.get()
      val smallSquare = body.user?.image?.variations?.small_square
      val requestCreator = picasso.load(smallSquare)
      val builder = requestCreator
      // builder and requestCreator are the same object, so the profile transformation runs before
      // the bordered one.
      builder.transform(PicassoHelper.profileImageTransformation)
      requestCreator.fit()
      requestCreator.centerCrop()
      builder.transform(PicassoHelper.borderedProfileImageTransformation)
      requestCreator.into(activity.binding.imageView, null)
    }
  }
}
