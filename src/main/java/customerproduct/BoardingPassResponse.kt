package customerproduct

import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse

/**
 * The mail-sending result and the displayed pass are both required.
 */
data class BoardingPassResponse(
    @g7.c_2("sendMail")
    val sendMail: BoardingPassSendMailResponse,
    @g7.c_2("displayBoardingPass")
    val displayBoardingPass: BoardingPassDisplayBoardingPassResponse
)
