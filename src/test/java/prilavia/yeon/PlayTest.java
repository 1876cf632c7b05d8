/*
 * Plays the game frame by frame through its canvas and task. Each test starts a fresh game in
 * play. Most tests then stop the game timer, so nothing moves unless the test calls task.run().
 * Doors are set by hand: a position, who stands in them and their play mode. Yeon is then moved
 * with the 4 and 6 keys and strikes with 5. The asserts read the play mode, scores, credits and
 * game mode that follow.
 */
package prilavia.yeon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

public class PlayTest {

	GameTask task;
	GameCanvas canvas;

	@Before
	public void play() throws Exception {
		Phone.start();
		Phone.startGame();
		task = Phone.main.task;
		canvas = Phone.main.gameCanvas;
	}

	// Holds the game with its three doors idle, so that a test sets what they hold.
	private void hold() throws InterruptedException {
		// The game task is cancelled first, so the timer cannot change the doors after idleDoors
		// has cleared them.
		Phone.holdGame();
		idleDoors();
	}

	private void idleDoors() {
		task.playMode[0] = task.playMode[1] = task.playMode[2] = 0;
	}

	// Opens a door with someone in it, as the game does once its countdown has run out.
	private void open(int door, int who) {
		// -5 is the door value these tests treat as open and ready to be struck. A positive value
		// such as 5 gives a different outcome.
		canvas.door[door] = -5;
		canvas.inDoor[door] = who;
		task.playMode[door] = GameTask.PLAYGAME;
	}

	// Yeon goes to the door and strikes it.
	private void strike(int door) throws InterruptedException {
		// With three doors Yeon is never more than two steps away. 54 (key 6) moves right and 52
		// (key 4) moves left, and 53 (key 5) strikes.
		for (int step = 0; step < 2 && canvas.playPosition != door; step++)
			Phone.key(canvas.playPosition < door ? 54 : 52);
		Phone.key(53);
	}

	@Test
	public void startGameRunsTheLoadingThenShowsTheGameWithEveryImage() {
		// Once the game is in play, the loading screen and the title canvas have both been
		// dropped.
		assertNull(Phone.main.loading);
		assertNull(Phone.main.titleCanvas);
		GameImageLoader images = Phone.main.gameLoader;
		Image[][] all = { images.peopleImg, images.doorImg, images.stringImg, images.levelImg };
		for (Image[] slots : all)
			for (Image image : slots)
				assertNotNull(image);
	}

	@Test
	public void fourAndSixMoveBetweenTheDoorsAndStopAtTheEnds() throws Exception {
		hold();
		// Two presses of 4 from any door reach door 0 and then hold there. Three presses of 6
		// reach door 2 and stop at that end.
		Phone.key(52);
		Phone.key(52);
		assertEquals(0, canvas.playPosition);
		Phone.key(54);
		Phone.key(54);
		Phone.key(54);
		assertEquals(2, canvas.playPosition);
	}

	@Test
	public void fiveGivesTheOutcomeByWhoStandsAtTheDoor() throws Exception {
		hold();
		// Who stands in the open door picks the outcome: 2 gives PLAYHITOK, 3 gives PLAYHITFAIL
		// and 4 gives PLAYHIT.
		open(0, 2);
		strike(0);
		assertEquals(GameTask.PLAYHITOK, task.playMode[0]);
		open(1, 3);
		strike(1);
		assertEquals(GameTask.PLAYHITFAIL, task.playMode[1]);
		open(2, 4);
		strike(2);
		assertEquals(GameTask.PLAYHIT, task.playMode[2]);
		// Door 0 still holds 2, but at 5 it is no longer open, so the strike only gives PLAYHIT.
		canvas.door[0] = 5;
		strike(0);
		assertEquals(GameTask.PLAYHIT, task.playMode[0]);
	}

	@Test
	public void hitsScoreByKindAndTheStageThresholdLeadsToTheNextStage() throws Exception {
		hold();
		open(0, 2);
		strike(0);
		// A single frame turns the struck door into points.
		task.run();
		assertEquals(1, task.score[0]);
		assertEquals(1, task.score[1]);
		// After one point, markScore shows 9 still to go in this stage.
		assertEquals(9, canvas.markScore);

		// Putting score[0] exactly on the first threshold lets the next hit cross it.
		task.score[0] = task.gameScoreFlag[0];
		open(2, 1);
		strike(2);
		task.run();
		assertEquals(10, task.score[0]);
		// A hit on 1 is counted in score[2], while the earlier hit on 2 went to score[1].
		assertEquals(1, task.score[2]);
		// Crossing the threshold shows the stage picture, GAMEVISUAL, before the next stage
		// begins.
		assertEquals(GameTask.GAMEVISUAL, task.gameMode);
		assertNotNull(canvas.visualImg);

		Phone.key(FullCanvas.KEY_SOFTKEY1);
		assertEquals(GameTask.GAMEPLAY, task.gameMode);
		assertEquals(1, task.level);
		assertEquals(1, task.gameProgress);
		// At the new stage, markScore starts as the gap between the first two thresholds.
		assertEquals(task.gameScoreFlag[1] - task.gameScoreFlag[0], canvas.markScore);
	}

	@Test
	public void aWrongHitOrADoorLeftOpenTooLongCostsACredit() throws Exception {
		hold();
		open(1, 3);
		strike(1);
		// A frame after the failed hit takes one credit away and restarts the round in GAMESTART.
		task.run();
		assertEquals(1, task.credit);
		assertEquals(GameTask.GAMESTART, task.gameMode);

		// Frames are run until play comes back. The 20-frame cap keeps the loop from running
		// forever if it never does.
		for (int frame = 0; frame < 20 && task.gameMode != GameTask.GAMEPLAY; frame++)
			task.run();
		// The frames just run may have opened doors, so they are cleared before the doors are set
		// again.
		idleDoors();
		// The girl may be left at her door; a thief may not.
		open(1, 3);
		open(0, 1);
		// Both doors are put just short of DOORGAP, by doort plus one, so that the single frame
		// below finds them left open too long.
		canvas.door[0] = canvas.door[1] = canvas.DOORGAP - task.doort - 1;
		task.run();
		assertEquals(0, task.credit);
		// The door holding 3 just moves on, but the one holding 1 costs the last credit.
		assertEquals(GameTask.PLAYNEXT, task.playMode[1]);
		assertEquals(GameTask.GAMESTART, task.gameMode);
	}

	@Test
	public void rightSoftKeyPausesAndAnyKeyResumes() throws Exception {
		hold();
		Phone.key(FullCanvas.KEY_SOFTKEY2);
		assertEquals(7, task.gameMode);
		// 50 is the code of key 2. Any key resumes, not only a soft key.
		Phone.key(50);
		assertEquals(GameTask.GAMEPLAY, task.gameMode);
	}

	@Test
	public void leftSoftKeyOpensTheMenuWithContinueWhichResumes() throws Exception {
		Phone.key(FullCanvas.KEY_SOFTKEY1);
		assertTrue(Phone.main.resumeFlag);
		Phone.waitFor("the menu", () -> Phone.current() == Phone.main.titleCanvas.menuList);
		// While a game can be resumed, the first menu item reads Continue instead of Start Game.
		assertEquals("Continue", Phone.main.titleCanvas.menuList.getString(0));
		Phone.select(0);
		// Continue returns to the same canvas, not to a new game.
		Phone.waitFor("the game", () -> Phone.current() == canvas);
		assertEquals(GameTask.GAMEPLAY, task.gameMode);
	}
}
