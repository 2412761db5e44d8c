/*
 * Reads a reservation-details response body and answers questions about it: segment statuses,
 * pre-reservation and purchase state, ticket numbers, seats, passenger names, remarks, and planned
 * or estimated times. Nearly every member reaches the data through getPnrReply.
 * getDataElementIndiv, getTravellerInfo and findTargetItineraryInfo then narrow that reply to the
 * data elements, the travellers or one itinerary entry. Data elements are tied to a segment by
 * "ST" references and to a passenger by "PT" references, and most lookups filter on those together
 * with SSR type and status codes. The functions hold no state, and where a part of the response is
 * absent most of them return false, null, an empty list or a sentinel number.
 */
package jp.co.lanvelor.android.tabidachi.reservations.api

import jp.co.lanvelor.android.tabidachi.reservations.InternationalReservationDetailsCallable
import jp.co.lanvelor.android.tabidachi.reservations.Remarks
import jp.co.lanvelor.android.tabidachi.reservations.RemarksInfo
import jp.co.lanvelor.android.tabidachi.reservations.convertToDateTime
import jp.co.lanvelor.android.tabidachi.util.LocaleUtil
import jp.co.lanvelor.android.tabidachi.util.StringDateExtensions.parseIntOrNull
import jp.co.lanvelor.android.tabidachi.util.stripSuffix

import org.joda.time.DateTime

/**
 * Returns true when any data element carries a ticket indicator of "XL". A missing ticket element
 * or ticket counts as no match. isPreReservation uses this as its second required condition.
 */
private fun isAutomaticCancellation(dataElementsIndivList:
                                    List<InternationalReservationDetailsCallable
                                            .SEnvelopeResponse.SBodyResponse.PNRReplyResponse
                                            .DataElementsMasterResponse.DataElementsIndivResponse>)
        : Boolean {
    return dataElementsIndivList.any { it.ticketElement?.ticket?.indicator == "XL" }
}

/**
 * A status counts as applicable only when it is exactly "HK" or "KK". Any other value, null
 * included, makes this return true. Callers that negate it therefore keep only elements with those
 * two statuses.
 */
private fun isNotApplicable(ssrStatus: String?): Boolean {
    return ssrStatus != "HK" && ssrStatus != "KK"
}

/**
 * Returns null when the element has no service request or no ssr part. Through isNotApplicable,
 * such an element is then treated as not applicable.
 */
private fun getSsrStatus(dataElementsIndiv: InternationalReservationDetailsCallable
        .SEnvelopeResponse.SBodyResponse.PNRReplyResponse.DataElementsMasterResponse
        .DataElementsIndivResponse): String? {
    return dataElementsIndiv.serviceRequest?.ssr?.status
}

/**
 * Returns null when the service request or ssr part is missing. A null type equals none of the
 * codes that callers compare it with.
 */
private fun getSsrType(
    dataElementsIndiv: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
    .DataElementsMasterResponse.DataElementsIndivResponse
): String? {
    return dataElementsIndiv.serviceRequest?.ssr?.type
}

/**
 * True only when the traveller's passenger reference has qualifier "PT" and its number, held as
 * text, equals pt written in decimal. For example, pt 2 matches "2" but not "02".
 */
private fun isLoggedInMember(pt: Int, travellerInfo:
InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.TravellerInfoResponse): Boolean {
    return travellerInfo.elementManagementPassenger
            ?.reference?.qualifier == "PT" &&
            travellerInfo.elementManagementPassenger?.reference?.number == pt.toString()
}

/**
 * Returns true for any list whose size is not one, including an empty list and a null list.
 * passengerName uses it to decide whether entries must pass the isAdult check.
 */
private fun hasInfant(passengerData: List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
.TravellerInfoResponse.PassengerDataResponse>?): Boolean {
    return passengerData?.size != 1
}

/**
 * Returns true only when infantIndicator is exactly "1"; a null passenger gives false. In
 * passengerName, the entries that pass this check are the ones kept when a traveller has more than
 * one passenger data entry.
 */
private fun isAdult(passenger: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.TravellerInfoResponse
.PassengerDataResponse.TravellerInformationResponse.PassengerResponse?): Boolean {
    return passenger?.infantIndicator == "1"
}

/**
 * Gives the related product status codes for the segment's itinerary entry. It returns an empty
 * list when the reply, the entry or its status is missing, so every status predicate below returns
 * false for an unknown segment number.
 */
private fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.findSegmentStatus(segmentNumber: Int): List<String> {
    return this.findTargetItineraryInfo(segmentNumber)?.relatedProduct?.status ?: emptyList()
}

/**
 * True when the status list contains "UN" or "TK". A segment holding "UN" also satisfies
 * isUnSegmentStatus.
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isSelfReacc(segmentNumber: Int): Boolean {
    val status = this.findSegmentStatus(segmentNumber)
    return status.contains("UN") || status.contains("TK")
}

fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isHkSegmentStatus(segmentNumber: Int): Boolean {
    return this.findSegmentStatus(segmentNumber).contains("HK")
}

fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isHLSegmentStatus(segmentNumber: Int): Boolean {
    return this.findSegmentStatus(segmentNumber).contains("HL")
}

/**
 * True when the segment's status list contains "PK" or "PL". It is false for an unknown segment.
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isPassiveSegment(segmentNumber: Int): Boolean {
    val status = this.findSegmentStatus(segmentNumber)
    return status.contains("PK") || status.contains("PL")
}

/**
 * ゴースト区間判定
 *
 * @param segmentNumber 区間番号
 * @return ゴースト区間かどうか
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isGhostSegment(segmentNumber: Int): Boolean {
    // Matches when any one of "GK", "GN" or "GL" is present in the segment's status list.
    val status = this.findSegmentStatus(segmentNumber)
    return status.contains("GK") || status.contains("GN") || status.contains("GL")
}
/**
 * UN区間判定
 *
 * @param segmentNumber 区間番号
 * @return UN区間かどうか
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isUnSegmentStatus(segmentNumber: Int): Boolean {
    return this.findSegmentStatus(segmentNumber).contains("UN")
}

/**
 * スタンバイセグメント(FQTU)判定
 *
 * @param segmentNumber 区間番号
 * @return FQTUスタンバイセグメントかどうか
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isStandByForUpgradeSegment(segmentNumber: Int): Boolean {
    // Returns false when the reply or its data element list is missing, before the segment status
    // is read.
    val pnrReplyResponse = this.getPnrReply() ?: return false
    val dataElementsIndivList = pnrReplyResponse.dataElementsMaster?.dataElementsIndiv
            ?: return false

    val status = this.findSegmentStatus(segmentNumber)
    // The FQTU SSR is searched only among data elements referencing this segment, together with
    // the segment's HL status.
    val segmentDataElementsIndivList = dataElementsIndivList.filter { dataElementsIndiv ->
        dataElementsIndiv.referenceForDataElement?.reference?.any { it.qualifier == "ST" && it.number == segmentNumber } ?: false
    }
    // Both conditions must hold: an "FQTU" SSR type among the filtered elements, and "HL" in the
    // segment's status. For example, an FQTU element with status list ["HK"] gives false. The SSR
    // status is not checked here.
    return isSsrTypeFQTU(segmentDataElementsIndivList) && status.contains("HL")
}

/**
 * True when any data element's miscellaneous free text starts with "IRRF". Text that has the code
 * later in the string does not match, and elements without remarks are skipped.
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isNoFeeRefundRequested(): Boolean {
    val noFeeRefundStr = "IRRF"
    val pnrReplyResponse = this.getPnrReply() ?: return false
    val dataElementsIndivList: List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
    .DataElementsMasterResponse.DataElementsIndivResponse> = pnrReplyResponse.dataElementsMaster
            ?.dataElementsIndiv ?: return false
    return dataElementsIndivList.any {
        it.miscellaneousRemarks?.remarks?.freetext?.startsWith(noFeeRefundStr) ?: false
    }
}

/**
 * 区間番号に対応する旅程情報を返す
 * @param segmentNumber 区間番号
 * @return 旅程情報
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.findTargetItineraryInfo(segmentNumber: Int):
        InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse
.ItineraryInfoResponse? {
    val initialSegmentNumber = segmentNumber
    val pnrReply = this.getPnrReply() ?: return null

    // Picks the first itinerary entry whose element-management references include any reference
    // numbered segmentNumber. The qualifier is not compared. When several entries match, the
    // earliest in list order wins.
    return pnrReply.originDestinationDetails?.itineraryInfo?.firstOrNull {
        it.elementManagementItinerary?.reference?.firstOrNull { it.number == initialSegmentNumber } != null
    }
}

/**
 * フライトステータスコードを取得する
 * @return フライトステータスコード
 */
fun getFlightStatusCode(itineraryInfo:
InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse
        .ItineraryInfoResponse): String? {
    return itineraryInfo.flightStatusInfo?.code
}

/**
 * フライトの日付変更インディケータを取得する
 * @param itineraryInfo 旅程情報
 * @return 日付変更インディケータ
 */
fun getEstimatedDayChangeIndicator(itineraryInfo:
InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse.
ItineraryInfoResponse): Int? {
    return itineraryInfo.flightStatusInfo?.estimatedDayChangeIndicator
}

/**
 * Second Rp Information情報にアクセスする
 * @return 電文作成オフィスID(CreationOfficeId)
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.getCreationOfficeId(): String? {
    return this.getPnrReply()?.securityInformation?.secondRpInformation?.creationOfficeId
}

/**
 * The office ID matches when it ends with either suffix or equals "TYONH08AP" exactly. For
 * example, "TYONH08AA" matches by suffix, while "TYONH08AB" matches nothing. A missing office ID
 * gives false.
 */
private fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isCreatingOfficesRelatedToPreReservation(): Boolean {
    val arrayOfPreReservationCreatingOfficeNumbers = arrayOf("NH08AA", "NH08ZZ")

    val officeId = this.getCreationOfficeId() ?: return false
    return arrayOfPreReservationCreatingOfficeNumbers.firstOrNull {
        officeId.endsWith(it)
    } != null || officeId == "TYONH08AP"
}

/**
 * フォルトあるか否かの判定
 * @return フォルトがあるかないか
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody?.isFault(): Boolean {
    // The receiver may be null. A null body, envelope or S_Body counts as a fault; otherwise the
    // result is true whenever a Fault object is present.
    val sBodyResponse = this?.S_Envelope?.S_Body ?: return true

    return sBodyResponse.Fault !== null
}

/**
 * フォルト情報のエラーメッセージを取得する
 * @return エラーメッセージ
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.getErrorMessage(): String? {
    // Returns null when any level of the fault chain is missing, which includes the case where the
    // response has no fault at all.
    return this.S_Envelope?.S_Body?.Fault?.detail?.BusinessFault?.FaultInfo?.ErrMsg
}

private fun isRemarksRelatedToPreReservation(dataElementsIndivList:
                                  List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.DataElementsMasterResponse.DataElementsIndivResponse>): Boolean {
    // PRICING ENTRYを含み、以下の文言を含まず、以下の文言で開始しない
    val notContainRemarkList = arrayOf("MODETICKET", "MOPPAY LATER", "STATUSON HOLD")
    val notStartRemarkList = arrayOf("FARE", "TID")
    // Only non-null free texts are collected, so elements without a miscellaneous remark play no
    // part in the checks below.
    val dataElementsIndivRemarkArray: Array<String> = dataElementsIndivList.mapNotNull {
        it.miscellaneousRemarks?.remarks?.freetext
    }.toTypedArray()

    if (dataElementsIndivRemarkArray.isEmpty()) return false
    // At least one remark must contain "PRICING ENTRY"; an empty remark list has already returned
    // false above.
    if (dataElementsIndivRemarkArray.none { it.contains("PRICING ENTRY") }) return false
    // The exclusions apply to every remark, including the one that holds "PRICING ENTRY". For
    // example, ["PRICING ENTRY 1", "TID 123"] gives false because the second remark starts with
    // "TID". ["PRICING ENTRY 1", "OTHER"] gives true.
    return dataElementsIndivRemarkArray.none { remark ->
        notContainRemarkList.any { remark.contains(it) } || notStartRemarkList.any { remark.startsWith(it) }
    }
}

/**
 * @return 操作会社コード(OperatingCompany)
 */
fun getOperationCarrierCode(itineraryInfo:
InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.OriginDestinationDetailsResponse
        .ItineraryInfoResponse): String? {
    return itineraryInfo.codeShareInfo?.companyId
}

/**
 * All four checks must pass, in this order: data elements present, creation office suffix, "XL"
 * ticket indicator, and the remark rules. Each failing step returns false at once, so later checks
 * are not run.
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isPreReservation()
        : Boolean {
    val nonNullDataElementsIndivList = this.getPnrReply()?.dataElementsMaster?.dataElementsIndiv
            ?: return false
    val isCreatingOfficesRelatedToPreReservation =
            this.isCreatingOfficesRelatedToPreReservation()
    if (!isCreatingOfficesRelatedToPreReservation) return false

    val isAutomaticCancellation =
            isAutomaticCancellation(nonNullDataElementsIndivList)
    if (!isAutomaticCancellation) return false

    val isRemarksRelatedToPreReservation =
            isRemarksRelatedToPreReservation(nonNullDataElementsIndivList)
    if (!isRemarksRelatedToPreReservation) return false


    return true
}

/**
 * True when any data element has segment name "OPC". getPurchaseDeadLine reads its deadline from
 * the first such element.
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isNotPurchased(): Boolean {
    val nonNullDataElementsIndivList = this.getPnrReply()?.dataElementsMaster?.dataElementsIndiv
            ?: return false
    return nonNullDataElementsIndivList.any { dataElementsIndiv ->
        dataElementsIndiv.elementManagementData.segmentName == "OPC"
    }
}

/**
 * True when any element in the given list has SSR type "FQTU". The SSR status is not considered.
 */
private fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isSsrTypeFQTU(
    nonNullDataElementsIndivList: List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
    .DataElementsMasterResponse.DataElementsIndivResponse>
): Boolean {
    return nonNullDataElementsIndivList.any { dataElementsIndiv ->
        getSsrType(dataElementsIndiv) == "FQTU"
    }
}


/**
 * Unlike isLoggedInMember, this reference number is compared as an Int. A null reference list
 * gives false.
 */
private fun isPtMatch(pt: Int, references: List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
.DataElementsMasterResponse.DataElementsIndivResponse.ReferenceForDataElementResponse.Reference>?): Boolean {
    return references?.any { it.qualifier == "PT" && it.number == pt } ?: false
}

/**
 * 航空券番号
 * @return 航空券番号
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.ticketNumber(
        pt: Int): List<String>? {
    // For every data element whose "PT" reference equals pt, builds a ticket number by joining
    // provider carrier and ticket number. For example, "205" and "1234567890" give
    // "2051234567890". An element is skipped when either part is null or empty.
    var ticketNumbers = mutableListOf<String?>()

    this.getDataElementIndiv()?.forEach { dataElementsIndiv ->
        val number: String? = if (isPtMatch(pt, dataElementsIndiv.referenceForDataElement?.reference)) {
            dataElementsIndiv?.automatedTicketInformation?.let {
                val creationFunction: (String?, String?) -> String? = { carrier, ticketNumber ->
                    if (carrier.isNullOrEmpty() || ticketNumber.isNullOrEmpty()) null else "$carrier$ticketNumber"
                }
                creationFunction(it.providerCarrier, it.ticketNumber)
            }
        } else null
        number?.let {
            ticketNumbers.add(it)
        }
    }
    // Returns null, not an empty list, when nothing was found. The order follows the data
    // elements, and duplicates are kept.
    return if (ticketNumbers.isEmpty()) null else ticketNumbers.toList().map { it!! }
}


fun hasADOC(
        dataElementsIndivList: List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
        .DataElementsMasterResponse.DataElementsIndivResponse>?,
        segmentNumber: Int, ptNumber: Int): Boolean {
    // Keeps only "ADOC" SSRs with status "HK" or "KK". It returns true for the first one whose
    // references name both the segment and the passenger. A null list gives false.
    if (dataElementsIndivList == null) return false
    val list = dataElementsIndivList.filter { dataElementsIndiv ->
        val type = getSsrType(dataElementsIndiv)
        type == "ADOC" && !isNotApplicable(getSsrStatus(dataElementsIndiv))
    }
    list.forEach { dataElementsIndiv ->
        if (isMatchesStAndPtNumber(dataElementsIndiv.referenceForDataElement.reference, segmentNumber, ptNumber)) {
            return true
        }
    }
    return false
}

fun isMatchesStAndPtNumber(referenceList: MutableList<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
.DataElementsMasterResponse.DataElementsIndivResponse.ReferenceForDataElementResponse.Reference>, segmentNumber: Int, ptNumber: Int): Boolean {
    // Needs an "ST" reference with segmentNumber and a "PT" reference with ptNumber somewhere in
    // the list. They are found independently, so they need not be the same reference.
    val segmentNumberFilter = referenceList.filter { it.qualifier == "ST" && it.number == segmentNumber }
    val ptNumberFilter = referenceList.filter { it.qualifier == "PT" && it.number == ptNumber }
    return !(segmentNumberFilter.isEmpty() || ptNumberFilter.isEmpty())
}

/**
 * 予約情報取得API「電文リクエストS.Envelope.S.Bodyのレスポンス」の電文説明を取得。
 *
 * @return 電文説明
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.getPnrReply(): InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse? {
    val sBodyResponse = this.S_Envelope?.S_Body ?: return null
    val getPnrByLocatorResponse = sBodyResponse.getPnrByLocatorResponse
    // When the locator response exists, its PNR_Reply is returned even if that is null, and the
    // ticket response is not consulted.
    getPnrByLocatorResponse?.let { return it.PNR_Reply }
    return sBodyResponse.getPnrByTicketResponse?.PNR_Reply
}

fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.getDataElementIndiv(): MutableList<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
.DataElementsMasterResponse.DataElementsIndivResponse>? {
    return this.getPnrReply()?.dataElementsMaster?.dataElementsIndiv
}

/**
 * ログインお客様の座席を検索する。
 * dataElementIndivのうち該当のSTが定義されている要素から、PT番号に一致するSSRの座席情報を取得する。
 * @param segmentNumber 対象のセグメント番号
 * @param pt アカウントのPT番号
 * @return 座席情報
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.getSeat(segmentNumber: Int, pt: Int): String? {
    val nonNullDataElementsIndivList = this.getDataElementIndiv() ?: return null

    // Keeps only elements whose SSR status is "HK" or "KK".
    val notNullDataElementsIndivList = nonNullDataElementsIndivList.filter { ssrType ->
        !isNotApplicable(getSsrStatus(ssrType))
    }

    // Narrows the list to elements that reference the segment through an "ST" reference.
    val filterPtList = notNullDataElementsIndivList.filter { segment ->
        segment.referenceForDataElement?.reference?.any { it.qualifier == "ST" && it.number == segmentNumber } ?: false
    }
    // The first element in list order with an ssrb entry whose crossRef equals pt and whose data
    // is non-empty supplies the seat. Elements with no ssrb, or no matching entry, are skipped.
    // Only the first matching entry of each element is read, so if its data is empty the element
    // is skipped.
    filterPtList.forEach { dataElements ->
        if (dataElements.serviceRequest?.ssrb?.any { it.crossRef == pt }?.not() ?: true) {
            return@forEach
        }
        val seat = dataElements.serviceRequest?.ssrb?.firstOrNull { it.crossRef == pt }?.data
        if (seat.isNullOrEmpty()) return@forEach
        return seat
    }

    return null
}

/**
 * 購入期限を取得
 *
 * @return 購入期限
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.getPurchaseDeadLine(): String? {
    val nonNullDataElementsIndivList = this.getDataElementIndiv() ?: return null

    val filter = nonNullDataElementsIndivList.filter {
        it.elementManagementData.segmentName == "OPC"
    }
    if (filter.isEmpty()) {
        return null
    }
    // The date is returned as the raw text from the first "OPC" element, without parsing.
    return filter[0].optionElement.optionElementInfo.date
}

/**
 * 旅客情報を取得する
 *
 * @return 旅客情報リスト
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.getTravellerInfo(): MutableList<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse.TravellerInfoResponse>? {
    return this.getPnrReply()?.travellerInfo
}

/**
 * 氏名取得
 * @return 氏名
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.passengerName(pt: Int): Map<String, String?> {
    // Keys are "lastName" and "firstName", kept in insertion order. Values may be null when the
    // response lacks them.
    val passengerNameMap = LinkedHashMap<String, String?>()
    this.getTravellerInfo()?.forEach { travellerInfo ->
        if (!isLoggedInMember(pt, travellerInfo)) return@forEach

        travellerInfo.passengerData?.forEach { passengerData ->
            if (!hasInfant(travellerInfo.passengerData)) {
                putPassengerName(passengerNameMap, passengerData)
                return@forEach
            }

            if (!isAdult(passengerData.travellerInformation?.passenger)) return@forEach

            // Each store overwrites both keys. The last entry that passes, from the last matching
            // traveller, therefore decides the returned names.
            putPassengerName(passengerNameMap, passengerData)
        }
    }

    return passengerNameMap
}

private fun putPassengerName(passengerNameMap: MutableMap<String, String?>, passengerData: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
.TravellerInfoResponse.PassengerDataResponse) {
    passengerNameMap.put("lastName", passengerData.travellerInformation?.traveller?.surname)
    passengerNameMap.put("firstName", passengerData.travellerInformation?.passenger?.firstName)
}

/**
 * COVID-19の陰性証明書が必要かどうか
 * @return 必要な場合 true
 */
fun isRequiredCertificateOfTestingForCOVID19(
    itineraryInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
    .OriginDestinationDetailsResponse.ItineraryInfoResponse
): Boolean {
    // False when the travel product or its flag is missing.
    return itineraryInfo.travelProduct?.isRequiredCertificateOfTestingForCOVID19 ?: false
}

/**
 * セグメントがプライマリーかセカンダリーかの取得
 *
 * @return セカンダリー: true プライマリー: false
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isSecondary(segmentNumber: Int) : Boolean {
    val itineraryInfo = this.findTargetItineraryInfo(segmentNumber)
    // Secondary only when processingIndicator is exactly "N". A segment with no itinerary entry
    // counts as primary.
    return itineraryInfo?.travelProduct?.processingIndicator == "N"
}

/**
 * 出発・到着時刻日付の取得
 * @param departureOrArrivalResponse itineraryInfoResponseの配下のproductResponseの出発・到着情報
 * @param timeOffset 時刻差
 * @return 出発・到着時刻
 */
fun getPlannedDepartureOrArrivalDateTime(
        departureOrArrivalResponse: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse
        .ProductResponse.DepartureOrArrivalResponse?,
        timeOffset: Float?
): DateTime? {
    // A null response gives null. With an offset the three-argument convertToDateTime is used;
    // otherwise the two-argument form is used. Date and time text are passed as read.
    return departureOrArrivalResponse?.let {
        if (timeOffset != null) {
            convertToDateTime(date = it.date, time = it.time, timeOffset = timeOffset)
        } else {
            convertToDateTime(date = it.date, time = it.time)
        }
    }
}

fun getDepartureTerminalNumber(itineraryInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse): String? {
    val prev = itineraryInfo.flightDetail?.departureInformation?.departTerminal
    // The value "0", null and the empty string all become null. For example, "0" gives null and
    // "2" gives "2".
    return if (prev == "0" || prev.isNullOrEmpty()) null else prev
}

fun getDepartureGate(itineraryInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse): String? {
    // Unlike the terminal getters, the gate is returned as is, with no filtering of "0" or empty
    // text.
    return itineraryInfo.flightDetail?.departureInformation?.departGate
}

fun getArrivalTerminalNumber(itineraryInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse): String? {
    val prev = itineraryInfo.flightDetail?.arrivalInformation?.arrivalTerminal
    // Uses the same filtering as the departure terminal: "0", null or empty gives null.
    return if (prev == "0" || prev.isNullOrEmpty()) null else prev
}

fun getRemarksInfo(
        flightStatusInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.FlightStatusInfoResponse?,
        departureDateTimeOffset: Float?, arrivalTimeOffset: Float?): RemarksInfo? {
    // When international remarks are absent, including a null flightStatusInfo, the domestic
    // builder decides the result. That builder may also return null.
    val remarksInfoResponse = flightStatusInfo?.remarksInfo ?: return getDomesticRemarksInfo(flightStatusInfo)
    try {
        // Builds one Remarks per detail, in the order of the details.
        val remarks = remarksInfoResponse.details.mapNotNull { detail ->
            Remarks(
                    remarks = detail.remarks,
                    depCondition = detail.depCondition,
                    arrCondition = detail.arrCondition)
        }
        // With no details the result is null, and the latest departure and arrival are never read.
        if (remarks.isEmpty()) return null

        val latestDeparture = remarksInfoResponse.latestDeparture
        val latestArrival = remarksInfoResponse.latestArrival
        val latestDayChangeIndicator = remarksInfoResponse.latestDayChangeIndicator

        // The offsets may be null and are passed straight to convertToDateTime together with the
        // latest date and time.
        val latestDepartureDeco =
            convertToDateTime(latestDeparture.date, latestDeparture.time, departureDateTimeOffset)
        val latestArrivalDeco =
            convertToDateTime(latestArrival.date, latestArrival.time, arrivalTimeOffset)

        return RemarksInfo(
                details = remarks,
                latestDeparture = latestDepartureDeco,
                latestArrival = latestArrivalDeco,
                latestDayChangeIndicator = latestDayChangeIndicator
        )
    } catch (e: Exception) {
        // Any exception raised while building remarks or converting times turns the whole result
        // into null.
        return null
    }
}

/**
 * 国内線の備考情報を取得する
 * 備考・詳細備考・搭乗口変更がすべて空の明細がある場合はnullを返す
 */
fun getDomesticRemarksInfo(
        flightStatusInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.FlightStatusInfoResponse?): RemarksInfo? {
    // Domestic remarks are produced only under a Japanese locale; other locales always get null.
    if (!LocaleUtil.isJapaneseLocale()) return null
    val domesticRemarksInfo = flightStatusInfo?.domesticRemarksInfo ?: return null
    try {
        val remarks = mutableListOf<Remarks>()
        // A single detail whose three fields are all empty makes the whole result null, even when
        // other details carry text. For example, two details where the second is fully empty gives
        // null.
        domesticRemarksInfo.details.forEach { detail ->
            if (detail.remarks.isEmpty() && detail.detailRemarks.isEmpty() && detail.boardingGateChange.isEmpty()) {
                return null
            }
            remarks.add(Remarks(
                    remarks = detail.remarks,
                    detailRemarks = detail.detailRemarks,
                    boardingGateChange = detail.boardingGateChange))
        }
        // An empty details list also gives null.
        if (remarks.isEmpty()) return null

        // Only details are set here; the latest departure and arrival are left to RemarksInfo's
        // own handling.
        return RemarksInfo(details = remarks)
    } catch (e: Exception) {
        return null
    }
}

/**
 * ログインお客様が搭乗者に含まれるか否かを判定します。
 *
 * @param amcNumber AMC番号
 * @return true (ログインお客様が搭乗)
 *         false (ログインお客様が搭乗しない)
 */
fun InternationalReservationDetailsCallable.InternationalDetailsResponseBody.isBoardingLoggedInMember(amcNumber: String): Boolean {

    val nonNullDataElementsIndivList = this.getDataElementIndiv() ?: return false

    // Only "FQTS" and "FQTV" SSRs are checked, and the membership number must equal amcNumber
    // exactly. Unlike findPt, the company code is not compared.
    nonNullDataElementsIndivList.forEach { dataElementsIndiv ->
        if (!(arrayOf("FQTS", "FQTV").contains(getSsrType(dataElementsIndiv)))) return@forEach
        if (dataElementsIndiv.frequentFlyerInformationGroup
                        ?.frequentTravellerInfo?.frequentTraveler?.membershipNumber == amcNumber) {
            return true
        }
    }
    return false
}

/**
 * 出発予定時刻をDateTimeに変換する
 *
 * @param flightStatusInfo フライトステータス情報
 * @param depTimeOffset 時刻差
 * @return 出発予定時刻
 */
fun estimatedDepartureDateTime(
        flightStatusInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.FlightStatusInfoResponse?,
        depTimeOffset: Float?): DateTime? =
        if (flightStatusInfo?.estimatedDeparture != null)
            /**
             * A null flightStatusInfo or estimatedDeparture gives null. Otherwise the offset
             * decides between the three-argument and two-argument conversion.
             */
            if (depTimeOffset != null) convertToDateTime(
                    date = flightStatusInfo.estimatedDeparture.date,
                    time = flightStatusInfo.estimatedDeparture.time,
                    timeOffset = depTimeOffset)
            else convertToDateTime(flightStatusInfo.estimatedDeparture.date, flightStatusInfo.estimatedDeparture.time)
        else null

/**
 * 到着予定時刻をDateTimeに変換する
 *
 * @param flightStatusInfo フライトステータス情報
 * @param arrivalTimeOffset 時刻差
 * @return 到着予定時刻
 */
fun estimatedArrivalDateTime(
        flightStatusInfo: InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse
        .PNRReplyResponse.OriginDestinationDetailsResponse.ItineraryInfoResponse.FlightStatusInfoResponse?,
        arrivalTimeOffset: Float?)
: DateTime? {
    // Unlike the departure version, both date and time must be non-null before converting; either
    // one missing gives null.
    val datePortion = flightStatusInfo?.estimatedArrival?.date ?: return null
    val timePortion = flightStatusInfo.estimatedArrival?.time ?: return null
    if (arrivalTimeOffset != null) return convertToDateTime(
            date = datePortion,
            time = timePortion,
            timeOffset = arrivalTimeOffset)
    return convertToDateTime(datePortion, timePortion)
}

fun findPt(amcNumber: String, dataElementsIndivList: List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
        .DataElementsMasterResponse.DataElementsIndivResponse>): Int {
    // The first element whose membership number equals amcNumber, whose company is "NH", and whose
    // SSR type is "FQTS" or "FQTV" is chosen.
    val dataElementsIndiv = dataElementsIndivList.firstOrNull {
        it.frequentFlyerInformationGroup?.frequentTravellerInfo?.frequentTraveler?.membershipNumber ==
                amcNumber &&
                it.frequentFlyerInformationGroup?.frequentTravellerInfo?.frequentTraveler
                        ?.company == "NH"
                && (getSsrType(it) == "FQTS" || getSsrType(it) == "FQTV")
    }

    val pt = dataElementsIndiv?.referenceForDataElement?.reference?.firstOrNull {
        it.qualifier == "PT"
    }
    // Returns the number of the first "PT" reference of the chosen element. It returns 0 when no
    // element or no "PT" reference is found, while the name-based findPt uses -1 for the same
    // case.
    return pt?.number ?: 0
}

fun findPt(firstName: String, surname: String, travellerInfoList: List<InternationalReservationDetailsCallable.SEnvelopeResponse.SBodyResponse.PNRReplyResponse
        .TravellerInfoResponse>): Int {
    // Picks the first traveller with any passenger entry whose surname equals surname exactly and
    // whose first name, after stripSuffix, equals firstName. Entries with a null first name never
    // match.
    val travellerInfo = travellerInfoList.firstOrNull {
        it.passengerData?.any {
            it.travellerInformation?.passenger?.firstName != null &&
                    it.travellerInformation?.traveller?.surname == surname &&
                    it.travellerInformation?.passenger?.firstName?.let { stripSuffix(it) } == firstName
        } ?: false
    }

    val reference = travellerInfo?.elementManagementPassenger?.reference
    return when {
        // Only a "PT" reference with numeric text yields a number. For example, "3" gives 3, "A"
        // gives -1, and no traveller or no reference also gives -1.
        reference != null && reference.qualifier == "PT" -> reference.number.parseIntOrNull() ?: -1
        else -> -1
    }
}
