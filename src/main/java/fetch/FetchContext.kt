package fetch

import android.content.Context

/** What an image data mapper may need while mapping a request's data: the Android context. */
class FetchContext(val context: Context)
