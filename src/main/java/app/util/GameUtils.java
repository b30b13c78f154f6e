/*
 * Static helpers for geometry and hit tests, random numbers, picture and stream loading, time and
 * number formatting, and text splitting and wrapping. All random helpers draw from the one public
 * random field, so replacing or seeding it affects all of them. The word wrappers split with
 * splitString and pack words by a fixed character width, while the width wrappers measure with a
 * TextFormat one character at a time.
 */
package app.util;

import app.asset.FileLocator;
import app.render.Picture;
import app.render.TextFormat;
import game2.GameConfig;
import java.io.DataInputStream;
import java.math.BigDecimal;
import java.util.Random;
import java.util.Vector;

public class GameUtils {
  public static final float BLOCK_SIZE = 32.0f;
  public static final float INV_BLOCK_SIZE = 0.03125f;
  public static final float GRAVITY = 9.8f;

  public static Random random = new Random();

  private static double distance(float x1, float y1, float x2, float y2) {
    return Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
  }

  /**
   * Distance from (x3, y3) to the segment from (x1, y1) to (x2, y2): a right or obtuse angle at an
   * end returns that end's distance, otherwise twice the Heron area over the base. For A(0,0),
   * B(4,0), C(2,3) the area is 6, giving 3; for C(-1,1) the angle at A is obtuse, giving AC =
   * 1.414.
   */
  public static double triangleHeight(float x1, float y1, float x2, float y2,
      float x3, float y3) {
    double lineAB = distance(x1, y1, x2, y2);
    double lineAC = distance(x1, y1, x3, y3);
    double lineBC = distance(x2, y2, x3, y3);
    double height;
    if (lineBC <= 0.000001 || lineAC <= 0.000001)
      height = 0;
    else if ((lineAB <= 0.000001)
        || ((lineBC * lineBC) >= ((lineAB * lineAB) + (lineAC * lineAC))))
      height = lineAC;
    else if ((lineAC * lineAC) >= ((lineAB * lineAB) + (lineBC * lineBC)))
      height = lineBC;
    else {
      double p = (lineAB + lineAC + lineBC) / 2;
      double s = Math.sqrt((p - lineAC) * ((p - lineAB) * p) * (p - lineBC));
      height = 2 * s / lineAB;
    }
    return height;
  }

  public static float roundFloat(int pos, float f) {
    // BigDecimal(float) keeps the float's exact binary value, then rounds half up to pos decimals;
    // roundFloat(2, 0.125f) gives 0.13.
    BigDecimal b = new BigDecimal(f);
    return b.setScale(pos, BigDecimal.ROUND_HALF_UP).floatValue();
  }

  public static int nextNonNegativeInt() {
    // The unsigned shift clears the sign bit, giving 0 to Integer.MAX_VALUE even for
    // Integer.MIN_VALUE.
    return random.nextInt() >>> 1;
  }

  public static int randomBelow(int max) {
    // For positive max the result is 0 to max - 1; zero throws ArithmeticException.
    return nextNonNegativeInt() % max;
  }

  public static int randomInRange(int min, int max) {
    // Both ends are inclusive: randomInRange(3, 5) adds 3 to a value mod 3, giving 3, 4 or 5.
    return nextNonNegativeInt() % (max - min + 1) + min;
  }

  public static int distanceInt(int x1, int y1, int x2, int y2) {
    // The squared sum is computed in int before widening, so it must fit in an int; the root is
    // floored.
    return (int) integerSqrt((x1 - x2) * (x1 - x2) + (y1 - y2)
        * (y1 - y2));
  }

  // Bitwise integer square root.
  public static final long integerSqrt(long n) {
    // Computes floor(sqrt(n)) digit by digit as sq walks powers of four down. For n = 10, sq = 4
    // gives a = 6, b = 4, and sq = 1 gives a = 1, b = 3; negative n returns 0.
    long a = n;
    long b = 0;

    for (long sq = 1L << 62; sq > 0; sq >>= 2) {
      if (a >= (b + sq)) {
        a -= (b + sq);
        b = (b >> 1) + sq;
      } else {
        b >>= 1;
      }
    }
    return b;
  }

  public static Picture loadPng(String fileName) {

    // On a GdxRuntimeException the trace is printed, a message only when showFps is set, and null
    // is returned, so callers must check.
    if (!fileName.endsWith(".png")) {
      fileName = fileName + ".png";
    }
    Picture img = null;
    try {
      img = Picture.load(fileName);
    } catch (com.badlogic.gdx.utils.GdxRuntimeException e) {
      e.printStackTrace();
      if (GameConfig.showFps) {
        System.out.println("error loading[png] " + fileName);
      }
    }
    return img;
  }

  public static Picture loadImage(String fileName, String defName) {

    Picture img = null;
    try {
      img = Picture.load(fileName);
    } catch (com.badlogic.gdx.utils.GdxRuntimeException e) {
      e.printStackTrace();
      if (GameConfig.showFps) {
        System.out.println("error loading[png] " + fileName);
      }
    }
    return img;
  }

  public static DataInputStream openDataStream(String filename) {
    return new DataInputStream(FileLocator.resolve(filename).read());
  }

  public static String formatTime(int elapsedTime) {
    // Input is in milliseconds and hours are not wrapped: 3725000 gives h = 1, m = 2, s = 5,
    // formatted "1:02:05".
    final int h = elapsedTime / 3600000;
    final int m = (elapsedTime / 60000 + 60) % 60;
    final int s = (elapsedTime / 1000 + 60) % 60;

    return (new StringBuffer().append(h).append(':')
        .append(((m < 10) ? ("0" + m) : (m + ""))).append(':')
        .append(((s < 10) ? ("0" + s) : (s + "")))).toString();
  }

  /**
   * word must not be empty, or indexOf keeps finding it at 0 and the loop never ends. Each pass
   * scans on from the end of the last replacement.
   */
  public static String replaceAll(String orig, String word, String with) {
    int l = word.length();
    String result = orig;
    int index = result.indexOf(word);
    while (index != -1) {
      result = result.substring(0, index) + with + result.substring(index + l);
      // The inserted text is never rescanned, so replaceAll("aa", "a", "ba") ends with "baba".
      index = result.indexOf(word, index + with.length());
    }
    return result;
  }

  public static boolean randomBoolean() {
    // A negative odd int leaves -1, so only even values of either sign give true.
    return (random.nextInt() % 2 == 0);
  }

  public static boolean pointInRect(float x, float y, float rx, float ry,
      float rw, float rh) {
    if (rw <= 0) {
      return false;
    }
    if (rh <= 0) {
      return false;
    }
    if (x < rx) {
      return false;
    }
    if (y < ry) {
      return false;
    }
    return !(x < rx) && !(x > rx + rw) && !(y < ry) && !(y > ry + rh);
  }

  public static boolean boxesOverlap(float ax, float ay, float aw, float ah,
      float bx, float by, float bw, float bh) {
    // Centers no farther apart on each axis than half the summed sizes overlap, so touching
    // counts: (0,0,10,10) and (10,0,10,10) have centers 10 apart, giving true.
    float aX = aw / 2 + ax;
    float aY = ah / 2 + ay;

    float bX = bw / 2 + bx, bY = bh / 2 + by;

    return Math.abs(aX - bX) <= ((aw + bw) / 2)
        && Math.abs(aY - bY) <= ((ah + bh) / 2);
  }

  public static boolean rectOverlapsBounds(float x, float y, Rect bounds) {
    if (bounds == null) {
      return false;
    }
    float w = bounds.width;
    float h = bounds.height;
    float bx = bounds.left;
    float by = bounds.top;

    if (w < 0 || h < 0 || x < bx || y < by) {
      return false;
    }

    float right = bx + w;
    float bottom = by + h;

    // With the checks above, true only for x in [left, left + width) and y in [top, top + height):
    // left and top inclusive, right and bottom exclusive.
    if (right < bx || right > x) {
      if (bottom < by || bottom > y) {
        return true;
      }
    }
    return false;
  }

  public static boolean oneIn(int number) {
    return (nextNonNegativeInt() % number == 0);
  }

  public static boolean randomChance(int num, int denom) {
    // The draw has denom + 1 outcomes, so the chance is num / (denom + 1); randomChance(1, 1) is
    // about one half.
    return (randomInRange(0, denom) < num);
  }

  public static boolean pointInRectInt(int x, int y, int rx, int ry, int rw, int rh) {
    if ((rw | rh) < 0) {
      // At least one of the dimensions is negative...
      return false;
    }
    if (x < rx || y < ry) {
      return false;
    }

    // Edges are inclusive and zero sizes are accepted: at 0 with width 10, x from 0 to 10 passes.
    return (x >= rx) && (x <= rx + rw) && (y >= ry) && (y <= ry + rh);
  }

  public static boolean intBoxesOverlap(int ax, int ay, int aw, int ah, int bx,
      int by, int bw, int bh) {
    // Halving by shift floors odd sizes: width 5 at 0 has center 2.
    int aX = (aw >> 1) + ax;
    int aY = (ah >> 1) + ay;

    int bX = (bw >> 1) + bx, bY = (bh >> 1) + by;

    return Math.abs(aX - bX) <= ((aw + bw) >> 1)
        && Math.abs(aY - bY) <= ((ah + bh) >> 1);
  }

  public static String[] splitByLength(int charWidth, String message, int width) {
    // width must be at least charWidth, or chars is 0 and the division throws. Ten characters with
    // chars = 4 give rows [0,4), [4,8), [8,10); an empty message gives no rows and the last-row
    // write throws.
    int chars = width / charWidth;
    String[] rows = new String[message.length()
        / chars
        + ((message.length() % chars == 0) ? 0 : 1)];
    for (int i = 0; i < rows.length - 1; i++) {
      rows[i] = message.substring(i * chars, (i + 1) * chars);
    }
    rows[rows.length - 1] = message.substring(chars * (rows.length - 1));
    return rows;
  }

  public static String[] wrapText(int charWidth, String toWrap,
      int breakAtPixels, String splitter) {
    // Each word counts as its length plus a space; when the next word passes breakAtPixels, the
    // words before it form a line and counting restarts at that word. Words are never split, and
    // an oversized first word is preceded by an empty line. Width 1, limit 10 and "aaa bbb ccc"
    // give "aaa bbb " and "ccc ".
    String[] words = splitString(toWrap, splitter);
    Vector tokens = new Vector();

    int tokenBeginning = 0;
    int tokenEnd = 0;
    int widthToCurrentPos = 0;

    for (int pos = 0; pos < words.length;) {
      widthToCurrentPos = widthToCurrentPos
          + ((words[pos].length() + 1) * charWidth);

      if (widthToCurrentPos > breakAtPixels) {
        StringBuffer concat = new StringBuffer();
        for (tokenEnd = tokenBeginning; tokenEnd < pos; tokenEnd++) {
          concat.append(words[tokenEnd]).append(" ");
        }
        tokens.addElement(concat.toString());
        widthToCurrentPos = (words[pos].length() + 1) * charWidth;
        tokenBeginning = pos;
      }
      pos++;
    }
    StringBuffer last = new StringBuffer();
    for (tokenEnd = tokenBeginning; tokenEnd < words.length; tokenEnd++) {
      last.append(words[tokenEnd]).append(" ");
    }

    tokens.addElement(last.toString());

    String[] str = new String[tokens.size()];
    tokens.copyInto(str);

    return str;
  }

  /**
   * Wraps text character by character so that no line is wider than
   * breakAtPixels in the given font.
   * 
   * @param currentFont
   *          font used to measure the text
   * @param toWrap
   *          text to wrap
   * @param breakAtPixels
   *          maximum line width in pixels
   * @return the wrapped lines
   */
  public static String[] wrapByWidth(TextFormat currentFont, String toWrap,
      int breakAtPixels) {
    Vector vector = new Vector();

    StringBuffer endBuffer = new StringBuffer();

    for (int pos = 0; pos < toWrap.length(); pos++) {
      char c = toWrap.charAt(pos);
      // A character that makes the line too wide starts the next line, so words can break; empty
      // input still yields one empty line.
      if (currentFont.getWidth(endBuffer.toString() + toWrap.charAt(pos)) > breakAtPixels) {
        vector.addElement(endBuffer.toString());
        endBuffer.delete(0, endBuffer.toString().length());
        endBuffer.append(c);
      } else {
        endBuffer.append(c);
      }
    }
    vector.addElement(endBuffer.toString());

    String[] returnedVec = new String[vector.size()];
    vector.copyInto(returnedVec);

    return returnedVec;
  }

  /**
   * Wraps text character by character; line n may be at most
   * breakAtPixels[n % breakAtPixels.length] pixels wide in the given font.
   * 
   * @param currentFont
   *          font used to measure the text
   * @param toWrap
   *          text to wrap
   * @param breakAtPixels
   *          maximum line widths in pixels, used in turn
   * @return the wrapped lines
   */
  public static String[] wrapByWidths(TextFormat currentFont, String toWrap,
      int[] breakAtPixels) {
    Vector vector = new Vector();

    StringBuffer endBuffer = new StringBuffer();

    for (int pos = 0; pos < toWrap.length(); pos++) {
      char c = toWrap.charAt(pos);
      if (currentFont.getWidth(endBuffer.toString() + toWrap.charAt(pos)) > breakAtPixels[vector
          .size()
          % breakAtPixels.length]) {

        vector.addElement(endBuffer.toString());
        endBuffer.delete(0, endBuffer.toString().length());
        endBuffer.append(c);
      } else {
        endBuffer.append(c);
      }
    }
    vector.addElement(endBuffer.toString());

    String[] returnedVec = new String[vector.size()];
    vector.copyInto(returnedVec);

    return returnedVec;
  }

  /**
   * Empty pieces are kept: "a,,b," on "," gives "a", "", "b", "". With no match the whole string
   * is one element; an empty delimiter keeps matching at 0 on a non-empty string, so the loop
   * never ends.
   */
  public static String[] splitString(String aString, String delimiter) {
    Vector vector = new Vector();
    int indexOfCommaFind = aString.indexOf(delimiter);
    int indexOfPreviousComma = 0;
    while ((indexOfCommaFind < aString.length()) && (indexOfCommaFind != -1)) {
      vector.addElement(aString.substring(indexOfPreviousComma,
          indexOfCommaFind));
      indexOfPreviousComma = indexOfCommaFind + delimiter.length();
      indexOfCommaFind = aString.indexOf(delimiter, indexOfCommaFind
          + delimiter.length());
    }
    vector.addElement(aString.substring(indexOfPreviousComma));

    String[] returnedString = new String[vector.size()];
    for (int i = 0; i < vector.size(); i++) {
      returnedString[i] = (String) vector.elementAt(i);
    }

    return returnedString;

  }

  public static String formatWithCommas(int i) {
    String strBuff = i + "";

    Vector inter = new Vector();

    for (int k = 0; k < strBuff.length(); k++) {
      inter.addElement(new Character(strBuff.charAt(k)));
    }

    // Inserting right to left keeps earlier indices valid, and k > 0 avoids a leading comma:
    // 1234567 gets commas at 4 then 1, "1,234,567".
    for (int k = strBuff.length() - 3; k > 0; k -= 3) {
      inter.insertElementAt(new Character(','), k);
    }

    String r = "";

    for (int p = 0; p < inter.size(); p++)

    {
      r += inter.elementAt(p);
    }

    return r;
  }

  // True when the second rectangle lies within the first.
  public static boolean rectsIntersect(int ax, int ay, int aw, int ah, int bx, int by,
      int bw, int bh) {
    if ((aw | ah | bw | bh) < 0) {
      return false;
    }

    if (bx < ax || by < ay) {
      return false;
    }
    int aRight = aw + ax;
    int bRight = bw + bx;
    // A right edge not above its left means zero width or an int sum that wrapped, and a wrapped
    // edge counts as beyond an unwrapped one; a zero-width second box is rejected unless the
    // first's edge wrapped, and bottoms work the same. (0,0,10,10) holds (2,2,8,8), but width 9
    // reaches 11 and fails.
    if (bRight <= bx) {
      if (aRight >= ax || bRight > aRight) {
        return false;
      }
    } else {
      if (aRight >= ax && bRight > aRight) {
        return false;
      }
    }

    int aBottom = ah + ay;
    int bBottom = bh + by;
    if (bBottom <= by) {
      if (aBottom >= ay || bBottom > aBottom) {
        return false;
      }
    } else {
      if (aBottom >= ay && bBottom > aBottom) {
        return false;
      }
    }
    return true;
  }

  /**
   * Wraps text word by word, assuming every character is charWidth pixels
   * wide.
   * 
   * @param charWidth
   *          width of one character in pixels
   * @param toWrap
   *          text to wrap
   * @param breakAtPixels
   *          maximum line width in pixels
   * @return the wrapped lines
   */
  public static String[] wrapWords(int charWidth, String toWrap,
      int breakAtPixels) {
    String splitter = " ";
    String[] words = splitString(toWrap, splitter);
    Vector vector = new Vector();

    int tokenBeginning = 0;
    int tokenEnd = 0;
    int widthToCurrentPos = 0;

    for (int pos = 0; pos < words.length;) {
      widthToCurrentPos = widthToCurrentPos
          + ((words[pos].length() + 1) * charWidth);
      // Same packing as wrapText, with a space as separator.
      if (widthToCurrentPos > breakAtPixels) {
        StringBuffer endBuffer = new StringBuffer();
        for (tokenEnd = tokenBeginning; tokenEnd < pos; tokenEnd++) {
          endBuffer.append(words[tokenEnd]).append(" ");
        }
        vector.addElement(endBuffer.toString());
        widthToCurrentPos = (words[pos].length() + 1) * charWidth;
        tokenBeginning = pos;
      }
      pos++;
    }
    StringBuffer endBuffer = new StringBuffer();
    for (tokenEnd = tokenBeginning; tokenEnd < words.length; tokenEnd++) {
      endBuffer.append(words[tokenEnd]).append(" ");
    }
    vector.addElement(endBuffer.toString());

    String[] returnedVec = new String[vector.size()];
    vector.copyInto(returnedVec);

    return returnedVec;
  }

}
