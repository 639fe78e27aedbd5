/*
 * Stand-in for the phone's SMS network, which MicroEmulator does not have (its own sms connection
 * is empty). The host creates this class when started with --impl network.SmsNetwork, and it then
 * takes every Connector.open("sms://...") call. Sending prints "SMS to <number>: <text>" and keeps
 * the message in sent.
 */
package network;

import java.util.Date;
import java.util.Map;
import java.util.Vector;
import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.ImplementationInitialization;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsNetwork extends ConnectorAdapter implements ImplementationInitialization {
  /** The text messages sent so far, oldest first. */
  public static final Vector sent = new Vector();

  public void registerImplementation(Map parameters) {
    ImplFactory.registerGCF("sms", this);
  }

  public void notifyMIDletStart() {
  }

  public void notifyMIDletDestroyed() {
  }

  public Connection open(String name, int mode, boolean timeouts) {
    return new SmsConnection(name);
  }

  static class SmsConnection implements MessageConnection {
    private final String address;

    SmsConnection(String address) {
      this.address = address;
    }

    public Message newMessage(String type) {
      if (!TEXT_MESSAGE.equals(type))
        throw new IllegalArgumentException("only text messages: " + type);
      Text message = new Text();
      message.setAddress(address);
      return message;
    }

    public void send(Message message) {
      Text text = (Text) message;
      System.out.println("SMS to " + text.getAddress().substring("sms://".length()) + ": "
          + text.getPayloadText());
      sent.addElement(text);
    }

    public void close() {
    }

    public Message newMessage(String type, String address) {
      throw new UnsupportedOperationException();
    }

    public int numberOfSegments(Message message) {
      throw new UnsupportedOperationException();
    }

    public Message receive() {
      throw new UnsupportedOperationException();
    }

    public void setMessageListener(MessageListener listener) {
      throw new UnsupportedOperationException();
    }
  }

  static class Text implements TextMessage {
    private String address;
    private String payloadText;

    public String getAddress() {
      return address;
    }

    public void setAddress(String address) {
      this.address = address;
    }

    public String getPayloadText() {
      return payloadText;
    }

    public void setPayloadText(String payloadText) {
      this.payloadText = payloadText;
    }

    public Date getTimestamp() {
      throw new UnsupportedOperationException();
    }
  }
}
