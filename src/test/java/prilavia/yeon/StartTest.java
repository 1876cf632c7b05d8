package prilavia.yeon;

import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class StartTest {

	@Test
	public void titleThenMenu() throws Exception {
		Phone.start();
		Phone.waitFor("the title", () -> Phone.current() instanceof TitleCanvas);
		Phone.key(-6);
		Phone.waitFor("the menu", () -> Phone.current() == Phone.main.titleCanvas.menuList);
		assertEquals("Start Game", ((List) Phone.current()).getString(0));
	}
}
