/*
 * Holds a set of process-wide MutableLiveData streams that carry one-shot events, plus a poster
 * that wraps each value in a LiveDataEvent and sends it with postValue. A producer calls a
 * LiveDataPoster method, which builds a fresh event for each stream it touches and posts it.
 * Observers read the value once through consume() or content; later reads of the same event give
 * null. Reservation events also move a counter, kept per poster, that tracks single-item updates
 * still waiting for a finish event.
 */
package jp.co.lanvelor.android.tabidachi.common

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import jp.co.lanvelor.android.tabidachi.galdevan.ApisDocumentType
import jp.co.lanvelor.android.tabidachi.galdevan.ApisStayType

/**
 * Serves only as a namespace: the nested types and the companion streams hold all the behavior.
 */
class LiveDataProvider {
    // 値は最初の consume() でのみ返し、以降は null を返す
    class LiveDataEvent<out T>(private val value: T?) {
        /**
         * Starts true so the first read gets the value, and nothing sets it back, so an event
         * delivers at most once however many observers or reads there are.
         */
        private var pending = true

        fun consume(): T? {
            return if (pending) {
                pending = false
                // Returns the wrapped value even when it is null, so a null from consume() can
                // mean either an empty event or one already read.
                this.value
            } else {
                null
            }
        }

        /** The Java callers' name for consume(). */
        val content: T? get() = consume()
    }

    /**
     * Counts outstanding work; the count is kept from going below zero, and increment has no upper
     * check.
     */
    class UpdateCounter {
        private var count = 0

        fun decrement() {
            // The guard keeps an unmatched finish from driving the count negative: increment once,
            // then decrement twice, leaves 0, not -1.
            if (this.count > 0) count--
        }

        fun hasCount(): Boolean = count != 0
        /**
         * Post-increment returns the count before the step, so the first call on a fresh counter
         * returns 0 while count becomes 1.
         */
        fun increment(): Int = count++
    }

    /**
     * Lets a null string or Intent travel inside an event whose payload object is itself non-null.
     */
    data class LiveDataString(val value: String?)
    data class LiveDataIntent(val value: Intent?)

    /**
     * postReservationEvent counts only SINGLE_UPDATE as a start and the three UPDATE_FINISH values
     * as finishes; the two ALL_UPDATE values leave the counter unchanged.
     */
    enum class ReservationLiveDataEnum {
        ALL_UPDATE, // 予約一覧更新 (すべての予約)
        ALL_UPDATE_FOR_PULL_TO_REFRESH, // 一覧更新処理 (すべての予約、スワイプして再読み込み処理から)
        SINGLE_UPDATE,  // 予約一覧更新 (1件のみ)
        UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW,     // 予約一覧更新完了 (成功 + 予約一覧のViewを再設定)
        UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW,  // 予約一覧更新完了 (成功 + 予約一覧のViewを再設定しない)
        UPDATE_FINISH_ERROR  // 予約一覧更新完了 (失敗)
    }

    enum class TopToolBarLiveDataEnum{
        TOP_UPDATE_PUSH_NOTICE,
    }

    enum class RecommendLiveDataEnum {
        DISPLAY_INDICATOR,
        HIDE_INDICATOR,
        UPDATE_RECOMMEND_AREA,
        DISPLAY_RELOAD_BUTTON
    }

    companion object {
        /** The streams below as Java reaches them (LiveDataProvider.accessor.getToastMessage()). */
        @JvmField
        val accessor = this

        /**
         * Every stream lives in the companion, so all producers and observers in the process share
         * one instance of each. LiveData keeps the last value and hands it to observers that
         * attach later; the LiveDataEvent wrapper makes such a replay return null from consume()
         * once the value has been read.
         */
        val reservationEvent = MutableLiveData<LiveDataEvent<ReservationLiveDataEnum>>()
        val updating = MutableLiveData<LiveDataEvent<Boolean>>()
        val progressVisible = MutableLiveData<LiveDataEvent<Boolean>>()
        val presentReservation = MutableLiveData<LiveDataEvent<Boolean>>()
        val refreshing = MutableLiveData<LiveDataEvent<Boolean>>()
        val nextEnabled = MutableLiveData<LiveDataEvent<Boolean>>()
        val topToolBarLiveData = MutableLiveData<LiveDataEvent<TopToolBarLiveDataEnum>>()

        val reloadEnabled = MutableLiveData<LiveDataEvent<Boolean>>()
        val backEnabled = MutableLiveData<LiveDataEvent<Boolean>>()
        val shareEnabled = MutableLiveData<LiveDataEvent<Boolean>>()
        val cancelVisible = MutableLiveData<LiveDataEvent<Boolean>>()
        val documentType = MutableLiveData<LiveDataEvent<ApisDocumentType>>()
        val stayType = MutableLiveData<LiveDataEvent<ApisStayType>>()
        val targetPosition = MutableLiveData<LiveDataEvent<Int>>()

        val dismissRequested = MutableLiveData<LiveDataEvent<Boolean>>()

        val recommendLiveData = MutableLiveData<LiveDataEvent<RecommendLiveDataEnum>>()
        val networkError = MutableLiveData<LiveDataEvent<Boolean>>()

        val enabled = MutableLiveData<LiveDataEvent<Boolean>>()
        val loadingVisible = MutableLiveData<LiveDataEvent<Boolean>>()
        val finishUpdate = MutableLiveData<LiveDataEvent<Boolean>>()
        val headerVisible = MutableLiveData<LiveDataEvent<Boolean>>()
        val footerVisible = MutableLiveData<LiveDataEvent<Boolean>>()
        val errorVisible = MutableLiveData<LiveDataEvent<Boolean>>()
        val confirmEnabled = MutableLiveData<LiveDataEvent<Boolean>>()
        val cancelEnabled = MutableLiveData<LiveDataEvent<Boolean>>()
        /**
         * This stream, reservationUpdateEvent and reservationEvent all receive the same value from
         * postReservationEvent.
         */
        val reservationState = MutableLiveData<LiveDataEvent<ReservationLiveDataEnum>>()
        val reservationUpdateEvent = MutableLiveData<LiveDataEvent<ReservationLiveDataEnum>>()
        val refreshComplete = MutableLiveData<LiveDataEvent<Boolean>>()
        val resetEnabled = MutableLiveData<LiveDataEvent<Boolean>>()
        val toastMessage = MutableLiveData<LiveDataEvent<LiveDataString>>()
        val dialogVisible = MutableLiveData<LiveDataEvent<Boolean>>()
        val navigationIntent = MutableLiveData<LiveDataEvent<LiveDataIntent>>()
        val snackbarMessage = MutableLiveData<LiveDataEvent<LiveDataString>>()
    }

    /**
     * Each poster owns its own counter, so hasPending reports only the starts and finishes sent
     * through this instance. postValue can be called from any thread and delivers on the main
     * thread; if one stream is posted twice before delivery runs, only the later value arrives.
     */
    class LiveDataPoster {
        private val counter = UpdateCounter()

        /**
         * True while the count is nonzero: after two SINGLE_UPDATE events and one
         * UPDATE_FINISH_ERROR the count is 1, so this returns true.
         */
        fun hasPending() = counter.hasCount()

        fun postDocumentType(apisDocumentEnum: ApisDocumentType) {
            LiveDataProvider.documentType.postValue(LiveDataEvent(apisDocumentEnum))
        }

        fun postStayType(apisStayEnum: ApisStayType) {
            LiveDataProvider.stayType.postValue(LiveDataEvent(apisStayEnum))
        }

        /**
         * Every argument-free poster in this class sends only true; none of them can post false to
         * its streams.
         */
        fun postRefreshComplete() {
            LiveDataProvider.refreshComplete.postValue(LiveDataEvent(true))
        }

        fun postFinishUpdate() {
            LiveDataProvider.finishUpdate.postValue(LiveDataEvent(true))
        }

        fun postTargetPosition(targetPosition: Int) {
            LiveDataProvider.targetPosition.postValue(LiveDataEvent(targetPosition))
        }

        fun postCancelVisible() {
            LiveDataProvider.cancelVisible.postValue(LiveDataEvent(true))
        }

        fun postErrorVisible() {
            LiveDataProvider.errorVisible.postValue(LiveDataEvent(true))
        }

        fun postSnackbarMessage(value: String) {
            LiveDataProvider.snackbarMessage.postValue(LiveDataEvent(LiveDataString(value)))
        }

        fun postTopToolBar(topToolBarLiveDataEnum: TopToolBarLiveDataEnum) {
            LiveDataProvider.topToolBarLiveData.postValue(LiveDataEvent(topToolBarLiveDataEnum))
        }

        fun postResetEnabled() {
            LiveDataProvider.resetEnabled.postValue(LiveDataEvent(true))
        }

        fun postRecommendEvent(recommendLiveDataEnum: RecommendLiveDataEnum) {
            LiveDataProvider.recommendLiveData.postValue(LiveDataEvent(recommendLiveDataEnum))
        }

        fun postShareEnabled() {
            LiveDataProvider.shareEnabled.postValue(LiveDataEvent(true))
        }

        /**
         * Unlike postSnackbarMessage, this accepts null, which reaches observers as
         * LiveDataString(null).
         */
        fun postToastMessage(value: String?) {
            LiveDataProvider.toastMessage.postValue(LiveDataEvent(LiveDataString(value)))
        }

        fun postNetworkError(isNetworkError: Boolean) {
            LiveDataProvider.networkError.postValue(LiveDataEvent(isNetworkError))
        }

        fun postDialogVisible() {
            LiveDataProvider.dialogVisible.postValue(LiveDataEvent(true))
        }

        fun postDismissRequested() {
            LiveDataProvider.dismissRequested.postValue(LiveDataEvent(true))
        }

        fun postEnabled(isEnable: Boolean) {
            LiveDataProvider.enabled.postValue(LiveDataEvent(isEnable))
        }

        /**
         * Posts two separate events, one per stream, so the observer of each stream consumes its
         * own copy.
         */
        fun postReloadAndBack() {
            LiveDataProvider.reloadEnabled.postValue(LiveDataEvent(true))
            LiveDataProvider.backEnabled.postValue(LiveDataEvent(true))
        }

        fun postNavigationIntent(value: Intent?) {
            LiveDataProvider.navigationIntent.postValue(LiveDataEvent(LiveDataIntent(value)))
        }

        /**
         * Posts separate events to the header and footer streams, as postReloadAndBack does for
         * its two streams.
         */
        fun postHeaderAndFooter() {
            LiveDataProvider.headerVisible.postValue(LiveDataEvent(true))
            LiveDataProvider.footerVisible.postValue(LiveDataEvent(true))
        }

        /**
         * A single call marks both the loading and the refreshing streams.
         */
        fun postLoading() {
            LiveDataProvider.loadingVisible.postValue(LiveDataEvent(true))
            LiveDataProvider.refreshing.postValue(LiveDataEvent(true))
        }

        fun postProgressVisible() {
            LiveDataProvider.progressVisible.postValue(LiveDataEvent(true))
        }

        fun postUpdating(isUpdating: Boolean){
            LiveDataProvider.updating.postValue(LiveDataEvent(isUpdating))
        }

        fun postPresentReservation(isPresentReservation: Boolean){
            LiveDataProvider.presentReservation.postValue(LiveDataEvent(isPresentReservation))
        }

        /**
         * Posts three independent events, one each for next, confirm and cancel.
         */
        fun postButtonsEnabled() {
            LiveDataProvider.nextEnabled.postValue(LiveDataEvent(true))
            LiveDataProvider.confirmEnabled.postValue(LiveDataEvent(true))
            LiveDataProvider.cancelEnabled.postValue(LiveDataEvent(true))
        }

        /**
         * 予約状態通知
         */
        fun postReservationEvent(reservationLiveDataEnum: ReservationLiveDataEnum) {
            // The counter moves before any post, so hasPending already reflects this event by the
            // time observers receive it. ALL_UPDATE and ALL_UPDATE_FOR_PULL_TO_REFRESH fall to
            // else and leave the counter unchanged.
            when (reservationLiveDataEnum) {
                // 1件のみ更新開始
                LiveDataProvider.ReservationLiveDataEnum.SINGLE_UPDATE,
                    -> counter.increment()
                // 成功 + 再設定あり
                LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITH_RESET_VIEW,
                    // 成功 + 再設定なし
                LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_SUCCESS_WITHOUT_RESET_VIEW,
                    // 失敗
                LiveDataProvider.ReservationLiveDataEnum.UPDATE_FINISH_ERROR,
                    -> counter.decrement()
                else -> Unit
            }
            // Each of the three streams gets a new LiveDataEvent; if they shared one object, the
            // first consumer would hide the value from the other two.
            LiveDataProvider.reservationEvent.postValue(LiveDataEvent(reservationLiveDataEnum))
            LiveDataProvider.reservationUpdateEvent.postValue(LiveDataEvent(reservationLiveDataEnum))
            LiveDataProvider.reservationState.postValue(LiveDataEvent(reservationLiveDataEnum))
        }
    }
}
