package app.callbacks2

import com.soltator.activities.EditorNoteActivity
import com.soltator.helpers.Result
import com.soltator.jsonModels.CountryManager
import com.soltator.views.PicassoHelper
import fm.Picasso
import kotlin.jvm.internal.Lambda
import soltator.web.app.R

class EditorNoteBinder(private val activity: EditorNoteActivity) : Lambda<Unit>(1), Function1<Result<*>?, Unit> {
  public override fun invoke(it: Result<*>?) {
    if (it is Result.Success<*>) {
      val body = it.body as CountryManager
      val user = body.user
      val subtitle = activity.getString(R.string.by_x_wine_curator_at_soltator, if (user != null) user.alias else "")
      activity.binding.subtitleText.setText(subtitle)
      val picasso = Picasso.d()
      val smallSquare = body.user?.image?.variations?.small_square
      val requestCreator = picasso.f(smallSquare)
      val builder = requestCreator.b
      builder.c(PicassoHelper.profileImageTransformation)
      requestCreator.d = true
      requestCreator.a()
      builder.c(PicassoHelper.borderedProfileImageTransformation)
      requestCreator.j(activity.binding.imageView, null)
    }
  }
}
