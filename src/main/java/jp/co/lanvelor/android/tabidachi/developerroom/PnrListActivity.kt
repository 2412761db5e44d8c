/*
 * Developer screen that lists the reservation segments held in the shared
 * SortedReservationSegmentTreeSet and lets the user copy values from them. onCreate inflates the
 * layout, binds views, sets up the toolbar and then builds the adapter, giving it copyListener
 * wrapped in PnrListListeners. A copy puts the text on the clipboard and shows a toast naming the
 * copied item.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.PnrListBinding
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.reservations.SortedReservationSegmentTreeSet
import jp.co.lanvelor.android.tabidachi.util.CustomToast

class PnrListActivity : AppCompatActivity() {

    companion object {
        /**
         * Bundles the callbacks handed to SegmentAdapter; only the copy callback is carried.
         */
        data class PnrListListeners(
            val onClickListener: CopyClickListener
        )

        interface CopyClickListener {
            fun onCopy(text: String, resourceId: Int)
        }
    }

    private lateinit var binding: PnrListBinding
    lateinit var toolbar: Toolbar
    private lateinit var pnrListRecyclerView: RecyclerView

    // リストから任意の情報をコピーするために必要なリスナー
    private val copyListener = object: CopyClickListener {
        // resourceId names the copied field, and its string fills clipboard_copy_text in the
        // toast.
        override fun onCopy(text: String, resourceId: Int) {
            DeveloperRoomActivity.copyToClipboard(text, this@PnrListActivity)
            CustomToast(
                this@PnrListActivity,
                getString(R.string.clipboard_copy_text, this@PnrListActivity.getString(resourceId)),
                1
            ).show()
        }
    }

    private fun setupRecyclerView() {
        val segments = SortedReservationSegmentTreeSet.getInstance().list
        val listeners = PnrListListeners(copyListener)
        pnrListRecyclerView.adapter = SegmentAdapter(this, segments, listeners)
        pnrListRecyclerView.layoutManager = LinearLayoutManager(this)
    }

    private fun bind() {
        toolbar = binding.toolbar.toolbar
        pnrListRecyclerView = binding.pnrListView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PnrListBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // bind must run before setSupportActionBar and setupRecyclerView, which use the toolbar
        // and pnrListRecyclerView fields it assigns. Reading those lateinit fields earlier throws.
        bind()

        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_back_arrow)
        title = getString(R.string.developer_room_pnr_button)
        setupRecyclerView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
