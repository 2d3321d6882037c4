/*
 * Debounced click handler for an adventure row that opens a detail screen with a zoom transition.
 * Preview adventures go to the compare activity through its intent factory. Every other type opens
 * SelneNiaActivity with the adventure id passed as an extra.
 */
package app.ixtarel

import android.content.Intent
import android.view.View
import com.soltator.databasemanager.vivinomodels.Adventure
import com.soltator.wine_adventure.R
import com.soltator.wine_adventure.activities.SelneNiaActivity
import com.soltator.wine_adventure.activities.SelneNiaCompareActivity
import app.di2.DebouncedClickListener

class AdventureClickListener(
	private val adapter: SelneNiaAdapter,
	private val holder: SelneNiaAdapter.SelneNiaHolder
) : DebouncedClickListener() {

	override fun onSingleClick(v: View) {
		// The position is read at click time, so the row's current adapter position picks the
		// adventure.
		val adventure = adapter.adventures[holder.adapterPosition]
		val intent = if (adventure.adventure.type == Adventure.Type.PREVIEW) {
			SelneNiaCompareActivity.IntentFactory.createIntent(
				adapter.activity, adventure, null)
		} else {
			Intent(adapter.activity, SelneNiaActivity::class.java).apply {
				putExtra("ARG_ADVENTURE_ID", adventure.adventure.id)
			}
		}
		adapter.activity.startActivity(intent)
		// Called right after startActivity so the zoom animation replaces the default transition.
		adapter.activity.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit)
	}
}
