/*
 * Runs a pairing screen where the user types a code into four single-character fields, and shows
 * either that input area or a connect-to-Wi-Fi area depending on whether the IFE server is
 * reachable. Text watchers pass focus from one field to the next and disable each field once it is
 * filled. The fourth character triggers submitPairingCode, which joins the fields and sends them
 * to the seat pairing manager. On success the activity returns RESULT_OK, copies any saved
 * favorites to the seat and closes. On error it resets the fields and shows a message. The delete
 * key steps focus back one field.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatPairingV1

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.doAfterTextChanged

import app.binding.IfePairingBinding

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

class IFEPairingActivity : AppCompatActivity() {

    /**
     * These views are assigned in bind, so reading any of them before onCreate has called bind
     * throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: Toolbar
    lateinit var toolbarLogoImageView: ImageView
    lateinit var connectToWiFiArea: LinearLayout
    lateinit var inputPairingCodeArea: LinearLayout
    lateinit var codeDescriptionTextView: TextView
    lateinit var connectWifiDescriptionTextView: TextView
    lateinit var firstDigitsEditText: EditText
    lateinit var secondDigitsEditText: EditText
    lateinit var thirdDigitsEditText: EditText
    lateinit var fourthDigitsEditText: EditText
    lateinit var errorMessageTextView: TextView
    lateinit var progressBar: RelativeLayout

    private lateinit var binding: IfePairingBinding
    /**
     * The three managers are taken from the application's IFE manager in onCreate;
     * submitPairingCode uses the pairing one, and its success path uses the favorites list and the
     * transfer delegate.
     */
    private lateinit var seatPairingServiceFacade: SeatPairingManager
    private lateinit var favoritesListServiceFacade: FavoritesManager
    private lateinit var favoriteTransferDelegate: SeatPairingFavorites

    /**
     * Only the middle string is bold: the span runs from the end of the top text to the builder's
     * length right after the middle is appended. For a 6-character top and a 4-character middle
     * that is 6..10. Because the span is exclusive-exclusive, the bottom text appended afterwards
     * stays regular.
     */
    private fun showPairingCodeDescription() {
        val descriptionTop = getString(R.string.input_pairing_code_description_top)
        val spannedDescription = SpannableStringBuilder(descriptionTop)

        val descriptionMiddle = getString(R.string.input_pairing_code_description_middle)
        spannedDescription.append(descriptionMiddle)
        spannedDescription.setSpan(
            StyleSpan(Typeface.BOLD),
            descriptionTop.length,
            spannedDescription.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val bottomDescription = getString(R.string.input_pairing_code_description_bottom)
        spannedDescription.append(bottomDescription)

        codeDescriptionTextView.text = spannedDescription
    }

    /**
     * Uses the same three-part bolding as showPairingCodeDescription, for the Wi-Fi description.
     */
    private fun showConnectWifiDescription() {
        val descriptionTop = getString(R.string.connect_to_wifi_service_description_top)
        val spannedDescription = SpannableStringBuilder(descriptionTop)

        val descriptionMiddle = getString(R.string.connect_to_wifi_service_description_middle)
        spannedDescription.append(descriptionMiddle)
        spannedDescription.setSpan(
            StyleSpan(Typeface.BOLD),
            descriptionTop.length,
            spannedDescription.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        val bottomDescription = getString(R.string.connect_to_wifi_service_description_bottom)
        spannedDescription.append(bottomDescription)

        connectWifiDescriptionTextView.text = spannedDescription
    }

    private fun getEnteredPairingCode(): String {
        val firstDigit = firstDigitsEditText.text
        val secondDigit = secondDigitsEditText.text
        val thirdDigit = thirdDigitsEditText.text
        val fourthDigit = fourthDigitsEditText.text

        // The fields are joined in order, and an empty field adds nothing, so "1", "2", "" and "4"
        // give "124".
        return "$firstDigit$secondDigit$thirdDigit$fourthDigit"
    }

    private fun hideSoftKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Falls back to a new unattached View when nothing has focus, so the call still has a view
        // to pass.
        val currentFocus = currentFocus ?: View(this)
        inputMethodManager.hideSoftInputFromWindow(currentFocus.windowToken, 0)
    }

    private fun showSoftKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val currentFocus = currentFocus ?: View(this)
        inputMethodManager.showSoftInput(currentFocus, 0)
    }

    private fun submitPairingCode() {
        // A visible progress overlay is also the flag that onBackPressed checks to ignore back
        // presses while a request is pending.
        progressBar.visibility = View.VISIBLE
        hideSoftKeyboard()
        seatPairingServiceFacade.pairWithPasscode(
            getEnteredPairingCode(),
            object : SeatPairingV1.SeatPairingCompleteListener {
                override fun onSeatPairingComplete() {
                    progressBar.visibility = View.GONE
                    setResult(RESULT_OK)
                    val favorites = favoritesListServiceFacade.getItems()
                    // A null or empty favorites list skips the transfer; pairing still counts as
                    // successful.
                    if (!favorites.isNullOrEmpty()) {
                        favoriteTransferDelegate.replaceFavoritesOnSeat(favorites)
                    }
                    finish()
                }

                override fun onSeatPairingError(error: SeatPairingV1.Error?) {
                    // Clearing fires each field's watcher with a length of 0, which moves no focus
                    // and submits nothing. For the first field it also hides the error view, so
                    // the error is made visible only after the clears.
                    firstDigitsEditText.setText(null)
                    secondDigitsEditText.setText(null)
                    thirdDigitsEditText.setText(null)
                    fourthDigitsEditText.setText(null)

                    // Only the first field is re-enabled; the others stay disabled from the
                    // forward chain until it is filled again.
                    firstDigitsEditText.isEnabled = true
                    firstDigitsEditText.requestFocus()

                    errorMessageTextView.visibility = View.VISIBLE
                    // Rejection and invalid passcode get their own messages; any other error,
                    // including null, gets the generic one.
                    errorMessageTextView.text = when (error) {
                        SeatPairingV1.Error.SEAT_PAIRING_ERROR_SEAT_REJECTED_PAIRING_REQUEST -> {
                            getString(R.string.ife_pairing_rejected_error)
                        }
                        SeatPairingV1.Error.SEAT_PAIRING_ERROR_INVALID_PASSCODE -> {
                            getString(R.string.ife_pairing_invalid_code_error)
                        }
                        else -> getString(R.string.ife_pairing_error)
                    }
                    progressBar.visibility = View.GONE
                    showSoftKeyboard()
                }

            })
    }

    /**
     * Each watcher acts only when its field holds exactly one character. It then enables and
     * focuses the next field and disables its own, so only one field is editable at a time.
     */
    private fun addDigitWatchers() {
        firstDigitsEditText.doAfterTextChanged { editable ->
            editable ?: return@doAfterTextChanged
            // Any change to the first field, including clearing it, hides a shown error message.
            errorMessageTextView.visibility = View.GONE
            if (editable.length == 1) {
                secondDigitsEditText.isEnabled = true
                secondDigitsEditText.requestFocus()
                firstDigitsEditText.isEnabled = false
            }
        }

        secondDigitsEditText.doAfterTextChanged { editable ->
            editable ?: return@doAfterTextChanged

            if (editable.length == 1) {
                thirdDigitsEditText.isEnabled = true
                thirdDigitsEditText.requestFocus()
                secondDigitsEditText.isEnabled = false
            }
        }

        thirdDigitsEditText.doAfterTextChanged { editable ->
            editable ?: return@doAfterTextChanged

            if (editable.length == 1) {
                fourthDigitsEditText.isEnabled = true
                fourthDigitsEditText.requestFocus()
                thirdDigitsEditText.isEnabled = false
            }
        }

        fourthDigitsEditText.doAfterTextChanged { editable ->
            editable ?: return@doAfterTextChanged

            // A filled fourth field sends the code. The field is disabled afterwards, so further
            // typing cannot send it twice.
            if (editable.length == 1) {
                submitPairingCode()
                fourthDigitsEditText.isEnabled = false
            }
        }
    }

    fun bind() {
        toolbar = binding.toolbar.ifeToolbar
        toolbarLogoImageView = binding.toolbar.ifeToolbarLogo
        connectToWiFiArea = binding.connectToWifiArea
        inputPairingCodeArea = binding.pairingCodeInputArea
        codeDescriptionTextView = binding.pairingCodeDescription
        connectWifiDescriptionTextView = binding.pairingConnectToWifiServiceDescription
        firstDigitsEditText = binding.pairingFirst
        secondDigitsEditText = binding.pairingSecond
        thirdDigitsEditText = binding.pairingThird
        fourthDigitsEditText = binding.pairingFourth
        errorMessageTextView = binding.pairingErrorMessage
        progressBar = binding.progressbarArea.container
    }

    override fun onBackPressed() {
        val isLoading = progressBar.visibility == View.VISIBLE
        // While the progress overlay is visible, back presses are dropped so the activity stays
        // open for the pairing callback.
        if (isLoading) return
        onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set and bind must run before the toolbar or any other view field is
        // used below.
        binding = IfePairingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bind()
        toolbar.setNavigationIcon(2131231137)
        setSupportActionBar(toolbar)
        title = getString(R.string.ife_pairing_title)
        toolbarLogoImageView.visibility = View.GONE

        val ifeManager = ANAApplication.getIfeManager(this)
        seatPairingServiceFacade = ifeManager.seatPairingServiceFacade
        favoritesListServiceFacade = ifeManager.favoritesListServiceFacade
        favoriteTransferDelegate = ifeManager.favoriteTransferDelegate

        // The server's reachability picks which of the two areas is shown; both description texts
        // are filled below either way.
        if (ifeManager.serviceDiscoveryServiceFacade.isServerAvailable()) {
            connectToWiFiArea.visibility = View.GONE
            inputPairingCodeArea.visibility = View.VISIBLE
        } else {
            connectToWiFiArea.visibility = View.VISIBLE
            inputPairingCodeArea.visibility = View.GONE
        }

        showPairingCodeDescription()
        showConnectWifiDescription()
        addDigitWatchers()
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // On delete, clear the previous digit field and move focus back to it
            val currentFocusedEditText = currentFocus as? EditText ?: return super.onKeyUp(
                keyCode,
                event
            )
            // The tag names the focused field; delete clears and re-enables the field before it,
            // then disables the focused one. A focused field with any other tag, such as the
            // first, is left alone.
            when (currentFocusedEditText.tag) {
                "2" -> {
                    firstDigitsEditText.setText(null)
                    firstDigitsEditText.isEnabled = true
                    firstDigitsEditText.requestFocus()
                    secondDigitsEditText.isEnabled = false
                }
                "3" -> {
                    secondDigitsEditText.setText(null)
                    secondDigitsEditText.isEnabled = true
                    secondDigitsEditText.requestFocus()
                    thirdDigitsEditText.isEnabled = false
                }
                "4" -> {
                    thirdDigitsEditText.setText(null)
                    thirdDigitsEditText.isEnabled = true
                    thirdDigitsEditText.requestFocus()
                    fourthDigitsEditText.isEnabled = false
                }
            }

        }

        return super.onKeyUp(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // The home button finishes without setting a result, so the caller gets the
                // default RESULT_CANCELED unless pairing already set RESULT_OK.
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }
}
