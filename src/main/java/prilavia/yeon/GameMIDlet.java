package prilavia.yeon;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * Entry point; it builds FighterMain once and hands control to it on every start.
 */
public class GameMIDlet extends MIDlet{
	
	Display display = Display.getDisplay(this);
	FighterMain main;

	public GameMIDlet(){
		main = new FighterMain(display, this);
	}
	
	public void startApp() throws MIDletStateChangeException {
		
		// TITLE is set before control() so that each start or resume goes back through the first
		// step.
		main.gameStep = FighterMain.TITLE;
		main.control();
		
	}

	public void pauseApp() {
		
		
	}

	public void destroyApp(boolean unconditional) {
		
		main.closeRMS();
	}

}
