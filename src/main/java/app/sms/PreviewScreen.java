/*
 * Shows the message currently selected in midlet.messageScreen on a red preview panel, with Back
 * and Send controls. It reads that screen's messages and index, and calls its drawWrapped with
 * smallFont, so both screens share one set of wrap state. Back, meaning the left softkey area, the
 * left key or the raw left softkey code, returns to messageScreen. Send, meaning the matching
 * right-side inputs, shows midlet.sendScreen.
 */
package app.sms;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class PreviewScreen extends Canvas {
	private SmsMidlet midlet;

	// last pointer position
	private int pointerX;
	private int pointerY;
	String prompts[] = { "Exit?" };
	int index = 0;
	int accentColor = 0xff0000;
	int background =0x000000;
	int bandColor = 0xeeb1c3;
	
	
	Font smallFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_SMALL);
	Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
			Font.SIZE_MEDIUM);

	public PreviewScreen(SmsMidlet midlet) {
		this.midlet = midlet;
		this.setFullScreenMode(true);
	}

	private void drawPreview(Graphics g) {
		int cx = getWidth();
		int cy = getHeight();
		int offset1 = 32;
		int offset2 = 24;
		g.setColor(background);
		g.fillRect(0, 0, getWidth(), getHeight());
		// Draw a canvas header
		g.setColor(255, 255, 255);
		g.setFont(titleFont);
		g.drawString("Sms Preview", cx / 2, 5, Graphics.TOP | Graphics.HCENTER);
		g.setColor(accentColor);
		// Red panel from y 36 to the bottom; the black colour set next is used both for the text
		// and for the footer fill.
		g.fillRect(0, offset1 + 4, cx, cy);
		g.setColor(0,0,0);
		// First baseline at 60 (offset2 * 2 + 12), wrapped to the full screen width.
		midlet.messageScreen.drawWrapped(g,
 midlet.messageScreen.messages[midlet.messageScreen.index], 0, offset2 * 2 + 12,
				getWidth(), smallFont);
		// Black footer from cy - 36, drawn after the text to hide any lines that reach it, with a
		// white divider one pixel lower.
		g.fillRect(0, cy -offset1 - 4, cx, cy);
		

		g.setColor(255, 255, 255);
		g.setFont(titleFont);
		g.drawLine(0, cy - offset1 - 3, cx, cy - offset1 - 3);
		// draw soft button labels
		g.drawString("Back", 10, cy - 12, Graphics.BOTTOM | Graphics.LEFT);
		g.drawString("Send", cx - 10, cy - 12, Graphics.BOTTOM | Graphics.RIGHT);
	}
	


	

	/* Pointer and key event handling */
	protected void pointerPressed(int x, int y) {
		pointerX = x;
		pointerY = y;
	}

	protected void pointerDragged(int x, int y) {
	}

	protected void pointerReleased(int x, int y) {
		pointerX = x;
		pointerY = y;
		// Bottom-right 60 × 34 pixel area under "Send"; the left test below mirrors it under
		// "Back".
		if (x >= getWidth() - 60 && x <= getWidth() && y >= getHeight() - 34
				&& y <= getHeight()) {

			// right command pressed
			midlet.sendScreen.show();
		}
		if (x >= 0 && x <= 60 && y >= getHeight() - 34 && y <= getHeight()) {

			// left command pressed
			midlet.messageScreen.show();
		}
	}

	public void keyPressed(int keyCode) {
		

		// Only LEFT and RIGHT game actions are handled; the raw softkey codes are tested
		// separately afterwards.
		switch (getGameAction(keyCode)) {
		

		case Canvas.RIGHT:
			midlet.sendScreen.show();

			break;

		case Canvas.LEFT:
			midlet.messageScreen.show();
			break;

		default:
			break;
		}
		// mobiles usually have separate softkey defs: check for these next
		if (keyCode == -7) {
			// right command pressed
			midlet.sendScreen.show();
		} else if (keyCode == -6) {
			// left command pressed
			midlet.messageScreen.show();
		}
		repaint();
		
	}

	public void paint(Graphics g) {
		drawPreview(g);
	}

	/* Show method: this class */
	public void show() {
		midlet.display.setCurrent(this);
	}

}
