package com.zalreRel.CustomWidgets;

import android.app.Dialog;
import android.content.Context;

/**
 * The colour picker dialog. This edition offers the upgrade prompt instead, so nothing builds one.
 */
public class AmbilWarnaDialog extends Dialog {

	public AmbilWarnaDialog(Context context) {
		super(context);
	}
}
