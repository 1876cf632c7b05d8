/*
 * Wraps the Nokia sound and device-control APIs: tunes stored as hex strings become bytes played
 * in tone format through one reused Sound object, while vibration and lights go straight to
 * DeviceControl. A new tune starts only when not paused and when its priority beats the one
 * playing. The listener resets that priority to 0 when the sound stops. Sound starts paused, so
 * soundResume must run before anything plays.
 */
package prilavia.yeon;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DeviceControl;

/*=========================================================================
 사운드, 진동, 조명 기능을 구현해 놓은 클래스
 *=========================================================================*/

class NokiaGameEffects implements SoundListener {

	private volatile boolean isPaused;
	private volatile int state;
	private Sound sound;
	private volatile int currentSoundPriority;
	String strSound[];
	String title;

	public NokiaGameEffects() {

		sound = null;
		isPaused = true;
		state = Sound.SOUND_STOPPED;
		currentSoundPriority = 0;

		strSound = new String[] {
				
				"024A3A59150CB5391550040009205605606E0A348000",
				"024A3A59150CB539155004000B24830C2502D000",
				"024A3A59150CB539155004001320A2D027029023025049580000",
				"024A3A59150CB539155004000D20838824AC0D45116800",
				"024A3A59150CB53915500400171CA2312144344B230D0000",
				"024A3A59150CB539155004000B20728A2B131000",
				"024A3A59150CB539155004000B1C5A04E0836D00",
				"024A3A59150CB539155004000D1C5A06E0A29030D000",
				"024A3A59150CB539155004000F1CA27049C81881268000",
				"024A3A59150CB539155004000F205E06E0A25049780000",
				"024A3A59150CB539155004001B1CA27423421049889AA288C0C20000",
				"024A3A804041330DB6A2702B427023049A8800",
				"024A3A804001924DB66285A856AA2B4274236214591A28E50000",
				"024A3A804001B20DB6A2B02D149681880000"
				};		
		title ="024A3A59150CB539155004001318A2B02F032C38C36C2EC32800";
	}

	// 음원 파일에서 byte 형태로 변형 해주는 함수 , 문자가 헥사 형태이어야 함.
	private byte[] byteMake(String str) {

		// Each two characters give one byte, so the string needs an even length; the second
		// character is the low nibble and the first the high one. Digits and uppercase letters
		// from A are read; for "4A" the byte is 10 + 4*16 = 74.
		byte [] sou = new byte[str.length() / 2];
		char temp;
		int a;

		for (int i = 0; i < str.length(); i += 2) {
			// A -Z도 처리
			temp = str.charAt(i + 1);			
			if ( temp >= '0' && temp <= '9') {
				a = temp - '0';
			} else {
				a = temp - 'A' + 10;
			}

			temp = str.charAt(i);
			if ( temp >= '0' && temp <= '9') {
				a += (temp - '0') * 16;
			} else {
				a += (temp - 'A' + 10) * 16;
			}

			sou[i / 2] = (byte) a;
		}
		
		return sou;
	}

	// 음원 재생시 필요한 override 함수 다른 클래스에서 호출 불필요
	public void soundStateChanged(Sound sound, int event) {
		if ((sound == this.sound) && (event == Sound.SOUND_STOPPED)) {
			setState(Sound.SOUND_STOPPED);
			currentSoundPriority = 0;
		}
	}

	private synchronized void setState(int value) {
		state = value;
	}

	// 음원 재생할때 신호를 주기 위한 함수 다른 클래스에서 호출 불필요
	private synchronized void setIsPaused(boolean value) {
		isPaused = value;
	}

	//음원을 멈춘다
	void soundPause() {
		setIsPaused(true);
		if (sound != null) {
			sound.stop();
		}
	}

	void vibraPause() {
		DeviceControl.stopVibra();
	}

	// 음원이 멈추고 딜레이 되었다가 다시 실행될때 필요한 함수
	void soundResume() {
		setIsPaused(false);
	}

	private void playSound(int priority, byte[] songBytes) {

		// Equal priority is refused too, so while a tune plays, a request at the same priority
		// does not restart it.
		if (isPaused || priority <= currentSoundPriority) {
			return;
		}

		try {
			if (sound == null) {
				sound = new Sound(songBytes, Sound.FORMAT_TONE);
				sound.setSoundListener(this);
			}
			if (state == Sound.SOUND_PLAYING) {
				sound.stop();
			}
			sound.init(songBytes, Sound.FORMAT_TONE);
			sound.play(1);
			setState(Sound.SOUND_PLAYING);
			currentSoundPriority = priority;
		} catch (Exception e) {
			setState(Sound.SOUND_STOPPED);
			currentSoundPriority = 0;
		}
	}
	
	//문자열 파일 재생
	void titleSound() {	
		// Priority 5 beats eachSound indices 0 to 3 and ties with index 4, so none of those
		// interrupts the title.
		playSound(5 , byteMake(title));
	}
	
	//파일 배열을 이용해서 재생
	void eachSound(int idx){	
		playSound(idx + 1, byteMake(strSound[idx]));
	}
	
	
	
	void flashLights(){		
		DeviceControl.flashLights(250);
	}

	void lightOn(){		
		DeviceControl.setLights(0, 100);		
	}
	
	void lightOff(){		
		DeviceControl.setLights(0, 0);		
	}
	
	

}
