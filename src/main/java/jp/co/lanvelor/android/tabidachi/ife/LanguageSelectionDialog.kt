/*
 * Shows a bottom sheet where the user picks soundtrack and subtitle languages for a title and
 * starts playback on the paired seat. onCreateDialog reads the title, its child items, the root
 * category and the start index from the arguments, fills both spinners from the title's language
 * lists and wires the play button. Spinner selections overwrite two language fields, which
 * buildQueueRequestItems reads when play is tapped, so the queue uses whatever is selected at that
 * moment. Playback goes through the seat pairing facade with a RemoteSheetLauncher and a fallback
 * that dismisses the sheet and opens the mini player.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem

import android.app.Dialog
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import metadata.getSoundtrackLanguageNames
import metadata.getSubtitleLanguageNames
import app.ui.SpinnerAdapter
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

import app.binding.IfeLanguageSelectionBinding

open class LanguageSelectionDialog : BottomSheetDialogFragment() {

    private lateinit var binding: IfeLanguageSelectionBinding

    lateinit var subtitleSpinner: Spinner
    lateinit var soundtrackSpinner: Spinner
    lateinit var playButton: TextView
    lateinit var closeButton: ImageView

    /**
     * These defaults reach the queue when no selection callback has replaced them, for example
     * when a spinner is disabled because its language list was empty.
     */
    private var subtitleLanguage: String = "jpn"
    private var soundtrackLanguage: String = "eng"

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        binding = IfeLanguageSelectionBinding.inflate(layoutInflater)
        bottomSheetDialog.setContentView(binding.root)

        // Must run before anything below, because it assigns the lateinit view fields that the
        // spinner setup and play listener use; touching them first would throw.
        setupViews()

        // Obtain the mediaMetadata object from the arguments bundle
        val mediaMetadata = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable("MEDIA_METADATA", MediaMetadata::class.java)
        } else {
            arguments?.getSerializable("MEDIA_METADATA") as? MediaMetadata
        } ?: return bottomSheetDialog  // If not found, return early

        // Obtain the list of ChildMediaMetadata objects from the arguments bundle
        val childMediaMetadataList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getSerializable(
                "CHILD_MEDIA_METADATA_LIST",
                Array<ChildMediaMetadata>::class.java
            )
        } else {
            @Suppress("DEPRECATION")
            arguments?.getSerializable("CHILD_MEDIA_METADATA_LIST") as? Array<ChildMediaMetadata>
        } ?: return bottomSheetDialog // If not found, return early

        // Like the two lookups above, a missing value returns the sheet with a working close
        // button but empty spinners and no play action.
        val rootCategory = arguments?.getString("ROOT_CATEGORY") ?: return bottomSheetDialog

        // Obtain the item index from the arguments bundle
        val itemIndex = arguments?.getInt("ITEM_INDEX") ?: 0 // Default to 0 if not found

        populateSubtitleSpinner(mediaMetadata)
        populateSoundtrackSpinner(mediaMetadata)

        val seatPairingServiceFacade =
            ANAApplication.getIfeManager(this.activity).seatPairingServiceFacade

        // The argument values are captured now, but the language fields are read only when the
        // click happens.
        playButton.setOnClickListener {
            handlePlayClick(
                seatPairingServiceFacade,
                mediaMetadata,
                childMediaMetadataList,
                itemIndex,
                rootCategory
            )
        }

        return bottomSheetDialog
    }

    fun setupViews() {
        subtitleSpinner = binding.subtitleSpinner
        soundtrackSpinner = binding.soundtrackSpinner
        playButton = binding.playButtonTextView
        closeButton = binding.closeImageView

        closeButton.setOnClickListener { handleCloseClick(it) }
    }

    companion object

    private fun handleCloseClick(view: View) {
        closeDialog()
    }

    fun closeDialog() {
        dismiss()
    }

    private fun handlePlayClick(
        seatPairingServiceFacade: SeatPairingManager,
        mediaMetadata: MediaMetadata,
        childMediaMetadataList: Array<ChildMediaMetadata>,
        itemIndex: Int,
        rootCategory: String
    ) {
        val fragmentManager = this@LanguageSelectionDialog.parentFragmentManager
        // Holds the same four keys that onCreateDialog reads from its arguments.
        val savedBundle = Bundle().apply {
            putSerializable("MEDIA_METADATA", mediaMetadata)
            putSerializable("CHILD_MEDIA_METADATA_LIST", childMediaMetadataList)
            putString("ROOT_CATEGORY", rootCategory)
            putInt("ITEM_INDEX", itemIndex)
        }

        val queue = buildQueueRequestItems(mediaMetadata, childMediaMetadataList)
        val repeatMode = SeatRemoteMediaQueueV1.RepeatModeType.NONE

        // Lambda that handles dismissing this dialog and launching the media player
        val onRemoteUnavailable: () -> Unit = {
            dismiss()
            (activity as? IFEActivity)?.showMiniPlayer(
                rootCategory,
                mediaMetadata,
                childMediaMetadataList
            )
        }

        // The fallback is handed to the launcher, not run here; if the activity is not an
        // IFEActivity, running it only dismisses the sheet.
        val launcher = RemoteSheetLauncher(fragmentManager, savedBundle, onRemoteUnavailable)
        // Playback starts at itemIndex within the queue built above, with repeat disabled.
        seatPairingServiceFacade.loadMediaQueue(
            queue,
            itemIndex,
            repeatMode,
            true,
            launcher
        )
    }


    /**
     * With no children the queue holds just the title itself. Otherwise it holds one item per
     * child in array order and leaves out the title's own URI, so three episodes give three items
     * and itemIndex counts among them. Every item carries the languages selected at call time. The
     * method is open, so a subclass can change how the queue is built.
     */
    open fun buildQueueRequestItems(
        mediaMetadata: MediaMetadata,
        childMediaMetadataList: Array<ChildMediaMetadata>
    ): List<MediaQueueRequestItem> {
        return if (childMediaMetadataList.isEmpty()) {
            listOf(
                MediaQueueRequestItem(
                    "",
                    mediaMetadata.mediaUri,
                    soundtrackLanguage,
                    subtitleLanguage
                )
            )
        } else {
            childMediaMetadataList.map { childMediaMetadata ->
                MediaQueueRequestItem(
                    "",
                    childMediaMetadata.mediaUri,
                    soundtrackLanguage,
                    subtitleLanguage
                )
            }
        }
    }


    /**
     * The selected position indexes soundtrackLanguages directly, so the name list must match it
     * in order and length; the first element of the chosen pair goes into the queue.
     */
    private fun populateSoundtrackSpinner(mediaMetadata: MediaMetadata) {

        //Obtain list of soundtrack languages
        setupSpinner(
            getSoundtrackLanguageNames(mediaMetadata).toMutableList(),
            soundtrackSpinner
        ) { position ->
            soundtrackLanguage = mediaMetadata.soundtrackLanguages[position].first
        }
    }

    /**
     * Uses the same index mapping as the soundtrack spinner, against subtitleLanguages.
     */
    private fun populateSubtitleSpinner(mediaMetadata: MediaMetadata) {

        //Obtain list of subtitle languages
        setupSpinner(
            getSubtitleLanguageNames(mediaMetadata).toMutableList(),
            subtitleSpinner
        ) { position ->
            subtitleLanguage = mediaMetadata.subtitleLanguages[position].first
        }
    }

    private fun setupSpinner(
        itemList: MutableList<String>, spinner: Spinner, onSelected: (Int) -> Unit
    ) {

        // An empty list gets a single dash placeholder so the spinner still shows something; the
        // same dash later disables it.
        if (itemList.isEmpty()) {
            itemList.add("–")
        }

        val context = context
        // Without an attached context no adapter or tint is set, but the enable and listener logic
        // below still runs.
        if (context != null) {
            val adapter = SpinnerAdapter(context, R.layout.ife_spinner_item, itemList)
            adapter.setDropDownViewResource(R.layout.ife_spinner_dropdown_item)
            spinner.adapter = adapter

            // API 29 and later tint through BlendModeColorFilter; older versions use the
            // PorterDuff overload, both with SRC_ATOP over white.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                spinner.background.setColorFilter(
                    BlendModeColorFilter(
                        ContextCompat.getColor(
                            context,
                            R.color.white
                        ), BlendMode.SRC_ATOP
                    )
                )
            } else {
                spinner.background.setColorFilter(
                    ColorResolver.resolve(R.color.white, context),
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // A disabled spinner gets no listener, so its language field keeps its default.
        if (itemList.contains("–")) {
            spinner.isEnabled = false
        } else {
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?, view: View?, position: Int, id: Long
                ) {
                    onSelected(position) // Call the provided action
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Do nothing
                }
            }
        }
    }
}
