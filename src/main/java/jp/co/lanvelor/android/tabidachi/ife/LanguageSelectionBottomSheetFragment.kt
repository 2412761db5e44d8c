/*
 * Shows a bottom-sheet dialog where the user picks a soundtrack and a subtitle language for a
 * media item and then queues it on the seat's remote player. onCreateDialog inflates and binds the
 * layout and reads the item, its child list, the root category and an index from the fragment
 * arguments. Only when the first three are present does it fill both spinners and wire the play
 * button. Spinner selections write into the two language fields, which buildQueueRequestItems
 * reads when play is tapped. The enqueue callback then dismisses the sheet and reports the queued
 * media to the hosting IFEActivity.
 */
package jp.co.lanvelor.android.tabidachi.ife

import aero.panasonic.inflight.services.seatpairing.SeatRemoteMediaQueueV1
import aero.panasonic.inflight.services.seatpairing.model.MediaQueueRequestItem

import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.Serializable

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.ife.utility.LanguageSpinnerAdapter
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils

class LanguageSelectionBottomSheetFragment : BottomSheetDialogFragment() {

    @BindView
    lateinit var playButton: TextView

    @BindView
    lateinit var soundtrackSpinner: Spinner

    @BindView
    lateinit var subtitleSpinner: Spinner

    /**
     * These defaults go into every request item until a selection listener overwrites them, and a
     * disabled spinner never changes them.
     */
    private var subtitleLanguage: String = "jpn"
    private var soundtrackLanguage: String = "eng"

    private fun populateSoundtrackSpinner(metadata: MediaMetadata) {
        val soundtrackListItems = MetadataListHelpers.LanguageListFactory.soundtrackOptions(metadata).toMutableList()

        // The spinner position is used as an index into metadata.soundtrackLanguages, so the
        // option list must be in the same order as that array; the language code is the pair's
        // first element.
        setupSpinner(soundtrackListItems, soundtrackSpinner) { position: Int ->
            soundtrackLanguage = metadata.soundtrackLanguages[position].first
        }
    }

    private fun populateSubtitleSpinner(metadata: MediaMetadata) {
        val soundtrackListItems = MetadataListHelpers.LanguageListFactory.subtitleOptions(metadata).toMutableList()

        // The subtitle position indexes metadata.subtitleLanguages the same way, so
        // subtitleOptions must keep that array's order.
        setupSpinner(soundtrackListItems, subtitleSpinner) { position: Int ->
            subtitleLanguage = metadata.subtitleLanguages[position].first
        }
    }

    /**
     * Fills a spinner from listItems, tints its background white and, if it has real options,
     * passes each selected position to didSelectPosition. An empty listItems is changed in place
     * by adding a placeholder.
     */
    private fun setupSpinner(listItems: MutableList<String>, spinner: Spinner, didSelectPosition: (position: Int) -> Unit) {
        // With no options a dash is shown and the spinner is disabled
        if (listItems.count() == 0) {
            listItems.add("–")
        }

        // When the fragment has no context, no adapter or tint is applied, but the enable and
        // listener step below still runs.
        context?.let {ctx: Context ->
            val adapter = LanguageSpinnerAdapter(ctx, R.layout.ife_spinner_item, listItems)
            adapter.setDropDownViewResource(R.layout.ife_spinner_dropdown_item)
            spinner.adapter = adapter

            // BlendModeColorFilter needs API 29, so older versions use the PorterDuff overload
            // with the same white SRC_ATOP tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
               spinner.background.colorFilter = BlendModeColorFilter(
                   ContextCompat.getColor(ctx, R.color.white),
                   BlendMode.SRC_ATOP
               )
            } else {
                spinner.background.setColorFilter(
                    DrawableUtils.ColorResolver.resolveColor(R.color.white, ctx),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
                )
            }
        }

        // Disabling the spinner on the placeholder means a dash can never be chosen, and the
        // language field keeps its default.
        if (listItems.contains("–")) {
            spinner.isEnabled = false
        } else {
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    didSelectPosition(position)
                }
                override fun onNothingSelected(parent: AdapterView<*>?) { }
            }
        }
    }

    /**
     * With no children, one request item is built from the parent's mediaUri. Otherwise there is
     * one item per child in array order, so three children give three items and the parent URI is
     * not queued. Every item carries the currently selected soundtrack and subtitle codes.
     */
    fun buildQueueRequestItems(
        mediaMetadata: MediaMetadata,
        childMediaMetadataList: Array<ChildMediaMetadata>
    ): List<MediaQueueRequestItem> {
        return when (childMediaMetadataList.isEmpty()) {
            true ->
                listOf(
                    MediaQueueRequestItem(
                        "",
                        mediaMetadata.mediaUri,
                        soundtrackLanguage,
                        subtitleLanguage
                    )
                )
            false ->
                childMediaMetadataList.map { childMediaMetadata ->
                    MediaQueueRequestItem("", childMediaMetadata.mediaUri, soundtrackLanguage, subtitleLanguage)
                }
        }
    }

    @OnClick
    fun didClickCloseIcon() {
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext())
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.ife_language_selection, null, false)
        dialog.setContentView(view)
        // Binding must happen before the spinners are populated and the click listener is set,
        // since those views are lateinit fields that ButterKnife assigns.
        ButterKnife.bind(this, view)

        val mediaMetadata = arguments?.getSerializable("MEDIA_METADATA") as? MediaMetadata

        if (mediaMetadata != null) {
            val childMediaMetadataList = arguments?.getSerializable(
                "CHILD_MEDIA_METADATA_LIST"
            ) as? Array<ChildMediaMetadata>

            if (childMediaMetadataList != null) {
                val rootCategory = arguments?.getString("ROOT_CATEGORY")
                if (rootCategory != null) {
                    // Bundle.getInt returns 0 when the key is absent, so a missing index starts
                    // the queue at the first item.
                    val itemIndex = arguments?.getInt("ITEM_INDEX") ?: 0

                    populateSubtitleSpinner(mediaMetadata)
                    populateSoundtrackSpinner(mediaMetadata)

                    val seatRemoteMediaQueueV1 = ANAApplication
                        .from(activity)
                        .seatPairingFacade()

                    playButton.setOnClickListener {
                        // The same four arguments are repackaged under the keys read above and
                        // handed to QueueCallback together with the parent fragment manager.
                        val bundle = Bundle()
                        bundle.putSerializable("MEDIA_METADATA", mediaMetadata)
                        bundle.putSerializable("CHILD_MEDIA_METADATA_LIST", childMediaMetadataList as Serializable)
                        bundle.putString("ROOT_CATEGORY", rootCategory)
                        bundle.putInt("ITEM_INDEX", itemIndex)

                        // On completion the sheet closes, and the host is notified only when it is
                        // an IFEActivity.
                        val callback = QueueCallback(parentFragmentManager, bundle) {
                            dismiss()
                            (activity as? IFEActivity)?.onMediaQueued(
                                rootCategory,
                                mediaMetadata,
                                childMediaMetadataList
                            )
                        }

                        val queueItems = buildQueueRequestItems(mediaMetadata, childMediaMetadataList)
                        val repeatMode = SeatRemoteMediaQueueV1.RepeatModeType.NONE

                        // The language fields are read at click time, so the latest spinner
                        // selections are what get queued, starting from position itemIndex.
                        seatRemoteMediaQueueV1.enqueueMediaQueue(
                            queueRequestItems = queueItems,
                            position = itemIndex,
                            repeatMode = repeatMode,
                            shuffle = true,
                            mediaQueueCallback = callback
                        )
                    }
                }
            }
        }

        // If any required argument is missing, the dialog is still returned, but its spinners stay
        // empty and play does nothing.
        return dialog
    }
}
