/*
 * Keeps the check-in data of the current booking in a singleton object: record locator, passenger,
 * flights, passport, frequent-flyer entries and optional Apis data. The private setters leave
 * writing to code inside the object, where CheckinInfoMapper replaces each part with values mapped
 * from a customer-and-product response. CheckinStatus then reads the stored values to decide
 * readiness, so isAllInfoPresent should be true before readyToSubmit runs, since reading an unset
 * lateinit property throws. Some mapped values can be carried over from the previous call, which
 * makes the order of calls matter.
 */
package app.analytics

import customerproduct.CustomerAndProductAddressOfStayResponse as AddressOfStayResponse
import customerproduct.CountryOfResidence as CustomerCountryOfResidence
import customerproduct.CtceItem
import customerproduct.CustomerAndProductApisResponse
import customerproduct.CustomerAndProductCtcmResponse
import customerproduct.CustomerAndProductFfpResponse
import customerproduct.CustomerAndProductPassportResponse
import customerproduct.CustomerAndProductResponse as CustomerProductResponse
import customerproduct.CustomerAndProductPctcResponse as CustomerPctcResponse
import customerproduct.GreenCard
import customerproduct.CustomerAndProductSkResponse as SkResponse
import customerproduct.Visa
import jp.co.lanvelor.android.tabidachi.galdevan.ApisType
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.CustomerAndProductPassengerResponse
import app.checkin.flight.allNhHaveText

object CheckinInfoStore {
    /**
     * Set only when the mapper receives a non-null locator; later calls without one keep the
     * earlier value.
     */
    lateinit var pnrRecordLocator: String
        private set
    lateinit var galdeVanInfoPassenger: GaldeVanPassenger
        private set
    lateinit var galdeVanInfoFlight: List<GaldeVanFlight>
        private set
    lateinit var galdeVanInfoPassport: GaldeVanPassport
        private set
    lateinit var galdeVanInfoFfp: List<GaldeVanFfp>
        private set
    /**
     * Null until mapped, and reset to null whenever a response carries no Apis data, which makes
     * readyToSubmit skip the Apis checks.
     */
    var galdeVanInfoApis: ApisInfo? = null
        private set

    /**
     * A single shared instance; checks returns this same object, and instance returns the store
     * itself.
     */
    val checkinStatus = CheckinStatus()
    val checks get() = checkinStatus
    val instance get() = this
    val apisInfo get() = galdeVanInfoApis
    /**
     * These accessors return the lateinit values directly and throw
     * UninitializedPropertyAccessException if the mapper has not set them yet.
     */
    fun requirePnrRecordLocator() = pnrRecordLocator
    fun requirePassengerInfo() = galdeVanInfoPassenger
    fun requireFlightList() = galdeVanInfoFlight
    fun requirePassportInfo() = galdeVanInfoPassport
    fun requireFfpList() = galdeVanInfoFfp

    class CheckinStatus {

        /**
         * Recomputed on each access from the current flights and passport, so it follows the
         * latest mapping.
         */
        private val isFlightAndPassportReady
            get() = galdeVanInfoFlight.allNhHaveText() && galdeVanInfoPassport.check.isComplete()

        fun readyToSubmit(): Boolean {
            galdeVanInfoApis?.let {
                // Apis completeness counts only for TO_USA or TO_CANADA. Example: types
                // [TO_CANADA] with an empty residence code give false even when flights and
                // passport are ready; types without either use only the flight and passport check.
                return if (it.apisTypes.contains(ApisType.TO_USA) || it.apisTypes.contains(ApisType.TO_CANADA))
                    isFlightAndPassportReady && it.checks.isComplete()
                else isFlightAndPassportReady
            } ?: run {
                // No Apis data: readiness rests on flights and passport alone.
                return isFlightAndPassportReady
            }
        }

        fun isAllInfoPresent(): Boolean {
            return CheckinInfoStore.run {
                // Checks the five lateinit fields through property references; galdeVanInfoApis is
                // nullable and not required here.
                if (!::pnrRecordLocator.isInitialized ||
                    !::galdeVanInfoPassenger.isInitialized ||
                    !::galdeVanInfoFlight.isInitialized ||
                    !::galdeVanInfoPassport.isInitialized ||
                    !::galdeVanInfoFfp.isInitialized
                ) false
                else true
            }
        }
    }

    class CheckinInfoMapper {
        /**
         * Maps one response into the store in a fixed order. With shouldUpdateUciAndDid false the
         * stored UCI and flight DIDs are kept, so the store must already hold a passenger and
         * flights from an earlier call, otherwise reading them throws.
         */
        operator fun invoke(
            customerAndProductResponse: CustomerProductResponse,
            pnrRecordLocator: String? = null,
            shouldUpdateUciAndDid: Boolean = true
        ) {
            // A null locator leaves the stored one untouched rather than clearing it.
            pnrRecordLocator?.let {
                CheckinInfoStore.pnrRecordLocator = it
            }
            mapPassenger(customerAndProductResponse.passenger, shouldUpdateUciAndDid)
            mapFlightList(customerAndProductResponse.flight, shouldUpdateUciAndDid)
            mapPassport(customerAndProductResponse.passport)
            mapFfpList(customerAndProductResponse.ffp)
            // Runs last and replaces any earlier ApisInfo, with null too when the response has
            // none.
            mapApisInfo(customerAndProductResponse.apis)
        }

        /**
         * A null address maps to null, which ApisChecks treats as an empty address.
         */
        private fun mapAddressOfStay(addressOfStay: AddressOfStayResponse?) = addressOfStay?.run {
            OnlineCheckInfoAddressOfStay(
                street = street,
                city = city,
                state = OnlineCheckInfoState(
                    stateCode = state.code,
                    stateName = state.name
                ),
                zipCode = zipCode,
                country = OnlineCheckInfoCountry(countryCode = country.code, countryName = country.name)
            )
        }

        private fun mapApisInfo(apis: CustomerAndProductApisResponse?) {
            // Each response builds a fresh ApisInfo, and with it a fresh ApisChecks; apisTypes
            // entries are converted with ApisType.parse.
            galdeVanInfoApis = apis?.run {
                ApisInfo(
                    apisTypes = apisTypes.map { ApisType.parse(it) },
                    countryOfResidence = mapCountryOfResidence(countryOfResidence),
                    visa = mapVisa(visa),
                    greenCard = mapGreenCard(greenCard),
                    knownTravelerNumber = knownTravelerNumber,
                    redressNumber = redressNumber,
                    addressOfStay = mapAddressOfStay(addressOfStay),
                    ctcmList = mapCtcmList(ctcmList),
                    pctcList = mapPctcList(pctcList),
                    ctceList = mapCtceList(ctceList),
                    skList = mapSkList(skList)
                )
            }
        }

        private fun mapCountryOfResidence(countryOfResidence: CustomerCountryOfResidence?) =
            countryOfResidence?.run {
                CountryOfResidence(
                    code = this.code,
                    name = this.name
                )
            }

        /**
         * Keeps mail address, language and prime id in constructor order; the mail address is what
         * hasUncoveredCtce compares with SK entries.
         */
        private fun mapCtceList(ctceList: List<CtceItem>?) = ctceList?.map {
            OnlineCheckInfoCtce(it.mailAddress, it.lang, it.primeId)
        }

        private fun mapCtcmList(ctcmList: List<CustomerAndProductCtcmResponse>?) =
            ctcmList?.map {
                OnlineCheckInfoCtcm(
                    phoneNumber = it.phoneNumber,
                    lang = it.lang,
                    primeId = it.primeId,
                    numberInParty = it.numberInParty,
                    serviceFreeText = it.serviceFreeText
                )
            }

        private fun mapFfpList(ffpList: List<CustomerAndProductFfpResponse>) {
            // Unlike the Apis lists, the frequent-flyer list is not nullable and always replaces
            // the stored one, even when empty.
            CheckinInfoStore.galdeVanInfoFfp = ffpList.map {
                GaldeVanFfp(
                    frequentFlyerCode = it.frequentFlyerCode,
                    mileageProgram = GaldeVanInfoMileageProgram(it.mileageProgram.code, it.mileageProgram.name),
                    ffpNumber = it.ffpNumber
                )
            }
        }

        private fun mapFlightList(
            flightList: List<CustomerAndProductFlightResponse>,
            shouldUpdateDid: Boolean
        ) {
            // The lambda runs before the assignment, so galdeVanInfoFlight inside it is still
            // the previous list. Example: stored transit type T has DID 1 and the new T has DID 2;
            // without an update, DID 1 stays. With no stored match the new DID is used, and with
            // several matches the first one wins.
            CheckinInfoStore.galdeVanInfoFlight = flightList.map {
                // Without an update, keep the stored DID of the flight with the same transit type.
                val did = if (shouldUpdateDid) it.did
                else galdeVanInfoFlight.firstOrNull { flight -> flight.transitType == it.transitType }?.did
                    ?: it.did

                // All other fields are copied from the response; departure and arrival airports
                // and the seat are rewrapped in store types.
                GaldeVanFlight(
                    canIssueMbp = it.canIssueMbp,
                    didCheckin = it.didCheckin,
                    isRestrictedAsr = it.isRestrictedAsr,
                    did = did,
                    operatingCarrierCode = it.operatingCarrierCode,
                    operatingFlightNumber = it.operatingFlightNumber,
                    marketingCarrierCode = it.marketingCarrierCode,
                    marketingFlightNumber = it.marketingFlightNumber,
                    departureDate = it.departureDate,
                    departureAirport = GaldeVanDepartureAirport(
                        code = it.departureAirport.departureAirportCode,
                        name = it.departureAirport.departureAirportName
                    ),
                    arrivalAirport = ArrivalAirport(
                        code = it.arrivalAirport.arrivalAirportCode,
                        name = it.arrivalAirport.arrivalAirportName
                    ),
                    totalFlightCount = it.totalFlightCount,
                    transitType = it.transitType,
                    handlingHostType = it.handlingHostType,
                    seat = GaldeVanSeat(
                        compartmentClass = it.seat.compartmentClass,
                        seatNumber = it.seat.seatNumber
                    )
                )
            }
        }

        /**
         * A null green card stays null; the issuing country is copied as code and name into
         * CountryOfIssue.
         */
        private fun mapGreenCard(greenCard: GreenCard?) = greenCard?.run {
            GreenCardInfo(
                documentId = documentId,
                cardHolderName = cardHolderName,
                number = number,
                expireDate = expireDate,
                countryOfIssue = countryOfIssue.run { CountryOfIssue(code, name) }
            )
        }

        private fun mapPassenger(
            passenger: CustomerAndProductPassengerResponse,
            shouldUpdateUci: Boolean
        ) {
            // Only the UCI can be carried over; name, title, type and baggage flag always come
            // from the new response. With shouldUpdateUci false on a first call, reading the unset
            // passenger throws.
            CheckinInfoStore.galdeVanInfoPassenger = GaldeVanPassenger(
                uci = if (shouldUpdateUci) passenger.uci else galdeVanInfoPassenger.uci,
                firstName = passenger.firstName,
                lastName = passenger.lastName,
                title = passenger.title,
                passengerType = passenger.passengerType,
                isBaggageHolder = passenger.isBaggageHolder
            )
        }

        private fun mapPassport(passport: CustomerAndProductPassportResponse) {
            // The passport is required in every response and fully replaces the stored one,
            // including nationality and issuing country.
            CheckinInfoStore.galdeVanInfoPassport = GaldeVanPassport(
                firstName = passport.firstName,
                middleName = passport.middleName,
                lastName = passport.lastName,
                dateOfBirth = passport.dateOfBirth,
                gender = passport.gender,
                nationality = GaldeVanNationality(
                    nationalityCode = passport.nationality.code,
                    nationalityName = passport.nationality.name
                ),
                passportNumber = passport.passportNumber,
                expireDate = passport.expireDate,
                countryOfIssue = passport.countryOfIssue.run {
                    CountryOfIssue(
                        code = code,
                        name = name
                    )
                }
            )
        }

        /**
         * Each entry keeps its relationship details as a nested OnlineCheckInfoRelationshipInfo.
         */
        private fun mapPctcList(pctcList: List<CustomerPctcResponse>?) = pctcList?.map {
            OnlineCheckInfoPctc(
                dialInCountryCode = it.dialInCountryCode,
                phoneNumber = it.phoneNumber,
                relationshipInfo = OnlineCheckInfoRelationshipInfo(
                    surName = it.relationshipInfo.surName,
                    relationship = it.relationshipInfo.relationship
                )
            )
        }

        /**
         * The SK mail addresses mapped here are the ones ApisChecks matches against CTCE
         * addresses.
         */
        private fun mapSkList(skList: List<SkResponse>?) = skList?.map {
            OnlineCheckInfoSk(
                mailAddress = it.mailAddress,
                mailType = it.mailType,
                primeId = it.primeId,
                numberInParty = it.numberInParty,
                serviceFreeText = it.serviceFreeText
            )
        }

        /**
         * Mirrors mapGreenCard: null stays null and the issuing country becomes a CountryOfIssue.
         */
        private fun mapVisa(
            visa: Visa?
        ) = visa?.run {
            VisaInfo(
                visaNumber = visaNumber,
                issuedCity = issuedCity,
                number = number,
                expireDate = expireDate,
                countryOfIssue = countryOfIssue.run { CountryOfIssue(code, name) }
            )
        }
    }
}
