/*
 * Holds the inputs for each kind of check-in call as one immutable configuration per call type and
 * turns them into a request object on demand. Each configuration's build method copies its fields
 * into a nested passenger, flight and extra-data shape, mapping its flight list into request
 * flights one to one and in list order. Equality and hashing are written out field by field, with
 * hashes chained by a multiplier of 31. The APIS builder is the most involved: it fills in parts
 * of the request only when the matching APIS type is listed and the needed optional fields are
 * non-null. The frequent-flyer builder also reads the list held by the shared CheckinInfoStore, so
 * its result depends on that store's state at call time as well as on its own fields.
 */
package app.checkin.request

import app.analytics.CheckinInfoStore
import app.checkin.flight.FlightRequestConfig
import jp.co.lanvelor.android.tabidachi.galdevan.ApisDocumentType
import jp.co.lanvelor.android.tabidachi.galdevan.ApisType
import jp.co.lanvelor.android.tabidachi.galdevan.FfpSize
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse
import jp.co.lanvelor.android.tabidachi.galdevan.api.response.SeatMapFlightResponse
import jp.co.lanvelor.android.tabidachi.galdevan.list.privinex.PriviNexEnum
import jp.co.lanvelor.android.tabidachi.reservations.BoardingFlightInfo

/**
 * Sealed root, so a `when` over a configuration can list every subclass below without an else
 * branch. Each subclass is a plain final class rather than a data class, so copy and componentN
 * are not available.
 */
sealed class GaldeVanRequestConfiguration {

    /**
     * Inputs for the customer-and-product call: the booking name, the flights taken from
     * reservation data and the record locator.
     */
    class CustomerAndProductGaldeVanRequestConfiguration(
        val firstName: String,
        val lastName: String,
        val flightInfoList: List<BoardingFlightInfo>,
        val pnrRecordLocator: String
    ) : GaldeVanRequestConfiguration() {
        /**
         * Builds the request with the name wrapped in CustomerName and one
         * CustomerAndProductRequestFlight per BoardingFlightInfo, copied field by field in list
         * order. An empty flightInfoList gives an empty flight list, not null.
         */
        fun buildCustomerAndProductRequest(): CustomerAndProductRequest {
            return CustomerAndProductRequest(
                passenger = CustomerName(
                    firstName = firstName,
                    lastName = lastName
                ),
                flight = flightInfoList.map {
                    CustomerAndProductRequestFlight(
                        operatingCarrierCode = it.carrierCode,
                        operatingFlightNumber = it.flightNumber,
                        departureDate = it.departureDate,
                        departureAirport = it.departureAirport,
                        arrivalAirport = it.arrivalAirport,
                        transitType = it.transitType
                    )
                },
                pnrRecordLocator = pnrRecordLocator
            )
        }

        /**
         * Compares the exact runtime class first, so a configuration of another subclass is never
         * equal even if its fields match. The flight lists are compared with List equality, which
         * goes element by element in order, so the same flights in a different order are unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CustomerAndProductGaldeVanRequestConfiguration

            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (flightInfoList != other.flightInfoList) return false
            if (pnrRecordLocator != other.pnrRecordLocator) return false

            return true
        }

        /**
         * Uses the same fields in the same order as equals, so equal configurations always hash
         * equal. For example, with firstName "A" (hash 65) and lastName "B" (hash 66), the first
         * two steps give 31 * 65 + 66 = 2081. Int overflow on longer chains wraps silently, which
         * is harmless for hashing.
         */
        override fun hashCode(): Int {
            var result = firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + flightInfoList.hashCode()
            result = 31 * result + pnrRecordLocator.hashCode()
            return result
        }
    }

    /**
     * Inputs for the boarding-info call. It needs only the name and the record locator and carries
     * no flight data.
     */
    class BoardingInfoGaldeVanRequestConfiguration(
        val firstName: String,
        val lastName: String,
        val pnrRecordLocator: String
    ) : GaldeVanRequestConfiguration() {
        /**
         * Wraps the name in BoardingInfoPassenger and passes the locator through unchanged.
         */
        fun buildBoardingInfoRequest() =
            BoardingInfoRequest(
                passenger = BoardingInfoPassenger(
                    firstName = firstName,
                    lastName = lastName
                ),
                pnrRecordLocator = pnrRecordLocator
            )

        /**
         * Equal only for the same subclass with equal first name, last name and locator.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BoardingInfoGaldeVanRequestConfiguration

            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (pnrRecordLocator != other.pnrRecordLocator) return false

            return true
        }

        /**
         * Chains the three string hashes in the order equals checks them.
         */
        override fun hashCode(): Int {
            var result = firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + pnrRecordLocator.hashCode()
            return result
        }
    }

    /**
     * Passport call inputs. It holds two sets of names: firstName and lastName identify the booked
     * passenger, while the passport-prefixed names, together with the document fields, describe
     * the passport itself.
     */
    class PassportGaldeVanRequestConfiguration(
        val uci: String,
        val firstName: String,
        val lastName: String,
        val passengerType: String,
        val flightRequestConfigList: List<FlightRequestConfig>,
        val passportFirstName: String,
        val passportMiddleName: String,
        val passportLastName: String,
        val dateOfBirth: String,
        val gender: String,
        val nationality: String,
        val passportNumber: String,
        val expireDate: String,
        val countryOfIssue: String
    ) : GaldeVanRequestConfiguration() {
        /**
         * Puts the booked name, uci and passengerType into the passenger part and the
         * passport-prefixed names and document fields into the passport part. The passport names
         * never feed the passenger part.
         */
        fun buildPassportRequest() =
            PassportRequest(
                passenger = PassportRequestPassenger(
                    uci = uci,
                    firstName = firstName,
                    lastName = lastName,
                    passengerType = passengerType
                ),
                flight = flightRequestConfigList.map {
                    // One passport request flight per FlightRequestConfig, copying all nine flight
                    // fields unchanged.
                    PassportRequestFlight(
                        did = it.did,
                        departureAirport = it.departureAirport,
                        arrivalAirport = it.arrivalAirport,
                        totalFlightCount = it.totalFlightCount,
                        transitType = it.transitType,
                        operatingCarrierCode = it.operatingCarrierCode,
                        operatingFlightNumber = it.operatingFlightNumber,
                        departureDate = it.departureDate,
                        handlingHostType = it.handlingHostType
                    )
                },
                passport = PassportRequestPassport(
                    firstName = passportFirstName,
                    middleName = passportMiddleName,
                    lastName = passportLastName,
                    dateOfBirth = dateOfBirth,
                    gender = gender,
                    nationality = nationality,
                    passportNumber = passportNumber,
                    expireDate = expireDate,
                    countryOfIssue = countryOfIssue
                )
            )

        /**
         * Checks all fourteen constructor fields, so any change to a passport detail or to the
         * flight list makes two configurations unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as PassportGaldeVanRequestConfiguration

            if (uci != other.uci) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (passengerType != other.passengerType) return false
            if (flightRequestConfigList != other.flightRequestConfigList) return false
            if (passportFirstName != other.passportFirstName) return false
            if (passportMiddleName != other.passportMiddleName) return false
            if (passportLastName != other.passportLastName) return false
            if (dateOfBirth != other.dateOfBirth) return false
            if (gender != other.gender) return false
            if (nationality != other.nationality) return false
            if (passportNumber != other.passportNumber) return false
            if (expireDate != other.expireDate) return false
            if (countryOfIssue != other.countryOfIssue) return false

            return true
        }

        /**
         * Hashes the same fourteen fields in the same order as equals.
         */
        override fun hashCode(): Int {
            var result = uci.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + passengerType.hashCode()
            result = 31 * result + flightRequestConfigList.hashCode()
            result = 31 * result + passportFirstName.hashCode()
            result = 31 * result + passportMiddleName.hashCode()
            result = 31 * result + passportLastName.hashCode()
            result = 31 * result + dateOfBirth.hashCode()
            result = 31 * result + gender.hashCode()
            result = 31 * result + nationality.hashCode()
            result = 31 * result + passportNumber.hashCode()
            result = 31 * result + expireDate.hashCode()
            result = 31 * result + countryOfIssue.hashCode()
            return result
        }
    }

    /**
     * APIS call inputs. Non-null fields feed the passenger, flights, address and documents. The
     * nullable fields come in groups: a value to add, such as a stay phone or mail address, with
     * its extra details, or a prime id, party number and free text to delete. A group produces its
     * SSR only when each field that group checks is non-null.
     */
    class ApisGaldeVanRequestConfiguration(
        val uci: String,
        val firstName: String,
        val lastName: String,
        val passengerType: String,
        val flightRequestConfigList: List<FlightRequestConfig>,
        val apisType: List<ApisType>,
        val documentCode: ApisDocumentType,
        val visaNumber: String,
        val visaExpireDate: String,
        val visaCountryOfIssue: String?,
        val greenCardNumber: String,
        val greenCardExpireDate: String,
        val greenCardCountryOfIssue: String?,
        val redressNumber: String,
        val knownTravelerNumber: String,
        val nationality: String,
        val street: String,
        val city: String,
        val stateCode: String,
        val zipCode: String,
        val countryOfResidence: String,
        val updatedStayPhoneNumber: String?,
        val updatedStayPhoneNumberPriviNexEnum: PriviNexEnum?,
        val updatedStayPhoneNumberLang: String?,
        val deletedStayPhoneNumberPrimeId: String?,
        val deletedStayPhoneNumberNumberInParty: String?,
        val deletedStayPhoneNumberServiceFreeText: List<String>?,
        val emergencyPhoneNumber: String?,
        val emergencyPhoneNumberPriviNexEnum: PriviNexEnum?,
        val emergencyPhoneNumberName: String?,
        val relationship: String?,
        val updatedMailAddress: String?,
        val updatedCtceMailAddressLang: String?,
        val updatedSkMailAddressMailType: String?,
        val deletedSkMailPrimeId: String?,
        val deletedSkMailNumberInParty: String?,
        val deletedSkMailServiceFreeText: List<String>?

    ) : GaldeVanRequestConfiguration() {
        // One APIS request flight for each configured flight, in list order.
        private fun buildFlightRequests() =
            flightRequestConfigList.map {
                ApisRequestFlight(
                    did = it.did,
                    operatingCarrierCode = it.operatingCarrierCode,
                    operatingFlightNumber = it.operatingFlightNumber,
                    departureDate = it.departureDate,
                    departureAirport = it.departureAirport,
                    arrivalAirport = it.arrivalAirport,
                    totalFlightCount = it.totalFlightCount,
                    transitType = it.transitType,
                    handlingHostType = it.handlingHostType
                )
            }

        // The passenger is built with positional arguments, so this order has to match
        // ApisRequestPassenger's parameter order. All four values are Strings, so a mismatch would
        // compile and silently swap values.
        private fun buildCustomerAndProduct() =
            ApisRequestPassenger(uci, firstName, lastName, passengerType)

        // Starts with empty lists and null address and residence, then fills them by the listed
        // APIS types. TO_USA adds the address, residence country, at most one visa or green-card
        // document and the contact SSRs. TO_CANADA sets only the residence country. OPTIONAL_RDN
        // and OPTIONAL_KTN each add a document when their number is non-empty.
        fun buildRequest(): ApisRequest {
            // Documents are appended in a fixed order: the visa or green card first, then the
            // redress entry, then the known-traveler entry.
            val documents = mutableListOf<ApisRequestDocument>()
            val ssrRequests: MutableList<ApisSsrRequest> = mutableListOf()
            // These stay null unless a US or Canada type is listed, and the request then carries
            // them as null.
            var dutyAddress: ApisAddress? = null
            var primaryResidenceCountry: String? = null
            // apisType may list several types at once. For example, [TO_USA, OPTIONAL_KTN] runs
            // this block and the known-traveler block below.
            if (apisType.contains(ApisType.TO_USA)) {
                primaryResidenceCountry = countryOfResidence
                dutyAddress = ApisAddress(
                    fullAddress = street,
                    city = city,
                    stateProvince = stateCode,
                    postalCode = zipCode
                )
                // When nationality is "USA", no visa or green card is added. Otherwise
                // documentCode picks one, and any other document type adds nothing.
                if (nationality != "USA") {
                    when (documentCode) {
                        // A visa entry with code "V". visaCountryOfIssue may be null and is passed
                        // through as is.
                        ApisDocumentType.VISA -> documents.add(
                            ApisRequestDocument(
                                documentCode = "V",
                                documentNumber = visaNumber,
                                expireDate = visaExpireDate,
                                countryOfIssue = visaCountryOfIssue,
                                nationality = nationality
                            )
                        )
                        // A green-card entry with code "C", built the same way from the green-card
                        // fields. Its country of issue may also be null.
                        ApisDocumentType.GREEN_CARD -> documents.add(
                            ApisRequestDocument(
                                documentCode = "C",
                                documentNumber = greenCardNumber,
                                expireDate = greenCardExpireDate,
                                countryOfIssue = greenCardCountryOfIssue,
                                nationality = nationality
                            )
                        )
                        else -> {}
                    }
                }

                // SSRs for TO USA
                updatedStayPhoneNumber
                    ?.takeIf { updatedStayPhoneNumberPriviNexEnum != null }
                    ?.takeIf { updatedStayPhoneNumberLang != null }
                    ?.run {
                        // Runs only when the phone number, its PriviNexEnum and its language are
                        // all non-null, because each takeIf returns null otherwise. That is why
                        // the !! here cannot throw. After the !!, the compiler treats this stable
                        // val as non-null, so the next line needs no second !!. The country code
                        // is the enum constant's name, and the country number is its priviNex
                        // value as a string.
                        val priviNex = ApisRequestSsrPriviNex(
                            countryCode = updatedStayPhoneNumberPriviNexEnum!!.name,
                            countryNumber = updatedStayPhoneNumberPriviNexEnum.priviNex.toString()
                        )
                        // Adds a CTCM entry with action "0", the code this builder uses for added
                        // items. The receiver of run is the phone number, which is also passed
                        // explicitly.
                        ssrRequests.add(
                            ApisRequestSsrCTCM(
                                ssrCode = "CTCM",
                                actionCode = "0",
                                priviNex = priviNex,
                                phoneNumber = updatedStayPhoneNumber,
                                lang = updatedStayPhoneNumberLang!!
                            )
                        )
                    }
                // Deletion of a stay phone needs the prime id, party number and free text all
                // non-null. It does not depend on the update branch above, so a request can carry
                // both an add and a delete for CTCM, with the add first.
                deletedStayPhoneNumberPrimeId
                    ?.takeIf { deletedStayPhoneNumberNumberInParty != null }
                    ?.takeIf { deletedStayPhoneNumberServiceFreeText != null }
                    ?.run {
                        // Uses action "1", the code this builder uses for deletions, with the same
                        // SSR code as the matching add.
                        ssrRequests.add(
                            ApisRequestSsrForDelete(
                                ssrCode = "CTCM",
                                actionCode = "1",
                                primeId = deletedStayPhoneNumberPrimeId!!,
                                numberInParty = deletedStayPhoneNumberNumberInParty!!,
                                serviceFreeText = deletedStayPhoneNumberServiceFreeText!!
                            )
                        )
                    }
                // The emergency contact needs a number, a PriviNexEnum and a name. relationship is
                // not checked and may reach the request as null.
                emergencyPhoneNumber
                    ?.takeIf { emergencyPhoneNumberPriviNexEnum != null }
                    ?.takeIf { emergencyPhoneNumberName != null }
                    ?.run {
                        val priviNex = ApisRequestSsrPriviNex(
                            countryCode = emergencyPhoneNumberPriviNexEnum!!.name,
                            countryNumber = emergencyPhoneNumberPriviNexEnum.priviNex.toString()
                        )
                        // The contact name goes into surName, alongside the optional relationship.
                        val relationshipInfo = ApisRequestSsrRelationshipInfo(
                            surName = emergencyPhoneNumberName!!,
                            relationship = relationship
                        )
                        // Adds a PCTC entry with action "0" and the country data built above.
                        ssrRequests.add(
                            ApisRequestSsrPCTC(
                                ssrCode = "PCTC",
                                actionCode = "0",
                                priviNex = priviNex,
                                phoneNumber = emergencyPhoneNumber,
                                relationshipInfo = relationshipInfo
                            )
                        )
                    }
                // One mail address can produce two independent entries: CTCE when a language is
                // set, and MAIL when a mail type is set. Either, both or neither are added, and
                // CTCE always comes first.
                updatedMailAddress
                    ?.takeIf { updatedCtceMailAddressLang != null }
                    ?.run {
                        ssrRequests.add(
                            ApisRequestSsrCTCE(
                                ssrCode = "CTCE",
                                actionCode = "0",
                                lang = updatedCtceMailAddressLang!!,
                                mailAddress = updatedMailAddress
                            )
                        )
                    }
                // The MAIL entry depends only on updatedSkMailAddressMailType, not on the CTCE
                // language.
                updatedMailAddress
                    ?.takeIf { updatedSkMailAddressMailType != null }
                    ?.run {
                        ssrRequests.add(
                            ApisRequestSsrSK(
                                ssrCode = "MAIL",
                                actionCode = "0",
                                mailAddress = updatedMailAddress,
                                mailType = updatedSkMailAddressMailType!!
                            )
                        )
                    }
                // Deletion of a MAIL entry follows the same all-three-non-null rule as the
                // stay-phone deletion.
                deletedSkMailPrimeId
                    ?.takeIf { deletedSkMailNumberInParty != null }
                    ?.takeIf { deletedSkMailServiceFreeText != null }
                    ?.run {
                        ssrRequests.add(
                            ApisRequestSsrForDelete(
                                ssrCode = "MAIL",
                                actionCode = "1",
                                primeId = deletedSkMailPrimeId!!,
                                numberInParty = deletedSkMailNumberInParty!!,
                                serviceFreeText = deletedSkMailServiceFreeText!!
                            )
                        )
                    }
            }
            // Canada sets only the residence country, leaving dutyAddress and documents unchanged.
            // When TO_USA is also listed, the same value is simply assigned again.
            if (apisType.contains(ApisType.TO_CANADA)) {
                primaryResidenceCountry = countryOfResidence
            }
            // This does not depend on the US branch. It needs OPTIONAL_RDN listed and a non-empty
            // redressNumber, so an empty string adds nothing even when the type is listed.
            if (apisType.contains(ApisType.OPTIONAL_RDN) && redressNumber.isNotEmpty()) {
                documents.add(
                    ApisRequestDocument(
                        documentCode = "R",
                        documentNumber = redressNumber,
                    )
                )
            }
            // The same rule applies to the known-traveler number with OPTIONAL_KTN, giving a "K"
            // document after any "R" document.
            if (apisType.contains(ApisType.OPTIONAL_KTN) && knownTravelerNumber.isNotEmpty()) {
                documents.add(
                    ApisRequestDocument(
                        documentCode = "K",
                        documentNumber = knownTravelerNumber,
                    )
                )
            }
            // Empty lists become null through takeIf, so the request never carries an empty
            // document or SSR list. For example, with apisType [TO_CANADA] alone, documentInfo,
            // dutyAddress and ssrRequestInfo are all null and only primaryResidenceCountry is set.
            return ApisRequest(
                passenger = buildCustomerAndProduct(),
                flight = buildFlightRequests(),
                documentInfo = documents.takeIf { it.isNotEmpty() },
                dutyAddress = dutyAddress,
                primaryResidenceCountry = primaryResidenceCountry,
                ssrRequestInfo = ssrRequests.takeIf { it.isNotEmpty() }
            )
        }

        // Only the fields up to countryOfResidence take part in equality.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ApisGaldeVanRequestConfiguration

            if (uci != other.uci) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (passengerType != other.passengerType) return false
            if (flightRequestConfigList != other.flightRequestConfigList) return false
            if (apisType != other.apisType) return false
            if (documentCode != other.documentCode) return false
            if (visaNumber != other.visaNumber) return false
            if (visaExpireDate != other.visaExpireDate) return false
            if (visaCountryOfIssue != other.visaCountryOfIssue) return false
            if (greenCardNumber != other.greenCardNumber) return false
            if (greenCardExpireDate != other.greenCardExpireDate) return false
            if (greenCardCountryOfIssue != other.greenCardCountryOfIssue) return false
            if (redressNumber != other.redressNumber) return false
            if (knownTravelerNumber != other.knownTravelerNumber) return false
            if (nationality != other.nationality) return false
            if (street != other.street) return false
            if (city != other.city) return false
            if (stateCode != other.stateCode) return false
            if (zipCode != other.zipCode) return false
            // None of the phone, mail or deletion fields is compared. Two configurations that
            // differ only there are equal even though buildRequest gives them different SSR lists.
            if (countryOfResidence != other.countryOfResidence) return false

            return true
        }

        // Hashes exactly the fields equals compares, in the same order, so equal configurations
        // still hash equal despite the fields left out.
        override fun hashCode(): Int {
            var result = uci.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + passengerType.hashCode()
            result = 31 * result + flightRequestConfigList.hashCode()
            result = 31 * result + apisType.hashCode()
            result = 31 * result + documentCode.hashCode()
            result = 31 * result + visaNumber.hashCode()
            result = 31 * result + visaExpireDate.hashCode()
            // A null country of issue contributes 0 to the chain. A non-null one contributes its
            // string hash.
            result = 31 * result + (visaCountryOfIssue?.hashCode() ?: 0)
            result = 31 * result + greenCardNumber.hashCode()
            result = 31 * result + greenCardExpireDate.hashCode()
            result = 31 * result + (greenCardCountryOfIssue?.hashCode() ?: 0)
            result = 31 * result + redressNumber.hashCode()
            result = 31 * result + knownTravelerNumber.hashCode()
            result = 31 * result + nationality.hashCode()
            result = 31 * result + street.hashCode()
            result = 31 * result + city.hashCode()
            result = 31 * result + stateCode.hashCode()
            result = 31 * result + zipCode.hashCode()
            result = 31 * result + countryOfResidence.hashCode()
            return result
        }
    }

    /**
     * Email call inputs: the office id, the target address and language, and the send-mail
     * response object to forward.
     */
    class EmailGaldeVanRequestConfiguration(
        val creationOfficeId: String,
        val address: String,
        val languageCode: String,
        val sendMail: BoardingPassSendMailResponse
    ) : GaldeVanRequestConfiguration() {
        /**
         * Copies all four fields into EmailRequest unchanged. sendMail is passed as the same
         * object, not rebuilt.
         */
        fun buildEmailRequest() =
            EmailRequest(
                creationOfficeId = creationOfficeId,
                address = address,
                languageCode = languageCode,
                sendMail = sendMail
            )

        /**
         * sendMail is compared with its own equals, so whether two configurations match depends on
         * how BoardingPassSendMailResponse defines equality.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as EmailGaldeVanRequestConfiguration

            if (creationOfficeId != other.creationOfficeId) return false
            if (address != other.address) return false
            if (languageCode != other.languageCode) return false
            if (sendMail != other.sendMail) return false

            return true
        }

        /**
         * Chains the four fields in the order equals checks them.
         */
        override fun hashCode(): Int {
            var result = creationOfficeId.hashCode()
            result = 31 * result + address.hashCode()
            result = 31 * result + languageCode.hashCode()
            result = 31 * result + sendMail.hashCode()
            return result
        }
    }

    /**
     * Seat assignment inputs. The flights come from seat-map responses rather than
     * FlightRequestConfig.
     */
    class SeatGaldeVanRequestConfiguration(
        val uci: String,
        val firstName: String,
        val lastName: String,
        val flightInfoList: List<SeatMapFlightResponse>,
        val isNewAssignment: Boolean,
        val seatNumber: String
    ) : GaldeVanRequestConfiguration() {

        /**
         * Builds the passenger from uci and name, one seat flight per seat-map flight, and the
         * seat part from the assignment flag and seat number.
         */
        fun buildSeatRequest() =
            SeatRequest(
                passenger = SeatRequestPassenger(
                    uci = uci,
                    firstName = firstName,
                    lastName = lastName
                ),
                flight = flightInfoList.map {
                    // Unlike the other flight mappings, this one copies didCheckin and reads each
                    // airport from a nested object's code field.
                    SeatRequestFlight(
                        didCheckin = it.didCheckin,
                        did = it.did,
                        operatingCarrierCode = it.operatingCarrierCode,
                        operatingFlightNumber = it.operatingFlightNumber,
                        departureDate = it.departureDate,
                        departureAirport = it.departureAirport.departureAirportCode,
                        arrivalAirport = it.arrivalAirport.arrivalAirportCode,
                        totalFlightCount = it.totalFlightCount,
                        transitType = it.transitType,
                        handlingHostType = it.handlingHostType
                    )
                },
                seat = SeatRequestSeat(
                    isNewAssignment = isNewAssignment,
                    seatNumber = seatNumber
                )
            )

        /**
         * Includes the Boolean flag, so the same seat as a new assignment and as a change are
         * unequal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SeatGaldeVanRequestConfiguration

            if (uci != other.uci) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (flightInfoList != other.flightInfoList) return false
            if (isNewAssignment != other.isNewAssignment) return false
            if (seatNumber != other.seatNumber) return false

            return true
        }

        /**
         * The Boolean hash comes from the JVM Boolean hash: 1231 for true and 1237 for false.
         */
        override fun hashCode(): Int {
            var result = uci.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + flightInfoList.hashCode()
            result = 31 * result + isNewAssignment.hashCode()
            result = 31 * result + seatNumber.hashCode()
            return result
        }
    }

    /**
     * Seat-map inputs for a single flight, held as flat fields instead of a list.
     */
    class SeatmapGaldeVanRequestConfiguration(
        val firstName: String,
        val lastName: String,
        val operatingCarrierCode: String,
        val operatingFlightNumber: String,
        val departureDate: String,
        val departureAirport: String,
        val arrivalAirport: String,
        val transitType: String,
        val pnrRecordLocator: String,
    ) : GaldeVanRequestConfiguration() {
        /**
         * Groups the flat fields into one SeatmapRequestFlight next to the name and locator.
         */
        fun buildSeatmapRequest() =
            SeatmapRequest(
                passenger = PassengerNameInfo(
                    firstName = firstName,
                    lastName = lastName
                ),
                flight = SeatmapRequestFlight(
                    operatingCarrierCode = operatingCarrierCode,
                    operatingFlightNumber = operatingFlightNumber,
                    departureDate = departureDate,
                    departureAirport = departureAirport,
                    arrivalAirport = arrivalAirport,
                    transitType = transitType
                ),
                pnrRecordLocator = pnrRecordLocator
            )

        /**
         * Compares all nine fields, including each flight detail.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as SeatmapGaldeVanRequestConfiguration

            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (operatingCarrierCode != other.operatingCarrierCode) return false
            if (operatingFlightNumber != other.operatingFlightNumber) return false
            if (departureDate != other.departureDate) return false
            if (departureAirport != other.departureAirport) return false
            if (arrivalAirport != other.arrivalAirport) return false
            if (transitType != other.transitType) return false
            if (pnrRecordLocator != other.pnrRecordLocator) return false

            return true
        }

        /**
         * Hashes the nine fields in the order equals checks them.
         */
        override fun hashCode(): Int {
            var result = firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + operatingCarrierCode.hashCode()
            result = 31 * result + operatingFlightNumber.hashCode()
            result = 31 * result + departureDate.hashCode()
            result = 31 * result + departureAirport.hashCode()
            result = 31 * result + arrivalAirport.hashCode()
            result = 31 * result + transitType.hashCode()
            result = 31 * result + pnrRecordLocator.hashCode()
            return result
        }
    }

    /**
     * Check-in call inputs: the passenger identity and type plus the flights to check in.
     */
    class CheckinGaldeVanRequestConfiguration(
        val uci: String,
        val firstName: String,
        val lastName: String,
        val passengerType: String,
        val flightRequestConfigList: List<FlightRequestConfig>
    ) : GaldeVanRequestConfiguration() {
        /**
         * One CheckinRequestFlight per FlightRequestConfig, with the same nine fields copied as in
         * the passport and boarding-pass builders.
         */
        fun buildCheckinRequest(): CheckinRequest =
            CheckinRequest(
                passenger = CheckinRequestPassenger(
                    uci = uci,
                    firstName = firstName,
                    lastName = lastName,
                    passengerType = passengerType
                ),
                flight = flightRequestConfigList.map {
                    CheckinRequestFlight(
                        did = it.did,
                        departureAirport = it.departureAirport,
                        arrivalAirport = it.arrivalAirport,
                        totalFlightCount = it.totalFlightCount,
                        transitType = it.transitType,
                        operatingCarrierCode = it.operatingCarrierCode,
                        operatingFlightNumber = it.operatingFlightNumber,
                        departureDate = it.departureDate,
                        handlingHostType = it.handlingHostType
                    )
                }
            )

        /**
         * The flight list is compared element by element in order.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as CheckinGaldeVanRequestConfiguration

            if (uci != other.uci) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (passengerType != other.passengerType) return false
            if (flightRequestConfigList != other.flightRequestConfigList) return false

            return true
        }

        /**
         * Chains the five fields in the order equals checks them.
         */
        override fun hashCode(): Int {
            var result = uci.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + passengerType.hashCode()
            result = 31 * result + flightRequestConfigList.hashCode()
            return result
        }
    }

    /**
     * Boarding-pass inputs. Unlike check-in, there is no passengerType.
     */
    class BoardingPassGaldeVanRequestConfiguration(
        val uci: String,
        val firstName: String,
        val lastName: String,
        val flightRequestConfigList: List<FlightRequestConfig>
    ) : GaldeVanRequestConfiguration() {
        /**
         * Builds the passenger from uci and name only, with one flight per configured flight.
         */
        fun buildBoardingPassRequest() =
            BoardingPassRequest(
                passenger = BoardingPassRequestPassenger(
                    uci = uci,
                    firstName = firstName,
                    lastName = lastName
                ),
                flight = flightRequestConfigList.map {
                    BoardingPassRequestFlight(
                        did = it.did,
                        departureAirport = it.departureAirport,
                        arrivalAirport = it.arrivalAirport,
                        totalFlightCount = it.totalFlightCount,
                        transitType = it.transitType,
                        operatingCarrierCode = it.operatingCarrierCode,
                        operatingFlightNumber = it.operatingFlightNumber,
                        departureDate = it.departureDate,
                        handlingHostType = it.handlingHostType
                    )
                }
            )

        /**
         * Compares the four constructor fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as BoardingPassGaldeVanRequestConfiguration

            if (uci != other.uci) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (flightRequestConfigList != other.flightRequestConfigList) return false

            return true
        }

        /**
         * Chains the four fields in the order equals checks them.
         */
        override fun hashCode(): Int {
            var result = uci.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + flightRequestConfigList.hashCode()
            return result
        }
    }

    /**
     * Frequent-flyer inputs. The membership list sent depends on these fields and also on the list
     * held by CheckinInfoStore.
     */
    class FfpGaldeVanRequestConfiguration(
        val uci: String,
        val firstName: String,
        val lastName: String,
        val passengerType: String,
        val flightRequestConfigList: List<FlightRequestConfig>,
        val ffpCarrierCode: String,
        val ffpNumber: String
    ) : GaldeVanRequestConfiguration() {
        /**
         * Reads the stored frequent-flyer list when called, so the same configuration can build
         * different requests at different times. The store's list has to be in place before this
         * is called.
         */
        fun buildFfpRequest(): FfpRequest {
            val ffp = CheckinInfoStore.instance.requireFfpList()
            // The stored list's size is turned into FfpSize. The when has no else branch, so ZERO,
            // ONE and TWO are the only constants it can return, and each branch sends the
            // configured carrier code and number.
            val ffpInfoList = when (FfpSize.fromPosition(ffp.size)) {
                // With no stored entries, two memberships are sent, FQTV and FQTS, with the same
                // carrier and number.
                FfpSize.ZERO ->
                    listOf(
                        FfpMembership(
                            flightProgramType = "FQTV",
                            carrierCode = ffpCarrierCode,
                            membershipNumber = ffpNumber
                        ),
                        FfpMembership(
                            flightProgramType = "FQTS",
                            carrierCode = ffpCarrierCode,
                            membershipNumber = ffpNumber
                        )
                    )
                // With one stored entry, an FQTV entry leads to both FQTV and FQTS being sent. Any
                // other code sends FQTV only: for example, a stored [FQTS] produces [FQTV].
                FfpSize.ONE ->
                    if (ffp[0].frequentFlyerCode == "FQTV") {
                        listOf(
                            FfpMembership(
                                flightProgramType = "FQTV",
                                carrierCode = ffpCarrierCode,
                                membershipNumber = ffpNumber
                            ),
                            FfpMembership(
                                flightProgramType = "FQTS",
                                carrierCode = ffpCarrierCode,
                                membershipNumber = ffpNumber
                            )
                        )
                    } else {
                        listOf(
                            FfpMembership(
                                flightProgramType = "FQTV",
                                carrierCode = ffpCarrierCode,
                                membershipNumber = ffpNumber
                            )
                        )
                    }
                // With two stored entries, only FQTV is sent.
                FfpSize.TWO ->
                    listOf(
                        FfpMembership(
                            flightProgramType = "FQTV",
                            carrierCode = ffpCarrierCode,
                            membershipNumber = ffpNumber
                        )
                    )
            }
            // The flight mapping and passenger fields match the check-in request, with the
            // membership list chosen above added.
            return FfpRequest(
                passenger = PassengerName(
                    uci = uci,
                    firstName = firstName,
                    lastName = lastName,
                    passengerType = passengerType
                ),
                flight = flightRequestConfigList.map {
                    FlightSegmentInfo(
                        did = it.did,
                        departureAirport = it.departureAirport,
                        arrivalAirport = it.arrivalAirport,
                        totalFlightCount = it.totalFlightCount,
                        transitType = it.transitType,
                        operatingCarrierCode = it.operatingCarrierCode,
                        operatingFlightNumber = it.operatingFlightNumber,
                        departureDate = it.departureDate,
                        handlingHostType = it.handlingHostType
                    )
                },
                ffp = ffpInfoList
            )
        }

        /**
         * Compares only the constructor fields. The store's list is not part of equality even
         * though it changes what buildFfpRequest returns.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as FfpGaldeVanRequestConfiguration

            if (uci != other.uci) return false
            if (firstName != other.firstName) return false
            if (lastName != other.lastName) return false
            if (passengerType != other.passengerType) return false
            if (flightRequestConfigList != other.flightRequestConfigList) return false
            if (ffpCarrierCode != other.ffpCarrierCode) return false
            if (ffpNumber != other.ffpNumber) return false

            return true
        }

        /**
         * Chains the seven fields in the order equals checks them.
         */
        override fun hashCode(): Int {
            var result = uci.hashCode()
            result = 31 * result + firstName.hashCode()
            result = 31 * result + lastName.hashCode()
            result = 31 * result + passengerType.hashCode()
            result = 31 * result + flightRequestConfigList.hashCode()
            result = 31 * result + ffpCarrierCode.hashCode()
            result = 31 * result + ffpNumber.hashCode()
            return result
        }
    }
}
