/*
 * Checks the settings form from the menu. Each checked item switches its feature off: lights,
 * sound and vibration. The choice must also survive a new start. After OK, the three flags and the
 * Sound label are checked. Then startApp is called again so that the flags are read back from the
 * record store and shown checked.
 */
package prilavia.yeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SettingsTest {

	@Test
	public void checkedItemsTurnTheirFeatureOffAndStayOffAfterTheNextStart() throws Exception {
		Phone.start();
		Phone.openMenu();
		TitleCanvas title = Phone.main.titleCanvas;
		// Index 6 of the menu is the settings form.
		Phone.select(6);
		Phone.waitFor("the settings", () -> Phone.current() == title.set);
		// On a first run nothing is checked, so every feature starts on.
		assertFalse(title.setGroup.isSelected(0));
		title.setGroup.setSelectedIndex(0, true);
		title.setGroup.setSelectedIndex(1, true);
		title.setGroup.setSelectedIndex(2, true);
		Phone.display().commandAction(title.okCmd, title.set);
		Phone.waitFor("the menu", () -> Phone.current() == title.menuList);
		assertFalse(Phone.main.lightFlag);
		assertFalse(Phone.main.soundFlag);
		assertFalse(Phone.main.vibFlag);
		assertEquals("Sound : OFF", title.menuList.getString(1));

		// The next start reads them back from the record store.
		Phone.main.lightFlag = Phone.main.soundFlag = Phone.main.vibFlag = true;
		// The flags were forced back to true just above, so only the read from the record store
		// can make them false again.
		Phone.midlet.startApp();
		assertFalse(Phone.main.lightFlag);
		assertFalse(Phone.main.soundFlag);
		assertFalse(Phone.main.vibFlag);
		Phone.openMenu();
		Phone.select(6);
		Phone.waitFor("the settings", () -> Phone.current() == title.set);
		assertTrue(title.setGroup.isSelected(0) && title.setGroup.isSelected(1) && title.setGroup.isSelected(2));
	}
}
