// Stand-in for the social service's ActionBarView (an outside service that is not served here):
// a plain bar that shows the name of the entity it is given; it talks to no server.
package com.socialize.ui.actionbar;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.socialize.entity.Entity;

public class ActionBarView extends LinearLayout {

	private final TextView label;

	public ActionBarView(Context context) {
		super(context);
		label = new TextView(context);
		label.setTextColor(Color.WHITE);
		label.setPadding(10, 4, 10, 4);
		addView(label);
	}

	public void setEntity(Entity entity) {
		label.setText(entity.getName());
	}
}
