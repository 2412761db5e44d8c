/*
 * Exposes one API key value, read once from ConstantStrings when ApiConfig is first accessed.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.api

object ApiConfig {
    val apiKey = ConstantStrings.secondConstant()
}
