/*
 * Splits a boarding pass response into a sendMail object and the displayBoardingPass contents,
 * each read from the JSON key of the same name.
 */
package customerproduct

import com.google.gson.annotations.SerializedName

import jp.co.lanvelor.android.tabidachi.galdevan.api.response.BoardingPassSendMailResponse

data class BoardingPassResponse(
    @SerializedName("sendMail")
    val sendMail: BoardingPassSendMailResponse,
    @SerializedName("displayBoardingPass")
    val displayBoardingPass: BoardingPassDisplayBoardingPassResponse
)
