/*
 * Shows a list of country or region values passed in through the launching Intent and returns the
 * tapped one to the caller as an activity result. onCreate sets the layout, binds the views,
 * installs the toolbar and title, then fills the list. A tap puts the chosen value into a new
 * result Intent, sets RESULT_OK and finishes. The close action finishes without setting a result.
 */
package jp.co.lanvelor.android.tabidachi.galdevan.list.country

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.widget.AdapterView
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import butterknife.BindView
import butterknife.ButterKnife
import java.io.Serializable
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import app.galdevan.country.CountryListProvider

/**
 * 国籍・地域名選択画面のActivity
 */
class CountryAndRegionActivity : AppCompatActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolBar: Toolbar
    @BindView(R.id.online_checkin_country_and_region_list)
    lateinit var countryAndRegionListView: ListView

    /**
     * アプリケーションから取得するプロバイダ
     */
    private var appComponent: CountryListProvider? = null

    /**
     * Intentで渡された国・地域の一覧をリストに表示する
     */
    private fun setupCountryList() {
        val intent = intent
        // getSerializableExtra(String) is deprecated from API 33 (TIRAMISU), so newer devices use
        // the typed overload, given Any's class so that any Serializable passes. Either way the
        // value is cast to a list, and a missing extra or non-list value yields an empty list. The
        // element type is not checked by this cast.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val mCountryList: List<CountryAndRegionEnum> =
            (
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra(
                        "countryAndRegionList",
                        Any::class.java as Class<Serializable>
                    )
                } else {
                    intent.getSerializableExtra("countryAndRegionList") as? Any
                }
                ) as? List<CountryAndRegionEnum> ?: emptyList()

        // The same adapter instance is read in the click listener, so the position it gets maps to
        // the list shown here.
        val adapter = CountryAndRegionListAdapter(this, mCountryList)
        countryAndRegionListView.adapter = adapter
        // リストがタッチされたら選択された国・地域をIntentで返して終了する
        countryAndRegionListView.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val chosenCountryAndRegion: CountryAndRegionEnum = adapter.getItem(position)

            // A new Intent carries only the result. Kotlin enums are Serializable, so the chosen
            // value travels under the key chosenCountryAndRegion for the caller to read in its
            // result handler.
            val intent = Intent()
            intent.putExtra("chosenCountryAndRegion", chosenCountryAndRegion)
            // The result must be set before finish() for the caller to receive RESULT_OK and this
            // Intent.
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.online_checkin_country_and_region)

        // Binding must come after setContentView so the IDs resolve. The lateinit views are used
        // right after.
        ButterKnife.bind(this)

        // 閉じるボタンにより画面を閉じる
        toolBar.setNavigationIcon(R.drawable.selector_backbutton_close)
        // Making the toolbar the action bar routes taps on its navigation icon to
        // onOptionsItemSelected as android.R.id.home.
        setSupportActionBar(toolBar)

        val extras = intent.getStringExtra("chosenCountryAndRegionTitle")
        // With no title extra, the screen title is empty.
        title = extras ?: ""
        appComponent = ANAApplication.getEbookManager(this)
            .countryAndRegionListApi

        setupCountryList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // 閉じる項目がタッチされた場合
        if (item.itemId == android.R.id.home) {
            // No result is set on this path, so the caller receives RESULT_CANCELED.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object
}
