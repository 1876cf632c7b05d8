/*
 * Checks the first screens after start: the menu the title leads to, and the loading frame drawn
 * on the title canvas.
 */
package prilavia.yeon;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {

	@Test
	public void titleThenMenu() throws Exception {
		Phone.start();
		Phone.openMenu();
		assertEquals("Start Game", ((List) Phone.current()).getString(0));
	}

	@Test
	public void loadingFrameReachesTheBottomOfATallScreen() throws Exception {
		Phone.start();
		Phone.openMenu();
		TitleCanvas title = Phone.main.titleCanvas;
		// bufPaint draws the frame into bufImg. Its bottom-left pixel, at height minus 1, must be
		// white once the alpha byte is masked off.
		title.bufPaint();
		int[] bottomLeft = new int[1];
		title.bufImg.getRGB(bottomLeft, 0, 1, 0, title.getHeight() - 1, 1, 1);
		assertEquals(0xffffff, bottomLeft[0] & 0xffffff);
	}
}
