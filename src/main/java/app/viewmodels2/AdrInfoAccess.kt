package app.viewmodels2

import app.api.KeyValueStore
import com.soltator.jsonModels.AdrInfo
import com.soltator.jsonModels.ImproveAdrTweakConfig

/** Accessors in the getter form the sponsored content code reads the stored ad settings with. */
internal fun AdrInfo.getAmazonId(): String? = amazonId

internal fun AdrInfo.IdInfo.getAmazonId(): String? = amazonId

internal fun AdrInfo.IdInfo.setAmazonId(id: String?) {
    amazonId = id
}

internal fun ImproveAdrTweakConfig.getUrl(): String? = url

/** The stored object under [key] as a [T], or null when absent. */
@Suppress("UNCHECKED_CAST")
internal fun <T> KeyValueStore.getObject(classOfObject: Class<T>, key: String?): T? =
    getObject(classOfObject as Class<*>, key) as T?
