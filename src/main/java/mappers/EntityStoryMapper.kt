/*
 * Turns a backend story into a banner, video or plain image view item chosen by its type, reading
 * fields from the matching content section. A missing content or section leaves those fields null.
 */
package mappers

import app.wine.DomainItem
import app.wine.ImageItem
import app.wine.ImageStoryViewItem
import app.wine.VideoStoryViewItem
import com.soltator.restmanager.jsonModels.EntityStoryItem
import com.soltator.restmanager.jsonModels.EntityStoryType

fun EntityStoryItem.toStoryItem(): DomainItem? {
  val container = this.content
  val mType = this.type

  // A null type maps to null; the when needs no else because its three branches cover every story
  // type.
  return kotlin.run {
    if (mType != null)
      when (mType) {
        EntityStoryType.BANNER -> ImageStoryViewItem(
          container?.banner?.headline,
          container?.banner?.buttonText,
          container?.banner?.teaser,
          container?.banner?.image?.location,
          container?.banner?.link
        )

        EntityStoryType.VIDEO -> VideoStoryViewItem(
          container?.video?.videoUrl,
          container?.video?.isFullscreen,
          container?.video?.image?.location,
          container?.video?.buttonText,
          container?.video?.link
        )

        EntityStoryType.IMAGE -> ImageItem(
          container?.image?.image?.location,
          container?.image?.buttonText,
          container?.image?.link
        )
      }
    else null
  }
}
