/*
 * Collects a passenger's passport details in a form, filled by typing, by picking countries from a
 * list screen, or from a passport scan, then validates them and sends a booking confirmation
 * request. onCreate takes the view holder and services from the application component, and the
 * click handlers open sub-screens under request codes 1 (nationality), 2 (country of issue), 3
 * (scan) and 500 (error screen). onActivityResult routes each returned value back into the form.
 * On submit, the validation methods gate a coroutine that merges the form with stored passenger
 * and flight data, and success finishes with RESULT_OK. Camera access is requested under code 101
 * and uses a shared-preference flag to separate the first tap from later ones.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.Manifest
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import app.checkin.flight.toFlightRequestConfig
import app.analytics.CheckinInfoStore
import app.galdevan.validation.DateInputHelper
import app.galdevan.validation.EditTextStyler
import app.galdevan.validation.FormValidator
import app.galdevan.country.CountryListProvider
import analytics2.AnalyticsTracker
import jp.co.lanvelor.android.tabidachi.time.TimeSource
import app.checkin.request.GaldeVanRequestConfiguration
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.galdevan.api.GaldeVanApiClient
import jp.co.lanvelor.android.tabidachi.galdevan.error.CommonErrorActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionActivity
import jp.co.lanvelor.android.tabidachi.galdevan.list.country.CountryAndRegionEnum
import jp.co.lanvelor.android.tabidachi.util.CustomToast
import jp.co.lanvelor.android.tabidachi.webview.WebViewActivity

import java.io.Serializable
import java.net.UnknownHostException
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Several checks and the request builder are open, so a subclass can replace them without changing
 * the submit flow that calls them.
 */
open class PassportActivity : AppCompatActivity() {
    /**
     * These three public lateinit properties are assigned only in onCreate, so reading them
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var galdeVanApi: GaldeVanApiClient
    lateinit var sharedPreferences: SharedPreferences
    lateinit var viewHolder: PassportActivityViewHolder

    /**
     * Bound by ButterKnife.bind in onCreate. It is shown on submit, hidden on an unknown-host
     * failure, and hidden again at the start of every onActivityResult.
     */
    @BindView(R.id.loading_spinner_view)
    lateinit var loadingSpinnerView: RelativeLayout

    /**
     * Invoked like a function with the confirm response and shouldUpdateUciAndDid = false, only
     * after a successful submit.
     */
    private lateinit var galdeVanInfoUpdater: CheckinInfoStore.CheckinInfoMapper
    /**
     * Passed to both date validators, so their notion of the current date comes from the component
     * rather than the device clock directly.
     */
    private lateinit var timeSource: TimeSource
    private lateinit var countryAndRegionListApi: CountryListProvider
    private lateinit var analytics: AnalyticsTracker

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    // Gender code of the checked radio button, or an empty string when none is checked
    private fun selectedGender(): String {
        return when (viewHolder.genderRadioGroup.checkedRadioButtonId) {
            R.id.online_checkin_passport_gender_female -> "F"
            R.id.online_checkin_passport_gender_male -> "M"
            else -> ""
        }
    }

    /**
     * The length rule takes all three lengths together, so one long field can flag the whole name.
     * When the combined length fails but a field's characters are valid, that field's error style
     * is cleared, leaving the length message as the only marker for it.
     */
    private fun showNameErrors() {
        val isNameLengthInvalid = FormValidator.isNameTooLong(
            viewHolder.firstNameEditText.length(),
            viewHolder.middleNameEditText.length(),
            viewHolder.lastNameEditText.length()
        )
        viewHolder.showNameLengthError(isNameLengthInvalid)
        val isFirstNameInvalid = FormValidator.isInvalidName(viewHolder.firstNameEditText.text.toString())
        viewHolder.showFirstNameError(isFirstNameInvalid)
        val isMiddleNameInvalid = FormValidator.isInvalidName(viewHolder.middleNameEditText.text.toString())
        viewHolder.showMiddleNameError(isMiddleNameInvalid)
        val isLastNameInvalid = FormValidator.isInvalidName(viewHolder.lastNameEditText.text.toString())
        viewHolder.showLastNameError(isLastNameInvalid)
        // These clears must run after the per-field show calls above, because they override the
        // styling those calls applied to the same views.
        if (isNameLengthInvalid && !isFirstNameInvalid) {
            EditTextStyler.clearErrorStyle(viewHolder.firstNameEditText, viewHolder.firstNameErrorTextView)
        }
        if (isNameLengthInvalid && !isMiddleNameInvalid) {
            EditTextStyler.clearErrorStyle(viewHolder.middleNameEditText, viewHolder.middleNameErrorTextView)
        }
        if (isNameLengthInvalid && !isLastNameInvalid) {
            EditTextStyler.clearErrorStyle(viewHolder.lastNameEditText, viewHolder.lastNameErrorTextView)
        }
    }

    /**
     * Runs the same checks the submit handler displays when they fail. The && chain stops at the
     * first failing check, so later validators may not run.
     */
    open fun isInputValid(): Boolean {
        return !FormValidator.isNameTooLong(
            viewHolder.firstNameEditText.length(),
            viewHolder.middleNameEditText.length(),
            viewHolder.lastNameEditText.length()
        ) && !FormValidator.isInvalidName(viewHolder.firstNameEditText.text.toString())
                && !FormValidator.isInvalidName(viewHolder.middleNameEditText.text.toString())
                && !FormValidator.isInvalidName(viewHolder.lastNameEditText.text.toString())
                && !isBirthDateInvalid() && !isPassportNumberInvalid() && !isExpirationDateInvalid()
    }

    /**
     * Reverse lookup: each enum's localized name is compared with the displayed text, and "" is
     * returned when nothing matches. The "please select" placeholder and a scanned country string
     * that differs from every localized name both give "".
     */
    fun countryOfIssueCode(): String {
        return CountryAndRegionEnum.values().firstOrNull {
            getString(it.countryNameResourceId) == viewHolder.countryOfIssueTextView.text.toString()
        }?.countryCode ?: ""
    }

    /**
     * The year, month and day fields are joined by DateInputHelper and then checked against
     * timeSource. The result is inverted so that true means an error should be shown.
     */
    open fun isBirthDateInvalid(): Boolean {
        val dateOfBirth = DateInputHelper.buildDateString(
            viewHolder.dateOfBirthYearEditText,
            viewHolder.dateOfBirthMonthEditText,
            viewHolder.dateOfBirthDateEditText
        )
        return !FormValidator.isValidDateOfBirth(dateOfBirth, timeSource)
    }

    open fun isExpirationDateInvalid(): Boolean {
        val expirationDate = DateInputHelper.buildDateString(
            viewHolder.expireDateYearEditText,
            viewHolder.expireDateMonthEditText,
            viewHolder.expireDateDateEditText
        )
        return !FormValidator.isValidExpiryDate(expirationDate, timeSource)
    }

    /**
     * The passport number is checked only by FormValidator's alphanumeric-length rule, and the
     * method returns true when that rule fails.
     */
    open fun isPassportNumberInvalid(): Boolean {
        return !FormValidator.isValidAlphanumericLength(viewHolder.passportNumberEditText.text.toString())
    }

    fun nationalityCode(): String {
        return CountryAndRegionEnum.values().firstOrNull {
            getString(it.countryNameResourceId) == viewHolder.nationalityTextView.text.toString()
        }?.countryCode ?: ""
    }

    /**
     * Merges the stored passenger's uci, names and type, plus the stored flights mapped to request
     * configs, with the form values. Gender, nationality and country of issue can each be ""
     * because isInputValid does not check them.
     */
    open fun buildPassportRequest(): GaldeVanRequestConfiguration.PassportGaldeVanRequestConfiguration {
        val store = CheckinInfoStore
        val passenger = store.requirePassengerInfo()
        val flights = store.requireFlightList().map { it.toFlightRequestConfig() }
        // uppercase(Locale.getDefault()) makes case mapping depend on the device locale; for
        // example, "i" maps to a dotted capital under a Turkish locale.
        val firstName = viewHolder.firstNameEditText.text.toString().uppercase(Locale.getDefault())
        val middleName = viewHolder.middleNameEditText.text.toString().uppercase(Locale.getDefault())
        val lastName = viewHolder.lastNameEditText.text.toString().uppercase(Locale.getDefault())
        val dateOfBirth = DateInputHelper.buildDateString(
            viewHolder.dateOfBirthYearEditText,
            viewHolder.dateOfBirthMonthEditText,
            viewHolder.dateOfBirthDateEditText
        )
        val gender = selectedGender()
        val nationality = nationalityCode()
        val passportNumber = viewHolder.passportNumberEditText.text.toString().uppercase(Locale.getDefault())
        val expirationDate = DateInputHelper.buildDateString(
            viewHolder.expireDateYearEditText,
            viewHolder.expireDateMonthEditText,
            viewHolder.expireDateDateEditText
        )
        val countryOfIssue = countryOfIssueCode()
        return GaldeVanRequestConfiguration.PassportGaldeVanRequestConfiguration(
            passenger.uci, passenger.firstName, passenger.lastName, passenger.passengerType, flights,
            firstName, middleName, lastName, dateOfBirth, gender,
            nationality, passportNumber, expirationDate, countryOfIssue
        )
    }

    /**
     * Kept in its own open method so the scan flow's rationale decision can be replaced in a
     * subclass.
     */
    open fun shouldShowCameraRationale(): Boolean {
        return shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)
    }

    @OnClick
    fun didClickPassportCountryOfIssueText() {
        // The list travels as a Serializable extra, so the cast throws ClassCastException if
        // getCountries returns a non-serializable type. The choice comes back under request code
        // 2.
        val countriesAndRegionsSerializableList = countryAndRegionListApi.getCountries() as Serializable
        val intent = Intent(this, CountryAndRegionActivity::class.java)
        intent.putExtra("countryAndRegionList", countriesAndRegionsSerializableList)
        intent.putExtra("chosenCountryAndRegionTitle", getString(R.string.online_checkin_country_of_issue_title))
        startActivityForResult(intent, 2)
    }

    @OnClick
    fun didClickPassportInfoIcon() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_PASSPORT_PASSPORT_INFO_URL))
        startActivity(intent)
    }

    @OnClick
    fun didClickPassportNameInfoIcon() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_PASSPORT_PASSPORT_NAME_INFO_URL))
        startActivity(intent)
    }

    @OnClick
    fun didClickPassportNationalityText() {
        // Same picker as the country-of-issue one, but with the nationality title, and its result
        // returns under request code 1.
        val countriesAndRegionsSerializableList = countryAndRegionListApi.getCountries() as Serializable
        val intent = Intent(this, CountryAndRegionActivity::class.java)
        intent.putExtra("countryAndRegionList", countriesAndRegionsSerializableList)
        intent.putExtra("chosenCountryAndRegionTitle", getString(R.string.online_checkin_nationality_title))
        startActivityForResult(intent, 1)
    }

    @OnClick
    fun didClickPassportSubmitButton() {
        // Tracking runs before validation, so every tap is counted, including taps that fail
        // validation.
        analytics.track(R.string.analytics_online_checkin_passport_register)
        if (isInputValid()) {
            viewHolder.clearInputFocus()
            loadingSpinnerView.visibility = View.VISIBLE
            // lifecycleScope cancels the coroutine when the activity is destroyed. runCatching
            // would swallow that CancellationException, so the failure branch rethrows it first.
            lifecycleScope.launch(Dispatchers.Main) {
                // await yields a result whose getOrNull may be null; in that case the error screen
                // opens under code 500 and the spinner stays visible until onActivityResult hides
                // it.
                runCatching { galdeVanApi.confirmBooking(buildPassportRequest()).await() }
                    .onSuccess { result ->
                        result.getOrNull()?.let { response ->
                            galdeVanInfoUpdater(response, shouldUpdateUciAndDid = false)
                            // RESULT_OK tells the caller that the confirmation succeeded and the
                            // stored check-in info has been updated.
                            setResult(RESULT_OK)
                            finish()
                        } ?: startActivityForResult(Intent(this@PassportActivity, CommonErrorActivity::class.java), 500)
                    }
                    .onFailure { e ->
                        if (e is CancellationException) throw e
                        // Only an unknown-host failure is treated as being offline: the spinner is
                        // hidden, a toast is shown, and the user stays on the form. Any other
                        // exception opens the error screen.
                        if (e is UnknownHostException) {
                            loadingSpinnerView.visibility = View.GONE
                            CustomToast(this@PassportActivity, R.string.no_network_connection, Toast.LENGTH_LONG).show()
                        } else {
                            startActivityForResult(Intent(this@PassportActivity, CommonErrorActivity::class.java), 500)
                        }
                    }
            }
        } else {
            // Invalid branch: a generic toast is shown, then each check is run again only to mark
            // the matching fields.
            val message = getString(R.string.online_checkin_error_format_does_not_match)
            CustomToast(this, message, Toast.LENGTH_LONG).show()
            showNameErrors()
            viewHolder.showBirthDateError(isBirthDateInvalid())
            viewHolder.showPassportNumberError(isPassportNumberInvalid())
            viewHolder.showExpirationDateError(isExpirationDateInvalid())
        }
    }

    @OnClick
    fun didClickPrivacyPolicy() {
        val intent = Intent(this, WebViewActivity::class.java)
        intent.putExtra("url", getString(R.string.WEBVIEW_PRIVACY_POLICY_URL))
        startActivity(intent)
    }

    @OnClick
    fun didClickReadablePassportInfoText() {
        val intent = Intent(this@PassportActivity, ReadablePassportActivity::class.java)
        startActivity(intent)
    }

    @OnClick
    fun didClickScanPassportButton() {
        analytics.track(R.string.analytics_online_checkin_passport_read)
        // Whether the scan button is tapped for the first time
        val shouldShowScanDialog = sharedPreferences.getBoolean("passportScanDialogShowsFirstTime", true)
        // Granted: the first-tap flag is cleared if it is still set, and the scanner opens under
        // code 3. Its result fills the form in onActivityResult.
        val cameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            // If the first time to display, it is updated to false
            if (shouldShowScanDialog) sharedPreferences.edit().putBoolean("passportScanDialogShowsFirstTime", false).apply()
            val intent = Intent(this@PassportActivity, PassportScanActivity::class.java)
            startActivityForResult(intent, 3)
            return
        }

        // If permission is not granted and we are displaying for the first time
        // show the OS camera permission dialog, and also update the flag
        if (shouldShowScanDialog) {
            // The request result arrives in onRequestPermissionsResult under code 101. The flag is
            // written right away, so any later tap goes to the rationale or settings branches.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 101)
            sharedPreferences.edit().putBoolean("passportScanDialogShowsFirstTime", false).apply()
            return
        }

        // The first time to display is over and the permission is not granted
        if (shouldShowCameraRationale()) {
            // After the first tap, the request is repeated only while the system still reports
            // that a rationale should be shown; otherwise the settings dialog is the only route.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 101)
            return
        }

        // Otherwise the user has to allow the camera from the settings
        showSettingsDialog()
    }

    /**
     * Maps the scanned code "M" or "F" to a radio button. Any other value, including null or "",
     * clears the group and resets both buttons' backgrounds to the default drawable.
     */
    private fun selectGender(genderStr: String?) {
        val genderId: Int? = when (genderStr) {
            "M" -> {
                R.id.online_checkin_passport_gender_male
            }
            "F" -> {
                R.id.online_checkin_passport_gender_female
            }
            else -> {
                null
            }
        }

        if (genderId != null) {
            viewHolder.genderRadioGroup.check(genderId)
            return
        }

        viewHolder.genderRadioGroup.clearCheck()
        viewHolder.genderMaleButton.background = DrawableUtils.getDrawable(R.drawable.online_checkin_radio_button_bg, this)
        viewHolder.genderFemaleButton.background = DrawableUtils.getDrawable(R.drawable.online_checkin_radio_button_bg, this)
    }

    /**
     * Because the dialog is not cancelable, back and outside taps are ignored, and only the close
     * text in the inflated layout dismisses it.
     */
    private fun showSettingsDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.online_checkin_passport_please_change_from_settings_dialog, null, false)
        val dialogCloseTv = view.findViewById<TextView>(R.id.online_checkin_passport_dialog_close)
        val mAlertDialog = AlertDialog.Builder(this).setView(view).setCancelable(false).create()
        dialogCloseTv.setOnClickListener { v -> dismissDialog(mAlertDialog, v) }
        mAlertDialog.show()
    }

    private fun dismissDialog(mAlertDialog: AlertDialog, v: View) {
        mAlertDialog.dismiss()
    }

    /**
     * Order matters: bind must come before toolBar is used, bindViews before setUp, and every
     * service must be assigned before a click handler can fire.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(this).inflate(R.layout.online_checkin_passport, null, false)
        setContentView(view)
        ButterKnife.bind(this)
        toolBar.setNavigationIcon(2131231039)
        setSupportActionBar(toolBar)
        title = getString(R.string.online_checkin_passport_info_title)
        // Mode 0 is Context.MODE_PRIVATE. This store holds the first-scan flag read by
        // didClickScanPassportButton.
        sharedPreferences = getSharedPreferences("jp.co.lanvelor.android.tabidachi", 0)
        val component = ANAApplication.getAppComponent(this)
        val dependencies = ANAApplication.getEbookManager(this)
        val accessibilityManager = getSystemService(ACCESSIBILITY_SERVICE) as AccessibilityManager
        val holder = dependencies.passportActivityViewHolder
        // Whether touch exploration is on is passed to the holder as it binds the inflated views.
        holder.bindViews(view!!, accessibilityManager.isTouchExplorationEnabled)
        viewHolder = holder
        galdeVanApi = component.galdeVanApi
        timeSource = component.timeSource
        galdeVanInfoUpdater = dependencies.galdeVanInfoUpdater
        countryAndRegionListApi = dependencies.countryAndRegionListApi
        analytics = component.analytics
        viewHolder.setUp()
    }

    @Suppress("DEPRECATION")
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Hidden for every returning screen, including the error screen under code 500 and
        // cancelled pickers.
        loadingSpinnerView.visibility = View.GONE
        when (requestCode) {
            1 -> {
                // A cancelled pick or missing data leaves the current field text unchanged.
                if (resultCode != RESULT_OK || data == null) return
                // On API 33 and above the typed getSerializableExtra is used, and older versions
                // cast with as?. A missing or wrongly typed extra gives null, and the handler
                // returns.
                val chosenCountryAndRegion = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra("chosenCountryAndRegion", CountryAndRegionEnum::class.java)
                } else {
                    data.getSerializableExtra("chosenCountryAndRegion") as? CountryAndRegionEnum
                }) ?: return
                // The field is set from the enum's resource id, so nationalityCode can later match
                // the same localized string back to its code.
                viewHolder.nationalityTextView.setText(chosenCountryAndRegion.countryNameResourceId)
            }
            2 -> {
                if (resultCode != RESULT_OK || data == null) return
                val chosenCountryAndRegion = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra("chosenCountryAndRegion", CountryAndRegionEnum::class.java)
                } else {
                    data.getSerializableExtra("chosenCountryAndRegion") as? CountryAndRegionEnum
                }) ?: return
                viewHolder.countryOfIssueTextView.setText(chosenCountryAndRegion.countryNameResourceId)
            }
            3 -> {
                if (resultCode != RESULT_OK || data == null) return

                val scannedPassportInfo = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getSerializableExtra("SCANNED_PASSPORT_INFO", ScannedPassportInfo::class.java)
                } else {
                    data.getSerializableExtra("SCANNED_PASSPORT_INFO") as? ScannedPassportInfo
                }) ?: return
                val issuingCountry = scannedPassportInfo.scannedIssuingCountry
                // The scanned text is shown as it stands, and an empty value shows the
                // placeholder. Either way, countryOfIssueCode returns "" unless the text equals a
                // localized enum name.
                viewHolder.countryOfIssueTextView.setText(if (issuingCountry.isEmpty()) getString(R.string.online_checkin_please_select) else issuingCountry)
                viewHolder.firstNameEditText.setText(scannedPassportInfo.scannedFirstName)
                viewHolder.middleNameEditText.setText(scannedPassportInfo.scannedMiddleName)
                viewHolder.lastNameEditText.setText(scannedPassportInfo.scannedLastName)
                viewHolder.dateOfBirthYearEditText.setText(scannedPassportInfo.scannedYearOfBirth)
                viewHolder.dateOfBirthMonthEditText.setText(scannedPassportInfo.scannedMonthOfBirth)
                viewHolder.dateOfBirthDateEditText.setText(scannedPassportInfo.scannedDateOfBirth)
                selectGender(scannedPassportInfo.scannedGender)
                val nationality = scannedPassportInfo.scannedNationality
                viewHolder.nationalityTextView.setText(if (nationality.isEmpty()) getString(R.string.online_checkin_please_select) else nationality)
                viewHolder.passportNumberEditText.setText(scannedPassportInfo.scannedPassportNumber)
                viewHolder.expireDateYearEditText.setText(scannedPassportInfo.scannedYearOfExpirationDate)
                viewHolder.expireDateMonthEditText.setText(scannedPassportInfo.scannedMonthOfExpirationDate)
                viewHolder.expireDateDateEditText.setText(scannedPassportInfo.scannedDateOfExpirationDate)
                // Focus moves to the scan button after all fields are filled, so no edit field is
                // left focused.
                viewHolder.scanPassportButton.requestFocus()
            }
            500 -> {
                // Go to Top screen in the case of tapping "CLOSE"
                if (resultCode == 2) {
                    setResult(2)
                    finish()
                }
            }
        }
    }

    /**
     * The toolbar navigation icon reports android.R.id.home. finish runs without setResult, so the
     * caller receives RESULT_CANCELED.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101) {
            // Empty arrays are skipped. Only the first entry is checked because a single
            // permission was requested, and a denial does nothing further.
            if (grantResults.isEmpty() || permissions.isEmpty()) return
            if (permissions[0] == Manifest.permission.CAMERA && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                val intent = Intent(this@PassportActivity, PassportScanActivity::class.java)
                startActivityForResult(intent, 3)
            }
        }
    }

    companion object
}
