/*
 * Each test boots the headless MicroEmulator host with SmsNetwork registered for sms URLs, takes
 * the running SmsMidlet and its DisplayAccess, then feeds key codes, pointer releases and commands
 * through that access as a phone would. The host applies screen changes and input on its own
 * thread, so helpers poll display.getCurrent() or messageScreen.index every 50 ms, up to 100
 * times, before asserting. Navigation helpers chain: openSend calls openPreview, which calls
 * openMessages, which calls choose. Sends are checked by counting SmsNetwork.sent before and
 * after.
 */
package app.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.util.Vector;
import javax.microedition.io.Connection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.wireless.messaging.TextMessage;
import network.SmsNetwork;
import org.junit.Before;
import org.junit.Test;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;
import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

/**
 * Starts the real SmsMidlet in MicroEmulator's headless host for each test, with the SMS network
 * stand-in, and drives it the way the host does.
 */
public class SmsMidletTest {
  private SmsMidlet midlet;
  private DisplayAccess display;

  @Before
  public void start() throws Exception {
    // Set before Headless.main so that the AWT classes the host loads run without a screen.
    System.setProperty("java.awt.headless", "true");
    // --impl makes the host create SmsNetwork, which registers itself for the sms scheme; the
    // system class loader lets the cast below see the same SmsMidlet class that the host runs.
    Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--impl",
        "network.SmsNetwork", "app.sms.SmsMidlet" });
    midlet = (SmsMidlet) MIDletBridge.getCurrentMIDlet();
    display = MIDletBridge.getMIDletAccess().getDisplayAccess();
    // startApp shows the main menu only on first start, so every test begins from it once the host
    // has made it current.
    waitFor(midlet.mainMenu);
  }

  /** Waits, up to five seconds, until the host shows screen, as Display.setCurrent lags. */
  private void waitFor(Displayable screen) throws InterruptedException {
    for (int i = 0; i < 100 && display.getCurrent() != screen; i++)
      Thread.sleep(50);
    assertSame(screen, display.getCurrent());
  }

  /** Waits for the alert that the host shows, then dismisses it as its OK key would. */
  private Alert dismissAlert() throws InterruptedException {
    // Unlike waitFor this loop does not assert; if no alert arrives within five seconds, the cast
    // below fails instead.
    for (int i = 0; i < 100 && !(display.getCurrent() instanceof Alert); i++)
      Thread.sleep(50);
    Alert alert = (Alert) display.getCurrent();
    display.commandAction(Alert.DISMISS_COMMAND, alert);
    return alert;
  }

  /** Waits, up to five seconds, for the host to deliver a key or tap that moves the list. */
  private void assertIndex(int expected) throws InterruptedException {
    // The host's event thread changes index while the test thread reads it, so the value is polled
    // rather than checked once.
    for (int i = 0; i < 100 && midlet.messageScreen.index != expected; i++)
      Thread.sleep(50);
    assertEquals(expected, midlet.messageScreen.index);
  }

  /** Presses a key of the phone the way its skin does, through the device's input method. */
  private void pressButton(String name) {
    Vector buttons = DeviceFactory.getDevice().getButtons();
    for (int i = 0; i < buttons.size(); i++) {
      J2SEButton button = (J2SEButton) buttons.elementAt(i);
      // Each button with a matching name is pressed with no key character, so the event takes the
      // same route as a skin key and goes to whatever the current screen gives the keys to.
      if (button.getName().equals(name))
        ((J2SEInputMethod) DeviceFactory.getDevice().getInputMethod()).buttonPressed(button, '\0');
    }
  }

  private void choose(int item) {
    // Selecting the row and then sending SELECT_COMMAND works because MainMenu acts on
    // getSelectedIndex, not on the command.
    midlet.mainMenu.setSelectedIndex(item, true);
    display.commandAction(List.SELECT_COMMAND, midlet.mainMenu);
  }

  private void openMessages() throws InterruptedException {
    choose(0);
    waitFor(midlet.messageScreen);
  }

  /** Opens the preview of the second message. */
  private void openPreview() throws InterruptedException {
    openMessages();
    // DOWN moves the selection from 0 to 1, so the preview shows messages[1].
    display.keyPressed(key(Canvas.DOWN));
    assertIndex(1);
    // -7 is the soft key code that leads from the list to the preview, as
    // listOpensThePreviewOfTheSelectedMessage also checks.
    display.keyPressed(-7);
    waitFor(midlet.previewScreen);
  }

  private void openSend(String number) throws InterruptedException {
    openPreview();
    display.keyPressed(-7);
    waitFor(midlet.sendScreen);
    // The field is set directly instead of typed; an empty string leaves it empty.
    midlet.sendScreen.numberField.setString(number);
  }

  private int key(int gameAction) {
    // Key codes come from the screen's own game action mapping, so tests do not depend on how the
    // device numbers its keys.
    return midlet.messageScreen.getKeyCode(gameAction);
  }

  @Test
  public void startShowsTheMainMenu() {
    assertEquals("Messages", midlet.mainMenu.getString(0));
    assertEquals("Exit", midlet.mainMenu.getString(1));
  }

  @Test
  public void messagesShowsTheFirstMessageOnTheRedBand() throws Exception {
    openMessages();
    assertIndex(0);
    assertEquals(100, midlet.messageScreen.messages.length);
    // 176 by 220 is the screen size that the taps in other tests assume.
    Image image = Image.createImage(176, 220);
    midlet.messageScreen.paint(image.getGraphics());
    int[] pixel = new int[1];
    image.getRGB(pixel, 0, 1, 175, 58, 1, 1);
    // Masking with 0xffffff drops the alpha byte that getRGB returns, so only the colour at x 175,
    // y 58 is compared.
    assertEquals(0xff0000, pixel[0] & 0xffffff);
  }

  @Test
  public void exitEndsTheMidlet() throws Exception {
    choose(1);
    // The host may take a moment before it stops reporting this MIDlet as current after
    // notifyDestroyed.
    for (int i = 0; i < 100 && MIDletBridge.getCurrentMIDlet() == midlet; i++)
      Thread.sleep(50);
    assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
  }

  @Test
  public void keysStepThroughTheMessagesAndWrap() throws Exception {
    openMessages();
    // UP from index 0 wraps to 99, the last of the 100 messages, and DOWN from 99 wraps back to 0.
    display.keyPressed(key(Canvas.UP));
    assertIndex(99);
    display.keyPressed(key(Canvas.DOWN));
    assertIndex(0);
    display.keyPressed(key(Canvas.DOWN));
    assertIndex(1);
  }

  @Test
  public void iconsStepThroughTheMessagesAndWrap() throws Exception {
    openMessages();
    // A release near the top of the 220-pixel screen steps up and one 60 pixels above the bottom
    // steps down; x 88 is the middle of the 176-pixel width.
    display.pointerReleased(88, 30);
    assertIndex(99);
    display.pointerReleased(88, 220 - 60);
    assertIndex(0);
    display.pointerReleased(88, 220 - 60);
    assertIndex(1);
  }

  /** The game key, the soft key and a tap at x in the bottom strip each lead from screen to target. */
  private void assertKeysAndTapGo(Canvas screen, int gameAction, int softKey, int x, Displayable target)
      throws InterruptedException {
    waitFor(screen);
    display.keyPressed(screen.getKeyCode(gameAction));
    waitFor(target);
    // Putting screen back and waiting for it before the next input keeps one route's arrival from
    // satisfying the next wait.
    midlet.display.setCurrent(screen);
    waitFor(screen);
    display.keyPressed(softKey);
    waitFor(target);
    midlet.display.setCurrent(screen);
    waitFor(screen);
    // y 210 lies in the bottom 10 pixels of the screen; callers pass x 10 for the left end and x
    // 170 for the right.
    display.pointerReleased(x, 210);
    waitFor(target);
  }

  @Test
  public void listGoesBackToTheMenu() throws Exception {
    openMessages();
    // -6 is the soft key code paired with LEFT; it, LEFT and a tap at x 10 all lead back to the
    // main menu.
    assertKeysAndTapGo(midlet.messageScreen, Canvas.LEFT, -6, 10, midlet.mainMenu);
  }

  @Test
  public void listOpensThePreviewOfTheSelectedMessage() throws Exception {
    openMessages();
    display.keyPressed(key(Canvas.DOWN));
    assertIndex(1);
    assertKeysAndTapGo(midlet.messageScreen, Canvas.RIGHT, -7, 170, midlet.previewScreen);
    // Moving to the preview and back leaves the selection at 1.
    assertIndex(1);
  }

  @Test
  public void previewGoesBackToTheSameMessage() throws Exception {
    openPreview();
    assertKeysAndTapGo(midlet.previewScreen, Canvas.LEFT, -6, 10, midlet.messageScreen);
    assertIndex(1);
  }

  @Test
  public void previewGoesToSend() throws Exception {
    openPreview();
    assertKeysAndTapGo(midlet.previewScreen, Canvas.RIGHT, -7, 170, midlet.sendScreen);
  }

  @Test
  public void sendSendsThePreviewedMessageAndReturnsToTheList() throws Exception {
    openSend("5550123");
    // SmsNetwork.sent is static and keeps messages from earlier tests in the same JVM, so the
    // count is taken first.
    int sent = SmsNetwork.sent.size();
    // SendScreen sends on its own thread, so the outcome is seen only through the alert.
    display.commandAction(midlet.sendScreen.sendCommand, midlet.sendScreen);
    assertEquals("Message sent", dismissAlert().getString());
    assertEquals(sent + 1, SmsNetwork.sent.size());
    TextMessage message = (TextMessage) SmsNetwork.sent.lastElement();
    assertEquals("sms://5550123", message.getAddress());
    assertEquals(midlet.messageScreen.messages[1], message.getPayloadText());
    waitFor(midlet.messageScreen);
    // The list takes the phone's keys again, not the number field that the send screen left.
    pressButton("RIGHT");
    waitFor(midlet.previewScreen);
  }

  @Test
  public void sendWithoutANumberAsksForOneAndSendsNothing() throws Exception {
    openSend("");
    int sent = SmsNetwork.sent.size();
    display.commandAction(midlet.sendScreen.sendCommand, midlet.sendScreen);
    assertEquals("Enter a phone number", dismissAlert().getString());
    assertEquals(sent, SmsNetwork.sent.size());
    waitFor(midlet.sendScreen);
  }

  @Test
  public void aFailedSendShowsTheErrorAndStays() throws Exception {
    // This adapter replaces SmsNetwork's registration for sms, so Connector.open throws and
    // SendScreen's catch shows the exception's message.
    ImplFactory.registerGCF("sms", new ConnectorAdapter() {
      public Connection open(String name, int mode, boolean timeouts) throws IOException {
        throw new IOException("no network");
      }
    });
    openSend("5550123");
    display.commandAction(midlet.sendScreen.sendCommand, midlet.sendScreen);
    assertEquals("no network", dismissAlert().getString());
    // The error alert was given the send screen as the next screen, so dismissing it returns
    // there.
    waitFor(midlet.sendScreen);
  }

  @Test
  public void backFromSendShowsThePreview() throws Exception {
    openSend("");
    // Back works even with no number, as SendScreen checks the back command before the empty
    // field.
    display.commandAction(midlet.sendScreen.backCommand, midlet.sendScreen);
    waitFor(midlet.previewScreen);
  }

  @Test
  public void drawWrappedBreaksAtNewlinesKeepsLongWordsWholeSkipsEmptyTextAndDrawsALastSingleCharacter() {
    MessageScreen screen = new MessageScreen(midlet);
    Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    // Each drawn line moves y down by the font height plus one pixel, so every result is 60 plus a
    // multiple of line.
    int line = font.getHeight() + 1;
    Graphics g = Image.createImage(176, 220).getGraphics();
    // A newline splits "ab" and "cd" onto two lines.
    assertEquals(60 + 2 * line, screen.drawWrapped(g, "ab\ncd", 0, 60, 176, font));
    // A word wider than the width stays whole on its own line and xy goes to the next.
    assertEquals(60 + 2 * line, screen.drawWrapped(g, "wwwwwwwwww xy", 0, 60, font.stringWidth("ww"), font));
    // Empty text draws nothing and returns y unchanged.
    assertEquals(60, screen.drawWrapped(g, "", 0, 60, 176, font));
    // A single character still makes one line.
    assertEquals(60 + line, screen.drawWrapped(g, "a", 0, 60, 176, font));
    // At the width of "ab", "ab c" breaks at the space into two lines.
    assertEquals(60 + 2 * line, screen.drawWrapped(g, "ab c", 0, 60, font.stringWidth("ab"), font));
  }
}
