/*
 * Checks each item of the title menu and the way back from each screen it opens. Every test starts
 * the phone again and opens the menu, and the title canvas is kept so its screens can be compared
 * by identity. Items are picked by index: 1 Sound, 2 High scores, 3 About, 4 the key map, 5
 * Contact Us and 7 Exit.
 */
package prilavia.yeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.rms.RecordStoreNotOpenException;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

public class MenuTest {

	TitleCanvas title;

	@Before
	public void menu() throws Exception {
		Phone.start();
		Phone.openMenu();
		title = Phone.main.titleCanvas;
	}

	/**
	 * Waits for the menu List again after a screen has been left.
	 */
	private void menuAgain() throws Exception {
		Phone.waitFor("the menu", () -> Phone.current() == title.menuList);
	}

	@Test
	public void backReturnsFromTheFormsToTheMenuAndFromTheMenuToTheTitle() throws Exception {
		Phone.select(3);
		Phone.waitFor("About", () -> Phone.current() == title.about);
		// The back command is handed to the display directly, since About and Contact Us are forms
		// and take no soft-key code.
		Phone.display().commandAction(title.backCmd, title.about);
		menuAgain();
		Phone.select(5);
		Phone.waitFor("Contact Us", () -> Phone.current() == title.contact);
		Phone.display().commandAction(title.backCmd, title.contact);
		menuAgain();
		// Back on the menu itself leads one level further up, to the title canvas.
		Phone.display().commandAction(title.backCmd, title.menuList);
		Phone.waitFor("the title", () -> Phone.current() == title);
	}

	@Test
	public void keyMapShowsTheMapAndOnlyTheRightSoftKeyReturnsToTheMenu() throws Exception {
		Phone.select(4);
		// The key map is drawn on the title canvas itself, so keyFlag is what tells it apart from
		// the plain title.
		Phone.waitFor("the key map", () -> Phone.current() == title && title.keyFlag);
		// On the key map the left soft key is ignored: keyFlag stays set.
		Phone.key(FullCanvas.KEY_SOFTKEY1);
		assertTrue(title.keyFlag);
		Phone.key(FullCanvas.KEY_SOFTKEY2);
		menuAgain();
		assertFalse(title.keyFlag);
	}

	@Test
	public void soundFlipsItsLabelTheFlagAndTheEffectsPause() throws Exception {
		// Sound starts on, so this first pick turns it off and the second pick turns it back on.
		Phone.select(1);
		menuAgain();
		assertEquals("Sound : OFF", title.menuList.getString(1));
		assertFalse(Phone.main.soundFlag);
		// isPaused is private to the effects object and is read by reflection.
		assertEquals(true, Phone.field(Phone.main.gameEffect, "isPaused"));
		Phone.select(1);
		menuAgain();
		assertEquals("Sound : ON", title.menuList.getString(1));
		assertTrue(Phone.main.soundFlag);
		assertEquals(false, Phone.field(Phone.main.gameEffect, "isPaused"));
	}

	@Test
	public void highScoresShowTheBoardAndItsRightSoftKeyReturnsToTheMenu() throws Exception {
		Phone.select(2);
		Phone.waitFor("the score board", () -> Phone.current() instanceof ScoreBoard);
		// Rank 0 here means the board was opened from the menu, not placed by a game that just
		// ended.
		assertEquals(0, Phone.main.score.rank);
		Phone.key(FullCanvas.KEY_SOFTKEY2);
		menuAgain();
		// Leaving the board drops the FighterMain reference to it.
		assertNull(Phone.main.score);
	}

	/**
	 * The test passes only if reading the record store after Exit throws
	 * RecordStoreNotOpenException, which shows the store was closed.
	 */
	@Test(expected = RecordStoreNotOpenException.class)
	public void exitEndsTheMIDletAndClosesTheRecordStore() throws Exception {
		Phone.select(7);
		// Once the MIDlet has ended, the emulator no longer reports it as the current MIDlet.
		assertNotSame(Phone.midlet, MIDletBridge.getCurrentMIDlet());
		Phone.main.rec.getNumRecords();
	}
}
