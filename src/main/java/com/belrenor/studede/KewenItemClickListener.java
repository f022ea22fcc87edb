/*
 * Records a tap in the kewen list of the lesson chooser on the activity and redraws the list so
 * the tapped row shows as selected. The lesson itself is not opened here.
 */
package com.belrenor.studede;

import android.view.View;
import android.widget.AdapterView;

final class KewenItemClickListener implements AdapterView.OnItemClickListener {
	private BachelorActivity activity;

	KewenItemClickListener(BachelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// kewenIndex is 1-based while list positions are 0-based.
		activity.kewenIndex = position + 1;
		activity.kewenAdapter.select(position);
		activity.kewenAdapter.notifyDataSetChanged();
	}
}
