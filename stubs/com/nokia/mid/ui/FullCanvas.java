/*
 * Stand-in for the phone maker's com.nokia.mid.ui.FullCanvas, which no package registry serves.
 * Only what the game uses: a Canvas that takes the whole screen, and the codes of the two soft keys.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

public abstract class FullCanvas extends Canvas {

	public static final int KEY_SOFTKEY1 = -6;
	public static final int KEY_SOFTKEY2 = -7;

	protected FullCanvas() {
		setFullScreenMode(true);
	}
}
