/*
 * Builds and returns a cancelable AlertDialog that lists every TimelineFavoriteCategoryEnum value
 * for the user to pick. showDialog inflates the layout, captures the arrow and list views, and
 * wires the taps. The arrow only closes the dialog, while a list tap goes through selectCategory,
 * which closes the dialog before passing the chosen value to the caller. Focus listeners on the
 * two views change the arrow's accessibility importance after a delay. showDialog must run before
 * dismissAction is used, because it is what assigns the lateinit dialog.
 */
package jp.co.lanvelor.android.tabidachi.timeline

import android.app.Activity
import android.widget.ImageView
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import app.binding.TimelineCategorySelectDialogBinding

class TimelineCategorySelectDialog {

    private lateinit var dialog: AlertDialog
    /**
     * The lambda reads dialog only when it is invoked, so it can be declared before showDialog
     * assigns the lateinit field; invoking it earlier throws.
     */
    private val dismissAction = { dialog.dismiss() }

    lateinit var arrowImageView: ImageView
    lateinit var categoryListView: ListView

    private fun bindViews(binding: TimelineCategorySelectDialogBinding) {
        arrowImageView = binding.timelineCategorySelectDialogArrow
        categoryListView = binding.timelineCategorySelectDialogCategoryList
    }

    fun showDialog(
        activity: Activity,
        didClickCategorySelectListItem: (TimelineFavoriteCategoryEnum) -> Unit,
        categoryEnumPosition: Int
    ): AlertDialog {
        val binding: TimelineCategorySelectDialogBinding =
            TimelineCategorySelectDialogBinding.inflate(activity.layoutInflater)
        bindViews(binding)
        dialog = AlertDialog.Builder(activity).setView(binding.root).setCancelable(true).create()
        categoryListView.adapter =
            TimelineCategorySelectAdapter(
                activity,
                TimelineFavoriteCategoryEnum.values().toList(),
                categoryEnumPosition
            )

        arrowImageView.setOnClickListener { dismissAction() }
        // The clicked position indexes values() directly, which matches the row order because the
        // adapter was built from the same values() list.
        categoryListView.setOnItemClickListener { _, _, position, _ ->
            selectCategory(
                TimelineFavoriteCategoryEnum.values()[position],
                didClickCategorySelectListItem,
                dismissAction
            )
        }

        // フォーカス取得から1秒後にアクセシビリティ設定を変更する
        arrowImageView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                // When the arrow gains focus, it and its descendants are hidden from accessibility
                // services; a later focus on the list sets the arrow back to YES.
                view.postDelayed(
                    {
                        ViewCompat.setImportantForAccessibility(
                            view,
                            ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        )
                    },
                    1000L
                )
            }
        }
        categoryListView.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                view.postDelayed(
                    {
                        ViewCompat.setImportantForAccessibility(
                            arrowImageView,
                            ViewCompat.IMPORTANT_FOR_ACCESSIBILITY_YES
                        )
                    },
                    1000L
                )
            }
        }

        return dialog
    }

    fun selectCategory(
        category: TimelineFavoriteCategoryEnum,
        didClickCategorySelectListItem: (TimelineFavoriteCategoryEnum) -> Unit,
        dismissDialog: () -> Unit
    ) {
        // The dialog is dismissed first, so the callback runs after the dialog has started
        // closing.
        dismissDialog()
        didClickCategorySelectListItem(category)
    }
}
