/*
 * Builds one-time WorkManager requests whose input data and tag come from model objects. Each
 * input writes fields into a shared Data.Builder and usually appends an identifying value to
 * workName. workName starts as the worker's simple class name and becomes the request's added tag.
 * Other classes here use that first tag as the unique work name, so the appended ids keep requests
 * for different objects in separate chains.
 */
package app.work

import android.net.Uri
import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import com.soltator.databasemanager.othermodels.Challenge
import com.soltator.databasemanager.vivinomodels.Activity
import com.soltator.databasemanager.vivinomodels.LabelScan
import com.soltator.databasemanager.vivinomodels.Place
import com.soltator.databasemanager.vivinomodels.Review
import com.soltator.databasemanager.vivinomodels.Story
import com.soltator.databasemanager.vivinomodels.UserAdventure
import com.soltator.databasemanager.vivinomodels.UserVintage
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.SignalInput
import com.soltator.requestbodies.AddPlaceBody
import com.soltator.requestbodies.LightWineBody
import com.soltator.workers.ConnectedWorker
import app.useranalysis.SocialActionType
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Date

class WorkRequestBuilder(private val workerClass: Class<out ListenableWorker>) {
    private val inputData = Data.Builder()
    var workName: String = workerClass.simpleName
        private set
    /**
     * By default the request requires a connection; set this before build to change the
     * constraint.
     */
    var networkType: NetworkType = NetworkType.CONNECTED

    /**
     * This replaces the whole name, so any suffix appended by earlier addInput calls is lost,
     * while suffixes added afterwards still append.
     */
    fun setWorkName(uniqueWorkName: String): WorkRequestBuilder {
        workName = uniqueWorkName
        return this
    }

    /**
     * Dispatches on the runtime type; a type not listed here adds nothing and leaves workName
     * unchanged. For example, a Review with local_id 7 stores note, rating and 7 as
     * local_review_id, and turns a name of Worker into Worker7.
     */
    fun addInput(type: Any): WorkRequestBuilder {
        when (type) {
            is Review -> {
                inputData.putString("note", type.note)
                inputData.putFloat("rating", type.rating)
                inputData.putLong("local_review_id", type.local_id.toLong())
                workName += type.local_id
            }
            is UserVintage -> {
                inputData.putLong("local_user_vintage_id", type.local_id.toLong())
                workName += type.local_id
            }
            is Challenge.Action -> {
                inputData.putByteArray("action", ConnectedWorker.serialize(type))
                workName += type
            }
            is Uri -> {
                inputData.putString("uri", type.toString())
                workName += type
            }
            is UserAdventure -> {
                inputData.putLong("adventure_id", type.adventure.id)
                val adventureProgress = type.progress
                inputData.putByteArray("adventure_progress", serialize(adventureProgress))
                workName += type.adventureId
            }
            is LightWineBody -> {
                inputData.putString("light_wine_name", type.name)
                inputData.putString("light_wine_winery", type.light_winery)
                // The type key is written only when type_id is non-null, and grapes only when the
                // list is non-null. This branch, like the Place and place-type branches, leaves
                // workName unchanged.
                type.type_id?.let { typeId -> inputData.putInt("light_wine_type", typeId.toInt()) }
                inputData.putString("light_wine_country", type.light_country)
                inputData.putString("light_wine_comment", type.comments)
                inputData.putString("light_wine_region", type.light_region)
                type.grapes?.let { inputData.putLongArray("light_wine_grapes", it.toLongArray()) }
            }
            is Place -> inputData.putLong("place_local_id", type.local_id.toLong())
            is AddPlaceBody.Type -> inputData.putString("place_type", type.name)
            is ActivityItem -> {
                inputData.putLong("activity_item_id", type.id)
                workName += type.id
            }
            is Activity -> {
                inputData.putLong("activity_id", type.id.toLong())
                workName += type.id
            }
            is Story -> {
                inputData.putLong("story_id", type.id.toLong())
                workName += type.id
            }
            is SignalInput -> {
                inputData.putByteArray("signal_input", serialize(type))
                workName += type.type_name.name + type.value
            }
            is Date -> {
                inputData.putLong("date", type.time)
                workName += type
            }
            is LabelScan -> {
                inputData.putLong("localLabelId", type.local_id.toLong())
                inputData.putString("processingId", type.processing_id)
                workName += type.id
            }
            is SocialActionType -> {
                inputData.putByteArray("social_action", ConnectedWorker.serialize(type))
                workName += type
            }
        }
        return this
    }

    /**
     * Stores a value under a key the caller chooses: Strings, Longs and Booleans directly, and a
     * List as a long array that keeps only its Long elements. Other types store nothing, yet every
     * call appends the value's string form to workName. Unlike the other setters it returns Unit
     * and cannot be chained.
     */
    fun putKeyedValue(any: Any, key: String) {
        when (any) {
            is String -> inputData.putString(key, any)
            is Long -> inputData.putLong(key, any)
            is Boolean -> inputData.putBoolean(key, any)
            is List<*> -> inputData.putLongArray(key, any.filterIsInstance<Long>().toLongArray())
        }
        workName += any
    }

    /**
     * Assembles the request from the current input data, the network constraint and the workName
     * tag.
     */
    fun build(): OneTimeWorkRequest =
        OneTimeWorkRequest.Builder(workerClass)
            .setConstraints(
                Constraints.Builder()
                    .setRequiredNetworkType(networkType)
                    .build()
            )
            .setInputData(inputData.build())
            .addTag(workName)
            .build()

    companion object {
        @JvmStatic
        fun serialize(o: Serializable): ByteArray {
            val bytes = ByteArrayOutputStream()
            try {
                ObjectOutputStream(bytes).use { objectOutput -> objectOutput.writeObject(o) }
            } catch (e: IOException) {
                Log.e("WorkRequestBuilder", "IOException", e)
            }
            return bytes.toByteArray()
        }
    }
}
