package jp.co.lanvelor.android.tabidachi.galdevan.list.mileageprogram

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import mileage.MileageProgramList

class MileageProgramActivity : AppCompatActivity() {

    @BindView(R.id.online_checkin_mileage_program_list_view)
    lateinit var mileageProgramListView: ListView

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar

    private lateinit var mileageProgramListApi: MileageProgramList

    /**
     * Load the mileage programs in the list view
     */
    private fun loadMileagePrograms() {
        val mileageProgramList = mileageProgramListApi.getPrograms()
        val adapter = MileageProgramListAdapter(this, mileageProgramList)
        mileageProgramListView.adapter = adapter

        mileageProgramListView.setOnItemClickListener { _, _, position, _ ->
            returnChosenProgram(adapter, this, position)
        }
    }

    /**
     * Return the chosen program as the activity result
     */
    private fun returnChosenProgram(
        adapter: MileageProgramListAdapter,
        activity: MileageProgramActivity,
        position: Int
    ) {
        val program = adapter.getItem(position)
        val data = Intent().apply {
            // The caller reads the chosen enum back under this exact key; an enum value goes in as
            // a Serializable extra.
            putExtra("chosen_mileage_program", program)
        }
        activity.setResult(RESULT_OK, data)
        activity.finish()
    }

    /**
     * When the activity is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_checkin_mileage_program)
        // Must follow setContentView: the views are looked up in the inflated layout, and toolBar
        // and the list view stay uninitialised until this runs.
        ButterKnife.bind(this)

        toolBar.setNavigationIcon(R.drawable.remove_custom)
        setSupportActionBar(toolBar)
        title = this.getString(R.string.online_checkin_mileage_program_name_title)

        // Must be set before loadMileagePrograms, which reads programs from it.
        mileageProgramListApi =
            ANAApplication.getEbookManager(this).getMileageProgramList()
        loadMileagePrograms()
    }

    /**
     * The listener when the button on the top bar is pressed.
     *
     * @param item the item that has been pressed
     * @return true if it has been consumed by the method
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing without setResult leaves the result as RESULT_CANCELED, so the caller sees
            // no choice.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
