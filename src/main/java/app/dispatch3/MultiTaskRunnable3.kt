/*
 * Bundles four untyped values with an integer tag into a Runnable whose run method casts the
 * values to the types the chosen branch needs. Tag 0 marks a use case active in its controller's
 * registry, creating the entry if it is missing. Tag 1 hands a capture failure to a wrapped camera
 * callback. Tag 2 copies order addresses into the address prefill and then queues follow-up work
 * on the UI thread. Every other tag rebuilds a shop holder's footer view. Callers must supply
 * values in the order and types a tag expects, or the casts throw ClassCastException.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch3

import app.dispatch.UseCaseController
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureFailure
import android.hardware.camera2.CaptureRequest
import android.view.View
import androidx.appcompat.app.u_2
import app.checkout.payment.GooglePayMethod
import app.dispatch.UseCaseRegistry
import app.dispatch.UseCaseRequest
import app.dispatch.UseCaseResponse
import androidx.camera.camera2.internal.compat.CameraCaptureSessionCompat
import app.extensions.dipToPxInt
import com.stripe.android.model.PaymentMethodCreateParams
import com.soltator.checkout.activities.WineClubOrderSummaryActivity
import com.soltator.checkout.jsonModels.google.GooglePaymentMethod
import com.soltator.helpers.ShopAlternativeHolder
import com.soltator.helpers.ViewStateCallback
import com.soltator.helpers.ViewStateInvoker
import com.soltator.jsonModels.address.PrefillBase
import com.soltator.views.BaseShopAlternative
import com.soltator.views.ShopAlternativeCTAFooter
import com.soltator.views.ShopAlternativeTextFooter

/**
 * 여러 Runnable과 람다를 통합한 다중 데이터 모드 디자인 패턴입니다.
 *
 * 네 개의 값을 Object형으로 받아 두고 `tag`값으로 분기합니다.
 *
 * @param first 첫 번째 값입니다.
 * @param second 두 번째 값입니다.
 * @param third 세 번째 값입니다.
 * @param fourth 네 번째 값입니다.
 * @param tag 실행할 분기를 고르는 구분자입니다.
 */
class MultiTaskRunnable3(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val tag: Int
) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Only 0, 1 and 2 have their own branches, so any other tag, negative ones included, takes
        // the footer branch and casts first to ShopAlternativeHolder.
        when (tag) {
            // 0 - 유스케이스 활성화
            0 -> {
                val ctrl = first as UseCaseController
                val id = second as String
                val request = third as UseCaseRequest
                val response = fourth as UseCaseResponse
                ctrl.debugLog("Use case $id ACTIVE")
                val registry = ctrl.useCaseRegistry
                // An entry already stored under id is reused as it is; only a missing one is
                // created from this request and response and put into the map by also, so later
                // lookups for the same id find it.
                val entry = registry.entries.get(id) as UseCaseRegistry.UseCaseEntry?
                    ?: UseCaseRegistry.UseCaseEntry(request, response).also { registry.entries[id] = it }
                // The flag is set on the object held in registry.entries, so no second put is
                // needed for the change to show through the map.
                entry.active = true
                registry.updateUseCase(id, request, response)
                ctrl.refreshUseCases()
            }

            // 1 - 캡처 실패 콜백 전달
            1 -> {
                val a = first as CameraCaptureSessionCompat.CaptureCallbackExecutorWrapper
                val session = second as CameraCaptureSession
                val request = third as CaptureRequest
                val failure = fourth as CaptureFailure
                a.mWrappedCallback.onCaptureFailed(session, request, failure)

            }

            // 2 - 주문 주소를 채운 뒤 UI 스레드에서 결제 진행
            2 -> {
                val activity = first as WineClubOrderSummaryActivity
                val selected = second as GooglePayMethod
                val payment = third as GooglePaymentMethod
                // This is the only nullable cast here; a null value is passed unchanged to the
                // UI-thread task.
                val createResult = fourth as PaymentMethodCreateParams?
                selected.fillOrderAddresses(payment, activity.purchaseOrderBody)
                // A fresh PrefillBase is created only when one is missing, so the address
                // assignments below never dereference null and existing prefill objects keep their
                // other data.
                if (activity.addressFormat!!.prefill.getBilling() == null) {
                    activity.addressFormat!!.prefill.setBilling(PrefillBase())
                }
                if (activity.addressFormat!!.prefill.getShipping() == null) {
                    activity.addressFormat!!.prefill.setShipping(PrefillBase())
                }
                // The HashMap<String, String> cast is checked only against the HashMap class at
                // runtime because of type erasure; a map of any other class throws
                // ClassCastException here.
                activity.addressFormat!!.prefill.getBilling().address =
                    activity.purchaseOrderBody!!.payment.fullAddress as HashMap<String, String>
                activity.addressFormat!!.prefill.getShipping().address =
                    activity.purchaseOrderBody!!.shipping.fullAddress as HashMap<String, String>
                // Queued only after both addresses are copied, so the UI-thread task sees the
                // filled prefill together with the nullable create params.
                activity.runOnUiThread(u_2(15, activity, createResult))
            }

            // 3 - 뷰 타입에 맞는 하단 푸터 생성
            else -> {
                val holder = first as ShopAlternativeHolder
                val viewState = second as BaseShopAlternative.ViewState
                val viewType = third as BaseShopAlternative.ViewType
                val fabContainer = fourth as View
                // When vintage is null, or viewType matches neither footer type, no new footer is
                // assigned and only whatever holder.view then holds gets onViewCreated.
                holder.clearView()
                val vintage = holder.vintage
                if (vintage != null) {
                    if (viewType === BaseShopAlternative.ViewType.TWEAK_CTA_FOOTER) {
                        holder.view =
                            ShopAlternativeCTAFooter(
                                holder.binding
                                    .ctaFooter,
                                viewState,
                                vintage
                                    .getId(),
                                holder.tracker,
                                ViewStateCallback(holder, viewState)
                            )
                        // Bottom padding is applied only when a footer was actually built, using
                        // the state's matched vintages.
                        ShopAlternativeHolder.applyBottomPadding(holder, viewState.matchedVintages)
                    } else if (viewType === BaseShopAlternative.ViewType.TWEAK_TEXT_FOOTER) {
                        holder.view =
                            ShopAlternativeTextFooter(
                                holder.binding
                                    .textFooter,
                                viewState,
                                holder.vintage,
                                holder.tracker,
                                holder.lifecycleOwner?.lifecycle,
                                ViewStateInvoker(holder, viewState)
                            )
                        ShopAlternativeHolder.applyBottomPadding(holder, viewState.matchedVintages)
                    }
                }
                // Copied to a local so the null check allows a smart cast on the mutable property.
                val current = holder.view
                if (current != null) {
                    current.onViewCreated()
                }
                // This runs on every pass, whether or not a footer was built.
                ShopAlternativeHolder.adjustFabMargins(
                    220.dipToPxInt(),
                    fabContainer
                )
            }
        }
    }
}
