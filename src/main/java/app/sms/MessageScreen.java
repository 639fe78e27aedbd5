/*
 * Shows one greeting from a fixed list of texts on a full-screen canvas and lets the user step
 * through them, then move on to another screen. The field index selects the text, and paint
 * redraws the whole screen from it. Tapping the icons above and below the text, or pressing
 * up/down, moves index with wrap-around. The left softkey area or key shows midlet.mainMenu, and
 * the right side shows midlet.previewScreen, which reads index and messages and calls drawWrapped
 * on this same instance. drawWrapped splits text into lines that fit a pixel width, using fields
 * shared with nextLine, findBreak and findSpace that each call resets.
 */
package app.sms;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MessageScreen extends Canvas {
  /**
   * Owning MIDlet, used for its display and for the mainMenu and previewScreen targets of the
   * softkeys.
   */
  private SmsMidlet midlet;

  
  private Image nextIcon;
  private Image backIcon;
  private int pointerX;
  private int pointerY;
  /**
   * Position in messages of the text on screen, kept within 0..messages.length-1 by the
   * wrap-around in pointerReleased and keyPressed; PreviewScreen reads it directly.
   */
  int index = 0;
  int textColor = 0x000000;
  int headerColor = 0x000000;
  int accentColor = 0x000000;
  int highlightColor = 0xeeb1c3;
  Font bodyFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
  Font titleFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
  private final Font labelFont = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
  /**
   * Wrap state from here to textPos is set at the top of drawWrapped and read by nextLine,
   * findBreak and findSpace, so these helpers only work inside a drawWrapped call; a call from
   * PreviewScreen overwrites it too.
   */
  private int textLength;
  private Font wrapFont;
  private String currentText;
  private int wrapWidth;
  /**
   * Where findBreak starts scanning; after findBreak returns, it holds the end (exclusive) of the
   * line just found.
   */
  private int lineStart;
  /**
   * Start of the line that nextLine cuts out; it equals lineStart whenever nextLine begins,
   * because both move past a skipped delimiter together.
   */
  private int textPos;
  /**
   * Order sets the 1-based number shown in the title; the list must not be empty, since paint
   * always reads messages[index].
   */
  String[] messages = {
  "Valentine, you are a gem; You fill my life with joy and pleasure; With all you give and all you do, You're a very special treasure. I really like the person you are; You are a class act, in every way; I care about you, and I hope you have A very happy Valentine's Day!",
  "I wish I were a rose & u were a bee, I would close you inside of me forever.",
  "Days may end, night may fall, but i will be there 4u till we won't see each other at all. Happy Valentine's day!",
  "A heart is a small place where many people can dwell. Wanna visit the place?! Here's my heart, open it and you'll see that you've got a big place inside of me.",
  "Here is my heart, it is yours so take it, Treat it gently, please do not break it. It's full of love that's good and true. So please keep it always close to you.",
  "My eyes are blind without your eyes to see, Like a rose without colour. Always be there in my life sweetheart. Happy Valentine's Day!",
  "You're my strength, My luv, My heart. Your loving touch I long 4 so much, Ur voice so softly that whispers I'm yours forever, be mine my baby. I LOVE U!",
  "Let's share the world:\nA sea is for you, and waves are for me. The sky is for you, and stars are for me. The Sun is for you, and light is for me. Everything is for you, and you are for me.",
  "Another Valentine's day, Another month, another smile, another tear, another winter, another summer too but there will never be another you!",
  "Thank you for the memories of yesterday, for the happiness today, and the promise of all tomorrows! Happy Valentine's Day!",
  "My heart for you will never break. My smile for you will never fade. My love for you will never end. I love you!",
  "The most important things are the hardest to say, because words diminish them. Forever yours... Your Valentine,",
  "Valentine's day is a day of love, so mum, I want to say that no- one gives more love than you; You brighten everyday. You deserve my undying love, You earned it from the start. So on Valentine's Day, I give to you a very special place in my heart.",
  "My eyes are hurting because I can't see u. My arms are empty because I can't hold you. My lips are cold because I can't kiss you. And my heart is breaking because I'm not with you. Happy Valentines Day!",
  "You are the half of my heart; May this Valentine bring more happiness between us. I Love You  baby!",
  "You are unique, You are caring and You are the Best. And I'm the luckiest to have you in my life! Happy Valentine's Day My Love!",
  "May this Valentine bless us with the cupid of love and warmth of romance. Happy Valentine's Day Honey!",
  "Be my Valentine, I want it but I can't have it. Maybe I'll write you a letter... maybe that's better but if you say never my heart will break forever...",
  "Love can be expressed in many ways. One way I know is to send it across the distance to the person who is reading this. Happy Valentine's day!",
  "If Roses were black and violets were brown, my love for you would never be found but roses are Red and violets are Blue, all I want to say is I LOVE YOU!",
  "Love is like cloud...Love is like a dream...Love is one word and everything between...Love is a fairlytale come true...Because I found love when I found U.",
  "No shadows to depress u, only joys to surround you, friends to love you, and God himself to bless u. These r my wishes for today, tomorrow & everyday. Happy Valentines Day!",
  "Find arms that will hold you at your weakest, eyes that will c u at your ugliest, heart that will luv at your worst, if you've found it, you've found love.",
  "A kiss is just a kiss till you find the one u luv. A hug is just a hug till u find the one you're always thinking of. A dream is just a dream till it comes true. Love was just a word till I heard it from YOU!",
  "My silence doesn't mean, I forget you. My disappearance doesn't mean, I don't care about you. Because you are always in my heart. Happy Valentine's Day!",
  "When you love someone, it's nothing. When someone loves you,it's something. When u love someone & they love you back, it's everything",
  "What's the diffence between blood and you? Blood enters the heart and flows out but you entered my heart and stayed.",
  "May this Valentine's day be filled with love, understanding, and contentment as you journey through life with those you hold dear! Happy Valentine's Day!",
  "It takes 2 to tangle, 2 to kiss, 2 to talk and remenisce. So many good things come in 2 and one of those things is me and U!",
  "When you feel alone just look at the spaces between ur fingers remember that in those spaces u can see my fingers locked with yours forever!!!",
  "If I were a tear in your eye, I would roll down to your lips. But if you were a tear in my eye, I would never cry as I would be afraid to lose you!",
  "When we were kids, we couldn't wait to grow up & fall in love. Now that we grown up, we realise that wounded knees were easier to heal than broken hearts.",
  "A special smile, a special face, a special someone I can't repace. I LOVE YOU! I always will, You have filled a space no one can fill!",
  "Baby I have an addiction problem,people say I should go to rehab but I always tell them i don't wanna go because I'm addicted to.. YOU!",
  "Don't rush in love for it never runs out. Let love be the one to knock at your door, so by the time you start to fall, you know that ur feeling is for sure.",
  "I TRUST YOU is better compliment than I LOVE YOU because you may not always trust the person you love but you can always love the person you trust.",
  "We've known each other for a long time, But I never really noticed all the magic in your eyes, I've been around you a thousand times before and you've always been a friend to me, But now I'm wanting more!",
  "What's common between good friends $ Valentines? They fill the heart with love & smiles! Happy Valentine's Day to my friend who brightens up so many!",
  "You kept me warm & safe, held my hand to show me the way, supported & inspired me through night & day, Love you in every way. Happy Valentine's Day!",
  "Every day I come to school; I spend alot of time Learning all the things you teach, Which is the reason I'm sending u this Valentine msg; It's meant to let you know I'm happy you're my teacher and I want to tell you so! Happy Valentine's Day to my favorite teacher!",
  "I have liked many but loved very few. Yet no one has been as sweet as you. I'd stand and wait in the world's longest queue just for the pleasure of a moment with you.",
  "I wound cross a thousand oceans just to hold you tight. I would climb a thousandmountains just to be with you every single night. Darling, I miss you so much!",
  "You are the twinkle of my eyes; The smile on my lips, The joy of my face; Without you I am incomplete.",
  "I'm not sure what life could bring..\nI'm not sure if dreams come true.\nI'm not sure what love can do. But am very sure about one thing, 'I love u alot!'",
  "On Valentine's Day, we think about the people who are dear, How much they add life's delight whenever they are near. You've always been a total joy, Such pleasant company, I very much appreciate our compatibility!",
  "On Valentine's Day, we think of those who make our lives worthwhile, Those gracious, friendly people who We think of with a smile. I am fortunate to know you, that's why I want to say, To a rare & special person: Happy Valentine's Day!",
  "I will never be tired of you even if I am with you all day long. In fact I grow to like you a little more everyday. I LOVE YOU! ",
  "You are my heart, my soul, my treasure, my today, my tomorrow, my forever, my everything! Happy Valentine Day!",
  "14th Feb, it's 'VALENTINE DAY'. Enjoy alot with ur love, Do whatever you like, But don't cross the limit. Because just after 9months, it will be 'Children's Day' 14th Nov.",
  "U will always be mine 4 now n 4ever. U will always be mine 4 ur my treasure. U will always b mine pls tel me its true. Please b mine 4ever. I'll always love u!",
  "My LOVE for you is a journey; starting at forever and ending at never.",
  "When I saw you I was afraid to meet you. When I met you I was I afraid to kiss you. When I kissed you I was afraid to love you. Now that I love you, I am afraid to lose you.",
  "The only regret I have is not knowing you since the day I was born, so that I would be able to spend my ENTIRE life with you.",
  "Loving you is like peeing in my pants... Everyone can see it but only I feel its warmth.",
  "What the heart gives away is never gone, but kept in the hearts of others, from dusk to dawn. Love you from the core of my heart. Be my valentine.",
  "Without Love- days are Sadday, Moanday, Tearsday, Wasteday, Thirstday, Frightday, Shatterday...so be in love everyday. Wish you a Happy Valentine's day!",
  "As days go by, my feelings get stronger, To be in ur arms, I can't wait any longer. Look into my eyes & you'll see that it's true, Day and night my thoughts are of you.",
  "When the 'You' in 'I Love You' becomes more important than 'I', the word in the middle just starts Glowing",
  "When I dream, I dream of you... maybe one day, dreams will come true. Love U!",
  "The minute I heard my first love story, I started looking for you, not knowing how blind that was. Lovers don't finally meet somewhere. They're in each other all along.",
  "I'm on a mission: Mission 2 avoid u, 2 forget u, 2 get rid of u, 2 not 2 talk 2u or meet u. In short, MISSION IMPOSSIBLE! I love you!",
  "Sometimes we make love with our eyes.\nSometimes we make love with our hands.\nSometimes we make love with our bodies.\nAlways we make love with our hearts.",
  "You're in my thoughts and in my heart Wherever I may go; On Valentine's Day I'd like to say I care more than you know.",
  "My soul is shattered without your arms to hold me, Like a mirror without a reflection. I Love U my Valentine!",
  "If I reached for your hand, will u hold it? If I hold out my arms, will u hug me? If I go for your lips, will u kiss me? If I capture ur heart, will you love me??",
  "On Valentine's Day,we think of the people who have cheered and encouraged us, who go out of their way to be kind and caring, who have enriched our lives just by being themselves. You are such a person. I'm so happy you're my valentine!",
  "Whenever likable people cross my mind, I always have such pleasant thoughts of you. You always bring such happiness and joy; Those who lift me up are very few. On Valentine's Day I want to tell you this: Know you is an extraordinary pleasure; Your caring heart is always quick to give; You're unique, a rare and very special treasure.",
  "On Valentine's Day, I'm thinking about the special ways you have made my life better. The littles, the not-so-little things...Your kindness, the way you always listen and pay attention to me. You make my world brighter and richer. You're a gift to me, and I thank you 4 being you.",
  "Your precious love has turned my life completely around, I feel like I'm walking but my feet don't seem 2 touch the ground..!!",
  "When I look at you, I cannot deny there's God, because only God could have created someone as wonderful and beautiful as you.",
  "Valentine, you often come to my mind; You're a terrific person, one of a kind. I'm sending this poem, because I want to say I'm thinking of you on Valentine Day!",
  "My past says you met me, My future says u will care 4me, My present says u will understand me but my Heart says u will always Remember ME!",
  "Special people are on my mind each year on Valentine's Day, The exceptional ones who mean to me more than I can say. I respect u & admire u, And I just want u to know you've made a difference in my life And I want to tell you so.",
  "U may miss me, U may ignore me, U may even forget me but one day if u wanna see me, don't search; Just see your shadow, I will be there....Trust Me!",
  "Dear Oh dear, You're not near but I can hear, don't get fear. Your memories are here, live with cheer no mere tear and you're mine forever!",
  "As long as I always hold you in my heart, I will never lose you!! Happy Valentine's Day my Love!",
  "When it hurts to look back and you are scared to look ahead, look besides you, I'll always be there for you.",
  "48+2 members can sit in a Bus.5+1 can sit in a car. 3+1 can sit in an auto. 1+1 can sit in a Bike. Only 1 can sit in my Heart, that's u my dear Valentine.",
  "We cannot be together, But we'll never be apart, For no matter what life brings us, You're always in my heart.",
  "The smallest word is I, the sweetest word is LOVE and the dearest person in the world is U. That's why I LOVE U!",
  "To be honest with you, I don't have the words to make you feel better, but I do have the arms to give you a hug, ears to listen to whatever you want to talk about, and I have a heart; a heart that's aching to see you smile again.",
  "I love the way you make me happy, and the ways you show your care. I love the way you say, 'I Love You' and the way you're always there.",
  "I luv my eyes when u look into them; I love my name when you say it; I love my heart when you love it; I love my life when you are in it.",
  "What I need to live has been given to me by the earth. Why I need to live has been given to me by you my valentine!!! Happy Valentine's Day!",
  "A candle may melt and it's fire may die, but the love you have given me will always stay as a flame in my heart.",
  "Why do we close our eyes when we sleep, when we dream, when we kiss? This is becoz the most precious thing in the world is unseen. When I close my eyes I see you!",
  "I don't care how many lips you've kissed, how many shoulders you've embraced & how many times you've said, I LOVE YOU! All I care is not be the first but to be your last!",
  "Love is a medicine for any kind of wound, but there's no medicine found in the world for a wound given by love.",
  "So many time I thought I'd never find someone to love me the way I needed to be loved then you came in my life & Showed me what true love really is. Happy Valentine's Day!",
  "I asked God for a rose and he gave me flowers; I asked God for water and he gave me an ocean; I asked God for an angel and he gave me the best love ever.",
  "Set a place for me in your heart and not in your mind, for the mind easily forgets but the heart always remembers. I LOVE YOU!",
  "Relationship doesn't get closer by meeting, but it is sweetened by THOUGHTS. I care for you in my own STRANGE ways. Maybe you will never know, Maybe I will never show.",
  "Life's a book we all read it. Love is a blessing we all need it. Always be happy, always have a smile because in this world we are just for awhile! Happy Valentine's Day!",
  "I'm sending you my bed to let you rest, pillows to give you comfort and my blanked to keep you warm. I can't sleep now because I've lent you all my things already. Gd nite! I Love You!",
  "24hrs make a lovely day, 7 days make a lovely week, 52 weeks make a lovely year & knowing a person like me will make ur life lovely. Have a lovely day n life!",
  "Sometimes the world gives me so many reasons to hate it but whenever it happens, I just stop & think of you & say: How can I hate this world when you are a part of it?!",
  "The Right Moment is really here for me to tell the 3 little words. I've been trying so long to say BE MY VALENTINE!",
  "I searched through books & leafed through cards; For words that would convey, what I had in my heart, but when I sat down to write, all I could write was... I LOVE YOU!",
  "I'm menthralled by your beauty, mesmerised by your charisma and spellbound by your love. No wonder I am always thinking about you.",
  "If I could pull down the rainbow, then I would write my & my Valentine's name on it and put it back on its own place so that the world could see how colorful is our relation."
  };
  
  /**
   * Full-screen mode lets the canvas draw its own softkey labels along the bottom edge, where the
   * pointer hit areas are tested.
   */
  public MessageScreen(SmsMidlet midlet) {
    this.midlet = midlet;
    this.setFullScreenMode(true);
    
    // Load the icons
    try {
      // Icons load from the JAR resource path; if either load fails, the stack trace is printed
      // and the field stays null.
      nextIcon = Image.createImage("/Icons/next.png");
      backIcon = Image.createImage("/Icons/back.png");
    } catch (Exception e) {
      e.printStackTrace();
    }   
  }
  
  /**
   * Paints layers top to bottom, with later fills covering earlier ones. For a 320-pixel-high
   * screen, the red band runs from y 57 to 248 and the black footer from 278. Text that runs past
   * the band is hidden by the footer drawn after it.
   */
  private void drawMessage(Graphics g) {
    int cx = getWidth();
    int cy = getHeight();
    int offset1 = 32;
    int offset2 = 24;
    //background color
    g.setColor(0,0,0);
    g.fillRect(0, 0, getWidth(), getHeight());
    // Draw a title bar
    g.setColor(255, 255, 255);
    g.setFont(titleFont);
    
    g.setColor(headerColor);
    // Fills everything below the 28-pixel title strip with headerColor as the base for the text
    // area.
    g.fillRect(0, 28, cx, cy);
    g.setColor(255, 0, 0);
    // Red band starts at 57 (offset1 + 25) and is cy - 129 high; for cy = 320 it is 191 pixels,
    // ending at 248.
    g.fillRect(0, offset1 + 25, cx, cy-129);
   

  
  g.setFont(bodyFont);
  g.setColor(textColor);
  // Wraps the current message to the full width with its first baseline at y 72, inside the red
  // band; the returned bottom y is not needed here.
  drawWrapped(g, messages[index], 0, 72, cx, bodyFont);
    g.setColor(0, 0, 0);
    // Drawn after the text so that any lines reaching the bottom cy - 42 pixels are covered before
    // the icons and labels go on top.
    g.fillRect(0, cy - (offset1+10), cx, cy);
    
    // Draw the icons
    g.setColor(255, 255, 255);
    // Top-centred at y 22; pointerReleased treats x within 17 pixels of centre and y 22..57 as a
    // tap on this icon.
    g.drawImage(backIcon, getWidth() / 2, offset2 - 2, Graphics.HCENTER | Graphics.TOP); // previous message
    // Top edge at cy - 71, matching the tap box cy - 71..cy - 35 tested in pointerReleased.
    g.drawImage(nextIcon, cx/2, cy -(offset2*3 - 1), Graphics.HCENTER | Graphics.TOP); // next message
    

    g.setFont(titleFont);
    // Counter is 1-based, so index 0 shows "Messages(1/N)" where N is messages.length.
    g.drawString("Messages(" + (index + 1) + "/" + messages.length + ")", cx / 2, 5, Graphics.TOP | Graphics.HCENTER);

    // Show softbutton labels
    g.drawString("Back", 4, cy - 10, Graphics.BOTTOM | Graphics.LEFT);
    g.drawString("Select", cx - 4, cy - 10, Graphics.BOTTOM | Graphics.RIGHT);
  }
  
  
   
  /* Pointer and key event handling */
  protected void pointerPressed(int x, int y) {
    pointerX = x;
    pointerY = y;
  }
  
  protected void pointerDragged(int x, int y) {
  }
  
  /**
   * The four area tests are separate ifs, not else-if, so a point lying inside two areas triggers
   * both. Only the icon taps repaint; softkey taps switch the displayed screen instead.
   */
  protected void pointerReleased(int x, int y) {
    int offset2 = 24;  pointerX = x;
    pointerY = y;
    // Hit box for the back icon: 34 pixels wide around the centre and spanning y 22..57, about the
    // icon's drawn position.
    if (x >= (getWidth() / 2) - 17 && x <= (getWidth() / 2) + 17 && y >= offset2 - 2 && y <= offset2 + 33) {
       
      // previous icon pressed: step back, wrapping to the last message
      if (index >= 0)
        index--;
      // Decrementing from 0 gives -1, which wraps to messages.length - 1, the last text. The guard
      // above holds whenever index is in range.
      if (index < 0) {
        index = messages.length - 1;
      }
      repaint();
    }
    // Hit box for the next icon; for cy = 320 it covers y 249..285 at the horizontal centre.
    if (x >= (getWidth() / 2) - 17 && x <= (getWidth() / 2) + 17 && y >= getHeight() - 71 && y <= getHeight() - 35) {
      // next icon pressed: step forward, wrapping to the first message
      if (index <= messages.length - 1)
        index++;
      // Incrementing from messages.length - 1 gives messages.length, which wraps to 0.
      if (index > messages.length - 1) {
        index = 0;
      }
      repaint();
    }
    // Bottom-left 60 × 35 pixel area under the "Back" label.
    if (x >= 0 && x <= 60 && y >= getHeight() - 35 && y <= getHeight()) {
      // left command pressed
      midlet.mainMenu.show();
    }
    // Bottom-right 60 × 35 pixel area under the "Select" label.
    if (x >= getWidth() - 60  && x <= getWidth() && y >= getHeight() - 35 && y <= getHeight()) {
      // right command pressed
      midlet.previewScreen.show();
    }
  }
  
  /**
   * Game actions mirror the touch controls: UP and DOWN act like the back and next icons with the
   * same wrap-around, and LEFT and RIGHT act like the softkeys.
   */
  public void keyPressed(int keyCode) {
       
    switch (getGameAction(keyCode)) {
      case Canvas.UP:
        if (index >= 0)
          index--;
          if (index < 0) {
            index = messages.length - 1;
          }
        break;
      case Canvas.DOWN:
        if (index <= messages.length - 1)
          index++;
          if (index > messages.length - 1) {
            index = 0;
          }
        break;
      case Canvas.LEFT:
      midlet.mainMenu.show();
      break;
      case Canvas.RIGHT:
      midlet.previewScreen.show();
      break;  
      default:
        break;
    }
    // mobiles usually have separate softkey defs: check for these next
    if (keyCode == -7) {
      // right command pressed
      midlet.previewScreen.show();
    } else if (keyCode == -6) {
      // left command pressed
      midlet.mainMenu.show();
    }
    // Repaints after every key, including keys that change nothing.
    repaint();
  }
  
  public void paint(Graphics g) {
    drawMessage(g);
  }
  
  /* Show method: this class */
  public void show() {
    // Makes this canvas the current screen; paint then draws it with the index left from last
    // time.
    midlet.display.setCurrent(this);
  }
  /**
   * Draws s as lines no wider than width, each anchored at its baseline starting at (x, y). It
   * returns the y one line below the last line drawn. For example, with a font height of 14 the
   * step is 15, so three lines from y 72 are drawn at 72, 87 and 102, and 117 is returned. An
   * empty s draws nothing and returns y unchanged.
   */
  public int drawWrapped(Graphics g, String s, int x, int y, int width, Font wrapFont) {
    this.wrapFont = wrapFont;
    currentText = s;
    textLength = s.length();
    wrapWidth = width;
    lineStart = 0;
    textPos = 0;
    // One extra pixel of spacing between lines.
    int lineHeight = this.wrapFont.getHeight() + 1;

    g.setFont(this.wrapFont);

    while (hasMoreText()) {
      String str = nextLine();
      // trim drops a delimiter kept at either end of a line and any leading spaces, so lines start
      // flush at x.
      g.drawString(str.trim(), x, y, Graphics.BASELINE | Graphics.LEFT);
      y += lineHeight;
    }
    return y;
  }
  private boolean hasMoreText() {
    // findBreak sets lineStart to textLength once the remaining text fits, which ends the loop in
    // drawWrapped.
    return lineStart < textLength;
  }
  /**
   * Asks findBreak for the end of the next line, cuts the line from textPos, then steps both
   * cursors past one space or newline right after it so the next line does not begin with that
   * delimiter.
   */
  private String nextLine() {
    int lineEnd = findBreak();
    if (textPos < textLength && lineEnd <= textLength) {
      String line = currentText.substring(textPos, lineEnd);
      textPos = lineEnd;
      // The skip happens only when the delimiter is not the last character; a final delimiter
      // stays at the start of the next line, where trim removes it from the drawn text.
      if (textLength - 1 > textPos) {
        if (currentText.charAt(textPos) == '\n') {
          lineStart++;
          textPos++;
        } else if (currentText.charAt(textPos) == ' ') {
          lineStart++;
          textPos++;
        }
      }
      return line;
    }
    return null;
  }
  /**
   * Grows a candidate line one word at a time from lineStart, measuring it with wrapFont, and
   * remembers the last delimiter at which it still fitted. For example, with "aa bb cc" and room
   * for "aa bb" only: "aa" fits, then "aa bb" fits, and "aa bb cc" does not, so the break is at 5.
   * nextLine then returns "aa bb", skips the space, and the next call finds that "cc" reaches the
   * end and fits.
   */
  private int findBreak() {
    int space = findSpace(lineStart);
    String str = currentText.substring(lineStart, space);
    int strwidth = wrapFont.stringWidth(str);
    int goodBreakPos = -1;
    // Each pass runs on a delimiter position, since findSpace only returns a delimiter index or
    // textLength. A newline ends the line at once, even if more would fit.
    while (space < textLength && strwidth <= wrapWidth) {
      if (currentText.charAt(space) == ' ')
        goodBreakPos = space;
      else if (currentText.charAt(space) == '\n') {
        goodBreakPos = space;
        break;
      }
      space++;
      if (space < textLength) {
        space = findSpace(space);
        str = currentText.substring(lineStart, space);
        strwidth = wrapFont.stringWidth(str);
      }
    }
    // The rest of the text fits, so the line runs to the end of the string.
    if (space == textLength && strwidth <= wrapWidth)
      lineStart = space;
    else {
      // A delimiter right at lineStart gives a one-character line that trim empties; this is how
      // consecutive newlines produce a blank line. No fitting delimiter at all means the first
      // word is wider than the line, so the whole word is taken and drawn past the right edge.
      if (goodBreakPos == lineStart)
        lineStart++;
      else if (goodBreakPos < lineStart) // line is too long, no space
        lineStart = space;
      else
        lineStart = goodBreakPos;
    }
    return lineStart;
  }
  /**
   * Returns the index of the first space or newline at or after start, whichever comes first, or
   * textLength if there is neither. For example, in "ab\ncd ef" from 0 the space is at 5 and the
   * newline at 2, so 2 is returned.
   */
  private int findSpace(int start) {
    int spacePos = currentText.indexOf(' ', start);
    int	newlinePos = currentText.indexOf('\n', start);
    if (spacePos == -1)
      spacePos = textLength;
    if (newlinePos == -1)
      newlinePos = textLength;
    return spacePos < newlinePos ? spacePos : newlinePos;
  }
}
