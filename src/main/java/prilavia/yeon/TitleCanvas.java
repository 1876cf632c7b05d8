/*
 * Draws the title screen and runs the game's main menu on a full-screen canvas. On the title, a
 * soft key opens an implicit List, and commandAction acts on the selected item by its position, so
 * the item order must not change. Choosing Start creates the shared loading task and schedules it
 * every 20 ms. While that task exists, paint shows an off-screen buffer that bufPaint redraws on
 * each call. Sound, light and vibration flags live on main and are saved through saveRMS when
 * Settings is confirmed.
 */
package prilavia.yeon;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class TitleCanvas extends FullCanvas implements CommandListener
{
  /**
   * bufImg is an off-screen image the size of the canvas. bufg draws into it and is reused by
   * every bufPaint call.
   */
  Image titleImg, bufImg, keyImg, commandImg;
  FighterMain main;
  Graphics bufg;
  Form set, about, contact;
  ChoiceGroup setGroup;
  List menuList;
  Command backCmd = new Command("Back", Command.BACK, 1);
  /**
   * okCmd has the BACK type too, so commandAction tells it apart from backCmd by reference, not by
   * type.
   */
  Command okCmd  = new Command("OK", Command.BACK, 1);
  Command cancelCmd  = new Command("Cancel", Command.CANCEL, 1);

  /**
   * shiftX and shiftY count bufPaint calls. They start at zero and nothing here resets them, so
   * the shrink animation runs once per canvas instance.
   */
  short height, width, shiftX, shiftY;
  /**
   * keyFlag is true while the key-map page is shown. It decides both what paint draws and which
   * soft key opens the menu.
   */
  boolean keyFlag;

  public TitleCanvas(FighterMain main)
  {
     this.main = main;
     // The canvas size is cached as shorts. Those values size the buffer and bound the shrink
     // animation.
     height = (short)this.getHeight();
     width = (short)this.getWidth();
     bufImg = Image.createImage(width, height);
     bufg = bufImg.getGraphics();

     try
     {
       // If loading fails, the exception is swallowed and titleImg stays null.
       titleImg = Image.createImage("/image/menu/title.png");
     }
     catch(IOException e){}

     menuList = new List("Menu", List.IMPLICIT);
     // Index 0 serves both labels. commandAction checks resumeFlag again to choose between
     // starting and resuming.
     if(main.resumeFlag)
      menuList.append("Continue", null);
     else
      menuList.append("Start Game", null);
     if(main.soundFlag)
      menuList.append("Sound : ON", null);
     else
      menuList.append("Sound : OFF", null);
     menuList.append("High Scores", null);
     menuList.append("About", null);
     menuList.append("Key Map", null);
     menuList.append("Contact Us", null);
     menuList.append("Settings", null);
     menuList.append("Exit", null);

     menuList.addCommand(backCmd);
     menuList.setCommandListener(this);
  }

  protected void keyPressed(int keyCode)
  {
    // On the title, soft key 1 opens the menu. On the key-map page, soft key 2 opens it instead.
    if((!keyFlag && keyCode == KEY_SOFTKEY1)
     || (keyFlag && keyCode == KEY_SOFTKEY2))
    {
      // Keys are ignored while a loading task exists, so the menu cannot be opened during the
      // loading animation.
      if(main.loading == null)
      {
        keyFlag = false;
        main.display.setCurrent(menuList);
      }
    }
  }

  public void commandAction(Command c, Displayable d)
  {
    if(c == List.SELECT_COMMAND)
    {
      if(d == menuList)
      {
        switch(menuList.getSelectedIndex())
        {
          case 0 :
            if(!main.resumeFlag)
            {
              if(main.loading == null)
               main.loading = new Loading(main);
              // The task starts at once and repeats every 20 ms. Showing this canvas makes paint
              // draw the buffer that bufPaint fills.
              main.timer.schedule(main.loading, 0, 20);
              main.display.setCurrent(main.titleCanvas);
            }
            else
            {
              // Resuming drops this canvas and switches the task to GAMEPLAY before showing the
              // game canvas.
              main.titleCanvas = null;
              main.task.gameMode = GameTask.GAMEPLAY;
              main.display.setCurrent(main.gameCanvas);
            }
            break;
          case 1 :
            // The whole menu is rebuilt to flip the sound label. It must keep the same item order
            // as the constructor.
            menuList = new List("Menu", List.IMPLICIT);
            if(main.resumeFlag)
             menuList.append("Continue", null);
            else
             menuList.append("Start Game", null);
            if(main.soundFlag)
            {
              main.soundFlag = false;
              main.gameEffect.soundPause();
              menuList.append("Sound : OFF", null);
            }
            else
            {
              main.soundFlag = true;
              main.gameEffect.soundResume();
              menuList.append("Sound : ON", null);
            }
            menuList.append("High Scores", null);
            menuList.append("About", null);
            menuList.append("Key Map", null);
            menuList.append("Contact Us", null);
            menuList.append("Settings", null);
            menuList.append("Exit", null);
            menuList.addCommand(backCmd);
            menuList.setCommandListener(this);
            // Selecting index 1 again keeps the cursor on the sound item after the list is
            // replaced.
            menuList.setSelectedIndex(1, true);
            main.display.setCurrent(menuList);
            break;
          case 2 :
            // The score board is built on first use and reused after that.
            if(main.score == null)
             main.score = new ScoreBoard(main);
            main.display.setCurrent(main.score);
            break;
          case 3 :
            if(about == null)
            {
              about = new Form("About");
              about.append("FighterYeon\n");
              about.append("1.0.0\n");
              about.append("Yeon is a born fighter and a champion. "+
                           "One day a band of gangsters, who have a grudge over her, abduct her school mates and set up a trap to capture her. " +
                           "Even though she knows that is a trap, she goes to save her friends.");
              about.addCommand(backCmd);
              about.setCommandListener(this);
            }
            main.display.setCurrent(about);
            break;
          case 4 :
            // The flag is set before the canvas is shown, so its first paint already draws the key
            // map.
            keyFlag = true;
            try
            {
              // Both images load only when both are still null. If loading fails, they stay null.
              if(keyImg == null && commandImg == null)
              {
                keyImg = Image.createImage("/image/menu/tip.png");
                commandImg = Image.createImage("/image/menu/command.png");
              }
            }
            catch(IOException e)
            {
            }
            main.display.setCurrent(main.titleCanvas);
            break;
          case 5 :
            if(contact == null)
            {
              contact = new Form("Contact Us");
              contact.append("Example Studio\n");
              contact.append("www.studio.example\n");
              contact.append("00-0-0000-0000\n");
              contact.append("CopyRight(C)\n");
              contact.append("Dec 2002");
              contact.addCommand(backCmd);
              contact.setCommandListener(this);
            }
            main.display.setCurrent(contact);
            break;
          case 6 :
            if(set == null)
            {
              set = new Form("Settings");
              setGroup = new ChoiceGroup("Turn off", ChoiceGroup.MULTIPLE);
              setGroup.append("Light off", null);
              setGroup.append("Sound off", null);
              setGroup.append("Vibration off", null);
              set.append(setGroup);
              set.addCommand(okCmd);
              set.addCommand(backCmd);
              set.setCommandListener(this);
            }
            // Each entry means "off", so it is checked when its flag is false. For example,
            // soundFlag true leaves "Sound off" unchecked.
            setGroup.setSelectedIndex(0, !main.lightFlag);
            setGroup.setSelectedIndex(1, !main.soundFlag);
            setGroup.setSelectedIndex(2, !main.vibFlag);
            main.display.setCurrent(set);
            break;
          case 7 :
            main.midlet.destroyApp(true);
            main.midlet.notifyDestroyed();
            break;
        }
      }
    }
    else if(c == backCmd)
    {
      // Back on the menu returns to the title canvas. Back on any form returns to the menu.
      if(d == menuList)
       main.display.setCurrent(main.titleCanvas);
      else
       main.display.setCurrent(menuList);
    }
    else if(c == okCmd)
    {
      if(d == set)
      {
        // A checked entry turns the feature off and clears its flag. An unchecked entry turns it
        // on and sets the flag.
        if(setGroup.isSelected(0))
        {
          main.gameEffect.lightOff();
          main.lightFlag = false;
        }
        else
        {
          main.gameEffect.lightOn();
          main.lightFlag = true;
        }
        if(!setGroup.isSelected(1))
        {
          main.soundFlag = true;
          main.gameEffect.soundResume();
        }
        else
        {
          main.soundFlag = false;
          main.gameEffect.soundPause();
        }
        if(!setGroup.isSelected(2))
        {
          main.vibFlag = true;
        }
        else
        {
          main.vibFlag = false;
        }
        // The flags are saved before the menu label is refreshed.
        main.saveRMS();
        // The label is updated in place, which keeps the list and its selection instead of
        // rebuilding the list as the sound item does.
        menuList.set(1, main.soundFlag ? "Sound : ON" : "Sound : OFF", null);
        main.display.setCurrent(menuList);
      }
    }
  }
  public void paint(Graphics g)
  {
    if(keyFlag)
    {
      g.setColor(0x000000);
      g.fillRect(0, 0, width, height);
      g.setColor(0xfeae16);
      // The key-map positions are fixed numbers, not values taken from width and height.
      g.drawString("Key Map", 64, 5, Graphics.TOP | Graphics.HCENTER);
      g.drawImage(keyImg, 64, 27, Graphics.TOP | Graphics.HCENTER);
      g.drawImage(commandImg, 127, 127, Graphics.BOTTOM | Graphics.RIGHT);
    }
    else if(main.loading != null)
    {
      // The buffer holds whatever bufPaint last drew, whether the shrinking title or the loading
      // text.
      g.drawImage(bufImg, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    else
    {
      g.drawImage(titleImg, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
  }
  // Shrinks the visible title image toward the centre, then shows the loading text
  void bufPaint()
  {
    // Each call moves the clip in by one pixel on every side. On a 128 by 128 canvas, the tenth
    // call clips to (10, 10, 108, 108), and the 64th call fails the test and draws the text
    // instead.
    shiftX++; shiftY++;
    bufg.setColor(0xffffff);
    bufg.fillRect(0, 0, width, height);
    if(shiftX < width/2 && shiftY < height/2)
    {
      // The clip stays set on bufg and is reset to the full canvas before the text is drawn.
      bufg.setClip(shiftX, shiftY, width - shiftX * 2, height - shiftY * 2);
      bufg.drawImage(titleImg, 0, 0, Graphics.TOP | Graphics.LEFT);
    }
    else
    {
      bufg.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
      bufg.setClip(0, 0, width, height);
      bufg.setColor(0x000000);
      // Both strings are anchored at the centre, "Loading" by its bottom and "Please Wait..." by
      // its top, so they sit one above the other.
      bufg.drawString("Loading", width/2, height/2, Graphics.BOTTOM | Graphics.HCENTER);
      bufg.drawString("Please Wait...", width/2, height/2, Graphics.TOP | Graphics.HCENTER);
      // loadingCount grows by one on every call after the shrink has ended.
      main.loadingCount++;
    }
    this.repaint();
    // serviceRepaints waits for the pending paint, so the screen matches the buffer before this
    // method returns.
    this.serviceRepaints();
  }
}
