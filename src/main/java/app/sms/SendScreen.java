package app.sms;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Asks for a phone number and sends the message that PreviewScreen shows to it as a text SMS.
 */
public class SendScreen extends Form implements CommandListener, Runnable {
  private SmsMidlet midlet;

  TextField numberField = new TextField("Phone number", "", 20, TextField.PHONENUMBER);
  Command sendCommand = new Command("Send", Command.OK, 1);
  Command backCommand = new Command("Back", Command.BACK, 1);

  public SendScreen(SmsMidlet midlet) {
    super("Send Sms");
    this.midlet = midlet;
    append(numberField);
    addCommand(sendCommand);
    addCommand(backCommand);
    setCommandListener(this);
  }

  public void commandAction(Command c, Displayable d) {
    if (c == backCommand) {
      midlet.previewScreen.show();
    } else if (numberField.getString().length() == 0) {
      midlet.display.setCurrent(new Alert("Sms", "Enter a phone number", null, AlertType.WARNING), this);
    } else {
      // Connector.open may block, so the message is sent away from the event thread.
      new Thread(this).start();
    }
  }

  public void run() {
    try {
      MessageConnection connection = (MessageConnection) Connector.open("sms://" + numberField.getString());
      TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
      message.setPayloadText(midlet.messageScreen.messages[midlet.messageScreen.index]);
      connection.send(message);
      connection.close();
      // The list is shown first and the alert over it: MicroEmulator's setCurrent(Alert, Displayable)
      // does not hide this form, whose number field would then keep the phone's keys.
      midlet.messageScreen.show();
      midlet.display.setCurrent(new Alert("Sms", "Message sent", null, AlertType.CONFIRMATION));
    } catch (Exception e) {
      midlet.display.setCurrent(new Alert("Sms", e.getMessage(), null, AlertType.ERROR), this);
    }
  }

  /* Show method: this class */
  public void show() {
    midlet.display.setCurrent(this);
  }
}
