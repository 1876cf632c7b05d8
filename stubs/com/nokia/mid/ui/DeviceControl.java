/*
 * Stand-in for the phone maker's com.nokia.mid.ui.DeviceControl, which no package registry serves.
 * It drives the phone's backlight and vibrator; the emulated phone has neither, so each call does
 * nothing.
 */
package com.nokia.mid.ui;

public class DeviceControl {

	public static void flashLights(long duration) {
	}

	public static void setLights(int num, int level) {
	}

	public static void stopVibra() {
	}
}
