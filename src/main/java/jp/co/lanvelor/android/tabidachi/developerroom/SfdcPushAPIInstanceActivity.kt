/*
 * Lets a developer choose which push API instance to use, dev or mock, and sends the choice back
 * to the launching activity. onCreate inflates the view binding, wires the two choice texts in
 * setupViews, then styles the toolbar. Each choice sets RESULT_OK with the instance name under
 * SFDC_PUSH_API_INSTANCE and finishes.
 */
package jp.co.lanvelor.android.tabidachi.developerroom

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import app.binding.DeveloperRoomSfdcPushApiBinding
import jp.co.lanvelor.android.tabidachi.util.DrawableUtils.ColorResolver

import jp.co.lanvelor.android.tabidachi.R

class SfdcPushAPIInstanceActivity : AppCompatActivity() {

    private lateinit var toolbar: Toolbar
    fun setupViews(binding: DeveloperRoomSfdcPushApiBinding){
        toolbar = binding.toolbar.toolbar
        val devText = binding.developerRoomSfdcPushApiInstanceDevTextView
        val mockText = binding.developerRoomSfdcPushApiInstanceMockTextview
        devText.setOnClickListener {
            this.returnDevInstance()
        }
        mockText.setOnClickListener {
            this.returnMockInstance()
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: DeveloperRoomSfdcPushApiBinding = DeveloperRoomSfdcPushApiBinding.inflate(layoutInflater)
        val view  = binding.root
        setContentView(view)
        // setupViews must run before the toolbar lines below, because it assigns the lateinit
        // toolbar field.
        setupViews(binding)

        toolbar.setNavigationIcon(R.drawable.ic_android_back_ios_white_24dp)
        toolbar.setBackgroundColor(ColorResolver.getColor(R.color.developer_room_primary_dark, this))
        setSupportActionBar(toolbar)
        setTitle(getString(R.string.developer_room_sfdc_push_api_title))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Leaving by the home button sets no result, so the caller gets the activity's default
            // cancelled result rather than an instance name.
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun returnDevInstance(){
        val intent = Intent()
        intent.putExtra(SFDC_PUSH_API_INSTANCE, "dev")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun returnMockInstance(){
        val intent = Intent()
        intent.putExtra(SFDC_PUSH_API_INSTANCE, "mock")
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * The key under which callers read the chosen instance string from the result intent.
     */
    companion object {
        const val SFDC_PUSH_API_INSTANCE = "SFDC_PUSH_API_INSTANCE"
    }
}
