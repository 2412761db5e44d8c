/*
 * Hands out the check-in objects for one app instance, all built from the context given to the
 * constructor. The check-in info mapper is made once with this object, and every accessor for it,
 * under either name, returns that same instance. The country, mileage program, PriviNexList and
 * state lists are built on first access and kept from then on. Binders, view holders and the
 * passport display controller are built anew on each call or property read, so a caller that needs
 * to keep one must hold on to it.
 */
package ebook

import android.content.Context
import app.analytics.CheckinInfoStore
import app.galdevan.country.CountryListProvider
import app.privinex.PriviNexList
import checkin.binding.GaldeVanBinder
import galdevan.states.StateListProvider
import jp.co.lanvelor.android.tabidachi.galdevan.boardingpass.BoardingPassIssueCompleteActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.checkin.CheckinCompleteActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.email.SendByEmailActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.ffp.FfpActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.iatciapis.ApisFormBinder
import jp.co.lanvelor.android.tabidachi.galdevan.passport.PassportActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.passport.PassportDisplayController
import jp.co.lanvelor.android.tabidachi.galdevan.seat.SeatMapActivityViewHolder
import jp.co.lanvelor.android.tabidachi.galdevan.seat.SeatRegistrationCompleteActivityViewHolder
import mileage.MileageProgramList

/**
 * Created by ANAApplication as its "e-book manager"; what the check-in screens take from it are
 * the check-in objects below. Mapper and lists are shared; binders and view holders are made
 * fresh for each screen that asks.
 */
class AppDependencies(private val context: Context) {

    /**
     * The JVM getter name is set to checkinInfoMapper because the generated getter would otherwise
     * clash with the getCheckinInfoMapper() function below.
     */
    @get:JvmName("checkinInfoMapper")
    val checkinInfoMapper = CheckinInfoStore.CheckinInfoMapper()
    /**
     * A second name for the same mapper; its JVM getter is renamed to avoid the same clash with
     * getGaldeVanInfoUpdater().
     */
    @get:JvmName("galdeVanInfoUpdater")
    val galdeVanInfoUpdater get() = checkinInfoMapper
    fun getCheckinInfoMapper() = checkinInfoMapper
    fun getGaldeVanInfoUpdater() = checkinInfoMapper
    fun provideCheckinInfoMapper() = checkinInfoMapper

    /**
     * lazy uses its default synchronized mode, so threads that read one of these for the first
     * time at once still get a single instance.
     */
    val countryAndRegionListApi by lazy { CountryListProvider() }
    private val mileageProgramListHolder by lazy { MileageProgramList() }
    private val priviNexApiHolder by lazy { PriviNexList() }
    private val stateListProviderHolder by lazy { StateListProvider() }
    fun getMileageProgramList() = mileageProgramListHolder
    fun getPriviNexApi() = priviNexApiHolder
    fun getStateListProvider() = stateListProviderHolder

    /**
     * Custom getters: each read builds a new binder with the stored context.
     */
    val galdeVanBinder get() = GaldeVanBinder(context)
    val apisFormBinder get() = ApisFormBinder(context)

    internal fun createViewHolder() = SeatRegistrationCompleteActivityViewHolder()
    fun createCheckinCompleteActivityViewHolder() = CheckinCompleteActivityViewHolder()
    fun getFfpActivityViewHolder() = FfpActivityViewHolder()
    val seatMapActivityViewHolder get() = SeatMapActivityViewHolder()
    val boardingPassIssueCompleteActivityViewHolder get() = BoardingPassIssueCompleteActivityViewHolder()
    val viewHolder get() = SendByEmailActivityViewHolder()
    val passportActivityViewHolder get() = PassportActivityViewHolder()
    fun passportDisplayController() = PassportDisplayController(context)
}
