package prilavia.yeon;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class FighterMain {

	// gameStep 값
	public static final int TITLE = 0;
	public static final int MENU = 1;
	public static final int GAMEEND = 2;

	Display display; // 화면 관리 역할을 하는 display 객체
	RecordStore rec; // RMS를 이용하기 위한 객체
	GameMIDlet midlet; // GameMIDlet 클래스 객체
	GameImageLoader gameLoader; // 전체 애니메이션 이미지 로드 쓰레드
	TitleCanvas titleCanvas; // 게임 시작화면 클래스 객체
	GameTask task; // 모든 움직임을 조종하는 테스크 객제
	GameCanvas gameCanvas; // 실제 게임을 구성하는 클래스 객체
	ScoreBoard score; // 점수판 클래스 객체
	Loading loading; // 현재 로딩 상황을 보여주는 객체
	Timer timer; // 로딩 쓰레드 등에 쓸 타이머
	NokiaGameEffects gameEffect; // 전화기의 라이브 기능과 소리기능 등을 담당
	int gameStep; // 게임의 현재 상황을 나타내는 숫자
	int level; // 게임에서 난이도 조절 상수
	int totalScore; // 현재 플레이어의 점수의 총계
	int firstScore; // 1-5등까지의 점수
	int secondScore;
	int thirdScore;
	int fourthScore;
	int fifthScore;
	int loadingCount;
	int screenSize;
	boolean vibFlag; // 진동기능을 위한 Boolean
	boolean resumeFlag; // 배경음악 등에서 쓰이는 Boolean
	boolean lightFlag; // 백광등이 있는 핸드폰을 한 경우
	boolean soundFlag; // 소리의 유무 결정

	public FighterMain(Display d, GameMIDlet midlet) {
		display = d;
		this.midlet = midlet;

		timer = new Timer();
		if (gameEffect == null)
			gameEffect = new NokiaGameEffects();
	}

	// 각 사용자 설정과 레벨 점수를 기록하는 함수들.
	// 게임 시작과 함께 load를 해주고, 환경설정과 함께 다시 써줌.

	private void openRMS() {
		try {
			if (rec == null) {
				rec = RecordStore.openRecordStore("1111", true);
			}
		} catch (RecordStoreException e) {
		}
	}

	private void readRMS() {
		try {

			// An empty store means a first run: all scores start at 0, every effect flag is on,
			// and the defaults are written at once.
			if (rec.getNumRecords() == 0) {
				firstScore = 0;
				secondScore = 0;
				thirdScore = 0;
				fourthScore = 0;
				fifthScore = 0;

				vibFlag = true;
				lightFlag = true;
				soundFlag = true;

				saveRMS();
			} else {
				ByteArrayInputStream byteStream = new ByteArrayInputStream(rec
						.getRecord(1));
				DataInputStream dataStream = new DataInputStream(byteStream);
				try {
					firstScore = dataStream.readInt();
					secondScore = dataStream.readInt();
					thirdScore = dataStream.readInt();
					fourthScore = dataStream.readInt();
					fifthScore = dataStream.readInt();

					vibFlag = dataStream.readBoolean();
					lightFlag = dataStream.readBoolean();
					soundFlag = dataStream.readBoolean();

				} catch (IOException e) {
				}
			}
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * Record layout: five ints (rank 1 to 5, highest first) then vibration, light and sound flags.
	 * readRMS reads in this exact order, so any change must be made in both methods.
	 */
	void saveRMS() {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		DataOutputStream dataStream = new DataOutputStream(byteStream);
		try {
			dataStream.writeInt(firstScore);
			dataStream.writeInt(secondScore);
			dataStream.writeInt(thirdScore);
			dataStream.writeInt(fourthScore);
			dataStream.writeInt(fifthScore);

			dataStream.writeBoolean(vibFlag);
			dataStream.writeBoolean(lightFlag);
			dataStream.writeBoolean(soundFlag);

		} catch (IOException e) {
		}
		byte b[] = byteStream.toByteArray();
		try {
			// The store holds one record; the first addRecord gets id 1, which readRMS and
			// setRecord then use.
			if (rec.getNumRecords() == 0) {
				rec.addRecord(b, 0, b.length);
			} else {
				rec.setRecord(1, b, 0, b.length);
			}
		} catch (RecordStoreException e) {
		}

	}

	void closeRMS() {

		try {
			if (rec != null)
				rec.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}

	// 현재 점수로 1-5등 기록을 갱신하고 등수를 돌려줌 (순위 밖이면 0)
	public int scoreCal() {

		// Stays 0 when the score does not beat fifth place; a tie does not place because each test
		// uses a strict greater-than.
		int rank = 0;

		// Each branch shifts the lower ranks down by one before inserting, so the old fifth score
		// is dropped. Example: ranks 50,40,30,20,10 with totalScore 35 become 50,40,35,30,20 and 3
		// is returned.
		if (totalScore > firstScore) {
			fifthScore = fourthScore;
			fourthScore = thirdScore;
			thirdScore = secondScore;
			secondScore = firstScore;
			firstScore = totalScore;
			rank = 1;
		} else if (totalScore > secondScore) {
			fifthScore = fourthScore;
			fourthScore = thirdScore;
			thirdScore = secondScore;
			secondScore = totalScore;
			rank = 2;
		} else if (totalScore > thirdScore) {
			fifthScore = fourthScore;
			fourthScore = thirdScore;
			thirdScore = totalScore;
			rank = 3;
		} else if (totalScore > fourthScore) {
			fifthScore = fourthScore;
			fourthScore = totalScore;
			rank = 4;
		} else if (totalScore > fifthScore) {
			fifthScore = totalScore;
			rank = 5;
		}

		return rank;
	}

	// 게임 전체 flow 조절, 점수를 스코어 보드로 넘기면서 게임이 끝남.
	public void control() {

		switch (gameStep) {

			case TITLE :
				// The store is opened only if rec is null, so it is read again each time the title
				// is shown.
				openRMS();
				readRMS();
				// The stored flags are applied before the title screen is shown and its sound is
				// played.
				if (lightFlag)
					gameEffect.lightOn();
				else
					gameEffect.lightOff();

				if (soundFlag)
					gameEffect.soundResume();
				else
					gameEffect.soundPause();
				if (titleCanvas == null)
					titleCanvas = new TitleCanvas(this);

				display.setCurrent(titleCanvas);

				if (soundFlag)
					gameEffect.titleSound();
				break;

			case GAMEEND : {
				// The task is cancelled before its reference is cleared so that it stops running.
				task.cancel();
				task = null;
				gameCanvas = null;
				gameLoader = null;
				resumeFlag = false;
				int rank = scoreCal();

				// The scores are saved only when the table changed.
				if (rank != 0)
					saveRMS();

				titleCanvas = null;

				if (score == null)
					score = new ScoreBoard(this);
				// The board was drawn with rank 0 when it was made (or with an older rank if it is
				// reused), so it is drawn again with this one.
				score.rank = rank;
				score.bufPaint();

				display.setCurrent(score);
				 break;
			}
		}
	}
}
