/*
 * Drives a passport reading screen. The camera button takes a photo, the photo's bitmap goes to a
 * fresh textRecognizer, and the recognized string goes to PassportDisplayController, which fills
 * the fields shown through PassportScanViewHolder. When the text parses, the screen turns to
 * portrait with the photo set as background. Retake returns it to landscape with cleared fields,
 * and confirm packs the field texts into a ScannedPassportInfo returned as the activity result.
 * Failed reads end in showScanFailedDialog, while a camera error shows a toast and finishes.
 * fotoapparat is built at the end of onCreate, and its g and h calls are paired with onStart and
 * onStop.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.passport

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.VisibleForTesting
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import analytics2.AnalyticsTracker

import app.binding.GaldeVanPassportScanBinding

import io.fotoapparat.a_2
import io.fotoapparat.result.f_2
import io.fotoapparat.selector.d
import io.fotoapparat.selector.e_2
import io.fotoapparat.selector.g_2
import io.fotoapparat.selector.j_2
import io.fotoapparat.view.CameraView
import io.fotoapparat.view.FocusView

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.util.CustomToast

import q7.c_2

open class PassportScanActivity : AppCompatActivity() {
    private lateinit var binding : GaldeVanPassportScanBinding
    private lateinit var analytics : AnalyticsTracker
    /**
     * Comes from the app's ebook manager in onCreate and is bound to viewHolder. It parses the
     * scanned text, owns the scanned gender, and drives preview visibility, field clearing and the
     * background image.
     */
    private lateinit var displayController : PassportDisplayController
    private lateinit var progressBar: ProgressBar
    /**
     * A new instance is made for each photo in processPhoto and closed in the c callback of its
     * task. It stays uninitialized until the first photo arrives, which is why onDestroy checks
     * it.
     */
    lateinit var textRecognizer: c_2
    lateinit var viewHolder: PassportScanViewHolder
    lateinit var cancelTextView: TextView
    lateinit var cameraView: CameraView
    lateinit var focusView: FocusView
    lateinit var readableHintTextView: TextView
    /**
     * Holds the latest photo's bitmap so handleScannedText can hand it to the controller once the
     * text parses. It is assigned before recognition starts.
     */
    lateinit var backGroundImage: Bitmap
    lateinit var floatingReadableHintTextView: TextView
    lateinit var readableHintArea: RelativeLayout
    lateinit var readableHintTextArea: LinearLayout
    lateinit var spinnerView: RelativeLayout
    lateinit var cameraButton: ImageView
    lateinit var guideText: TextView
    lateinit var hintTextView: TextView
    lateinit var previewRetakeButton: TextView
    lateinit var previewConfirmButton: Button
    private lateinit var fotoapparat: a_2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // bind() must run before createFotoapparat below, because the instance is built with the
        // cameraView and focusView that bind assigns.
        binding = GaldeVanPassportScanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()
        // Sets the window to full brightness (1.0f) while this screen is open. The attributes are
        // written back through window.attributes so the window applies the change.
        val layoutParams = window.attributes
        layoutParams.screenBrightness = 1.0f
        window.attributes = layoutParams
        val appComponent = ANAApplication.getAppComponent(this)
        analytics = appComponent.analytics
        val userHashId = appComponent.userHashId
        val appDependencies = ANAApplication.getEbookManager(this)
        viewHolder = PassportScanViewHolder(binding)
        displayController = appDependencies.passportDisplayController()
        // The !! throws NullPointerException when the app component has no userHashId, so this
        // screen needs one to open.
        displayController.bind(viewHolder, userHashId!!)
        val lensPosition = j_2.d(e_2.b(), e_2.a())
        val configuration = f9.a_2(d.a(),lensPosition)
        fotoapparat = createFotoapparat(g_2.a(),configuration)
    }

    /**
     * Open so a subclass can supply its own instance. The error callback shows a long toast with
     * the startup failure message and finishes, leaving the default cancelled result.
     */
    open fun createFotoapparat(
        lensPosition: Iterable<e9.c_2>.() -> e9.c_2?,
        cameraConfiguration: f9.a_2
    ): a_2 {
        val fotoapparat = a_2(context = this,
            view = cameraView,
            focusView = focusView,
            lensPosition = g_2.a(),
            cameraConfiguration = cameraConfiguration,
            cameraErrorCallback = {
                CustomToast(
                    activity = this,
                    messageId = R.string.online_checkin_passport_scan_camera_startup_failure,
                    duration = Toast.LENGTH_LONG)
                    .show()
                finish()
            }
        )
        return fotoapparat
    }

    /**
     * Copies the binding's views into fields and wires every click handler.
     */
    private fun bind() {
        cancelTextView = binding.cancel
        cameraView = binding.camera
        focusView = binding.focus
        readableHintTextView = binding.readableHint
        floatingReadableHintTextView = binding.floatingReadableHint
        readableHintArea = binding.readableHintArea
        readableHintTextArea = binding.readableHintTextArea
        spinnerView = binding.loadingSpinner.container
        progressBar = binding.loadingSpinner.progressBar
        cameraButton = binding.cameraButton
        guideText = binding.guideText
        hintTextView = binding.hintTextView
        previewRetakeButton = binding.preview.galdeVanPassportScanPreviewRetakeButton
        previewConfirmButton = binding.preview.confirmButton.root
        cancelTextView.setOnClickListener { cancelScan() }
        // Tapping the small hint label opens the hint area through showScanningState. Tapping the
        // area or the floating label closes it again through showHintText.
        readableHintTextView.setOnClickListener { showScanningState() }
        readableHintArea.setOnClickListener { showHintText() }
        floatingReadableHintTextView.setOnClickListener { showHintText() }
        readableHintTextArea.setOnClickListener {
            // for preventing a click from happening in the layout when the layout used as hint is clicked
        }
        cameraButton.setOnClickListener { startScan() }
        previewRetakeButton.setOnClickListener { rescanPassport() }
        previewConfirmButton.setOnClickListener { confirmPreview() }
        previewConfirmButton.text = this.getString(R.string.online_checkin_passport_scan_confirm)
        val layoutParams = progressBar.layoutParams as RelativeLayout.LayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        // The -1 subject is RelativeLayout.TRUE, which turns the rule on, so with zero margins the
        // progress bar sits centred in the spinner container.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1)
        progressBar.layoutParams = layoutParams
    }

    /**
     * Called with false while the hint area is open, so the controls behind it leave focus
     * navigation, and with true when it closes.
     */
    private fun setControlsFocusable(isFocusable : Boolean) {
        cancelTextView.isFocusable = isFocusable
        cameraButton.isFocusable = isFocusable
        guideText.isFocusable = isFocusable
    }

    /**
     * Reads each field back from the view holder's text views as strings, so an empty view gives
     * an empty string. Gender alone comes from the controller.
     */
    open fun buildScannedPassportInfo() : ScannedPassportInfo{
        return ScannedPassportInfo(
            scannedIssuingCountry = viewHolder.issuingCountry.text.toString(),
            scannedFirstName = viewHolder.firstName.text.toString(),
            scannedMiddleName = viewHolder.middleName.text.toString(),
            scannedLastName = viewHolder.lastName.text.toString(),
            scannedYearOfBirth = viewHolder.yearOfBirth.text.toString(),
            scannedMonthOfBirth = viewHolder.monthOfBirth.text.toString(),
            scannedDateOfBirth = viewHolder.dateOfBirth.text.toString(),
            scannedGender = displayController.scannedGender,
            scannedNationality = viewHolder.nationality.text.toString(),
            scannedPassportNumber = viewHolder.passportNumber.text.toString(),
            scannedYearOfExpirationDate = viewHolder.yearOfExpiration.text.toString(),
            scannedMonthOfExpirationDate = viewHolder.monthOfExpiration.text.toString(),
            scannedDateOfExpirationDate = viewHolder.dateOfExpiration.text.toString())
    }

    open fun startScan() {
        analytics.track(R.string.analytics_online_checkin_passport_scan)
        // The spinner stays visible until handleScannedText succeeds or showScanFailedDialog hides
        // it.
        spinnerView.visibility = View.VISIBLE
        val photoResult = takePhoto()
        processPhoto(photoResult)
    }

    /**
     * Open so a subclass can substitute the result that processPhoto consumes.
     */
    open fun takePhoto(): f_2 {
        return fotoapparat
            .d()
            .i()
    }

    /**
     * Applies a transformer built from 1f / 4, then in the f callback either starts recognition on
     * the photo or, when the photo is null, shows the failure dialog.
     */
    open fun processPhoto(photoResult : f_2) {
        photoResult
            .a(io.fotoapparat.result.transformer.c_2.a(1f / 4))
            .f { photo ->
                photo?.let {
                    backGroundImage = photo.a
                    // The bitmap is passed with 0 to o7.a_2.a. The task's g callback forwards
                    // result.a() to handleScannedText, e shows the failure dialog, and c closes
                    // this recognizer.
                    val visionImage = o7.a_2.a(photo.a, 0)
                    textRecognizer = q7.b_2.a()
                    val task = textRecognizer.V(visionImage)
                    task
                        .g {
                            result -> handleScannedText(result.a())
                        }
                        .e {
                            showScanFailedDialog()
                        }
                        .c {
                            textRecognizer.close()
                        }
                } ?: run {
                    showScanFailedDialog()
                }
            }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun handleScannedText(scannedTextString :String) {
        // On success the spinner is hidden here. On failure showScanFailedDialog hides it, so
        // every outcome clears the spinner.
        val result = displayController.processScannedText(scannedTextString)
        if (result) {
            spinnerView.visibility = View.GONE
            displayController.setBackgroundImage(backGroundImage)
            // Portrait marks the preview state, and rescanPassport turns it back to landscape.
            requestedOrientation = (SCREEN_ORIENTATION_PORTRAIT)
        } else {
            showScanFailedDialog()
        }
    }

    @Suppress("MemberVisibilityCanBePrivate")
    fun showScanFailedDialog() {
        analytics.track(R.string.analytics_online_checkin_passport_scan_ng_dialog)
        spinnerView.visibility = View.GONE
        val dialogLayout = LayoutInflater.from(this).inflate(R.layout.online_checkin_passport_scan_failed_to_read_information_dialog, null, false)
        val retakeButton = dialogLayout.findViewById<TextView>(R.id.online_checkin_passport_scan_retake_button)
        val directInputButton = dialogLayout.findViewById<TextView>(R.id.online_checkin_passport_scan_direct_input)
        val alertDialog = AlertDialog.Builder(this).setView(dialogLayout).setCancelable(false).create()
        retakeButton.setOnClickListener {
            analytics.track(R.string.analytics_online_checkin_passport_scan_ng_rescan)
            displayController.clearFields()
            alertDialog.dismiss()
        }
        directInputButton.setOnClickListener {
            analytics.track(R.string.analytics_online_checkin_passport_scan_ng_direct_input)
            finish()
        }
        alertDialog.show()
    }

    /**
     * Finishes without setResult, so the caller receives the default cancelled result.
     */
    fun cancelScan() {
        finish()
    }

    fun confirmPreview() {
        analytics.track(R.string.analytics_online_checkin_passport_preview_confirmed)
        val intent = Intent()
        // Stored under the key SCANNED_PASSPORT_INFO. Passing it to putExtra needs
        // ScannedPassportInfo to be Parcelable or Serializable.
        intent.putExtra("SCANNED_PASSPORT_INFO", buildScannedPassportInfo())
        setResult(RESULT_OK,intent)
        finish()
    }

    /**
     * Opens the hint area, moves focus to hintTextView and takes the controls behind it out of
     * focus navigation. showHintText reverses the three visibility changes and restores
     * focusability.
     */
    fun showScanningState() {
        analytics.track(R.string.analytics_online_checkin_passport_scan_readable_hint)
        readableHintArea.visibility = View.VISIBLE
        floatingReadableHintTextView.visibility = View.VISIBLE
        readableHintTextView.visibility = View.GONE
        hintTextView.requestFocus()
        setControlsFocusable(false)
    }

    fun showHintText() {
        readableHintArea.visibility = View.GONE
        floatingReadableHintTextView.visibility = View.GONE
        readableHintTextView.visibility = View.VISIBLE
        setControlsFocusable(true)
    }

    /**
     * Undoes the success state of handleScannedText: it hides the preview, empties the fields,
     * drops the background image and returns to landscape.
     */
    fun rescanPassport() {
        analytics.track(R.string.analytics_online_checkin_passport_preview_rescan)
        displayController.setPreviewVisible(false)
        displayController.clearFields()
        displayController.setBackgroundImage(null)
        requestedOrientation = (SCREEN_ORIENTATION_LANDSCAPE)
    }

    @VisibleForTesting
    public override fun onDestroy() {
        super.onDestroy()
        if (::textRecognizer.isInitialized) {
            textRecognizer.close()
        }
    }

    override fun onStart() {
        super.onStart()
        // g runs on every onStart and h on every onStop, so the two calls stay paired across each
        // visible period of the activity.
        fotoapparat.g()
    }

    override fun onStop() {
        super.onStop()
        fotoapparat.h()
    }
}
