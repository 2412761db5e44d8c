/*
 * Shows a list of alliance member airlines and returns the tapped one to the calling activity.
 * onCreate inflates the binding and assigns the views through bindViews, then sets up the toolbar.
 * It then fetches the airline provider from the application and fills the list. A tap puts the
 * chosen enum into the result Intent and finishes the activity. The toolbar's home button finishes
 * it without setting a result.
 */
package jp.co.lanvelor.android.tabidachi.baggagetracking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.StarAllianceMemberAirlineListBinding
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

/**
 * スターアライアンス加盟会社選択画面をハンドリングするActivity
 */
class SelectStarAllianceMemberAirlineActivity: AppCompatActivity() {
    /**
     * These lateinit fields stay unset until onCreate runs; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    lateinit var airlineListView: ListView
    private lateinit var airlineListApi : StarAllianceMemberAirlineProvider

    /**
     * UIコンポーネントをlistAdapterからListViewにつめる
     */
    private fun populateAirlineList() {
        val activity = this

        // The list shows entries in whatever order the provider returns them.
        val list = airlineListApi.getSortedAirlines()
        val adapter = StarAllianceMemberAirlineAdapter(activity, list)
        this.airlineListView.adapter = adapter
        // The caller reads the enum value from the extra "CHOSEN_AIRLINE". The enum passes through
        // the Intent as a Serializable.
        airlineListView.setOnItemClickListener { listDeclaration, _, position, _ ->
            val item: StarAllianceMemberAirlineEnum = adapter.getItem(position)
            val intent = Intent()
            intent.putExtra("CHOSEN_AIRLINE", item)
            activity.setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    /**
     * 画面描画時に呼び出される
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binder = StarAllianceMemberAirlineListBinding.inflate(layoutInflater)
        setContentView(binder.root)
        // bindViews must run before the toolbar calls below, because it is what assigns toolbar.
        bindViews(binder)

        toolbar.setNavigationIcon(2131231039)
        setSupportActionBar(toolbar)
        title = getString(R.string.select_star_alliance_member_airline_title)

        // The provider must be assigned before populateAirlineList, which reads it right away.
        airlineListApi = ANAApplication.from(this).getStarAllianceMemberAirlineProvider()
        populateAirlineList()
    }

    /**
     * StarAllianceMemberAirlineListBindingはActivity配下に作成されるため{ActivityのViewBinding名}.{BindingClassに含まれるId}
     * で各UIコンポーネントのIdを取得できる。
     */
    fun bindViews(binding: StarAllianceMemberAirlineListBinding) {
        this.toolbar = binding.toolbar.toolbar
        this.airlineListView = binding.airlineList
    }

    /**
     * toolbar上の「戻る」ボタンをhandling
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishing here skips setResult, so the caller gets RESULT_CANCELED with no
                // airline.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object

}
