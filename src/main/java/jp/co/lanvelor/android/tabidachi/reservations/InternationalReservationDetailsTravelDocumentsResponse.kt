/*
 * Holds a travel document's id, type string and traveler ids, and tells whether the document is an
 * e-ticket by mapping the type string onto a private enum.
 */
package jp.co.lanvelor.android.tabidachi.reservations

data class InternationalReservationDetailsTravelDocumentsResponse(
        val id: String? = null,
        val documentType: String? = null,
        val travelerIds: List<String>? = null
) {
    fun isEticket() = DocumentType.getDocumentTypeEnum(documentType) == DocumentType.E_TICKET

    private enum class DocumentType {
        E_TICKET,
        SERVICES;

        companion object {
            /**
             * Matching is exact and case-sensitive, so null or any other string maps to null,
             * which makes isEticket return false.
             */
            fun getDocumentTypeEnum(documentType: String?) = when (documentType) {
                "eticket" -> E_TICKET
                "services" -> SERVICES
                else -> null
            }
        }
    }
}
