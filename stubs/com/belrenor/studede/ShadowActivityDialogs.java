/*
 * Stand-in for the part of Android that prepares a dialog each time it is shown: Android calls
 * onPrepareDialog before every showDialog, while Robolectric's ShadowActivity calls it only when it
 * first creates the dialog. This shadow of android.app.Activity prepares a dialog that already
 * exists again, then hands on to ShadowActivity, which creates, prepares and shows a new one.
 */
package com.belrenor.studede;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Activity.class)
public class ShadowActivityDialogs extends ShadowActivity {
	@Implementation
	@Override
	protected boolean showDialog(int id, Bundle args) {
		Dialog dialog = getDialogById(id);
		if (dialog != null)
			ReflectionHelpers.callInstanceMethod(Activity.class, realActivity, "onPrepareDialog",
					ClassParameter.from(int.class, id), ClassParameter.from(Dialog.class, dialog),
					ClassParameter.from(Bundle.class, args));
		return super.showDialog(id, args);
	}
}
