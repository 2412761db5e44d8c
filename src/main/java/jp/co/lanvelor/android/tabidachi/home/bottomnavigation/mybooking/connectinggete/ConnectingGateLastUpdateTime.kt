/*
 * Holds when connecting gate data was last updated and whether the connecting gate API call
 * succeeded, in a form that can be serialized. Jackson writes its properties in alphabetical
 * order, and equality and hashing are based on the pair of values.
 */
package jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.connectinggete

import com.fasterxml.jackson.annotation.JsonPropertyOrder
import org.joda.time.DateTime
import java.io.Serializable

/**
 * 接続ゲート情報の最後の更新日時 / 接続ゲートAPIの成功可否を管理するクラス
 *
 * @param lastUpdateTime 接続ゲート情報の最後の更新日時
 * @param successFlag 接続ゲートAPIの成功可否
 */
@JsonPropertyOrder(alphabetic = true)
class ConnectingGateLastUpdateTime(
    val lastUpdateTime: DateTime,
    val successFlag: Boolean
) : Serializable {

    /**
     * A no-argument instance holds the current time and a failed result.
     */
    constructor() : this(
        lastUpdateTime = DateTime(),
        successFlag = false
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact classes means an instance of a subclass never equals an instance of this
        // class.
        if (javaClass != other?.javaClass) return false

        other as ConnectingGateLastUpdateTime

        if (lastUpdateTime != other.lastUpdateTime) return false
        return successFlag == other.successFlag
    }

    override fun hashCode(): Int {
        // Combines both fields, so equal instances always give the same hash.
        return lastUpdateTime.hashCode() * 31 + successFlag.hashCode()
    }

    override fun toString(): String {
        return "ConnectingGateLastUpdateTime(lastUpdateTime=$lastUpdateTime, successFlag=$successFlag)"
    }
}
