package app.sms;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet that the phone starts. It holds the display and the screens, which reach each other
 * through it.
 */
public class SmsMidlet extends MIDlet {
  Display display;
  MainMenu mainMenu;
  MessageScreen messageScreen;
  PreviewScreen previewScreen;
  SendScreen sendScreen;

  protected void startApp() {
    // startApp runs again after pauseApp: the screens are made only the first time.
    if (display == null) {
      display = Display.getDisplay(this);
      mainMenu = new MainMenu(this);
      messageScreen = new MessageScreen(this);
      previewScreen = new PreviewScreen(this);
      sendScreen = new SendScreen(this);
      mainMenu.show();
    }
  }

  protected void pauseApp() {
  }

  protected void destroyApp(boolean unconditional) {
  }
}
