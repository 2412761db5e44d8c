/*
 * Fills a titled details layout with remarks rows taken from RemarksInfoViewModel.details. For
 * each entry it inflates an international or a domestic row depending on isInternational, appends
 * the row's root to detailsArea, then binds the entry through RemarksBinder. The content layout is
 * shown when there is at least one entry and hidden when details is null. Each call appends new
 * rows, and this code removes none of detailsArea's existing children.
 */
package jp.co.lanvelor.android.tabidachi.boardingtimeline

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.DomesticRemarksInformationBinding
import app.binding.InternationalRemarksRowBinding
import app.binding.TitleDetailsBinding
import jp.co.lanvelor.android.tabidachi.home.bottomnavigation.mybooking.RemarksInfoViewModel
import jp.co.lanvelor.android.tabidachi.reservations.Remarks

/**
 * [InternationalRemarksRow]と[RemarksViewHolder]を出しわける
 */
class RemarksSection(binding: TitleDetailsBinding) {
    /**
     * The context is taken from the binding root and used to get a LayoutInflater for every new
     * row.
     */
    private val context: Context
    private var detailsArea: LinearLayout
    private val internationalArea: ConstraintLayout

    init {
        context = binding.root.context
        internationalArea = binding.contentLayout
        detailsArea = binding.detailsArea
    }

    /**
     * Add the domestic remarks row represented by [RemarksViewHolder]
     *
     * @param binding remarks view binding
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun addDomesticRow(binding: DomesticRemarksInformationBinding) {
        // Appends at the end of detailsArea, so rows appear in list order.
        detailsArea.addView(binding.root)
    }

    /**
     * Add the international remarks row represented by [InternationalRemarksRow]
     *
     * @param binding remarks view binding
     */
    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun addInternationalRow(binding: InternationalRemarksRowBinding) {
        // Same as the domestic case: the row goes to the end of detailsArea.
        detailsArea.addView(binding.root)
    }

    /**
     * 備考情報を繰り返しで表示する処理<br></br>
     * - 国際線の場合は[InternationalRemarksRow]を表示する<br></br>
     * - 国内線の場合は[RemarksViewHolder]を表示する
     *
     */
    fun showRemarks(viewModel: RemarksInfoViewModel) {
        val countryRemarksDetails: List<Remarks>? = viewModel.details
        // An empty list skips the loop, so the visibility of internationalArea is left as it was,
        // neither VISIBLE nor GONE.
        if (countryRemarksDetails != null) {
            for (index in countryRemarksDetails.indices) {
                val remarksDetails: Remarks = countryRemarksDetails[index]
                val remarksBinder: RemarksBinder
                // Set on every iteration, but the effect only differs from a null list when the
                // list has at least one entry.
                internationalArea.visibility = View.VISIBLE
                // The flag belongs to the view model, so every row added in one call is of the
                // same kind.
                if (viewModel.isInternational) {
                    // Inflated without a parent. The root is attached afterwards through
                    // addInternationalRow.
                    val internationalRemarksBinding: InternationalRemarksRowBinding =
                        InternationalRemarksRowBinding.inflate(
                            LayoutInflater.from(
                                context
                            )
                        )
                    remarksBinder = InternationalRemarksRow(internationalRemarksBinding)
                    addInternationalRow(internationalRemarksBinding)
                } else {
                    val domesticRemarksBinding: DomesticRemarksInformationBinding =
                        DomesticRemarksInformationBinding.inflate(LayoutInflater.from(context))
                    remarksBinder = RemarksViewHolder(domesticRemarksBinding)
                    addDomesticRow(domesticRemarksBinding)
                }
                // Index and size are passed so the binder can decide heading and spacer
                // visibility. For example, index 0 of size 1 hides both.
                remarksBinder.bindRemarks(remarksDetails, index, countryRemarksDetails.size)
            }
        } else {
            // nullの時は非表示にする
            internationalArea.visibility = View.GONE
        }
    }
}
