/*
 * Checks rules that need no play. These are the placing of a score in the five-entry table and the
 * saving and reading of the record store. They also cover the sound priorities and the decoding of
 * tune data. FighterMain's fields and methods are called directly, and the private state of
 * NokiaGameEffects is reached by reflection.
 */
package prilavia.yeon;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.Test;

import com.nokia.mid.sound.Sound;

public class RulesTest {

	/**
	 * Reads the five table fields in rank order, so that the table can be compared as one array.
	 */
	private static int[] table(FighterMain main) {
		return new int[] { main.firstScore, main.secondScore, main.thirdScore, main.fourthScore,
				main.fifthScore };
	}

	@Test
	public void scoreCalPlacesAScoreAndShiftsTheLowerRanksDown() throws Exception {
		Phone.start();
		FighterMain main = Phone.main;
		main.firstScore = 50;
		main.secondScore = 40;
		main.thirdScore = 30;
		main.fourthScore = 20;
		main.fifthScore = 10;
		main.totalScore = 35;
		// 35 lies between 40 and 30, so it takes third place and returns 3. Then 30 and 20 move
		// down one place and 10 drops off the end.
		assertEquals(3, main.scoreCal());
		assertArrayEquals(new int[] { 50, 40, 35, 30, 20 }, table(main));
		// A tie does not place: it goes below the score it ties.
		main.totalScore = 40;
		// The new 40 goes under the 40 already there, at rank 3, and pushes out the 20.
		assertEquals(3, main.scoreCal());
		assertArrayEquals(new int[] { 50, 40, 40, 35, 30 }, table(main));
		main.totalScore = 30;
		// 30 only ties the last entry, so it is not placed: scoreCal returns 0 and the table stays
		// as it was.
		assertEquals(0, main.scoreCal());
		assertArrayEquals(new int[] { 50, 40, 40, 35, 30 }, table(main));
	}

	@Test
	public void firstRunWritesTheDefaultsAndTheNextStartReadsTheScoresBack() throws Exception {
		Phone.start();
		Phone.waitFor("the title", () -> Phone.current() instanceof TitleCanvas);
		FighterMain main = Phone.main;
		// The first start writes exactly one 23-byte record. All its bytes are 0 except the last
		// three, which are 1.
		assertEquals(1, main.rec.getNumRecords());
		byte[] defaults = new byte[23];
		defaults[20] = defaults[21] = defaults[22] = 1;
		assertArrayEquals(defaults, main.rec.getRecord(1));

		main.totalScore = 30;
		main.scoreCal();
		// 30 beats the all-zero table and becomes first before it is saved.
		main.saveRMS();
		main.firstScore = 0;
		// startApp reads the record back over the cleared field. The count stays at 1, so the save
		// replaced the record and did not add one.
		Phone.midlet.startApp();
		assertEquals(1, main.rec.getNumRecords());
		assertEquals(30, main.firstScore);
	}

	@Test
	public void aTunePlaysOnlyOverALowerOneAndNotWhilePaused() throws Exception {
		NokiaGameEffects effects = new NokiaGameEffects();
		// New effects start paused, so the title tune does not play and the priority stays 0.
		effects.titleSound();
		assertEquals(0, Phone.field(effects, "currentSoundPriority"));

		effects.soundResume();
		effects.titleSound();
		assertEquals(5, Phone.field(effects, "currentSoundPriority"));
		// Every stop of the tune playing reaches the effects through this listener.
		Sound sound = (Sound) Phone.field(effects, "sound");
		// Every stop event is recorded before it is passed on to the effects.
		Vector<Integer> stops = new Vector<Integer>();
		sound.setSoundListener((s, event) -> {
			stops.add(event);
			effects.soundStateChanged(s, event);
		});
		// As the asserts below show, eachSound(9) leaves priority 10 and eachSound(2) leaves 3. So
		// 4 ties the title's 5 and is dropped, and 2 is lower and dropped too.
		effects.eachSound(4);
		effects.eachSound(2);
		assertTrue("an equal or lower tune is dropped", stops.isEmpty());
		// A higher tune stops the one that is playing, which sends the first stop event.
		effects.eachSound(9);
		assertEquals(1, stops.size());
		assertEquals(10, Phone.field(effects, "currentSoundPriority"));

		effects.soundPause();
		// While paused, the priority is 0, and even a low tune does not play.
		effects.eachSound(2);
		assertEquals(0, Phone.field(effects, "currentSoundPriority"));

		effects.soundResume();
		effects.eachSound(9);
		// Sound ends each play on its own thread after 100 ms a byte, so the third stop comes when
		// this tune runs out.
		Phone.waitFor("the end of the tune", () -> stops.size() == 3);
		effects.eachSound(2);
		// Once the tune has ended, the lowest tune plays again.
		assertEquals(3, Phone.field(effects, "currentSoundPriority"));
	}

	@Test
	public void tunesAreDecodedFromHexTwoCharactersAByte() throws Exception {
		// byteMake is private, so it is reached by reflection.
		Method byteMake = NokiaGameEffects.class.getDeclaredMethod("byteMake", String.class);
		byteMake.setAccessible(true);
		// Each pair of hex digits gives one byte, so "F0" becomes the signed byte (byte) 0xF0.
		assertArrayEquals(new byte[] { 0x02, 0x4A, (byte) 0xF0, (byte) 0xBC },
				(byte[]) byteMake.invoke(new NokiaGameEffects(), "024AF0BC"));
	}
}
