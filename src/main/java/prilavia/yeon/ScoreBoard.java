/*
 * Shows the five-entry high-score table on a full-screen canvas. The whole table is drawn once
 * into an off-screen image by bufPaint, and paint only copies that image. After rank or the scores
 * in FighterMain change, bufPaint must run again before a repaint shows the change. The right soft
 * key leaves the table for the title menu.
 */
package prilavia.yeon;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ScoreBoard extends FullCanvas{

	FighterMain main;
	Font font;
	/**
	 * Drawn in the bottom-right corner as the soft-key label; loaded once in the constructor.
	 */
	Image commandImg;
	Image bgImg;
	Image bufImg;
	Graphics bufg;
	/**
	 * Which row to draw in red: 0 highlights none, 1 to 5 mark that place, and any other value
	 * draws no score rows at all.
	 */
	int rank;

	/**
	 * Top y coordinate of rows 1st to 5th, 15 pixels apart, just below the header at y = 23.
	 */
	int YPos[] = new int[]{38, 53, 68, 83, 98};
	
	public ScoreBoard(FighterMain main){
		
		this.main = main;		
		// The buffer takes the canvas size, while bufPaint clears and places items on a fixed 128
		// by 128 layout.
		bufImg = Image.createImage(getWidth(), getHeight());
		bufg = bufImg.getGraphics();		
		
		try {
			commandImg = Image.createImage("/image/menu/command.png");
			
		} catch (IOException e) {
			
		} 
		
		// The buffer is drawn while rank still holds its default 0, so no row is highlighted; at the
		// end of a game FighterMain sets the rank and draws it again.
		bufPaint();
		
	}
	
	public void keyPressed(int keyCode){
		
		// The right soft key is the exit key. It drops this board so it can be collected and
		// returns to the title menu, creating the title canvas again if loading had cleared it.
		if(keyCode == KEY_SOFTKEY2){
			main.score = null;
			System.gc();
			if(main.titleCanvas == null){
				main.titleCanvas = new TitleCanvas(main);
			}
			
			main.display.setCurrent(main.titleCanvas.menuList);				
		}		
		
	}
	
	/**
	 * Redraws everything from scratch: black fill, soft-key image, title, header, then the rows.
	 * The title is drawn in whatever font the buffer starts with; the small system font set after
	 * it applies to the header and the rows.
	 */
	void bufPaint(){
		
		bufg.setColor(0);
		bufg.fillRect(0, 0, 128, 128);
		// Anchoring BOTTOM|RIGHT at 127,127 puts the image's corner on the last pixel of the
		// 128-pixel layout, whatever the image size.
		bufg.drawImage(commandImg, 127, 127, Graphics.BOTTOM | Graphics.RIGHT);
		bufg.setColor(254, 174, 22);
		bufg.drawString("High   Scores", 64, 5, Graphics.TOP | Graphics.HCENTER);
		bufg.setColor(255, 0, 255);
		bufg.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
		bufg.drawString("Ranking          Score", 10, 23, Graphics.TOP | Graphics.LEFT);
		// Rows default to near-white; the switch changes the colour only for a highlighted row.
		bufg.setColor(255,255,254);
		
		// Each highlight case draws the four plain rows first and the chosen row last, after
		// switching to red, because the colour set on the Graphics stays in force for later draws.
		// Names sit left-aligned at x = 22 and scores right-aligned at x = 100. Example: rank 3
		// draws 1st, 2nd, 4th and 5th in white, then 3rd and main.thirdScore in red at y = 68.
		switch(rank){
		
		case 0:
			bufg.drawString("1st", 22, YPos[0], Graphics.TOP | Graphics.LEFT);
			// Concatenating with an empty string turns the int score into the text that drawString
			// needs.
			bufg.drawString(main.firstScore + "", 100, YPos[0], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("2nd", 22, YPos[1], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.secondScore + "", 100, YPos[1], Graphics.TOP | Graphics.RIGHT);		
			bufg.drawString("3rd", 22, YPos[2], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.thirdScore + "", 100, YPos[2], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("4th", 22, YPos[3], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fourthScore + "", 100, YPos[3], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("5th", 22, YPos[4], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fifthScore + "", 100, YPos[4], Graphics.TOP | Graphics.RIGHT);		
			break;
			
		case 1:
			bufg.drawString("2nd", 22, YPos[1], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.secondScore + "", 100, YPos[1], Graphics.TOP | Graphics.RIGHT);		
			bufg.drawString("3rd", 22, YPos[2], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.thirdScore + "", 100, YPos[2], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("4th", 22, YPos[3], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fourthScore + "", 100, YPos[3], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("5th", 22, YPos[4], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fifthScore + "", 100, YPos[4], Graphics.TOP | Graphics.RIGHT);		
			bufg.setColor(255, 0, 0);
			bufg.drawString("1st", 22, YPos[0], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.firstScore + "", 100, YPos[0], Graphics.TOP | Graphics.RIGHT);
			
			break;
			
		case 2:
			bufg.drawString("1st", 22, YPos[0], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.firstScore + "", 100, YPos[0], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("3rd", 22, YPos[2], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.thirdScore + "", 100, YPos[2], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("4th", 22, YPos[3], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fourthScore + "", 100, YPos[3], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("5th", 22, YPos[4], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fifthScore + "", 100, YPos[4], Graphics.TOP | Graphics.RIGHT);			
			bufg.setColor(255, 0, 0);
			bufg.drawString("2nd", 22, YPos[1], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.secondScore + "", 100, YPos[1], Graphics.TOP | Graphics.RIGHT);
			
			break;
		case 3:
			bufg.drawString("1st", 22, YPos[0], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.firstScore + "", 100, YPos[0], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("2nd", 22, YPos[1], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.secondScore + "", 100, YPos[1], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("4th", 22, YPos[3], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fourthScore + "", 100, YPos[3], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("5th", 22, YPos[4], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fifthScore + "", 100, YPos[4], Graphics.TOP | Graphics.RIGHT);
			bufg.setColor(255, 0, 0);
			bufg.drawString("3rd", 22, YPos[2], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.thirdScore + "", 100, YPos[2], Graphics.TOP | Graphics.RIGHT);
			
			break;
		
		case 4:
			bufg.drawString("1st", 22, YPos[0], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.firstScore + "", 100, YPos[0], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("2nd", 22, YPos[1], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.secondScore + "", 100, YPos[1], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("3rd", 22, YPos[2], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.thirdScore + "", 100, YPos[2], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("5th", 22, YPos[4], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fifthScore + "", 100, YPos[4], Graphics.TOP | Graphics.RIGHT);
			bufg.setColor(255, 0, 0);
			bufg.drawString("4th", 22, YPos[3], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fourthScore + "", 100, YPos[3], Graphics.TOP | Graphics.RIGHT);
			
			break;
		
		case 5:
			bufg.drawString("1st", 22, YPos[0], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.firstScore + "", 100, YPos[0], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("2nd", 22, YPos[1], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.secondScore + "", 100, YPos[1], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("3rd", 22, YPos[2], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.thirdScore + "", 100, YPos[2], Graphics.TOP | Graphics.RIGHT);
			bufg.drawString("4th", 22, YPos[3], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fourthScore + "", 100, YPos[3], Graphics.TOP | Graphics.RIGHT);
			bufg.setColor(255, 0, 0);
			bufg.drawString("5th", 22, YPos[4], Graphics.TOP | Graphics.LEFT);
			bufg.drawString(main.fifthScore + "", 100, YPos[4], Graphics.TOP | Graphics.RIGHT);
			
			break;
		}
		
	}
	
	public void paint(Graphics g) {

		// Copies the prepared buffer in one call, so repaints do not redraw the table.
		g.drawImage(bufImg, 0, 0, Graphics.TOP | Graphics.LEFT);
		
	}
}
