/*
 * Draws and drives a three-door reaction game on a Nokia full-screen canvas. paint dispatches on
 * main.task.gameMode: it draws the playfield through backPaint, then the start blink, the
 * per-frame door logic, the result tally or a stage picture. During play, playgame moves each door
 * through its main.task.playMode state, counting door[] down and turning timeouts and failed hits
 * into credit losses and then GAMESTART, GAMEOVER or GAMECLEAR. keyPressed moves playPosition
 * among the three columns and passes it to main.task.checkResult, and the soft keys open the menu,
 * pause, or leave the stage and clear screens. Modes, scores, credit and the step counter n are
 * shared with main.task, and images come from main.gameLoader.
 */
package prilavia.yeon;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Every per-door array here is indexed 0 to 2, matching doorX. door[i] is a frame countdown and
 * inDoor[i] is the occupant type that the showdoor switches act on.
 */
public class GameCanvas extends FullCanvas {
	/**
	 * These hold references to the loader's arrays, taken once in the constructor. doorImg is read
	 * up to index 7, peopleImg up to 10, stringImg up to 6, and levelImg is indexed by
	 * gameProgress.
	 */
	Image[] stringImg, doorImg, peopleImg, levelImg;
	Image visualImg;

	/**
	 * Door counter values -1 and -2 are the opening frames. Below -2 the door is fully open, and
	 * the occupant's time runs from there until the counter drops under DOORGAP minus doort.
	 */
	final int DOORGAP = -2;

	/**
	 * digits is scratch space shared by showMarkScore and showresultscore, and markArray holds the
	 * three digits drawn by showScore.
	 */
	int[] digits, door, inDoor, doorn, markArray;
	/**
	 * playPosition is the player's column, kept within 0 to 2 by keyPressed. markScore is lowered
	 * by one per cleared door and reset from the threshold gap each time a stage advances.
	 */
	int playPosition, markScore;
	/**
	 * backPaint also uses counter as its loop index. paint skips backPaint during GAMERESULT, so
	 * the result animation's count survives between frames. closeDoor cycles modulo 4 and
	 * countInDoor cycles modulo 7.
	 */
	int counter, doorIndex, countInDoor, closeDoor;
	/**
	 * stage_num counts confirmed stage pictures and indexes gameScoreFlag together with stage_num
	 * - 1.
	 */
	int stage_num = 0;

	/**
	 * doorX gives the left edge of each door, numX the x of the three digits drawn by showScore,
	 * and boxX the nine decorative boxes drawn by visualPaint.
	 */
	int doorX[] = { 10, 49, 88 }, numX[] = { 52, 62, 72 },
			boxX[] = { 3, 17, 31, 46, 60, 74, 89, 103, 117 };
	/**
	 * Maps a digit to its character. Every index passed in must be 0 to 9, or the array lookup
	 * throws.
	 */
	char[] charNum = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };

	/**
	 * idleFlag lets playPaint draw the standing player. hitFlag hides that sprite for one frame.
	 * oneTimeFlag allows a single lights flash per result screen, and recordFlag switches the
	 * result screen to the NEW RECORD blink.
	 */
	boolean recordFlag, oneTimeFlag, idleFlag, hitFlag;
	Graphics bufg;
	FighterMain main;

	/**
	 * The loader's image arrays must already be filled when this runs, because only their
	 * references are copied here.
	 */
	public GameCanvas(FighterMain main) {
		this.main = main;

		stringImg = main.gameLoader.stringImg;
		doorImg = main.gameLoader.doorImg;
		peopleImg = main.gameLoader.peopleImg;
		levelImg = main.gameLoader.levelImg;

		idleFlag = true;
		digits = new int[4];
		door = new int[3];
		markArray = new int[3];
		inDoor = new int[3];
		doorn = new int[3];
		oneTimeFlag = true;
		recordFlag = false;
		markScore = 10;
	}
	
	public void keyPressed(int keyCode) {
		getGameAction(keyCode);

		if (main.task.gameMode == GameTask.GAMEPLAY) {
			// The left soft key opens the menu with resumeFlag set, and the right soft key pauses
			// (mode 7). In mode 7 any key resumes.
			if (keyCode == KEY_SOFTKEY1) {
				main.resumeFlag = true;
				main.task.gameMode = 8;
				// The menu canvas is created on the first menu opening only, and that instance is
				// reused after.
				if (main.titleCanvas == null)
					main.titleCanvas = new TitleCanvas(main);

				main.display.setCurrent(main.titleCanvas.menuList);
			} else if (keyCode == KEY_SOFTKEY2)
				main.task.gameMode = 7;
			else if (keyCode == KEY_NUM4) {
				// The bounds keep playPosition a valid index for doorX and for the playPaint
				// switch.
				if (playPosition > 0)
					playPosition -= 1;
			} else if (keyCode == KEY_NUM6) {
				if (playPosition < 2)
					playPosition += 1;
			} else if (keyCode == KEY_NUM5) {
				// The current column is passed in. How the door reacts is decided by checkResult,
				// through the playMode it sets.
				main.task.checkResult(playPosition);
			}
		} else if (main.task.gameMode == GameTask.GAMEVISUAL) {
			if (keyCode == KEY_SOFTKEY1) {
				// stage_num is incremented before it is used at the markScore line, so that line
				// always reads a pair of neighbouring thresholds.
				stage_num++;

				// level stops rising at 2, while gameProgress keeps counting stages.
				if (main.task.level < 2)
					main.task.level += 1;
				// Both references to the stage picture are dropped, so nothing here keeps it alive
				// for the next stage.
				visualImg = null;
				main.gameLoader.visualImg = null;
				main.task.gameProgress += 1;
				main.task.startInit();

				// All three doors go to PLAYNEXT so playgame() rolls fresh countdowns on the next
				// frame.
				main.task.playMode[0] = main.task.playMode[1] = main.task.playMode[2] = GameTask.PLAYNEXT;
				main.task.gameMode = GameTask.GAMEPLAY;

				// markScore becomes the number of clears between this stage's threshold and the
				// previous one. For example, thresholds 10 and 25 give 15.
				markScore = (main.task.gameScoreFlag[stage_num] - main.task.gameScoreFlag[stage_num - 1]);

				// Resetting n and oneTimeFlag readies the step counter and the result-screen flash
				// for later use.
				main.task.n = 0;
				oneTimeFlag = true;
			}
		} else if (main.task.gameMode == GameTask.GAMECLEAR) {
			if (keyCode == KEY_SOFTKEY1) {
				// n is set to 0 so that showresult starts from its initialising case.
				main.task.n = 0;
				main.task.gameMode = GameTask.GAMERESULT;
			}
		} else if (main.task.gameMode == 7)
			main.task.gameMode = GameTask.GAMEPLAY;
	}

	/**
	 * Splits markScore into hundreds, tens and units. For example, 37 gives 0, 3, 7. A negative
	 * markScore draws nothing, and a value above 999 would give a hundreds index beyond charNum.
	 */
	void showScore() {
		bufg.setFont(Font.getDefaultFont());
		if (markScore >= 0) {
			markArray[0] = markScore / 100;
			markArray[1] = (markScore % 100) / 10;
			markArray[2] = (markScore % 100) % 10;

			bufg.setColor(0);
			for (int i = 0; i < 3; i++)
				bufg.drawChar(charNum[markArray[i]], numX[i], 15,
						Graphics.TOP | Graphics.HCENTER);
		}
		// Leaves the small system font selected for the text drawn after the playfield background.
		bufg.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));
	}

	/**
	 * score[0] is split into four digits, but only the last three are drawn at the top right. For
	 * example, 1234 shows as 234.
	 */
	void showMarkScore() {
		bufg.setColor(255, 0, 255);
		bufg.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL));

		digits[0] = main.task.score[0] / 1000;
		digits[1] = (main.task.score[0] % 1000) / 100;
		digits[2] = ((main.task.score[0] % 1000) % 100) / 10;
		digits[3] = ((main.task.score[0] % 1000) % 100) % 10;

		bufg.drawChar(charNum[digits[1]], 100, 1, Graphics.TOP
				| Graphics.LEFT);
		bufg.drawChar(charNum[digits[2]], 107, 1, Graphics.TOP
				| Graphics.LEFT);
		bufg.drawChar(charNum[digits[3]], 114, 1, Graphics.TOP
				| Graphics.LEFT);
	}

	/**
	 * Draws one door for the current frame, decided by its counter. A positive counter or 0 draws
	 * nothing beyond the background, -1 and -2 draw the opening, and below -2 the door is open
	 * with its occupant. The counter is decremented on every call, so it counts frames.
	 */
	void showdoor(int doorIndex) {
		if (door[doorIndex] <= 0) {
			if (door[doorIndex] < 0 && door[doorIndex] >= DOORGAP) {
				// Type 4 doors draw no opening frame. showdoor2 swaps the two closed-door sprites
				// chosen below.
				if (inDoor[doorIndex] != 4) {
					bufg.drawImage(doorImg[0], doorX[doorIndex], 35,
							Graphics.TOP | Graphics.LEFT);

					if (inDoor[doorIndex] == 0)
						bufg.drawImage(doorImg[6], doorX[doorIndex] + 15, 41,
								Graphics.TOP | Graphics.LEFT);
					else
						bufg.drawImage(doorImg[7], doorX[doorIndex] + 15, 41,
								Graphics.TOP | Graphics.LEFT);
				}
			} else if (door[doorIndex] < DOORGAP) {
				// A type 4 door advances the shared closeDoor counter on each frame it is open.
				// Three of every four passes turn it into type 2, then 1, then 2 (closeDoor 1, 2,
				// 3), before the switch below runs, and on the fourth pass it stays type 4.
				if (inDoor[doorIndex] == 4) {
					closeDoor++;
					if (closeDoor % 4 == 0)
						closeDoor = 0;
					else
						inDoor[doorIndex] = (closeDoor % 2) + 1;
				} else {
					bufg.drawImage(doorImg[6], doorX[doorIndex], 90,
							Graphics.BOTTOM | Graphics.LEFT);
					bufg.drawImage(doorImg[6], doorX[doorIndex] + 14, 90,
							Graphics.BOTTOM | Graphics.LEFT);
				}

				// step splits doort into thirds for the countdown labels. With doort 9, step is 3:
				// counters -3 and -4 show stringImg[2], -5 to -7 show stringImg[3], -8 to -11 show
				// stringImg[4], and below -11 the door times out. With doort under 3, step is 0
				// and only stringImg[4] appears.
				int step = main.task.doort / 3;
				switch (inDoor[doorIndex]) {
				case 1:
					bufg.drawImage(peopleImg[3], doorX[doorIndex], 89,
							Graphics.BOTTOM | Graphics.LEFT);
					// The door has stayed open longer than doort frames past DOORGAP, so the
					// player loses a credit. A negative credit ends the run: GAMECLEAR if score[0]
					// reached gameScoreFlag[4], otherwise GAMEOVER.
					if (door[doorIndex] < DOORGAP - main.task.doort) {
						bufg.drawImage(peopleImg[5], doorX[doorIndex], 89,
								Graphics.BOTTOM | Graphics.LEFT);

						main.task.credit -= 1;
						if (main.task.credit >= 0) {
							main.task.gameMode = GameTask.GAMESTART;
							main.task.n = 0;
							main.task.creditFlag = false;
						} else {
							if (main.task.score[0] >= main.task.gameScoreFlag[4]) {
								main.gameLoader.visualImage(4);
								visualImg = main.gameLoader.visualImg;
								main.task.n = 0;
								main.task.oneTime = true;
								main.task.gameMode = GameTask.GAMECLEAR;
							} else
								main.task.gameMode = GameTask.GAMEOVER;
						}
					} else if (door[doorIndex] > DOORGAP - step)
						bufg.drawImage(stringImg[2], doorX[doorIndex] + 8, 31,
								Graphics.TOP | Graphics.LEFT);
					else if (door[doorIndex] > DOORGAP - step * 2)
						bufg.drawImage(stringImg[3], doorX[doorIndex] + 8, 31,
								Graphics.TOP | Graphics.LEFT);
					else
						bufg.drawImage(stringImg[4], doorX[doorIndex] + 8, 31,
								Graphics.TOP | Graphics.LEFT);
					break;
				// Same as type 1, using peopleImg[7] while waiting and peopleImg[6] on timeout.
				case 2:
					bufg.drawImage(peopleImg[7], doorX[doorIndex], 89,
							Graphics.BOTTOM | Graphics.LEFT);
					if (door[doorIndex] < DOORGAP - main.task.doort) {
						bufg.drawImage(peopleImg[6], doorX[doorIndex], 89,
								Graphics.BOTTOM | Graphics.LEFT);

						main.task.credit -= 1;
						if (main.task.credit >= 0) {
							main.task.gameMode = GameTask.GAMESTART;
							main.task.n = 0;
							main.task.creditFlag = false;
						} else {
							if (main.task.score[0] >= main.task.gameScoreFlag[4]) {
								main.gameLoader.visualImage(4);
								visualImg = main.gameLoader.visualImg;
								main.task.oneTime = true;
								main.task.gameMode = GameTask.GAMECLEAR;
								main.task.n = 0;
							} else
								main.task.gameMode = GameTask.GAMEOVER;
						}
					} else if (door[doorIndex] > DOORGAP - step)
						bufg.drawImage(stringImg[2], doorX[doorIndex] + 8, 31,
								Graphics.TOP | Graphics.LEFT);
					else if (door[doorIndex] > DOORGAP - step * 2)
						bufg.drawImage(stringImg[3], doorX[doorIndex] + 8, 31,
								Graphics.TOP | Graphics.LEFT);
					else
						bufg.drawImage(stringImg[4], doorX[doorIndex] + 8, 31,
								Graphics.TOP | Graphics.LEFT);
					break;
				case 3:
					bufg.drawImage(peopleImg[4], doorX[doorIndex], 89,
							Graphics.BOTTOM | Graphics.LEFT);
					// Door types 3 and 4 cost nothing on timeout; the door just goes back to
					// PLAYNEXT to be rolled again.
					if (door[doorIndex] < DOORGAP - main.task.doort)
						main.task.playMode[doorIndex] = GameTask.PLAYNEXT;
					break;
				case 4:
					bufg.drawImage(doorImg[4], doorX[doorIndex], 90,
							Graphics.BOTTOM | Graphics.LEFT);
					if (door[doorIndex] < DOORGAP - main.task.doort)
						main.task.playMode[doorIndex] = GameTask.PLAYNEXT;
					break;
				// Types 0 and any other value draw no occupant, but each frame still advances
				// countInDoor. That shifts which roll in playgame next gives an empty door.
				default:
					countInDoor++;
					if (countInDoor % 7 == 0)
						countInDoor = 0;

					if (door[doorIndex] < DOORGAP - main.task.doort)
						main.task.playMode[doorIndex] = GameTask.PLAYNEXT;
				}
				// The frame overlay goes over the occupant for every type except 4.
				if (inDoor[doorIndex] != 4)
					bufg.drawImage(doorImg[2], doorX[doorIndex] - 10, 36,
							Graphics.TOP | Graphics.LEFT);
			}
		}
		door[doorIndex]--;
	}

	/**
	 * Draws the same door phases as showdoor, but with no countdown labels, no credit loss and no
	 * return to PLAYNEXT. Types 1 and 2 show their hit sprite only once past the timeout point.
	 * The type 4 conversion through closeDoor still runs here, and the player's attack pose is
	 * always drawn at the end.
	 */
	void showdoor2(int doorIndex) {
		if (door[doorIndex] <= 0) {
			if (door[doorIndex] < 0 && door[doorIndex] >= DOORGAP) {
				if (inDoor[doorIndex] != 4) {
					bufg.drawImage(doorImg[0], doorX[doorIndex], 35,
							Graphics.TOP | Graphics.LEFT);
					if (inDoor[doorIndex] == 0)
						bufg.drawImage(doorImg[7], doorX[doorIndex] + 15, 41,
								Graphics.TOP | Graphics.LEFT);
					else
						bufg.drawImage(doorImg[6], doorX[doorIndex] + 15, 41,
								Graphics.TOP | Graphics.LEFT);
				}
			} else if (door[doorIndex] < DOORGAP) {
				if (inDoor[doorIndex] == 4) {
					closeDoor++;
					if (closeDoor % 4 == 0)
						closeDoor = 0;
					else
						inDoor[doorIndex] = (closeDoor % 2) + 1;
				} else {
					bufg.drawImage(doorImg[6], doorX[doorIndex], 90,
							Graphics.BOTTOM | Graphics.LEFT);
					bufg.drawImage(doorImg[6], doorX[doorIndex] + 14, 90,
							Graphics.BOTTOM | Graphics.LEFT);
				}

				switch (inDoor[doorIndex]) {
				case 1:
					if (door[doorIndex] < DOORGAP - main.task.doort)
						bufg.drawImage(peopleImg[5], doorX[doorIndex], 89,
								Graphics.BOTTOM | Graphics.LEFT);
					break;
				case 2:
					if (door[doorIndex] < DOORGAP - main.task.doort)
						bufg.drawImage(peopleImg[6], doorX[doorIndex], 89,
								Graphics.BOTTOM | Graphics.LEFT);
					break;
				case 3:
					bufg.drawImage(peopleImg[4], doorX[doorIndex], 89,
							Graphics.BOTTOM | Graphics.LEFT);
					break;
				case 4:
					bufg.drawImage(doorImg[4], doorX[doorIndex], 90,
							Graphics.BOTTOM | Graphics.LEFT);
					break;
				default:
				}
				if (inDoor[doorIndex] != 4)
					bufg.drawImage(doorImg[2], doorX[doorIndex] - 10, 36,
							Graphics.TOP | Graphics.LEFT);
			}
		}
		door[doorIndex]--;

		showattack(doorIndex);
	}

	/**
	 * Draws the attack pose for a column: index 1 at x 34, index 2 at x 69, and 0 or any other
	 * index at x 10. These x values differ from the standing positions in playPaint.
	 */
	void showattack(int doorIndex) {
		switch (doorIndex) {
		case 1:
			bufg.drawImage(peopleImg[1], 34, 117, Graphics.BOTTOM
					| Graphics.LEFT);
			break;
		case 2:
			bufg.drawImage(peopleImg[0], 69, 117, Graphics.BOTTOM
					| Graphics.LEFT);
			break;
		default:
			bufg.drawImage(peopleImg[2], 10, 117, Graphics.BOTTOM
					| Graphics.LEFT);
		}
	}

	/**
	 * The hit overlay appears only once the counter is below -3. Callers run showdoor or showdoor2
	 * first, so the counter has already been decremented this frame. Types 1 to 3 get their sprite
	 * plus stringImg[0], and other types are redrawn closed. The attack pose is drawn either way.
	 */
	void showhit(int doorIndex) {
		if (door[doorIndex] < (-3)) {
			switch (inDoor[doorIndex]) {
			case 1:
				bufg.drawImage(peopleImg[5], doorX[doorIndex], 89,
						Graphics.BOTTOM | Graphics.LEFT);
				bufg.drawImage(stringImg[0], doorX[doorIndex], 46,
						Graphics.TOP | Graphics.LEFT);
				break;
			case 2:
				bufg.drawImage(peopleImg[6], doorX[doorIndex], 89,
						Graphics.BOTTOM | Graphics.LEFT);
				bufg.drawImage(stringImg[0], doorX[doorIndex], 46,
						Graphics.TOP | Graphics.LEFT);
				break;
			case 3:
				bufg.drawImage(peopleImg[4], doorX[doorIndex], 89,
						Graphics.BOTTOM | Graphics.LEFT);
				bufg.drawImage(stringImg[0], doorX[doorIndex], 46,
						Graphics.TOP | Graphics.LEFT);
				break;
			default:
				bufg.drawImage(doorImg[6], doorX[doorIndex], 90,
						Graphics.BOTTOM | Graphics.LEFT);
				bufg.drawImage(doorImg[6], doorX[doorIndex] + 14, 90,
						Graphics.BOTTOM | Graphics.LEFT);
				bufg.drawImage(doorImg[2], doorX[doorIndex] - 10, 36,
						Graphics.TOP | Graphics.LEFT);
			}
		}
		showattack(doorIndex);
	}

	/**
	 * Runs once per frame; each door advances by its playMode: PLAYGAME counts down and draws,
	 * PLAYNEXT rolls a new door, PLAYHIT shows a hit, PLAYHITOK scores a clear, PLAYHITFAIL costs
	 * a credit.
	 */
	synchronized void playgame() {
		// The loop visits the doors in the order 1, 0, 2.
		for (int i = 2; i >= 0; i--) {
			if (i == 0)
				doorIndex = 2;
			else
				doorIndex = i - 1;
			switch (main.task.playMode[doorIndex]) {
			case GameTask.PLAYGAME:
				showdoor(doorIndex);
				break;

			case GameTask.PLAYNEXT:
				// The new countdown comes from randomCal over doors and doore. Rolling neither
				// draws nor decrements, so the door shows from the next frame.
				door[doorIndex] = main.task.randomCal(main.task.doors,
						main.task.doore);
				int randomPeople = main.task.randomPeople(0, 5);
				// A roll of 0 uses the shared counter: every seventh such roll gives an empty door
				// (type 0), and the rest alternate type 2 and type 1. For example, countInDoor
				// moving to 3 gives 2, and moving to 7 gives 0 and resets the counter.
				if (randomPeople == 0) {
					countInDoor++;
					if (countInDoor % 7 == 0) {
						inDoor[doorIndex] = 0;
						countInDoor = 0;
					} else
						inDoor[doorIndex] = (countInDoor % 2) + 1;
				} else
					inDoor[doorIndex] = randomPeople;
				main.task.playMode[doorIndex] = GameTask.PLAYGAME;
				idleFlag = true;
				break;

			case GameTask.PLAYHIT:
				// hitFlag makes playPaint skip the standing sprite for this frame. showdoor still
				// runs, so a timeout can still cost a credit during a hit.
				hitFlag = true;
				showdoor(doorIndex);
				showhit(doorIndex);

				main.task.hitCount[doorIndex] -= 1;
				if (main.task.hitCount[doorIndex] <= 0)
					main.task.playMode[doorIndex] = GameTask.PLAYGAME;
				break;

			case GameTask.PLAYHITOK:
				// idleFlag stays false until a later PLAYNEXT roll sets it again, so the standing
				// sprite stays hidden after a clear or fail.
				idleFlag = false;
				showdoor2(doorIndex);
				showhit(doorIndex);

				main.task.hitCount[doorIndex] -= 1;
				if (main.task.hitCount[doorIndex] <= 0) {
					// score[0] is compared before it is incremented below; a match with the
					// threshold for gameProgress starts the stage-clear screen (GAMEVISUAL), and
					// only while gameProgress < 4.
					if (main.task.score[0] == main.task.gameScoreFlag[main.task.gameProgress]
							&& main.task.gameProgress < 4) {
						main.task.n = 0;
						main.gameLoader.visualImage(main.task.gameProgress);
						visualImg = main.gameLoader.visualImg;
						main.task.oneTime = true;
						main.task.gameMode = GameTask.GAMEVISUAL;
					}

					// Type 2 clears count toward score[1] and all other types toward score[2].
					// showresult tallies these as its first two lines, with score[0] as the total.
					main.task.score[0] += 1;
					markScore -= 1;
					if (inDoor[doorIndex] == 2)
						main.task.score[1] += 1;
					else
						main.task.score[2] += 1;

					main.task.playMode[doorIndex] = GameTask.PLAYNEXT;
					main.gameEffect.eachSound(9);
				}
				break;

			case GameTask.PLAYHITFAIL:
				idleFlag = false;
				showdoor2(doorIndex);
				showhit(doorIndex);

				main.task.hitCount[doorIndex] -= 1;
				// PLAYHITFAIL is not reset here, and the gameMode switch below ends play for this
				// frame.
				main.task.n = 0;

				main.task.credit -= 1;
				main.gameEffect.eachSound(12);

				if (main.task.credit >= 0) {
					main.task.gameMode = GameTask.GAMESTART;
					main.task.n = 0;
					main.task.creditFlag = false;
				} else {
					if (main.task.score[0] >= main.task.gameScoreFlag[4]) {
						main.gameLoader.visualImage(4);
						visualImg = main.gameLoader.visualImg;
						main.task.n = 0;
						main.task.oneTime = true;
						main.task.gameMode = GameTask.GAMECLEAR;
					} else
						main.task.gameMode = GameTask.GAMEOVER;
				}
				break;

			default:
			}
		}
	}

	/**
	 * Animates the result tally in steps kept in main.task.n. Step 10 counts score[1] up by 4 per
	 * frame, step 20 does the same for score[2] while the total line shows their sum, step 30
	 * holds the final values for six frames, and step 40 settles the record. Each count shows its
	 * last value below the target and then the exact value in the next step. For example, 10 shows
	 * 0, 4, 8 and then 10.
	 */
	void showresult() {
		bufg.setColor(0);
		bufg.drawString("RESULT", 64, 10, Graphics.TOP | Graphics.HCENTER);

		bufg.setColor(255, 0, 255);
		bufg.drawLine(5, 77, 105, 77);
		switch (main.task.n) {
		case 0:
			counter = 0;
			main.task.n = 10;
			break;

		case 10:
			bufg.drawImage(peopleImg[8], 15, 35, Graphics.TOP
					| Graphics.LEFT);
			showresultscore(1, counter);
			showresultscore(3, counter);
			counter += 4;
			if (counter > main.task.score[1]) {
				counter = 0;
				main.task.n = 20;
			}
			break;

		case 20:
			bufg.drawImage(peopleImg[8], 15, 35, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawImage(peopleImg[9], 15, 57, Graphics.TOP
					| Graphics.LEFT);
			showresultscore(1, main.task.score[1]);
			showresultscore(2, counter);
			showresultscore(3, (main.task.score[1] + counter));

			counter += 4;
			if (counter > main.task.score[2]) {
				counter = 0;
				main.task.n = 30;
			}
			break;

		case 30:
			bufg.drawImage(peopleImg[8], 15, 35, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawImage(peopleImg[9], 15, 57, Graphics.TOP
					| Graphics.LEFT);
			showresultscore(1, main.task.score[1]);
			showresultscore(2, main.task.score[2]);
			showresultscore(3, main.task.score[0]);

			counter++;
			if (counter > 5) {
				counter = 0;
				main.task.n = 40;
			}
			break;

		case 40:
			bufg.drawImage(peopleImg[8], 15, 35, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawImage(peopleImg[9], 15, 57, Graphics.TOP
					| Graphics.LEFT);
			showresultscore(1, main.task.score[1]);
			showresultscore(2, main.task.score[2]);
			showresultscore(3, main.task.score[0]);

			// Once recordFlag is set, resultPaint stops calling showresult, so this step runs once
			// in the record case. Otherwise it repeats every frame, setting endFlag.
			main.totalScore = main.task.score[0];
			if (main.task.score[0] > main.firstScore) {
				main.task.recordCount = 0;
				recordFlag = true;
			} else
				main.task.endFlag = true;

			break;

		default:
		}
	}

	void showresultscore(int line, int value) {
		digits[0] = value / 1000;
		digits[1] = (value - digits[0] * 1000) / 100;
		digits[2] = (value - digits[0] * 1000 - digits[1] * 100) / 10;
		digits[3] = value - digits[0] * 1000 - digits[1] * 100 - digits[2]
				* 10;

		bufg.setColor(255, 0, 255);
		switch (line) {
		case 1:
			bufg.drawChar(charNum[digits[0]], 44, 35, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[1]], 57, 35, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[2]], 70, 35, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[3]], 83, 35, Graphics.TOP
					| Graphics.LEFT);
			break;
		case 2:
			bufg.drawChar(charNum[digits[0]], 44, 57, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[1]], 57, 57, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[2]], 70, 57, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[3]], 83, 57, Graphics.TOP
					| Graphics.LEFT);
			break;
		default:
			bufg.drawChar(charNum[digits[0]], 44, 79, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[1]], 57, 79, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[2]], 70, 79, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawChar(charNum[digits[3]], 83, 79, Graphics.TOP
					| Graphics.LEFT);
		}
	}

	void backPaint() {
		bufg.setColor(0, 38, 119);
		bufg.fillRect(0, 0, 128, 11);
		bufg.setColor(10, 187, 115);
		bufg.fillRect(0, 11, 128, 61);
		bufg.setColor(115, 235, 176);
		bufg.fillRect(0, 72, 128, 18);
		bufg.drawImage(stringImg[6], 0, 90, Graphics.TOP | Graphics.LEFT);
		// 32 tiles 4 pixels apart fill the 128-pixel width.
		for (int i = 0; i < 32; i++)
			bufg.drawImage(doorImg[1], i * 4, 92, Graphics.TOP
					| Graphics.LEFT);
		bufg.drawImage(stringImg[1], 38, 1, Graphics.TOP | Graphics.LEFT);
		bufg.drawImage(doorImg[3], 122, 77, Graphics.TOP | Graphics.LEFT);

		bufg.setColor(0, 38, 119);
		bufg.fillRect(0, 117, 128, 11);
		for (counter = 0; counter < 3; counter++) {
			bufg.drawImage(doorImg[4], doorX[counter], 90, Graphics.BOTTOM
					| Graphics.LEFT);
			bufg.drawImage(doorImg[5], doorX[counter] + 29, 90, Graphics.BOTTOM
					| Graphics.LEFT);
		}

		// A credit of 1 or 2 draws that many icons. A credit of 0, a negative credit or one above
		// 2 draws none.
		switch (main.task.credit) {
		case 1:
			bufg.drawImage(stringImg[5], 2, 2, Graphics.TOP
					| Graphics.LEFT);
			break;
		case 2:
			bufg.drawImage(stringImg[5], 2, 2, Graphics.TOP
					| Graphics.LEFT);
			bufg.drawImage(stringImg[5], 16, 2, Graphics.TOP
					| Graphics.LEFT);
			break;
		default:
		}

		// gameProgress must stay a valid index into levelImg.
		bufg.drawImage(levelImg[main.task.gameProgress], 82, 1,
				Graphics.TOP | Graphics.LEFT);

		// The score displays are drawn last so they sit on top of the background.
		showMarkScore();
		showScore();
	}

	/**
	 * The digits and GO!! blink on even values of n. Every start frame puts the player back in the
	 * middle column and re-enables the standing sprite.
	 */
	void startPaint() {
		idleFlag = true;
		if (main.task.n % 2 == 0) {
			bufg.setColor(255, 0, 255);
			bufg.drawChar('1', 19, 62, Graphics.TOP | Graphics.LEFT);
			bufg.drawChar('2', 57, 62, Graphics.TOP | Graphics.LEFT);
			bufg.drawChar('3', 96, 62, Graphics.TOP | Graphics.LEFT);
			bufg.setColor(0);
			bufg.drawString("GO!!", 53, 30, Graphics.TOP | Graphics.LEFT);
		}
		bufg.drawImage(peopleImg[10], 43, 117, Graphics.BOTTOM
				| Graphics.LEFT);
		playPosition = 1;
	}

	void playPaint() {
		// playgame runs first so the idleFlag and hitFlag it sets apply to this frame's player
		// sprite.
		playgame();

		if (idleFlag && !hitFlag) {
			switch (playPosition) {
			case 0:
				bufg.drawImage(peopleImg[10], 5, 117, Graphics.BOTTOM
						| Graphics.LEFT);
				break;
			case 1:
				bufg.drawImage(peopleImg[10], 43, 117, Graphics.BOTTOM
						| Graphics.LEFT);
				break;
			case 2:
				bufg.drawImage(peopleImg[10], 89, 117, Graphics.BOTTOM
						| Graphics.LEFT);
				break;
			}
		} else
			hitFlag = false;
	}

	void resultPaint() {
		// In the record case paint does not clear the screen, so the last tally stays visible
		// while NEW RECORD alternates with a filled box at the same spot.
		if (recordFlag) {
			if (main.task.recordCount % 2 == 0) {
				bufg.setColor(0);
				bufg.drawString("NEW RECORD", 64, 100, Graphics.TOP
						| Graphics.HCENTER);
			} else {
				bufg.setColor(40, 187, 115);
				bufg.fillRect(10, 99, 100, 18);
			}
		} else {
			if (oneTimeFlag && main.vibFlag) {
				main.gameEffect.flashLights();
				oneTimeFlag = false;
			}
			showresult();
		}
	}

	/**
	 * Draws the stage or clear picture once, on the frame after oneTime is set, then clears the
	 * flag so later frames in these modes draw nothing. visualImg must be loaded before oneTime is
	 * set, as the callers do.
	 */
	void visualPaint() {
		if (main.task.oneTime) {
			bufg.setColor(0);
			bufg.fillRect(0, 0, 128, 128);
			bufg.setColor(255, 0, 255);
			for (int i = 0; i < boxX.length; i++) {
				bufg.fillRect(boxX[i], 3, 8, 6);
				bufg.fillRect(boxX[i], 119, 8, 6);
			}
			bufg.drawImage(visualImg, 4, 15, Graphics.TOP | Graphics.LEFT);

			main.task.oneTime = false;
		}
	}

	public void paint(Graphics bufg) {
		// The helper draw methods all use this stored Graphics, so they are only meant to run
		// inside paint.
		this.bufg = bufg;
		if (main.task.gameMode == GameTask.GAMERESULT && !recordFlag) {
			this.bufg.setColor(40, 187, 115);
			this.bufg.fillRect(0, 0, 128, 128);
		}

		// The result, the stage pictures and pause (7) skip the playfield background; pause leaves
		// the previous frame under the text.
		if (main.task.gameMode != GameTask.GAMERESULT && main.task.gameMode != GameTask.GAMEVISUAL
				&& main.task.gameMode != 7 && main.task.gameMode != GameTask.GAMECLEAR) {
			backPaint();
		}

		if (main.task.gameMode == 7) {
			this.bufg.setColor(255, 0, 0);
			this.bufg.drawString("Pause", 60, 50, Graphics.TOP
					| Graphics.HCENTER);
		} else {
			switch (main.task.gameMode) {
			case GameTask.GAMESTART:
				startPaint();
				break;
			case GameTask.GAMEPLAY:
				playPaint();
				break;
			case GameTask.GAMEOVER:
				this.bufg.setColor(255, 0, 255);
				this.bufg.drawString("Game Over", 64, 54, Graphics.TOP
						| Graphics.HCENTER);
				break;
			case GameTask.GAMERESULT:
				resultPaint();
				break;

			case GameTask.GAMEVISUAL:
			case GameTask.GAMECLEAR:
				visualPaint();
				break;

			default:
			}
		}
	}
}
