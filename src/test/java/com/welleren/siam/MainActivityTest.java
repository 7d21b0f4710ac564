/*
 * Home-screen behaviour: the first-start download from a local server that serves lectures.tsv,
 * what happens when that server or the network is missing, the short update on a later start,
 * section buttons and their lists, the mail and static-page buttons, and the nav bar that every
 * screen shares. goes checks one nav button: its target screen, its action extra and the slide-in
 * animation.
 */
package com.welleren.siam;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stubs.LecturesServer;

public class MainActivityTest extends AppTest {

	@Test
	public void firstStartDownloadsSectionsThenLectures() throws Exception {
		// The server also points this JVM's HTTP proxy at itself, so the app's own request
		// addresses reach it.
		HttpServer server = LecturesServer.start("stubs/lectures.tsv");
		MainActivity home = open(MainActivity.class, null);
		View box = home.findViewById(R.id.DownloadDataBox);
		assertEquals(View.VISIBLE, box.getVisibility());
		// The seven sections are already stored when setup returns, before any looper time passes.
		int[] sections = {298, 336, 506, 561, 431, 135, 103};
		for (int id : sections) {
			assertEquals(id, db().getSection(id, 0).getId_sec());
		}
		// No lecture is stored yet, so the newest topic reads back as 0.
		assertEquals(0, db().getAlmosleh(0, 0).getIdTopic());
		// Five seconds of main-looper time let the posted download finish; the success text shows
		// first, and the box hides only after more time.
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		int stored = 0;
		for (int id : sections) {
			stored += db().getAllAlmosleh(id).size();
		}
		// The seven sections together must hold 16 lectures once the download is done.
		assertEquals(16, stored);
		assertEquals("لقد تم التحميل بنجاح ...", text(home, R.id.DownloadData));
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		server.stop(0);
		assertEquals(View.INVISIBLE, box.getVisibility());
	}

	@Test
	public void firstStartWithTheServerDownStoresNothingAndGoesOn() throws Exception {
		// Stopping at once leaves the proxy pointing at a closed port, so every request fails.
		LecturesServer.start("stubs/lectures.tsv").stop(0);
		open(MainActivity.class, null);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// An id of 0 means no lecture row was stored.
		assertEquals(0, db().getAlmosleh(0, 0).getId());
	}

	@Test
	public void firstStartWithoutNetworkSendsToTheSettings() {
		// A null active network makes the app see no connection.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
		MainActivity home = open(MainActivity.class, null);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("الرجاء التحقق من اتصالك بالانترنت"));
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
		assertTrue(home.isFinishing());
	}

	@Test
	public void laterStartStoresAtMostFiveNewerLectures() throws Exception {
		HttpServer server = LecturesServer.start("stubs/lectures.tsv");
		// One stored lecture makes this a later start; topic 1003 in section 506 is the point
		// after which newer ones are fetched.
		store(1003, 506, "تفسير سورة الفاتحة", TEXT, "text");
		// No looper time is given, so the update has finished by the time setup returns.
		open(MainActivity.class, null);
		server.stop(0);
		// Topics 1004 to 1008 come in, while 1002, older than the stored 1003, does not; 1008 ends
		// up as the newest.
		for (int id_topic = 1004; id_topic <= 1008; id_topic++) {
			assertEquals(id_topic, db().getAlmosleh(0, id_topic).getIdTopic());
		}
		assertEquals(0, db().getAlmosleh(0, 1002).getId());
		assertEquals(1008, db().getAlmosleh(0, 0).getIdTopic());
	}

	@Test
	public void sectionButtonsListTheirSectionNewestFirst() {
		// Stored out of order (11, 13, 12), so the list order must come from the topic ids, 13
		// first, not from insertion order.
		store(11, 336, "الاول", TEXT, "text");
		store(13, 336, "الثالث", "", "video");
		store(12, 336, "الثانى", "", "sound");
		store(14, 431, "غيره", "", "sound");
		MainActivity home = open(MainActivity.class, null);
		all_topic list = follow(click(home, R.id.fr), all_topic.class);
		// Topic 14 belongs to section 431 and stays out of the 336 list.
		assertEquals(3, ((ListView) list.findViewById(R.id.list)).getCount());
		String[] titles = {"الثالث", "الثانى", "الاول"};
		int[] icons = {R.drawable.video_icon1, R.drawable.sound_icon1, R.drawable.txt};
		for (int i = 0; i < 3; i++) {
			assertEquals(titles[i], title(list, i));
			assertEquals(icons[i], art(row(list, i).findViewById(R.id.imagerotate)));
			// Rows 0 and 2 get a background and row 1 none, alternating by position.
			assertEquals(i != 1, row(list, i).findViewById(R.id.cell_row).getBackground() != null);
		}
		int[][] buttons = {{R.id.gr, 431}, {R.id.fa, 506}, {R.id.in, 561}, {R.id.en, 298}};
		for (int[] button : buttons) {
			Intent next = click(home, button[0]);
			assertEquals(String.valueOf(button[1]), next.getStringExtra("id"));
			// Section 298 is the only one whose button sends action "video"; the others send
			// "lectures".
			assertEquals(button[1] == 298 ? "video" : "lectures", next.getStringExtra("action"));
		}
		// The ar button picks its section through a popup: sound gives 103, video 135.
		choose popup = follow(click(home, R.id.ar), choose.class);
		assertEquals("103", click(popup, R.id.poup_sound).getStringExtra("id"));
		assertEquals("135", click(popup, R.id.poup_video).getStringExtra("id"));
	}

	@Test
	public void mailActionsOpenAChooserOrSayThereIsNoMailApp() {
		// The title carries colour markers, which the mail subject below leaves out.
		store(11, 336, "+-red-+الاول-+red+-", TEXT, "text");
		MainActivity home = open(MainActivity.class, null);
		topic page = open(topic.class, topicOf(11));
		// With no app answering a mailto intent, neither button starts anything and each shows the
		// same toast.
		assertNull(click(home, R.id.contact));
		assertNull(click(page, R.id.comment));
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("لايوجد لديك تطبيقات ارسال بريد الكترونى", ShadowToast.getTextOfLatestToast());
		// Once an app resolves it, each button starts a chooser that wraps the mail intent in
		// EXTRA_INTENT.
		install("com.mail", new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
		Intent mail = click(home, R.id.contact).getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] {"Support Team <support@lectures.example>"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		mail = click(page, R.id.comment).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0].endsWith("<author@mail.example>"));
		assertEquals("الاول", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void staticPagesShowTheirTitleAndText() {
		MainActivity home = open(MainActivity.class, null);
		int[] buttons = {R.id.about, R.id.shekh, R.id.another};
		int[] texts = {R.string.about, R.string.shekh, R.string.another};
		String[] titles = {"عن البرنامج", "عن الشيخ", "تطبيقات اخرى"};
		// Each button opens static_page with its own title and the string that its action names.
		for (int i = 0; i < 3; i++) {
			static_page page = follow(click(home, buttons[i]), static_page.class);
			assertEquals(titles[i], text(page, R.id.page_title));
			assertEquals(page.getString(texts[i]), text(page, R.id.page_text));
		}
	}

	@Test
	public void everyScreenNavigatesWithItsTransition() {
		store(11, 336, "الاول", TEXT, "text");
		Activity[] screens = {open(MainActivity.class, null), open(all_topic.class, section(336)),
				open(search.class, null), open(topic.class, topicOf(11))};
		for (Activity screen : screens) {
			goes(screen, R.id.favoret, all_topic.class, "favoret");
			goes(screen, R.id.about, static_page.class, "about");
			// On the search screen this button opens the choose popup with no action extra instead
			// of the shekh page.
			goes(screen, R.id.shekh, screen instanceof search ? choose.class : static_page.class,
					screen instanceof search ? null : "shekh");
			// A screen's button to itself is not checked: search skips the search button and home
			// skips home.
			if (!(screen instanceof search)) {
				goes(screen, R.id.search, search.class, null);
			}
			if (!(screen instanceof MainActivity)) {
				goes(screen, R.id.home, MainActivity.class, null);
			}
		}
		assertEquals(R.drawable.btn1on, art(screens[0].findViewById(R.id.home)));
		assertEquals(R.drawable.btn2off, art(screens[2].findViewById(R.id.search)));
		Activity favorites = open(all_topic.class, new Intent().putExtra("action", "favoret"));
		assertEquals(R.drawable.btn3off, art(favorites.findViewById(R.id.favoret)));
	}

	/**
	 * The animation is the one the clicked screen recorded last; a null action means the intent
	 * carries no action extra.
	 */
	static void goes(Activity screen, int button, Class<?> to, String action) {
		Intent next = click(screen, button);
		assertEquals(to.getName(), next.getComponent().getClassName());
		assertEquals(action, next.getStringExtra("action"));
		assertEquals(R.anim.slide_in_up, shadowOf(screen).getPendingTransitionEnterAnimationResourceId());
	}
}
