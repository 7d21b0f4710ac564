package com.welleren.siam;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows one fixed page: the "title" extra, and the text that the "action" extra names ("shekh",
 * "about" or "another").
 */
public class static_page extends Activity {
	String title;
	String action;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.static_page);
		Bundle values = this.getIntent().getExtras();
		if (values != null) {
			title = values.getString("title");
			action = values.getString("action");
		}
		TextView page_title = (TextView) findViewById(R.id.page_title);
		TextView page_text = (TextView) findViewById(R.id.page_text);
		page_title.setText(title);
		if (action.equals("shekh")) {
			page_text.setText(R.string.shekh);
		} else if (action.equals("about")) {
			page_text.setText(R.string.about);
		} else if (action.equals("another")) {
			page_text.setText(R.string.another);
		}
	}
}
