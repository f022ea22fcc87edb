/*
 * Handles a row tap in the grade list of the lesson chooser. It stores the 1-based grade on the
 * activity, has the activity preview that grade, and refreshes both adapters so the kewen list
 * shows the new grade's lessons with the first row selected.
 */
package com.belrenor.studede;

import android.view.View;
import android.widget.AdapterView;

final class GradeItemClickListener implements AdapterView.OnItemClickListener {
	private BachelorActivity activity;

	GradeItemClickListener(BachelorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Rows are 0-based, grades 1-based. Clicking the current grade does nothing; a new grade
		// reloads the kewen list and selects its first entry.
		if (activity.gradeIndex != position + 1) {
			activity.gradeIndex = position + 1;
			activity.previewGrade(activity.gradeIndex);
			activity.gradeAdapter.select(position);
			activity.gradeAdapter.notifyDataSetChanged();
			activity.kewenAdapter.setItems(activity.formatKewenNames(activity.kewenNames),
					true);
			// kewenIndex 1 matches row 0, which is selected on the next line.
			activity.kewenIndex = 1;
			activity.kewenAdapter.select(0);
			activity.kewenAdapter.notifyDataSetChanged();
		}
	}
}
