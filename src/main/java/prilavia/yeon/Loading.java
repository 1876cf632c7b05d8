/*
 * Builds the game over several timer ticks keyed on main.loadingCount and redraws the title buffer
 * each tick. The canvas comes at count 5, before the task at 7, because GameTask's constructor
 * writes to the canvas. Past 10 it hands over to the game task and removes itself.
 */
package prilavia.yeon;

import java.util.TimerTask;

public class Loading extends TimerTask {

	FighterMain main;

	public Loading(FighterMain main) {

		this.main = main;
		main.totalScore = 0;

	}

	public void run() {

		if (main.loadingCount == 1) {

			if (main.gameLoader == null) {
				main.gameLoader = new GameImageLoader(main);
			}
		}

		else if (main.loadingCount == 5) {

			if (main.gameCanvas == null) {
				main.gameCanvas = new GameCanvas(main);
			}
		}

		else if (main.loadingCount == 7) {
			if (main.task == null) {
				main.task = new GameTask(main);
			}
		}

		main.titleCanvas.bufPaint();

		if (main.loadingCount > 10) {

			main.timer.schedule(main.task, 0, 150);
			main.display.setCurrent(main.gameCanvas);
			main.loading.cancel();
			main.loadingCount = 0;

			main.loading = null;
			main.titleCanvas = null;
			System.gc();
		}
	}
}
