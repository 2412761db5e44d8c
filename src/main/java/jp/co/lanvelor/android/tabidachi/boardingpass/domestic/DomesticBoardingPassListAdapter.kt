/*
 * Binds a list of mobile ticket view models to boarding-pass cells, one cell per model. For each
 * position it wires the QR-expand callback with that model's qrCodeInfo and the shared precautions
 * callback, then has the cell display the model using the one view holder helper and activity
 * passed into the adapter.
 */
package jp.co.lanvelor.android.tabidachi.boardingpass.domestic

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.binding.MyBookingDomesticBoardingPassItemBinding

import jp.co.lanvelor.android.tabidachi.boardingpass.MobileTicketViewModel

/**
 * 概要：国内eチケット表示 リスト用Adapterクラス
 */
class DomesticBoardingPassListAdapter(
    val activity: Activity,
    val mobileTicketViewModelList: ArrayList<MobileTicketViewModel>,
    val domesticBoardingPassViewHolder: DomesticBoardingPassViewHolder,
    val didClickExpandQrCodeButton: ((String?) -> Unit),
    val didClickPrecautionsForUse: (() -> Unit),
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
/**
 * セルの数を返します
 */
    override fun getItemCount(): Int {
        // An empty list produces no cells.
        return mobileTicketViewModelList.size
    }

/**
 * セルを表示します
 */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds only because onCreateViewHolder below always builds a
        // DomesticBoardingPassListViewHolder; any other holder type would throw ClassCastException
        // here.
        val domesticBoardingPassListViewHolder = holder as DomesticBoardingPassListViewHolder
        // Listeners are reset on every bind, so a recycled cell gets the QR info of its new
        // position rather than the one it showed before.
        domesticBoardingPassListViewHolder.setUpExpandQrCodeButtonClickListener(
            didClickExpandQrCodeButton,
            mobileTicketViewModelList[position].qrCodeInfo
        )
        domesticBoardingPassListViewHolder.setUpPrecautionsForUseClickListener(
            didClickPrecautionsForUse
        )
        domesticBoardingPassListViewHolder.display(mobileTicketViewModelList[position], domesticBoardingPassViewHolder, activity)
    }

/**
 * レイアウトをinflateしてViewHolderを生成します
 */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the cell view itself; parent is still
        // passed so the cell's layout params come from it.
        val binding = MyBookingDomesticBoardingPassItemBinding.inflate(LayoutInflater.from(activity), parent, false)
        return DomesticBoardingPassListViewHolder(binding)
    }
}
