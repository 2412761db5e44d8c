/*
 * Shows a list of states from a provider and returns the one the user taps to the caller as an
 * activity result. onCreate inflates the layout, binds the views and sets up the toolbar. It then
 * fetches the provider from the application and fills the list. A tap puts the chosen StateEnum
 * under "chosen_state", sets RESULT_OK and finishes. The toolbar's up button finishes without
 * setting a result, so the caller gets RESULT_CANCELED.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.state

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import galdevan.states.StateListProvider

class StateActivity : AppCompatActivity() {
    @BindView(R.id.online_checkin_state_list)
    lateinit var stateListView: ListView

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    private lateinit var stateListApi: StateListProvider

    /**
     * Needs both stateListApi and the bound stateListView, so it runs only at the end of onCreate.
     * The click listener captures this same adapter instance, so the clicked position maps back to
     * the item that was displayed.
     */
    private fun setUpStateList() {
        val stateList = stateListApi.getStates()
        val adapter = StateListAdapter(this, stateList)
        stateListView.adapter = adapter

        stateListView.setOnItemClickListener { parent, view, position, id ->
            onStateSelected(adapter, this, parent, view, position, id)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_checkin_state_name)
        // Must run before toolBar is touched, because the lateinit view fields stay unassigned
        // until ButterKnife fills them.
        ButterKnife.bind(this)
        toolBar.setNavigationIcon(R.drawable.btn_backheader_normal_an)
        setSupportActionBar(toolBar)
        title = getString(R.string.online_checkin_apis_state_name)

        val ebookManager = ANAApplication.getEbookManager(this)
        stateListApi = ebookManager.getStateListProvider()
        setUpStateList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * Lives in the companion, so it receives the activity as a parameter. Only adapter,
         * stateActivity and position affect the result.
         */
        private fun onStateSelected(adapter: StateListAdapter,
                                    stateActivity: StateActivity,
                                    listView: AdapterView<*>?,
                                    view: View?,
                                    position: Int,
                                    id: Long) {

            val selectedState = adapter.getItem(position)
            val intent = Intent()
            intent.putExtra("chosen_state", selectedState)
            stateActivity.setResult(Activity.RESULT_OK, intent)
            stateActivity.finish()
        }
    }
}
