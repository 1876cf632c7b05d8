/*
 * Drives the game as a TimerTask: each tick advances the state held in gameMode and then repaints
 * the game canvas, whose door arrays it fills and changes. GAMESTART deals three doors from a
 * seeded sequence, and GAMEPLAY shortens door times as frames pass. GAMEOVER and GAMERESULT count
 * frames before handing FighterMain GAMEEND. The canvas must exist before construction, since init
 * writes to it.
 */
package prilavia.yeon;

import java.util.Random;
import java.util.TimerTask;

public class GameTask extends TimerTask {

	FighterMain main;

	final int GAMEFRM = 10;

	Random random;

	static final int PLAYGAME = 1;
	static final int PLAYNEXT = 2;
	static final int PLAYHIT = 3;
	static final int PLAYHITOK = 4;
	static final int PLAYHITFAIL = 5;

	int playMode[];
	
	static final int GAMESTART = 1;
	static final int GAMEPLAY = 2;
	static final int GAMEOVER = 3;
	static final int GAMERESULT = 4;
	static final int GAMEVISUAL = 5;
	static final int GAMECLEAR = 6;

	int gameMode;
	int n;
	int recordCount;
	int level;

	int score[];
	int gameScoreFlag[] = { 9, 49, 99, 149, 199 };
	int hitCount[];
	int dTime[];
	int doors;
	int doore;
	int doort;
	int pyPos;
	int gameProgress;
	int[] seedArray;

	boolean oneTime;
	boolean endFlag;
	
	int credit;
	boolean creditFlag;
	int count;
	/**
	 * 레벨별 설정값
	 * [0] : doort 시작값, [1] : doort 최소값, [2] : doors, [3] : doore 시작값
	 * [4] : doore 감소 주기, [5] : doort 감소 주기, [6] : doore 감소량, [7] : doort 감소량
	 * [8] : hitCount
	 */
	int[][] levelSet = { 
			{ 30, 3, 8, 40, 10, 15, 7, 1, 1, 10 }, 
			{ 20, 3, 5, 30, 6, 8, 7, 1, 1, 20 },
			{ 15, 3, 5, 20, 10, 7, 7, 1, 1, 30 },
			{ 10, 3, 5, 20, 10, 7, 7, 1, 1, 30 }
	};

	public GameTask(FighterMain main) {
		
		seedArray = new int[] { 123, 42, 50, 70, 37 };
		this.main = main;
		random = new Random();
		playMode = new int[3];
		score = new int[3];
		dTime = new int[2];
		hitCount = new int[3];
		endFlag = false;
		credit = 2;
		creditFlag = true;
		init();
	}

	void init() {
		
		level = 0;
		score[0] = score[1] = score[2] = 0;
		main.gameCanvas.playPosition = 1;
		pyPos = 8;
		gameMode = GAMESTART;
	}

	void startInit() {
		
		doort = levelSet[level][0];
		doors = levelSet[level][2];
		doore = levelSet[level][3];
		dTime[0] = levelSet[level][4] * GAMEFRM;
		dTime[1] = levelSet[level][5] * GAMEFRM;
		main.gameCanvas.playPosition = 1;
		// Seeding with seedArray[gameProgress] makes each stage deal the same door sequence every
		// time it is played.
		random.setSeed(seedArray[gameProgress]);
	}

	public void run() {
		
		switch (gameMode) {
		
		case GAMESTART:			
						
			if (creditFlag) {
				gameProgress = 0;
				startInit();
			}

			n++;			
			// With GAMEFRM at 10, the doors are dealt on the seventh tick.
			if (n > (GAMEFRM - 4)) {

				recordCount = 0;
				n = 0;

				for (int i = 0; i < 3; i++) {

					main.gameCanvas.door[i] = randomCal(doors, doore);
					main.gameCanvas.doorn[i] = doort;

					// Values 0 to 4 arrive here and 0 becomes 1, so each door holds 1 to 4.
					int people = randomPeople(0, 5);
					if (people == 0) {
						main.gameCanvas.inDoor[i] = 1;
					} else {
						main.gameCanvas.inDoor[i] = people;
					}

					playMode[i] = PLAYGAME;

				}
				gameMode = GAMEPLAY;
				main.gameCanvas.oneTimeFlag = true;
				
			}
			break;

		case GAMEPLAY:
			
			dTime[0]--;
			dTime[1]--;
			
			// Level 0 trace: dTime[0] restarts at 10*10 = 100 ticks, and doore drops by 7 each
			// time (40, 33, 26, 19, 12), then is held at doors = 8.
			if (dTime[0] < 0) {				
				dTime[0] = levelSet[level][4] * GAMEFRM;				
				doore -= levelSet[level][6];
				if (doore <= doors) {
					doore = doors;
				}
			}
			
			if (dTime[1] < 0) {
				dTime[1] = levelSet[level][5] * GAMEFRM;
				// Only every fourth expiry, starting with the first, lowers doort: at level 0 that
				// is one step per 600 ticks, from 30 down to 3.
				if((count%4) == 0){
					doort -= levelSet[level][7];
				}
				count++;
				if (doort <= levelSet[level][1]) {
					doort = levelSet[level][1];
				}

			}		
			
			break;

		case GAMEOVER:
							
			n++;
			if (n > GAMEFRM) {	
				n = 0;
				gameMode = GAMERESULT;
			}
			break;

		case GAMERESULT:	
			
			if (main.gameCanvas.recordFlag) {

				recordCount++;
				// When a record is set, the result stays up for more than 20 frames before moving
				// on to GAMEEND.
				if (recordCount > (GAMEFRM * 2)) {
					cancel();
					main.gameStep = FighterMain.GAMEEND;
					main.control();
					return;
				}
				break;
			}
			
			if (endFlag) {
				cancel();
				main.gameStep = FighterMain.GAMEEND;
				main.control();
				return;
			}
			break;

		case GAMEVISUAL:
			
			n++;
			break;

		}
		main.gameCanvas.repaint();
		main.gameCanvas.serviceRepaints();

	}

	/**
	 * Gives 0 to |max - min| - 1 without adding min, and uses 20 when the bounds are equal; a zero
	 * draw returns 10. Example: randomCal(8, 40) yields 0..31.
	 */
	int randomCal(int min, int max) {	
		
		int width = max - min;
		if (width < 0) {
			width = -1*width;
		}
		else if(width == 0){
			width = 20;
		}
		
		int result = random.nextInt() >>> 1;
		if (result == 0) { 
			return 10;
		}
		
		return result % width;
	}

	
	
	/**
	 * Ignores its bounds: the result is a non-negative draw mod 5, with a zero draw replaced by 2.
	 */
	int randomPeople(int min, int max) {
		
		int width = 5;
		int result = random.nextInt() >>> 1;
		
		if (result == 0) {
			result = 2;
		}

		return result % width;
	}

	/**
	 * A negative door value picks by content: 1 or 2 gives PLAYHITOK, 3 gives PLAYHITFAIL and
	 * others give PLAYHIT; any other door value gives PLAYHIT.
	 */
	void checkResult(int idx) {

		if (main.gameCanvas.door[idx] < 0) {

			switch (main.gameCanvas.inDoor[idx]) {

			case 1:
			case 2:
				hitCount[idx] = levelSet[level][8];
				playMode[idx] = PLAYHITOK;
				break;

			case 3:
				hitCount[idx] = levelSet[level][8];
				playMode[idx] = PLAYHITFAIL;
				break;
				
			default:
				hitCount[idx] = levelSet[level][8];
				playMode[idx] = PLAYHIT;
				break;
			}
		} else {
			hitCount[idx] = levelSet[idx][8];
			playMode[idx] = PLAYHIT;

		}

	}

}
