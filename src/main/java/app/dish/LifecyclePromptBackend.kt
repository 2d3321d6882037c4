/*
 * Gson-mapped, mutable prompt record with a String id and optional title, subtitle, articleSlug
 * and cta text.
 */
package app.dish

import com.google.gson.annotations.SerializedName

data class LifecyclePromptBackend(
    @SerializedName("id") var id: String,
    @SerializedName("title") var title: String? = null,
    @SerializedName("subtitle") var subtitle: String? = null,
    @SerializedName("article_slug") var articleSlug: String? = null,
    @SerializedName("cta") var cta: String? = null
)
