/*
 * Drives a screen for writing a photo story with a note, or editing the note of an existing story,
 * and then publishing it. onCreate reads the image Uri and optional story_id and story_text from
 * the intent, builds the view binding, and hooks view model LiveData to handler objects that get
 * this activity. It then sets up the toolbar, note field, bottom sheet and mention helper.
 * Publishing from the menu either queues an edit for an existing story or saves a local feed item
 * and queues its upload, both as unique work named "queue_user_story". A storyId of Long.MIN_VALUE
 * marks a new story throughout.
 */
package com.soltator.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBindings
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.CoreApplication
import com.soltator.activityfeed.R
import com.soltator.databasemanager.othermodels.ActivityObjectType
import com.soltator.databasemanager.vivinomodels.ViewToActivity
import com.soltator.helpers.ActivityHelpers
import com.soltator.helpers.FileHelper
import com.soltator.helpers.MentionAutoComplete
import com.soltator.helpers.NoteSanitizer
import com.soltator.helpers.PremiumBillingManager
import com.soltator.jsonModels.ActivityItem
import com.soltator.jsonModels.StoryBackend
import com.soltator.restmanager.vivinomodels.ImageVariations
import com.soltator.restmanager.vivinomodels.WineImageBackend
import com.soltator.views.AnimationUtils
import com.soltator.views.PicassoHelper
import com.soltator.views.ViewUtils
import com.soltator.workers.AddUserStoryWorker
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.EditUserStoryWorker
import app.events.ActivityItemHolder
import app.events.VintageIdList
import database.DatabaseHelper
import app.defaults.UserHelper
import viewmodels.PostUserStoryViewModel
import app.work.WorkRequestBuilder
import app.callbacks2.BlurStateHandler
import app.callbacks2.PostStoryFlagLambda
import app.callbacks2.PostStoryReviewWatcher
import app.callbacks2.PostStorySheetCallback
import app.callbacks2.PostStoryStateHandler
import app.callbacks2.PostStoryTextConsumer
import app.callbacks2.PostUserStoryActionBarLambda
import app.callbacks2.PostUserStoryAlphaLambda
import app.callbacks2.PostUserStoryBindLambda
import app.callbacks2.PostUserStoryVisibilityAction
import com.squareup.picasso.Picasso
import bindings.WineListStateBinding
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.util.ArrayList
import java.util.Date
import javax.inject.Inject

class PostUserStoryActivity : Hilt_PostUserStoryActivity(), NoteSanitizer.MentionView {

    /**
     * Assigned in onCreate before any getBinder() use; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binderView: WineListStateBinding
    /**
     * Taken from the intent's data; when it is null, onCreate finishes the activity as cancelled.
     */
    private var imageUri: Uri? = null
    /**
     * The JVM name keeps this generated getter from clashing with the explicit getViewModel()
     * below.
     */
    @get:JvmName("viewModelLazy")
    private val viewModel: PostUserStoryViewModel by viewModels()
    fun getViewModel(): PostUserStoryViewModel = viewModel
    @Inject
    lateinit var billingHelper: PremiumBillingManager
    /**
     * Built in onCreate only after an image Uri was found.
     */
    lateinit var reviewHelper: MentionAutoComplete
    /**
     * setTextWatcherEnabled adds and removes this same instance, so a removal matches the earlier
     * add.
     */
    private var textWatcher: PostStoryReviewWatcher? = null
    var pendingCount = 0
    var hasPendingState = false
    /**
     * Long.MIN_VALUE means a new story. Any other value, read from the "story_id" extra, is the
     * story being edited.
     */
    var storyId = Long.MIN_VALUE
    /**
     * Set outside this file; onResume checks isInitialized before posting a blur deletion.
     */
    lateinit var blurryView: ViewGroup
    /** The blurred backdrop, once it has been made. */
    val blurryContainer: ViewGroup? get() = if (::blurryView.isInitialized) blurryView else null
    /**
     * Only read from the intent when an edit id is present.
     */
    var storyText: String? = null
    private val MAX_REVIEW_LENGTH = 512
    companion object {

        private const val ZERO_VALUE = 0
    }

    /**
     * Both accessors return the same binding; the JvmName on binder keeps its getter from clashing
     * with this method.
     */
    internal fun getBinder() = binderView

    @get:JvmName("binderProperty")
    internal val binder get() = binderView

    /** The longest review the note field takes. */
    val maxReviewLength get() = MAX_REVIEW_LENGTH

    /**
     * Fades the toolbar background to alpha 0 and shows the image card.
     */
    internal fun animateSheetIn() {
        getBinder().toolbarBackground.animate().alpha(ZERO_VALUE.toFloat()).start()

        getBinder().toolbar.post { }

        AnimationUtils.showView(getBinder().storyImageContainer)
    }

    /**
     * While removed, changes to reviewNote do not reach textWatcher.
     */
    override fun setTextWatcherEnabled(textWatcherEnabled: Boolean) {
        if (textWatcherEnabled) getBinder().reviewNote.addTextChangedListener(textWatcher)
        else getBinder().reviewNote.removeTextChangedListener(textWatcher)
    }

    /**
     * Passes the same 512 limit that onCreate sets as the field's LengthFilter.
     */
    override fun applyReviewLengthFilter() {
        viewModel.applyLengthFilter(getBinder().reviewNote, MAX_REVIEW_LENGTH)
    }

    override fun onSheetHidden() {

    }

    /**
     * postValue delivers on the main thread later, so the false reaches its observer after super
     * has begun handling back.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        viewModel.actionBarVisible.postValue(false)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated with no parent; setContentView attaches the root afterwards.
        val _binder = layoutInflater
            .inflate(R.layout.activity_post_user_story, null, false)

        // Looks up a view the layout must contain and fails with its resource name otherwise
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(_binder, id)
                ?: throw NullPointerException("Missing required view with ID: " + _binder.resources.getResourceName(id))

        // requireChild throws NullPointerException with the resource name for any missing id, so
        // the layout must contain every id looked up here.
        val badge: ImageView = requireChild(R.id.badge)

        val bottomSheet: NestedScrollView =
            requireChild(R.id.bottom_sheet)
        val charactersLeft: TextView =
            requireChild(R.id.characters_left)
        val coordinator: CoordinatorLayout =
            requireChild(R.id.coordinator)

        val premiumBadge: ImageView = requireChild(R.id.premium_badge)

        val profileImage: ImageView =
            requireChild(R.id.profile_image)
        val ratingRl: RelativeLayout = requireChild(R.id.rating_rl)
        val ratingText: TextView = requireChild(R.id.rating_text)
        val reviewContainer: RelativeLayout =
            requireChild(R.id.review_container)
        val reviewNote: EditText = requireChild(R.id.review_note)
        val storyImage: ImageView = requireChild(R.id.story_image)
        val storyImageContainer: CardView =
            requireChild(R.id.story_image_container)
        val toolbar: Toolbar = requireChild(R.id.toolbar)
        val toolbarBackground: View = requireChild(R.id.toolbar_background)
        val userMention: ImageView = requireChild(R.id.user_mention)

        // The root must be a ConstraintLayout, or the cast throws ClassCastException. The
        // arguments are positional, so their order must match the binding's constructor.
        binderView = WineListStateBinding(
            _binder as ConstraintLayout,
            bottomSheet,
            charactersLeft,

            profileImage,

            reviewNote,
            storyImage,
            storyImageContainer,
            toolbar,
            toolbarBackground,
            userMention
        )

        setContentView(getBinder().root)


        imageUri = intent?.data

        // story_text is only read when story_id differs from the sentinel. So an intent with text
        // but no id still opens a new-story screen with an empty note.
        intent?.let { i ->
            storyId = i.getLongExtra("story_id", Long.MIN_VALUE)
            if (storyId != Long.MIN_VALUE) {
                storyText = i.getStringExtra("story_text")
            }
        }

        // Returning here skips all observer and listener setup, so reviewHelper and textWatcher
        // stay unset for a cancelled launch.
        if (imageUri == null) {
            setResult(RESULT_CANCELED)
            supportFinishAfterTransition()
            return
        }

        // Each observer is tied to this activity's lifecycle and stops when it is destroyed.
        viewModel.stateLiveData.observe(this, PostStoryStateHandler(this))
        viewModel.flagLiveData.observe(
            this,
            PostStoryFlagLambda(this)
        )


        viewModel.alphaLiveData.observe(this, PostUserStoryAlphaLambda(this)::invoke)
        viewModel.imageLiveData.observe(this, PostUserStoryBindLambda(this)::invoke)
        viewModel.actionBarVisible.observe(
            this,
            PostUserStoryActionBarLambda(this)::invoke
        )
        viewModel.sheetVisibility.observe(this, PostUserStoryVisibilityAction(this))

        viewModel.reviewText.observe(this, PostStoryTextConsumer(this))

        viewModel.blurState.observe(this, BlurStateHandler(this))

        getBinder().toolbar.setTitleTextColor(Color.WHITE)
        setSupportActionBar(getBinder().toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.icon_back_white_android_24pt)
            it.setDisplayShowHomeEnabled(true)
        }

        ViewUtils.setActionBarTypeface(this, getBinder().toolbar)

        getBinder().storyImageContainer.setOnClickListener { v -> }

        // Run after the observers are registered, so the posted image request reaches the
        // imageLiveData observer.
        onNewImage(imageUri, storyId)

        // Prefill for edits: the cursor moves to the end, any failure of setSelection is ignored,
        // and NoteSanitizer is attached only in this case.
        if (!storyText.isNullOrEmpty()) {
            getBinder().reviewNote.setText(storyText)

            try {
                getBinder().reviewNote.setSelection(getBinder().reviewNote.text.length)
            } catch (e: Exception) {
                //do nothing
            }

            NoteSanitizer.getInstance().attach(getBinder().reviewNote)
        }

        // Assigning filters replaces any filters already on the field with this single
        // 512-character limit.
        getBinder().reviewNote.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(MAX_REVIEW_LENGTH))

        getBinder().userMention.setOnClickListener { v -> }

        // BottomSheetBehavior.from throws IllegalArgumentException unless bottomSheet's layout
        // params carry a BottomSheetBehavior.
        val bottomSheetBehavior = BottomSheetBehavior.from(getBinder().bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(PostStorySheetCallback(this))

        reviewHelper = MentionAutoComplete(this, getBinder().profileImage, getBinder().reviewNote, this, null, null, billingHelper.isLoading())

        // The watcher is added after the prefill setText above, so the prefilled text does not
        // reach it.
        textWatcher = PostStoryReviewWatcher(this, this, bottomSheetBehavior)
        getBinder().reviewNote.addTextChangedListener(textWatcher)

        // With no stored "pref_key_logo" value, profileImage keeps whatever the layout gives it.
        sharedPreferences?.getString("pref_key_logo", null)?.let { logoUrl ->
            val creator = Picasso.get().load(logoUrl)
            creator.fit()
            creator.centerCrop()
            creator.placeholder(PicassoHelper.getUserPlaceholderImage())
            val profileImageTransformation = PicassoHelper.profileImageTransformation
            creator.transform(profileImageTransformation)
            creator.into(getBinder().profileImage, null)
        }

        animateSheetIn()

        val sheetModel = viewModel
        val sheetView: View = getBinder().bottomSheet
        // After one second, the sheet takes focus only if the view model's reviewText is still
        // null or empty at that moment.
        sheetView.postDelayed({
            if (sheetModel.reviewText.value.isNullOrEmpty()) {
                sheetView.requestFocus()
            }
        }, 1000)

        viewModel.applyLengthFilter(getBinder().reviewNote, MAX_REVIEW_LENGTH)
    }

    /**
     * Builds a Picasso request scaled to fit and center-cropped, then posts it to imageLiveData,
     * whose observer does the loading. For a new story (storyId == Long.MIN_VALUE), NO_STORE keeps
     * the decoded image out of Picasso's memory cache. An edit uses the default caching.
     */
    private fun onNewImage(imageUri: Uri?, storyId: Long) {
        val model = viewModel


        imageUri?.let { uri ->
            val creator = Picasso.get().load(uri)

            creator.fit()
            creator.centerCrop()

            if (storyId == Long.MIN_VALUE) {
                creator.memoryPolicy(com.squareup.picasso.MemoryPolicy.NO_STORE)
            }

            model.imageLiveData.postValue(creator)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.post_user_story, menu)
        return true
    }

    /**
     * Home cancels. Publish takes the edit path whenever storyId is set. Otherwise it creates a
     * story only if the Uri has a path; with no path, published stays false and the screen stays
     * open. The super result is returned in every case.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            setResult(RESULT_CANCELED)
            supportFinishAfterTransition()
        } else if (item.itemId == R.id.action_publish) {
            val applicationContext = applicationContext
            val img = imageUri
            val reviewNote = getBinder().reviewNote.text.toString()

            var published = false

            if (storyId != Long.MIN_VALUE) {
                updateExisting(reviewNote, storyId)
                published = true
            } else {
                img?.path?.let { path ->
                    val imageFile = FileHelper.toFile(path)

                    // The !! throws if FileHelper.toFile returns null for the path.
                    addStory(applicationContext, imageFile!!, reviewNote)
                    published = true
                }
            }

            if (published) {
                setResult(RESULT_OK, Intent())
                supportFinishAfterTransition()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Strips the note to its raw form and queues an EditUserStoryWorker under "queue_user_story".
     * It writes the same text to the local stored story, then adds storyId to the sticky
     * VintageIdList, starting a new empty list if none is posted.
     */
    private fun updateExisting(reviewNote: String, storyId: Long) {
        val newRaw = NoteSanitizer.getInstance().getRawReviewNote(reviewNote)
        val data = workDataOf("story_id" to storyId, "text" to newRaw)
        ConnectedWorker.enqueueAppend(data, EditUserStoryWorker::class.java, "queue_user_story")

        val story = DatabaseHelper.getStoryDao2().load(storyId)
        story.text = newRaw
        story.update()

        val idHolder = EventBus.getDefault().getStickyEvent(VintageIdList::class.java) ?: VintageIdList(
            ArrayList())
        idHolder.ids.add(storyId)
        EventBus.getDefault().postSticky(idHolder)
    }

    /**
     * Counts the new story in the current user's statistics and builds a feed ActivityItem
     * wrapping a StoryBackend that points at the local image file. It saves that item to the feed,
     * queues AddUserStoryWorker with it as input, and posts it as a sticky ActivityItemHolder.
     */
    private fun addStory(applicationContext: Context, imageFile: File, reviewNote: String) {
        val rawNote = NoteSanitizer.getInstance().getRawReviewNote(reviewNote)

        // The !! throws if no current user is set.
        val user = UserHelper.getCurrentUser()!!
        val userStatistics = user.userStatistics
        userStatistics.activity_stories_count = userStatistics.activity_stories_count + 1
        user.userStatistics.update()

        // The locally created story gets a negative id
        val localId = (Math.abs(AddUserStoryWorker.random.nextInt()) * -1).toLong()

        // localId examples: nextInt 42 gives -42 and 0 gives 0. Int.MIN_VALUE stays -2147483648
        // because Math.abs overflows, so the id is never positive. The item and its story share
        // this id.
        val activityItem = ActivityItem()
        activityItem.id = localId
        activityItem.object_id = localId
        activityItem.object_type = ActivityObjectType.story
        activityItem.subject_id = CoreApplication.getCurrentUserId()
        activityItem.occurred_at = Date()

        val storyBackend = StoryBackend()
        storyBackend.id = localId
        storyBackend.userId = CoreApplication.getCurrentUserId()
        storyBackend.createdAt = Date()
        storyBackend.updatedAt = storyBackend.createdAt
        storyBackend.image = WineImageBackend()
        // The image points at the local file, and the placeholder uses the same file, so the feed
        // can show the picture before any upload.
        storyBackend.image.setLocation("file://$imageFile")
        storyBackend.image.variations = ImageVariations()
        storyBackend.image.variations.placeholder = Uri.fromFile(imageFile)
        storyBackend.text = rawNote
        activityItem.setObject(storyBackend)

        // Stored for the FEED view type only.
        ActivityHelpers.saveActivityItem(activityItem, ViewToActivity.ViewType.FEED)

        val requestBuilder = WorkRequestBuilder(AddUserStoryWorker::class.java)
        requestBuilder.setWorkName("queue_user_story")
        requestBuilder.addInput(activityItem)
        System.currentTimeMillis()
        val workRequest = requestBuilder.build()
        // Unique work is named "queue_user_story", as the story edits are, and APPEND
        // queues this upload behind any pending work of that name, so uploads run one after
        // another.
        WorkManager.getInstance(applicationContext)
            .beginUniqueWork("queue_user_story", ExistingWorkPolicy.APPEND, workRequest)
            .enqueue()

        // Sticky posting lets subscribers that register later still receive this item.
        EventBus.getDefault().postSticky(ActivityItemHolder(activityItem))
    }


    /**
     * Posts the action bar back to visible, the opposite of onBackPressed's false, and resets
     * sheetVisibility to 0. A blur deletion is posted only when blurryView was set.
     */
    override fun onResume() {
        super.onResume()

        viewModel.let { model ->
            if (::blurryView.isInitialized) {
                model.blurState.postValue(PostUserStoryViewModel.BlurAction.BlurryViewDelete)
            }
            model.sheetVisibility.postValue(ZERO_VALUE)
            model.actionBarVisible.postValue(true)
        }
    }
}
