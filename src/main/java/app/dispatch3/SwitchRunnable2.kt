/*
 * Dispatches one of many unrelated jobs on an integer tag, with target and payload cast inside
 * each branch to the types that branch expects. The jobs include camera use-case and device
 * callbacks, GL output-surface registration, forwarding results or errors to listeners, network
 * and database reads, and screen updates. Several branches pass their results on by posting
 * further runnables (DispatchRunnable, ListenerTaskRunnable, ProfileRefreshRunnable) or by
 * re-posting themselves, as tag 23 does. The branches share no state; the thread a branch runs on
 * is set by whoever posts it, and the blocking branches 7, 11, 15 and 22 depend on that choice.
 * The secondary constructor fixes tag 11, with the activity as target and the URL as payload.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import androidx.camera.camera2.internal.Camera2CameraImpl

import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.hardware.camera2.CameraDevice
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewAnimator
import app.market.ElbeVikBinder
import androidx.camera.core.SurfaceOutput
import app.callbacks.PriceFormatter
import app.clicks.VoidResponseCallback
import androidx.core.content.ContextCompat
import app.consent.ConsentEvents
import database.DatabaseHelper
import app.dispatch.DispatchRunnable
import app.dispatch2.ProfileRefreshRunnable
import app.dispatch2.SurfaceCallback
import androidx.camera.core.processing.DefaultSurfaceProcessor
import androidx.camera.core.processing.util.GLUtils
import app.feed.ActivityActions
import adapters.MerchandizingHomeAdapter
import com.google.firebase.perf.session.gauges.CpuGaugeCollector
import com.twitter.sdk.android.core.Result
import androidx.camera.camera2.internal.compat.CameraDeviceCompat
import com.google.android.gms.tasks.TaskCompletionSource
import app.ui.binding.CardBinding
import adventures.ChapterListAdapterBase
import app.uihelpers.TabAnimationOverlay
import app.vintages.VintageViewHolder
import adventure.binders.HeaderBinder
import com.facebook.GraphRequestBatch
import com.facebook.ProgressOutputStream
import com.google.android.exoplayer2.Format
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.util.Timer
import com.stripe.android.camera.CameraXAdapter
import com.twitter.sdk.android.core.models.o_2
import com.soltator.activities.BaseRedirectLinkActivity
import com.soltator.activities.EditorNoteActivity
import com.soltator.activities.HomeActivity3
import com.soltator.checkout.activities.CartAddressCallback
import com.soltator.databasemanager.othermodels.Statistics
import com.soltator.fragments.ProfileHostFragment
import com.soltator.helpers.PriceAvailabilityHelper
import com.soltator.helpers.MessageHelper
import com.soltator.helpers.VintageHelper
import com.soltator.jsonModels.WineClubSubscriptionInfo
import com.soltator.restmanager.vivinomodels.VintageBackend
import com.soltator.wine_adventure.presentation.region.RegionActivity
import com.soltator.wine_adventure.presentation.region.RegionViewModel
import com.squareup.picasso.Picasso
import io.didomi.sdk.g8_2
import market.ComputationalTopListCard
import soltator.web.app.R
import java.net.HttpURLConnection
import java.net.URL

/**
 * 여러 Runnable/Callback/수신기 람다를 통합한 디자인 패턴입니다.
 *
 * @param tag 일반 람다 및 Runnable 내부 tag값입니다.
 * @param target Runnable의 this 혹은 람다의 자기 자신을 참조합니다.
 * @param payload Callback 및 run 함수의 인자로 들어오는 데이터를 참조합니다.
 */
class SwitchRunnable2(val tag: Int, val target: Any?, val payload: Any?) :
    Runnable {
    /**
 * 새 인스턴스를 초기화합니다.
 *
 * @param mUrl String URL
 * @param mActivity BaseRedirectLinkActivity
 */
    constructor(mUrl: String?, mActivity: BaseRedirectLinkActivity?)
            : this(11, mActivity, mUrl)

/** tag에 따라 작업을 실행합니다. */
override fun run() {
        // Tags outside 0 to 24 all fall to the last branch, which casts payload to
        // GradientDrawable and target to TextView.
        when (tag) {
            // 0 - 유스케이스 비활성화
            0 -> {
                val ctrl = target as Camera2CameraImpl
                val id = payload as String
                ctrl.debugLog("Use case $id INACTIVE")
                // The attach state is marked inactive before the capture session config is
                // rebuilt, so the rebuilt config reflects the change.
                ctrl.mUseCaseAttachState.setUseCaseInactive(id)
                ctrl.updateCaptureSessionConfig()

            }

            // 1 - 카메라 열림 콜백 전달
            1 -> (target as CameraDeviceCompat.StateCallbackExecutorWrapper).mWrappedCallback.onOpened(payload as CameraDevice)


            // 2 - 세션 서피스 설정
            2 -> {
                val configurator = target as DefaultSurfaceProcessor
                val session = payload as SurfaceOutput
                // The surface is requested on the processor's GL executor with a SurfaceCallback
                // bound to this processor and output.
                val surface = session.getSurface(configurator.mGlExecutor, SurfaceCallback(configurator, session))
                val surfaceTarget = configurator.mGlRenderer
                // Both checks throw unless the renderer is initialized and the current thread is
                // its GL thread, so this branch must run on that executor.
                GLUtils.checkInitializedOrThrow(surfaceTarget.mInitialized, true)
                GLUtils.checkGlThreadOrThrow(surfaceTarget.mGlThread)
                val surfaces = surfaceTarget.mOutputSurfaceMap
                // A surface that is already registered keeps its existing mapping; only a new
                // surface is registered with the NO_OUTPUT_SURFACE marker.
                if (!surfaces.containsKey(surface)) {
                    surfaces[surface] = GLUtils.NO_OUTPUT_SURFACE
                }
                // The processor keeps its own map from each SurfaceOutput to its surface.
                configurator.mOutputSurfaces[session] = surface

            }

            // 3 - 대상 처리 후 항상 NullPointerException으로 끝남
            3 -> {
                PriceFormatter.handle(target)
                throw NullPointerException()
            }

            // 4 - 진행 콜백 전달
            4 -> {
                // A non-public static method is looked up by name on every run and invoked with a
                // null receiver; if the name no longer exists, this throws NoSuchMethodException,
                // and errors thrown inside the method arrive wrapped in InvocationTargetException.
                ProgressOutputStream::class.java.getDeclaredMethod("reportBatchProgress\$lambda-0", GraphRequestBatch.Callback::class.java, ProgressOutputStream::class.java).apply { isAccessible = true }.invoke(null, target as GraphRequestBatch.Callback, payload as ProgressOutputStream)
            }

            // 5 - 오류 전달
            5 -> {
                (target as ConsentEvents.ConsentSetListener)
                    .listener
                    .onError(payload as Exception)
            }

            // 6 - DRM 세션 사전 획득
            6 -> {
                // The preacquire reference (package-private in DefaultDrmSessionManager) acquires
                // its session for the format on the playback thread.
                Class.forName("com.google.android.exoplayer2.drm.DefaultDrmSessionManager\$PreacquiredSessionReference")
                    .getDeclaredMethod("lambda\$acquire\$0", Format::class.java).apply { isAccessible = true }.invoke(target, payload as Format)
            }

            // 7 - FCM 작업 처리
            7 -> {
                // The token is deleted and the completion source told the outcome.
                val completion = payload as TaskCompletionSource<Any?>
                // Tasks.await blocks until the token deletion finishes and throws
                // IllegalStateException on the main thread, so this branch needs a background
                // thread; any failure goes to setException, so the completion source is always
                // completed.
                try {
                    com.google.android.gms.tasks.Tasks.await((target as FirebaseMessaging).deleteToken())
                    completion.setResult(null)
                } catch (e: Exception) {
                    completion.setException(e)
                }
            }

            // 8 - 타이머 기준 측정값 수집
            8 -> {
                val cbChained = target as CpuGaugeCollector
                val entry = payload as Timer
                // A null reading is dropped, so the list holds only readings that were collected.
                val cbEntry = cbChained.syncCollectCpuMetric(entry)
                if (cbEntry != null) cbChained.cpuMetricReadings.add(cbEntry)

            }

            // 9 - 카메라 오류 전달
            9 -> {
                CameraXAdapter.b(target as CameraXAdapter, payload as Throwable)
            }

            // 10 - 콜백에 결과 전달
            10 -> {
                val cb = target as com.twitter.sdk.android.core.b_2<o_2>
                // The model is wrapped in a Result whose second argument is null.
                cb.b(Result(payload as o_2, null))
            }

            // 11 - 리다이렉트 주소를 앱 안에서 열고, 실패하면 원래 주소를 엶
            11 -> {
                val requestName = payload as String
                val act = target as BaseRedirectLinkActivity
                // Any failure from building the URL, connecting or starting the in-app activity
                // falls through to the catch, which opens the original address instead.
                try {
                    var url = URL(requestName)
                    val connection = url.openConnection() as HttpURLConnection
                    try {
                        // With redirects off, the first response's Location header is read instead
                        // of being followed; when that header is absent, getHeaderField returns
                        // null and URL(null) throws MalformedURLException, which leads to the
                        // fallback.
                        connection.instanceFollowRedirects = false
                        url = URL(connection.getHeaderField("Location"))
                    } finally {
                        // The connection is released in finally, even when reading the header
                        // throws.
                        connection.disconnect()
                    }
                    val uri = Uri.parse(url.toString())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // Restricting the intent to this app's package keeps the target inside the
                    // app; if nothing in the app handles it, ActivityNotFoundException triggers
                    // the fallback, which lets any app open the original address.
                    intent.setPackage(act.packageName)
                    act.startActivity(intent)
                    act.finish()
                } catch (e: Exception) {
                    // Errors from the fallback are swallowed, so the activity finishes on every
                    // path.
                    try {
                        val uri = Uri.parse(requestName)
                        act.startActivity(Intent(Intent.ACTION_VIEW, uri))
                    } catch (ignore: Exception) {
                    }
                    act.finish()
                }
            }

            // 12 - 툴바 높이 제거 및 상태 표시줄 투명화
            12 -> {
                val bind = target as CardBinding
                val act = payload as EditorNoteActivity
                // Elevation 0 removes the toolbar shadow, and the status bar color is then set to
                // the platform's transparent color.
                androidx.core.view.ViewCompat.setElevation(bind.toolbar, 0F)
                val color = ContextCompat.getColor(act, (android.R.color.transparent))
                act.window.statusBarColor = color
            }

            // 13 - 결과 목록 갱신
            13 -> {
                val act = target as HomeActivity3
                val adapter = payload as List<*>
                // The items are replaced before refresh, and the results are shown before the
                // other views are updated, so those updates read the new list.
                act.filterState.results.setItems(adapter)
                act.filterState.results.refresh()
                act.showResults(act.filterState.results)
                act.updateViews()
            }

            // 14 - 탭 애니메이션 표시 후 1.5초 뒤 갱신 예약
            14 -> {
                val hostFrag = target as ProfileHostFragment
                val animNotifIds = payload as ArrayList<*>
                // The !! operators throw NullPointerException when the fragment has no activity,
                // for example after it is detached.
                val root =
                    hostFrag
                        .activity!!
                        .findViewById<View>(android.R.id.content)!!
                        .rootView as
                            ViewGroup
                TabAnimationOverlay(
                    hostFrag.activity!!,
                    root,
                    hostFrag.activity!!.findViewById<View>(R.id.tabanim_maincontent),
                    animNotifIds
                )
                // The overlay is created even when the list is empty; the refresh is scheduled
                // only when there are ids, to run 1500 ms later on the fragment's handler.
                if (animNotifIds.isNotEmpty()) {
                    val refresh = ProfileRefreshRunnable(2, hostFrag, root, animNotifIds)
                    hostFrag.uiHandler.postDelayed(refresh, 1500L)
                }
            }

            // 15 - 가격 정보 조회 후 메인 스레드로 결과 전달
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val exploreResults = target as List<Long>
                val callback = payload as com.soltator.helpers.PriceAvailabilityLoader.Callback

                // The fetch runs on the current thread, and its result is delivered to the
                // callback through a tag-11 DispatchRunnable posted to the main handler.
                val results = PriceAvailabilityHelper.fetchPriceAvailability(exploreResults)
                PriceAvailabilityHelper.mainHandler.post(
                    DispatchRunnable(
                        11,
                        callback,
                        results
                    )
                )
            }

            // 16 - 장바구니 업데이트 실패 처리
            16 -> {
                val cartCallback = target as CartAddressCallback
                val activity = cartCallback.activity
                // The loading state is cleared before the snackbar with the message is shown.
                activity.setLoading(false)
                var info = "update cart failed"
                if (TextUtils.isEmpty(info)) info =
                    activity.getString((com.soltator.checkout.R.string.error))
                MessageHelper.showSnackbar(activity, info)
            }

            // 17 - 목록 갱신 후 버튼 다시 활성화
            17 -> {
                val listener = target as ActivityActions
                // The whole list is redrawn first, then the button is re-enabled.
                listener.adapter.notifyDataSetChanged()
                (payload as CompoundButton)
                    .setEnabled(true)
            }

            // 18 - 와인 클럽 구독 정보 반영
            18 -> {
                val voidCallback = target as VoidResponseCallback
                val info = payload as WineClubSubscriptionInfo?
                val activity = voidCallback.activity
                activity.progressBar.hide()
                // A null info closes the screen with its exit transition; a non-null one is stored
                // and pushed to the adapter only when an adapter exists.
                if (info != null) {
                    activity.subscriptionInfo = info
                    activity.adapter?.updateSubscription(info)
                } else activity.supportFinishAfterTransition()
            }

            // 19 - 이미지 로드
            19 -> {
                val logoUri = target as Uri
                val winery = payload as ImageView
                val requestCreator = Picasso.get().load(logoUri)
                // With noFade, centerInside and fit, Picasso waits until the view is measured and
                // then scales the image to fit inside it without fading it in; the null callback
                // means nothing is notified when loading finishes.
                requestCreator.noFade()
                requestCreator.centerInside()
                requestCreator.fit()
                requestCreator.into(winery, null)
            }

            // 20 - 섹션 목록 전달
            20 -> {
                (target as MerchandizingHomeAdapter.SectionsCallback)
                    .onSectionsLoaded(payload as List<app.useranalysis.SectionType2>?)
            }

            // 21 - 어댑터 초기화 후 칩 갱신
            21 -> {
                val card = target as ComputationalTopListCard
                val holder = payload as ElbeVikBinder.BandViewHolder
                // Exceptions from resetting the presenter are ignored, so the chips below are
                // updated even when that step fails.
                try {
                    card.presenter.selectedPosition = card.getSelectedLevel()
                    card.presenter.notifyDataSetChanged()
                } catch (ignore: Exception) {
                }
                val chipGroup = holder.chipGroup
                card.updateChips(chipGroup, true)
            }

            // 22 - 빈티지 통계 로드 후 뷰에 전달
            22 -> {
                val vintage = target as VintageBackend
                val vHolder = payload as VintageViewHolder
                // The database read runs on the current thread, and View.post then hands the
                // converted statistics to the holder on the UI thread through a tag-18
                // ListenerTaskRunnable.
                val oss =
                    DatabaseHelper.getVintageDao2().load(vintage.getId())
                val wineStatistics: Statistics = VintageHelper.toLocalStatistics(oss)
                vHolder.rootLayout.post(
                    ListenerTaskRunnable(
                        18,
                        wineStatistics,
                        vHolder
                    )
                )
            }

            // 23 - 2초마다 다음 뷰 표시
            23 -> {
                val home = target as HeaderBinder
                val wrapper = payload as ViewAnimator
                val v = wrapper
                // Each run shows the next child and posts exactly one new tag-23 runnable with the
                // same pair, so the animator keeps advancing every 2000 ms.
                v.showNext()
                v.postDelayed(SwitchRunnable2(23, home, wrapper), 2000)
            }

            // 24 - 지역 화면 갱신
            24 -> {
                val act = target as RegionActivity
                val states = payload as RegionViewModel.RegionState
                // The header and the content are both built from the same state model, header
                // first.
                ChapterListAdapterBase.setupHeader(act, act.adapter, states.model)
                ChapterListAdapterBase.setupContent(act, act.adapter, states.model)
            }

            // 그 외 - 텍스트 뷰에 배경 적용
            else -> {
                val info = payload as GradientDrawable
                // The drawable is applied to the text view by g8_2.b.
                g8_2.b(target as TextView, info)
            }
        }
    }
    }
