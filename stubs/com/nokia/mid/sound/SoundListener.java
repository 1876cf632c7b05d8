/*
 * Stand-in for the phone maker's com.nokia.mid.sound.SoundListener, which no package registry
 * serves.
 */
package com.nokia.mid.sound;

public interface SoundListener {

	void soundStateChanged(Sound sound, int event);
}
