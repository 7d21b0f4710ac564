/*
 * MySQLiteHelper checked directly, without screens: almosleh lookups and search, note and favorite
 * lookups and deletes, onUpgrade and updatenote. Each test gets its own helper through the field,
 * since JUnit makes a new instance for every test method.
 */
package database;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {
	MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());

	void store(int id_topic, int section, String title) {
		db.insertItemAlmosleh(id_topic, section, title, "", "2026-01-01", "", "", "", "text");
	}

	@Test
	public void getAlmoslehTakesARowIdThenATopicElseTheNewest() {
		store(103, 336, "ثالث");
		store(105, 336, "خامس");
		store(104, 336, "رابع");
		// The first row stored has row id 1, so it wins over topic 104 and gives topic 103; with
		// row id 0 the topic is used, and with both 0 the highest topic, 105, though stored
		// second; an unknown topic gives an empty object with id 0.
		assertEquals(103, db.getAlmosleh(1, 104).getIdTopic());
		assertEquals("رابع", db.getAlmosleh(0, 104).getTitle());
		assertEquals(105, db.getAlmosleh(0, 0).getIdTopic());
		assertEquals(0, db.getAlmosleh(0, 999).getId());
	}

	@Test
	public void searchMatchesTitlesContainingTheWordInOneSectionOrAll() {
		store(1, 336, "شرح التوحيد");
		store(2, 506, "التوحيد والعبادة");
		store(3, 506, "الفقه");
		// Section 0 searches every section; the word matches inside a longer one, and the later
		// row comes first.
		List<almosleh> all = db.getSearchAlmosleh(0, "توحيد");
		assertEquals(2, all.size());
		assertEquals(2, all.get(0).getIdTopic());
		List<almosleh> one = db.getSearchAlmosleh(506, "توحيد");
		assertEquals(1, one.size());
		assertEquals(2, one.get(0).getIdTopic());
	}

	@Test
	public void notesAndFavoritesAreFoundAndDeletedByTopic() {
		db.insertItemNote(7, 336, "درس", "نص", "text");
		db.insertItemNote(8, 506, "تفسير", "فائدة", "sound");
		assertEquals("فائدة", db.getNote(0, 8).getTopic());
		// A missing topic gives an empty note with id 0 rather than null.
		assertEquals(0, db.getNote(0, 9).getId());
		db.insertItemFavorite(7, 336, "درس", "", "", "", "text");
		db.insertItemFavorite(8, 506, "تفسير", "", "", "", "sound");
		assertEquals("تفسير", db.getFavorite(0, 8).getTitle());
		// deleteFavorite takes the topic id, 7 here.
		db.deleteFavorite(7);
		List<favorite> left = db.getAllFavorite();
		assertEquals(1, left.size());
		assertEquals(8, left.get(0).getIdTopic());
	}

	@Test
	public void upgradeMakesEveryTableAfresh() {
		db.insertItemSection(336, 0, 0, "lectures", "text", "دروس", 1);
		// Upgrading drops the stored section and leaves tables that accept new rows.
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		assertEquals(0, db.getSection(336, 0).getId_sec());
		store(1, 336, "درس");
		assertEquals(1, db.getAllAlmosleh(336).size());
	}

	@Test
	public void updatenoteChangesOnlyTheNote() {
		db.insertItemNote(7, 336, "درس", "نص", "text");
		int id = db.getNote(0, 7).getId();
		// Only the note text changes; the new title passed in is ignored, and topic, section and
		// type stay as stored.
		db.updatenote(new notes(id, "عنوان اخر", "نص جديد"));
		notes after = db.getNote(id, 0);
		assertEquals("نص جديد", after.getTopic());
		assertEquals("درس", after.getTitle());
		assertEquals(7, after.getIdTopic());
		assertEquals(336, after.getIdSec());
		assertEquals("text", after.getTypesec());
	}
}
