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
}
