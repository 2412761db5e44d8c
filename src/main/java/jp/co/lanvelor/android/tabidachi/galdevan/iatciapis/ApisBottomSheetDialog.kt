/*
 * A bottom sheet for choosing either a stay type or a travel document type, drawn as two or three
 * rows with radio icons. The fragment tag picks the mode, and onCreateDialog sets it up in order:
 * it inflates the binding, wires the rows through setChildViews, fetches a LiveDataPoster from the
 * application component, then reads the current choice from the arguments and marks it through the
 * matching bind method. Tapping a row restyles every row, posts the picked enum value through the
 * poster, and closes the sheet shortly after. The sheet also closes itself whenever it is paused.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.iatciapis

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.binding.ApisBottomSheetBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.common.LiveDataProvider
import jp.co.lanvelor.android.tabidachi.galdevan.ApisDocumentType
import jp.co.lanvelor.android.tabidachi.galdevan.ApisStayType
import jp.co.lanvelor.android.tabidachi.util.BaseBottomSheetDialogFragment

open class ApisBottomSheetDialog : BaseBottomSheetDialogFragment() {

    /**
     * These views are set only by setChildViews, so reading one before onCreateDialog has reached
     * that call throws UninitializedPropertyAccessException; subclasses calling the open bind
     * methods depend on the same order.
     */
    lateinit var titleTextView: TextView
    lateinit var firstTextArea: LinearLayout
    lateinit var firstRadioButton: ImageView
    lateinit var firstTextView: TextView
    lateinit var secondArea: LinearLayout
    lateinit var secondRadioButton: ImageView
    lateinit var secondTextView: TextView
    lateinit var neitherCardArea: LinearLayout
    lateinit var neitherRadioButton: ImageView
    lateinit var neitherCardTextView: TextView
    lateinit var apisBottomSheetCloseButton: LinearLayout

    /**
     * Assigned in onCreateDialog right after setChildViews; the click listeners read it only on a
     * tap, by which time it has been set.
     */
    private lateinit var liveDataUpdater: LiveDataProvider.LiveDataPoster

    /**
     * Besides caching the views, installs a listener on each row that marks that row selected
     * (bold text, selected icon) and the other two unselected, so exactly one row looks chosen
     * after any tap.
     */
    private fun setChildViews(binding: ApisBottomSheetBinding) {
        titleTextView = binding.titleText
        firstTextArea = binding.firstArea
        firstRadioButton = binding.firstRadioButton
        firstTextView = binding.firstText
        secondArea = binding.secondArea
        secondRadioButton = binding.secondRadioButton
        secondTextView = binding.secondText
        neitherCardArea = binding.neitherCardArea
        neitherRadioButton = binding.neitherRadioButton
        neitherCardTextView = binding.neitherText
        apisBottomSheetCloseButton = binding.closeButton

        firstTextArea.setOnClickListener {
            firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
            firstTextView.typeface = Typeface.DEFAULT_BOLD

            secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
            secondTextView.typeface = Typeface.DEFAULT

            neitherRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
            neitherCardTextView.typeface = Typeface.DEFAULT

            // The tag decides which value is posted: only the document tag posts a document type,
            // and any other tag, null included, posts a stay type, so the first row means VISA or
            // STAY.
            if (tag == "APIS_BOTTOM_SHEET_FROM_DOCUMENT") {
                liveDataUpdater.postDocumentType(ApisDocumentType.VISA)
            } else {
                liveDataUpdater.postStayType(ApisStayType.STAY)
            }
            // Closing waits 150 ms on the main thread so the new selection is briefly visible;
            // each tap creates its own Handler, so repeated taps queue several dismiss calls.
            Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 150)
        }
        secondArea.setOnClickListener {
            firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
            firstTextView.typeface = Typeface.DEFAULT

            secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
            secondTextView.typeface = Typeface.DEFAULT_BOLD

            neitherRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
            neitherCardTextView.typeface = Typeface.DEFAULT

            // Same tag split as the first row: the second row means GREEN_CARD in document mode
            // and TRANSIT otherwise.
            if (tag == "APIS_BOTTOM_SHEET_FROM_DOCUMENT") {
                liveDataUpdater.postDocumentType(ApisDocumentType.GREEN_CARD)
            } else {
                liveDataUpdater.postStayType(ApisStayType.TRANSIT)
            }
            Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 150)
        }
        neitherCardArea.setOnClickListener {
            firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
            firstTextView.typeface = Typeface.DEFAULT

            secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
            secondTextView.typeface = Typeface.DEFAULT

            neitherRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
            neitherCardTextView.typeface = Typeface.DEFAULT_BOLD
            // Unlike the other rows there is no tag check, so this row always posts ESTA;
            // bindStayTypeOptions hides it, so in stay mode it cannot be tapped.
            liveDataUpdater.postDocumentType(ApisDocumentType.ESTA)
            Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 150)
        }

        // The close button only dismisses while touch exploration (screen reader) is active
        apisBottomSheetCloseButton.setOnClickListener {
            if ((activity?.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager).isTouchExplorationEnabled) {
                dismiss()
            }
        }
    }

    /**
     * Shows only the first two rows and hides the third. It takes the two row labels from the
     * given context, but the title comes from the fragment's own getString. STAY selects the first
     * row and TRANSIT the second; any other value leaves the icons and fonts as they already are.
     */
    open fun bindStayTypeOptions(apisStayType: ApisStayType, context: Context) {
        titleTextView.text = getString(R.string.online_checkin_apis_stay_type)
        firstTextArea.visibility = View.VISIBLE
        secondArea.visibility = View.VISIBLE
        neitherCardArea.visibility = View.GONE

        firstTextView.text = context.getString(R.string.online_checkin_apis_bottom_sheet_stay)
        secondTextView.text = context.getString(R.string.online_checkin_apis_bottom_sheet_transit)

        when (apisStayType) {
            ApisStayType.STAY -> {
                firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
                firstTextView.typeface = Typeface.DEFAULT_BOLD

                secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                secondTextView.typeface = Typeface.DEFAULT
            }
            ApisStayType.TRANSIT -> {
                firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                firstTextView.typeface = Typeface.DEFAULT

                secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
                secondTextView.typeface = Typeface.DEFAULT_BOLD
            }
            else -> {}
        }
    }

    /**
     * Shows all three rows but never sets their labels, so the row texts stay as the layout
     * defines them. VISA, GREEN_CARD and ESTA select the first, second and third row in that
     * order; any other value leaves the rows as they are.
     */
    open fun bindDocumentTypeOptions(apisDocumentType: ApisDocumentType) {
        titleTextView.text = getString(R.string.online_checkin_apis_document)
        firstTextArea.visibility = View.VISIBLE
        secondArea.visibility = View.VISIBLE
        neitherCardArea.visibility = View.VISIBLE

        when (apisDocumentType) {
            ApisDocumentType.VISA -> {
                firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
                firstTextView.typeface = Typeface.DEFAULT_BOLD

                secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                secondTextView.typeface = Typeface.DEFAULT

                neitherRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                neitherCardTextView.typeface = Typeface.DEFAULT
            }
            ApisDocumentType.GREEN_CARD -> {
                firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                firstTextView.typeface = Typeface.DEFAULT

                secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
                secondTextView.typeface = Typeface.DEFAULT_BOLD

                neitherRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                neitherCardTextView.typeface = Typeface.DEFAULT
            }
            ApisDocumentType.ESTA -> {
                firstRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                firstTextView.typeface = Typeface.DEFAULT

                secondRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_unselected)
                secondTextView.typeface = Typeface.DEFAULT

                neitherRadioButton.setImageResource(R.drawable.ic_online_checkin_radio_icon_selected)
                neitherCardTextView.typeface = Typeface.DEFAULT_BOLD
            }
            else -> {}
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = ApisBottomSheetBinding.inflate(requireActivity().layoutInflater)

        // If the base class cannot build the dialog, a bare BottomSheetDialog is returned and none
        // of the views, listeners or the poster are set up.
        val bottomSheetFragment =
            setupBottomSheetDialog(binding, true) ?: return BottomSheetDialog(requireContext())
        setChildViews(binding)
        liveDataUpdater = ANAApplication.getAppComponent(activity).getLiveDataUpdater()

        // With no context the dialog is returned already wired but without a marked selection or
        // stay-mode labels.
        val context = context ?: return bottomSheetFragment

        // A tag matching neither case leaves every row as the layout defines it, with no title
        // change and no preselection.
        when (tag) {
            "APIS_BOTTOM_SHEET_FROM_STAY_TYPE" -> {
                // Missing arguments, a missing key or a value of another type all lead to the
                // early return below, so the dialog opens with nothing preselected.
                val apisStayType = arguments?.let {
                    // Typed lookup on API 33+, legacy lookup with a type check below
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable("APIS_BOTTOM_SHEET_SELECTED_ITEM", ApisStayType::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializable("APIS_BOTTOM_SHEET_SELECTED_ITEM") as? ApisStayType
                    }
                } ?: return bottomSheetFragment
                // Called only after the views were cached above; calling it earlier would hit
                // uninitialized lateinit fields.
                bindStayTypeOptions(apisStayType, context)
            }
            "APIS_BOTTOM_SHEET_FROM_DOCUMENT" -> {
                // Same lookup under the same key as the stay branch, only read as
                // ApisDocumentType, so the caller must store a value of the type that matches the
                // tag.
                val apisDocumentType = arguments?.let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable("APIS_BOTTOM_SHEET_SELECTED_ITEM", ApisDocumentType::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        it.getSerializable("APIS_BOTTOM_SHEET_SELECTED_ITEM") as? ApisDocumentType
                    }
                } ?: return bottomSheetFragment
                bindDocumentTypeOptions(apisDocumentType)
            }
        }

        return bottomSheetFragment
    }
    /**
     * Any pause closes the sheet, for example when the app goes to the background, so it never
     * stays open across leaving the screen.
     */
    override fun onPause() {
        super.onPause()
        dismiss()
    }

    companion object
}
