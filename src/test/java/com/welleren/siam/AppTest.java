/*
 * Helpers that the screen tests extend: they store lecture rows, build an activity through its
 * whole Robolectric lifecycle, press a view and hand back the intent that press started, and read
 * or tap rows of the list with id R.id.list. Navigation is checked rather than run: click and tap
 * return the started intent, and follow opens the named screen from it, so tests chain open, click
 * and follow to walk screens one step at a time.
 */
package com.welleren.siam;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import database.MySQLiteHelper;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the screen tests share: stored lectures, started screens, clicks and the rows shown. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/**
	 * Its two style attributes use single and double quotes, so the topic screen's restyling is
	 * checked on both kinds.
	 */
	static final String TEXT = "<p style='color: red'>الدرس</p><p style=\"color: blue\">بسم الله</p>";

	static MySQLiteHelper db() {
		return new MySQLiteHelper(RuntimeEnvironment.getApplication());
	}

	/**
	 * The url is a fixed prefix plus id_topic, e.g. id_topic 32 yields one ending in /ar/32, which
	 * topicTest expects a video topic to load.
	 */
	static void store(int id_topic, int section, String title, String topic, String type) {
		db().insertItemAlmosleh(id_topic, section, title, topic, "2026-01-01", "http://lectures.example/ar/" + id_topic, "", "", type);
	}

	/** The extras that a section button puts. */
	static Intent section(int id) {
		return new Intent().putExtra("action", "lectures").putExtra("id", String.valueOf(id)).putExtra("lang", "ar");
	}

	/** The extras that a list row's tap puts. */
	static Intent topicOf(int id_topic) {
		return new Intent().putExtra("id_topic", String.valueOf(id_topic)).putExtra("action", "lectures");
	}

	/**
	 * setup() runs create, start and resume and makes the view visible, so views can be found and
	 * clicked at once.
	 */
	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the screen that a click asked for, as the host would. */
	static <T extends Activity> T follow(Intent next, Class<T> screen) {
		// Fails on the wrong target screen here, before that screen is built; an intent with no
		// component would throw instead.
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return open(screen, next);
	}

	static Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		// Returns null when the press started nothing, and each call consumes the intent it
		// returns.
		return shadowOf(screen).getNextStartedActivity();
	}

	static View row(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.list);
		// Builds the row from the adapter without a recycled view, so no layout pass is needed;
		// each call makes a new view.
		return list.getAdapter().getView(position, null, list);
	}

	static String title(Activity screen, int position) {
		return ((TextView) row(screen, position).findViewById(R.id.title)).getText().toString();
	}

	static Intent tap(Activity screen, int position) {
		ListView list = screen.findViewById(R.id.list);
		// The position doubles as the row id.
		list.performItemClick(row(screen, position), position, position);
		return shadowOf(screen).getNextStartedActivity();
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Makes an installed app answer the intent. */
	static void install(String app, Intent intent) {
		// activityInfo.name is the package plus ".Main"; code that asks the package manager who
		// answers this intent then finds the app.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = app;
		info.activityInfo.name = app + ".Main";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
	}

	/**
	 * Reads the resource id the background was created from, so tests can check which image a view
	 * shows.
	 */
	static int art(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}
}
