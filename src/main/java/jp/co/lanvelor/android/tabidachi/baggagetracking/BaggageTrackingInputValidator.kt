/*
 * Checks three search inputs (bag tag number, flight number and airline name) and marks each one
 * as valid or invalid on screen. The constructor pairs each InputItem with a rule in a fixed
 * order. validateAll then runs every rule on that item's text and calls showError or clearError on
 * it.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import androidx.annotation.VisibleForTesting

/**
 * 入力内容の検証を行う
 */
class BaggageTrackingInputValidator(inputItemsToBeValidationCheck: BaggageTrackingSearchInputItemsToBeValidationCheck) {
    /**
     * inputItem：業務入力項目
     * isValidInput：バリデーション
     */
    private data class InputValidateChecker(val inputItem: InputItem, val isValidInput: (String) -> Boolean)

    /**
     * The screen's input fields are reached only through this interface, which lets the validator
     * run without real views.
     */
    interface InputItem {
        fun getText(): String
        fun showError()
        fun clearError()
    }

    data class BaggageTrackingSearchInputItemsToBeValidationCheck(val bagTagNumber: InputItem, val flightNumber: InputItem, val airlineName: InputItem)

    /**
     * Registration order in init sets the order in which validateAll checks the items and updates
     * their error display.
     */
    private val validators = mutableListOf<InputValidateChecker>()

    /**
     * 入力項目毎にバリデーションを登録する。
     */
    init {
        validators.add(InputValidateChecker(inputItemsToBeValidationCheck.bagTagNumber, this::isValidBagTagNumber))
        validators.add(InputValidateChecker(inputItemsToBeValidationCheck.flightNumber, this::isValidFlightNumber))
        validators.add(InputValidateChecker(inputItemsToBeValidationCheck.airlineName, this::isValidAirlineName))
    }

    /**
     * 入力された手荷物タグ番号のチェック
     */
    @VisibleForTesting
    fun isValidBagTagNumber(bagTagNumber : String) : Boolean {
        // 10桁かチェック
        return bagTagNumber.length == 10
    }
    /**
     * 入力されたフライト番号のチェック
     */
    @VisibleForTesting
    fun isValidFlightNumber(flightNumber : String) : Boolean {
        // Any non-empty text passes, including whitespace only, such as " ".
        return flightNumber.isNotEmpty()
    }
    /**
     * 入力された搭乗便会社のチェック
     */
    @VisibleForTesting
    fun isValidAirlineName(airlineName : String) : Boolean {
        // Same rule as the flight number: only the empty string fails.
        return airlineName.isNotEmpty()
    }
    /**
     * バリデーションの実行
     */
    fun validateAll() : Boolean {
        // This starts true and becomes false once any check fails. The loop never breaks early, so
        // every field still gets showError or clearError. For example, a 9-character tag with the
        // other two filled shows one error, clears two, and returns false.
        var hasAnyInvalidInput = true
        for (checker in validators) {
            if (checker.isValidInput(checker.inputItem.getText())) {
                checker.inputItem.clearError()
            } else {
                checker.inputItem.showError()
                hasAnyInvalidInput = false
            }
        }
        return hasAnyInvalidInput
    }

}
