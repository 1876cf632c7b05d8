/*
 * Loads every image the game screen draws, once, in the constructor, and keeps them in four arrays
 * grouped by kind. One more single image is filled on demand by visualImage. The slot numbers, not
 * the order of the loads, fix which image sits where.
 */
package prilavia.yeon;

import java.io.IOException;

import javax.microedition.lcdui.Image;

public class GameImageLoader {

	Image stringImg[];					//메뉴 초기 화면 문자열 이미지	
	Image doorImg[];					//게임 이미지
	Image peopleImg[];					//사람 이미지
	Image levelImg[];
	Image visualImg;

	FighterMain main;

	public GameImageLoader(FighterMain main) {

		this.main = main;

		// Each array is sized to its highest slot plus one (7, 11, 8 and 5 entries), and every
		// slot is filled below.
		stringImg = new Image[7];
		peopleImg = new Image[11];
		doorImg = new Image[8];
		levelImg = new Image[5];

		// All loads share one try block, so an IOException from any of them ends the block: that
		// image and each one after it in the sequence stay null, while earlier ones are kept.
		try {
			
			peopleImg[0] = Image.createImage("/image/game/yeon_3.png");
			peopleImg[1] = Image.createImage("/image/game/yeon_4.png");
			peopleImg[2] = Image.createImage("/image/game/yeon_2.png");
			peopleImg[10] = Image.createImage("/image/game/yeon_1.png");
			peopleImg[3] = Image.createImage("/image/game/thief_1.png");
			peopleImg[4] = Image.createImage("/image/game/girl_1.png");
			peopleImg[5] = Image.createImage("/image/game/thief_2.png");
			peopleImg[6] = Image.createImage("/image/game/fool_2.png");
			peopleImg[7] = Image.createImage("/image/game/fool_1.png");
			peopleImg[8] = Image.createImage("/image/game/result2.png");
			peopleImg[9] = Image.createImage("/image/game/result3.png");
			
			doorImg[0] = Image.createImage("/image/game/door_2.png");
			doorImg[1] = Image.createImage("/image/game/floor_bg.png");
			doorImg[6] = Image.createImage("/image/game/bg_1.png");
			doorImg[7] = Image.createImage("/image/game/bg_2.png");
			doorImg[5] = Image.createImage("/image/game/bg_3.png");
			doorImg[2] = Image.createImage("/image/game/door_3.png");
			doorImg[3] = Image.createImage("/image/game/firex.png");
			doorImg[4] = Image.createImage("/image/game/door_1.png");
			
			stringImg[0] = Image.createImage("/image/game/hit.png");
			stringImg[1] = Image.createImage("/image/game/level.png");
			stringImg[2] = Image.createImage("/image/game/timer1.png");
			stringImg[3] = Image.createImage("/image/game/timer2.png");
			stringImg[4] = Image.createImage("/image/game/timer3.png");
			stringImg[5] = Image.createImage("/image/game/heart.png");
			stringImg[6] = Image.createImage("/image/game/floor.png");
			
			levelImg[0] = Image.createImage("/image/game/level1.png");
			levelImg[1] = Image.createImage("/image/game/level2.png");
			levelImg[2] = Image.createImage("/image/game/level3.png");			
			levelImg[3] = Image.createImage("/image/game/level4.png");
			levelImg[4] = Image.createImage("/image/game/level5.png");
			
		} catch (IOException e) {

		}
	}

	/**
	 * The index argument is not read; each call loads the same resource again and replaces
	 * visualImg, leaving the old image in place if the load fails.
	 */
	void visualImage(int index) {

		try {
			visualImg = Image.createImage("/image/game/lady_1.png");

		} catch (IOException e) {

		}

	}

}
