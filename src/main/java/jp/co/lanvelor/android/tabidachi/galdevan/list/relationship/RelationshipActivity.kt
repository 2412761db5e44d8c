package jp.co.lanvelor.android.tabidachi.galdevan.list.relationship

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.binding.GaldeVanRelationshipBinding
import app.ui.relationship.RelationshipAdapter
import jp.co.lanvelor.android.tabidachi.R

/**
 * Activity to display the relationships in the list view
 */
class RelationshipActivity : AppCompatActivity() {

    companion object

    private lateinit var binding: GaldeVanRelationshipBinding

    /**
     * Set by bind(), not by an annotation, so it is uninitialised until onCreate calls bind.
     */
    lateinit var relationshipListView: ListView

    private lateinit var toolbar: Toolbar

    /**
     * Load the relationships in the list view
     */
    private fun populateList() {
        // Lists every constant in declaration order, so UNSELECTED is also a selectable row.
        val relationshipList = RelationshipEnum.values().toList()
        val adapter = RelationshipAdapter(this, relationshipList)
        relationshipListView.adapter = adapter

        relationshipListView.setOnItemClickListener { _, _, position, _ ->
            returnChosenRelationship(adapter, this, position)
        }
    }

    /**
     * Return the chosen relationship as the activity result
     */
    private fun returnChosenRelationship(
        adapter: RelationshipAdapter,
        activity: RelationshipActivity,
        position: Int
    ) {
        val relationship = adapter.getItem(position)
        val data = Intent().apply {
            // The key is upper case, unlike the mileage program screen's key; the caller must use
            // this exact string.
            putExtra("CHOSEN_RELATIONSHIP", relationship)
        }
        activity.setResult(RESULT_OK, data)
        activity.finish()
    }

    /**
     * function to bind the layout elements to it's xml counterpart
     */
    fun bind() {

        this.toolbar =  binding.toolbar.toolbar
        this.relationshipListView = binding.relationshipList
    }

    /**
     * When the activity is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        this.binding = GaldeVanRelationshipBinding.inflate(this.layoutInflater)
        setContentView(binding.root)

        // Must run after the binding is inflated and before the toolbar calls and populateList,
        // which use the fields it sets.
        bind()

        toolbar.setNavigationIcon(R.drawable.remove_custom)
        setSupportActionBar(toolbar)
        title = this.getString(R.string.online_checkin_relationship_title)

        populateList()
    }

    /**
     * The listener when the button on the top bar is pressed.
     *
     * @param item the item that has been pressed
     * @return true if it has been consumed by the method
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // No result is set here, so the caller receives RESULT_CANCELED.
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
