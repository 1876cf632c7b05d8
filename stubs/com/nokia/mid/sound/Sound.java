/*
 * Stand-in for the phone maker's com.nokia.mid.sound.Sound, which no package registry serves.
 * There is no speaker: it keeps its state and tells its listener SOUND_STOPPED when it is stopped
 * and, from another thread, when the tune is over (100 ms a byte of tune data, for each play).
 */
package com.nokia.mid.sound;

public class Sound {

	public static final int FORMAT_TONE = 1;
	public static final int SOUND_PLAYING = 0;
	public static final int SOUND_STOPPED = 1;

	private byte[] data;
	private int state = SOUND_STOPPED;
	private int plays;
	private SoundListener listener;

	public Sound(byte[] data, int type) {
		init(data, type);
	}

	public void init(byte[] data, int type) {
		this.data = data;
	}

	public void setSoundListener(SoundListener listener) {
		this.listener = listener;
	}

	public void play(int loop) {
		final int play;
		final long length = data.length * 100L * loop;
		synchronized (this) {
			state = SOUND_PLAYING;
			play = ++plays;
		}
		new Thread() {
			public void run() {
				try {
					Thread.sleep(length);
				} catch (InterruptedException e) {
				}
				end(play);
			}
		}.start();
	}

	public void stop() {
		end(plays);
	}

	// Stops the given play if it is still the one playing, and tells the listener.
	private void end(int play) {
		synchronized (this) {
			if (play != plays || state != SOUND_PLAYING)
				return;
			state = SOUND_STOPPED;
		}
		if (listener != null)
			listener.soundStateChanged(this, SOUND_STOPPED);
	}
}
