/*
 * Drives one whole game through the emulated phone to its end and then into a second game. The
 * game first runs on its own timer until it reaches the score board. The test then checks the
 * rank, the saved top score and the red first row. From the board, the right soft key leads back
 * to the menu. Start Game is chosen again, and a new task must reach play.
 */
package prilavia.yeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Image;

import org.junit.Test;

public class GameEndTest {

	@Test
	public void gameEndsOnScoreBoardWithItsRankThenASecondGameRuns() throws Exception {
		Phone.start();
		Phone.startGame();
		GameTask task = Phone.main.task;
		// The last heart, and a score that beats the empty table: the next door left open ends it.
		task.credit = 0;
		// With the table still empty, any score above zero takes first place, so 7 is enough for
		// rank 1.
		task.score[0] = 7;
		// The test does not step the frames; the game's own timer runs them until the open door
		// ends the game.
		Phone.waitFor("the score board", () -> Phone.current() instanceof ScoreBoard);
		ScoreBoard board = Phone.main.score;
		assertEquals(1, board.rank);
		// The top entry of the table now holds the 7 that was set on the task.
		assertEquals(7, Phone.main.firstScore);
		// The first row of the board's buffer is looked for in a 20 by 12 block at (22, 38).
		assertTrue("1st row in red", hasRed(board.bufImg, 22, 38, 20, 12));

		Phone.key(FullCanvas.KEY_SOFTKEY2);
		Phone.waitFor("the menu", () -> Phone.main.titleCanvas != null
				&& Phone.current() == Phone.main.titleCanvas.menuList);
		Phone.select(0);
		// The game is started again from the same phone, so the wait needs a task that is back in
		// play.
		Phone.waitFor("the second game", () -> Phone.current() instanceof GameCanvas
				&& Phone.main.task != null && Phone.main.task.gameMode == GameTask.GAMEPLAY);
	}

	/**
	 * Reads a w by h block of the image with getRGB and drops the alpha byte of each pixel. It
	 * returns true as soon as one pixel is pure red, 0xff0000, and false if none is.
	 */
	private static boolean hasRed(Image img, int x, int y, int w, int h) {
		int[] rgb = new int[w * h];
		img.getRGB(rgb, 0, w, x, y, w, h);
		for (int i = 0; i < rgb.length; i++)
			if ((rgb[i] & 0xffffff) == 0xff0000)
				return true;
		return false;
	}
}
