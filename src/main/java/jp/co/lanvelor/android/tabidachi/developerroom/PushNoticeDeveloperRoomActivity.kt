/*
 * Provides a developer screen for entering a push notice's title, body, link and app flag and
 * storing the result through the push notice repository. onCreate inflates the layout, binds the
 * annotated views, sets up the toolbar, and takes the repository and time source from the
 * application. The save button then reads the fields, stamps the notice with the current time and
 * hands it to the repository. The toolbar's home button closes the screen.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.os.Bundle
import android.view.MenuItem
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import jp.co.lanvelor.android.tabidachi.ANAApplication
import jp.co.lanvelor.android.tabidachi.R
import jp.co.lanvelor.android.tabidachi.push.PushNotice
import jp.co.lanvelor.android.tabidachi.push.PushNoticeRepository
import jp.co.lanvelor.android.tabidachi.time.TimeSource

import org.joda.time.format.DateTimeFormat

class PushNoticeDeveloperRoomActivity : AppCompatActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.push_notice_title_edit_text)
    lateinit var titleEditTextView: EditText

    @BindView(R.id.push_notice_body_edit_text)
    lateinit var bodyEditTextView: EditText

    @BindView(R.id.push_notice_link_edit_text)
    lateinit var linkEditTextView: EditText

    @BindView(R.id.push_notice_app_flag_edit_text)
    lateinit var appFlagEditTextView: EditText

    private lateinit var noticeRepository: PushNoticeRepository
    private lateinit var timeSource: TimeSource

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.push_notice_developer_room)
        // Binding must follow setContentView, because it looks up the annotated fields in the
        // inflated layout. Touching any of those lateinit fields before this line throws.
        ButterKnife.bind(this)
        toolbar.setNavigationIcon(R.drawable.ic_android_back_ios_white_24dp)
        setSupportActionBar(toolbar)
        title = getString(R.string.developer_room_send_notification_title)
        noticeRepository = ANAApplication.getPushManager(application).noticeRepository
        timeSource = ANAApplication.getAppComponent(this).timeSource
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Saving neither clears the fields nor closes the screen, so each tap hands another notice to
     * the repository with whatever text is still entered.
     */
    @OnClick(R.id.save_push_notice_button)
    fun didClickSaveButton() {
        val title = titleEditTextView.text.toString()
        val body = bodyEditTextView.text.toString()
        val appFlag = appFlagEditTextView.text.toString()
        // The id holds only the day, as eight digits of year, month and day. Every notice saved on
        // the same day therefore gets the same id, while the timestamp below goes down to the
        // second.
        val idFormatter = DateTimeFormat.forPattern("yyyyMMdd")
        val id = idFormatter.print(timeSource.now())
        val link = linkEditTextView.text.toString()
        val timestampFormatter = DateTimeFormat.forPattern("yyyyMMddHHmmss")
        val timestamp = timestampFormatter.print(timeSource.now())
        val notice = PushNotice(
            title,
            body,
            appFlag,
            "9903001254",
            id,
            "376",
            "D",
            "PNRRL",
            "ソラノ",
            "タロウ",
            link,
            timestamp,
            true,
            true
        )
        noticeRepository.addNotice(notice)
    }
}
