/*
 * Shows the app's first list; selecting row 0 asks MessageScreen to show itself through the shared
 * midlet, and any other row ends the MIDlet by running destroyApp and then notifyDestroyed.
 */
package app.sms;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

/**
 * The first screen: "Messages" opens MessageScreen and "Exit" ends the MIDlet.
 */
public class MainMenu extends List implements CommandListener {
  private SmsMidlet midlet;

  public MainMenu(SmsMidlet midlet) {
    super("Main Menu", List.IMPLICIT);
    this.midlet = midlet;
    append("Messages", null);
    append("Exit", null);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    // The command passed in is ignored and only the highlighted row decides.
    if (getSelectedIndex() == 0) {
      midlet.messageScreen.show();
    } else {
      midlet.destroyApp(true);
      midlet.notifyDestroyed();
    }
  }

  /* Show method: this class */
  public void show() {
    midlet.display.setCurrent(this);
  }
}
