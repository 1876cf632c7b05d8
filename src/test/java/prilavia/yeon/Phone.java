package prilavia.yeon;

import static org.junit.Assert.fail;

import com.nokia.mid.ui.FullCanvas;

import java.lang.reflect.Field;
import java.util.TimerTask;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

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

	/**
	 * Each call boots a fresh game. The old game's timer is cancelled first, so its task stops
	 * running alongside the new one.
	 */
	static void start() {
		if (main != null)
			main.timer.cancel();
		// The system class loader gives the game the same classes the tests use, so the casts and
		// field reads below work.
		Headless.main(new String[] { "--appclassloader", "system", "prilavia.yeon.GameMIDlet" });
		midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
		main = midlet.main;
	}

	// From the title, its left soft key: the menu.
	static void openMenu() throws Exception {
		waitFor("the title", () -> current() instanceof TitleCanvas);
		key(FullCanvas.KEY_SOFTKEY1);
		waitFor("the menu", () -> current() == main.titleCanvas.menuList);
	}

	// From the title: the menu's Start Game, then the loading, until the game is in play.
	static void startGame() throws Exception {
		openMenu();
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

	// Presses a key and waits until the phone's event thread has handled it.
	static void key(int keyCode) throws InterruptedException {
		display().keyPressed(keyCode);
		CountDownLatch handled = new CountDownLatch(1);
		// callSerially runs after the events already queued, so the latch opens only once the key
		// has been handled.
		main.display.callSerially(handled::countDown);
		handled.await();
	}

	// Stops the game's timer from running the game task, so that a test can run its frames.
	static void holdGame() throws InterruptedException {
		CountDownLatch held = new CountDownLatch(1);
		// The cancel runs on the timer's own thread, so no frame of the task is midway when this
		// returns.
		main.timer.schedule(new TimerTask() {
			public void run() {
				main.task.cancel();
				held.countDown();
			}
		}, 0);
		held.await();
	}

	// Picks an item of the List on the screen, as its select button does.
	static void select(int index) {
		// Throws ClassCastException if the screen is not a List.
		List list = (List) current();
		// Selecting alone fires no command, and SELECT_COMMAND is what the List's listener acts
		// on.
		list.setSelectedIndex(index, true);
		display().commandAction(List.SELECT_COMMAND, list);
	}

	// A private field of the game's, read as the player would see or hear it.
	static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		// Polls every 10 ms for up to 60 seconds, then fails the test.
		long end = System.currentTimeMillis() + 60000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for " + what);
			Thread.sleep(10);
		}
	}
}
