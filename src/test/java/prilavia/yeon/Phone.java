package prilavia.yeon;

import static org.junit.Assert.fail;

import java.util.concurrent.Callable;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: the game started in MicroEmulator's headless phone, in this JVM, and the keys and
 * menu choices a player would give it.
 */
class Phone {

	static GameMIDlet midlet;
	static FighterMain main;

	static void start() {
		Headless.main(new String[] { "--appclassloader", "system", "prilavia.yeon.GameMIDlet" });
		midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
		main = midlet.main;
	}

	// From the title: the menu's Start Game, then the loading, until the game is in play.
	static void startGame() throws Exception {
		waitFor("the title", () -> current() instanceof TitleCanvas);
		key(-6);
		waitFor("the menu", () -> current() == main.titleCanvas.menuList);
		select(0);
		waitFor("the game in play", () -> current() instanceof GameCanvas
				&& main.task.gameMode == GameTask.GAMEPLAY);
	}

	static DisplayAccess display() {
		return MIDletBridge.getMIDletAccess().getDisplayAccess();
	}

	static Displayable current() {
		return display().getCurrent();
	}

	static void key(int keyCode) {
		display().keyPressed(keyCode);
	}

	// Picks an item of the List on the screen, as its select button does.
	static void select(int index) {
		List list = (List) current();
		list.setSelectedIndex(index, true);
		display().commandAction(List.SELECT_COMMAND, list);
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(10);
		}
	}
}
