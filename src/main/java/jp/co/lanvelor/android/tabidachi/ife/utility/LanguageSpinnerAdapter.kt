package jp.co.lanvelor.android.tabidachi.ife.utility

import android.content.Context
import android.widget.ArrayAdapter

/**
 * The audio/subtitle language spinners' adapter: one language name a row.
 */
class LanguageSpinnerAdapter(context: Context, resource: Int, items: List<String>) :
    ArrayAdapter<String>(context, resource, items)
