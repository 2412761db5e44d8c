/*
 * Shows a scrollable grid of language check boxes and a search button that is enabled only while
 * at least one box is checked. Each box change is recorded in checkedLanguages by view id, and the
 * button state is recomputed from that map. Pressing search reads the boxes directly into English
 * language names, logs a slash-joined list of short codes to analytics, and passes the names to
 * EBookSearchResultActivity as a string list extra. Dependencies are fetched in onCreate, which
 * runs before onCreateView wires the views.
 */
package jp.co.lanvelor.android.tabidachi.ebook

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import analytics2.AnalyticsTracker
import app.binding.EBookSearchBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils
import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R

open class EBookSearchFragment : Fragment() {
    lateinit var scrollView: ScrollView
    lateinit var searchButton: Button

    lateinit var japaneseCheckBox: CheckBox
    lateinit var englishCheckBox: CheckBox
    lateinit var simplifiedChineseCheckBox: CheckBox
    lateinit var traditionalChineseCheckBox: CheckBox
    lateinit var germanCheckBox: CheckBox
    lateinit var frenchCheckBox: CheckBox
    lateinit var vietnameseCheckBox: CheckBox
    lateinit var malayCheckBox: CheckBox
    lateinit var spanishCheckBox: CheckBox
    lateinit var russianCheckBox: CheckBox

    private lateinit var analytics: AnalyticsTracker
    private lateinit var sdkFacade: EBookSdkFacade

    /**
     * Checked state per check box view id, updated only by checkChangeHandler, and read only by
     * updateSearchButtonState. All entries start false, so the button starts disabled. An id
     * missing from this map would be added on its first change.
     */
    var checkedLanguages = mutableMapOf(
        R.id.e_book_japanese_check_box to false,
        R.id.e_book_english_check_box to false,
        R.id.e_book_simplified_chinese_check_box to false,
        R.id.e_book_traditional_chinese_check_box to false,
        R.id.e_book_german_check_box to false,
        R.id.e_book_french_check_box to false,
        R.id.e_book_vietnamese_check_box to false,
        R.id.e_book_malay_check_box to false,
        R.id.e_book_spanish_check_box to false,
        R.id.e_book_russian_check_box to false
    )
        private set

    /**
     * Consumes only the key-down of Tab: it scrolls to the view's bottom edge and moves focus to
     * the French box. Key-up and all other keys return false so normal handling continues.
     */
    private fun handleTabKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_TAB && event.action == KeyEvent.ACTION_DOWN) {
            scrollView.smoothScrollTo(0, scrollView.bottom)
            frenchCheckBox.requestFocus()
            return true
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The order below matters: the lateinit views must be assigned before listeners are
        // attached or the button is styled, otherwise access throws.
        val binding = EBookSearchBinding.inflate(inflater, container, false)
        val contentView = binding.root
        bindViews(binding)
        setupListeners()
        updateSearchButtonState()
        return contentView
    }

    /**
     * Shared by all ten boxes and keyed by the view id, so those ids must match the keys of
     * checkedLanguages.
     */
    private val checkChangeHandler = { buttonView: CompoundButton, isChecked: Boolean ->
        checkedLanguages[buttonView.id] = isChecked
        updateSearchButtonState()
    }

    private fun onSearchClick(view: View?) {
        didClickSearchButton()
    }

    private fun bindViews(binding: EBookSearchBinding) {
        binding.searchScrollView.also { scrollView = it }
        binding.searchButton.also { searchButton = it }
        binding.japaneseCheckBox.also { japaneseCheckBox = it }
        binding.englishCheckBox.also { englishCheckBox = it }
        binding.simplifiedChineseCheckBox.also { simplifiedChineseCheckBox = it }
        binding.traditionalChineseCheckBox.also { traditionalChineseCheckBox = it }
        binding.germanCheckBox.also { germanCheckBox = it }
        binding.frenchCheckBox.also { frenchCheckBox = it }
        binding.vietnameseCheckBox.also { vietnameseCheckBox = it }
        binding.malayCheckBox.also { malayCheckBox = it }
        binding.spanishCheckBox.also { spanishCheckBox = it }
        binding.russianCheckBox.also { russianCheckBox = it }
    }

    private fun didClickSearchButton() {
        val searchResultList = getSelectedLanguages()
        trackSearchLanguages(searchResultList)

        Intent(activity, EBookSearchResultActivity::class.java).also {
            it.putStringArrayListExtra(
                "E_BOOK_SEARCH_RESULT_LIST",
                searchResultList
            )
            startActivity(it)
        }
    }

    private fun trackSearchLanguages(selectedLanguageList: ArrayList<String>) {
        val filterString = StringBuilder()
        for (language in selectedLanguageList) {
            // Names with no code, such as "Malay (macrolanguage)", map to "" and are skipped. For
            // Japanese and Malay the list is Japanese, Malay (macrolanguage), Malay, which gives
            // "JA/", then a skip, then "MS", so the result is "JA/MS".
            var filterName = when (language) {
                "Japanese" -> "JA"
                "English" -> "EN"
                "Simplified Chinese" -> "ZH-CN"
                "Traditional Chinese" -> "ZH-TW"
                "German" -> "DE"
                "French" -> "FR"
                "Vietnamese" -> "VI"
                "Malay" -> "MS"
                "Spanish" -> "ES"
                "Russian" -> "RU"
                else -> ""
            }
            if (filterName.isEmpty()) continue
            // Adds a slash unless this name equals the final list entry. The final entry is always
            // a coded name, because "Malay" is added after its macrolanguage form.
            filterName += if (language != selectedLanguageList.last()) "/" else ""
            filterString.append(filterName)
        }
        // The joined codes fill the format argument of the analytics string resource.
        analytics.trackEvent(getString(R.string.analytics_e_book_search, filterString))
    }

    private fun setupListeners() {
        searchButton.setOnClickListener(this::onSearchClick)
        japaneseCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        englishCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        simplifiedChineseCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        traditionalChineseCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        germanCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        frenchCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        vietnameseCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        malayCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        spanishCheckBox.setOnCheckedChangeListener(checkChangeHandler)
        russianCheckBox.setOnCheckedChangeListener(checkChangeHandler)

        // Tab on the German check box scrolls down and moves focus to the French check box
        germanCheckBox.setOnKeyListener(this::handleTabKey)
    }

    /**
     * Reads the boxes themselves, not checkedLanguages. The order follows this fixed sequence
     * rather than click order. Malay adds two names, so the result can be longer than the number
     * of checked boxes.
     */
    fun getSelectedLanguages(): ArrayList<String> {
        return ArrayList<String>().apply {
            if (japaneseCheckBox.isChecked) add("Japanese")
            if (englishCheckBox.isChecked) add("English")
            if (simplifiedChineseCheckBox.isChecked) add("Simplified Chinese")
            if (traditionalChineseCheckBox.isChecked) add("Traditional Chinese")
            if (germanCheckBox.isChecked) add("German")
            if (frenchCheckBox.isChecked) add("French")
            if (vietnameseCheckBox.isChecked) add("Vietnamese")
            if (malayCheckBox.isChecked) addAll(listOf("Malay (macrolanguage)", "Malay"))
            if (spanishCheckBox.isChecked) add("Spanish")
            if (russianCheckBox.isChecked) add("Russian")
        }
    }

    /**
     * Enabled, clickable and background all follow the same flag. The 40-alpha ripple drawable
     * marks the disabled look.
     */
    open fun updateSearchButtonState() {
        val atLeastOneCheckboxIsChecked = checkedLanguages.values.any { it }
        searchButton.isEnabled = atLeastOneCheckboxIsChecked
        searchButton.isClickable = atLeastOneCheckboxIsChecked
        searchButton.background =
            if (atLeastOneCheckboxIsChecked)
                DrawableUtils.getDrawable(R.drawable.online_checkin_primary_ripple, context)
            else
                DrawableUtils.getDrawable(
                    R.drawable.online_checkin_primary_with_alpha_40_ripple,
                    context
                )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // analytics must be set here, because trackSearchLanguages uses it after the view is
        // created.
        ANAApplication.getServiceLocator(activity).let {
            analytics = it.analytics
            sdkFacade = it.eBookSDKFacade
        }
    }
}
