/*
 * The app's start here, where Robolectric is its Android host: MainActivity against the lectures
 * server's stand-in, a first start and then a later start, printing what the screen shows and how
 * many lectures each section holds. Run by: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
package stubs;

import android.widget.TextView;

import com.welleren.siam.MainActivity;
import com.welleren.siam.R;

import database.MySQLiteHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class Start {
	static final int[] SECTIONS = {298, 336, 506, 561, 431, 135, 103};

	@Test
	public void run() throws Exception {
		LecturesServer.start("stubs/lectures.tsv");
		ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
		show("first start", first.get());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		show("after 5 s", first.get());
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		show("after 10 s", first.get());
		first.pause().stop().destroy();
		show("later start", Robolectric.buildActivity(MainActivity.class).setup().get());
	}

	static void show(String when, MainActivity activity) {
		TextView box = activity.findViewById(R.id.DownloadData);
		StringBuilder stored = new StringBuilder();
		for (int section : SECTIONS) {
			stored.append(' ').append(section).append(':').append(new MySQLiteHelper(activity).getAllAlmosleh(section).size());
		}
		System.out.println(when + ": box " + (box.isShown() ? "\"" + box.getText() + "\"" : "hidden") + "; lectures by section" + stored);
	}
}
