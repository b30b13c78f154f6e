/*
 * Draws outlined text, boxes and picture regions through a Graphics object. The outline helpers
 * draw the glyph or string eight times in the outline color, one pixel around the point, then once
 * in the text color on top, which leaves that color set on g. The clipped image helpers save the
 * clip, narrow it, draw, then restore it, so later drawing is not confined.
 */
package app.util;

import app.render.Graphics;
import app.render.Picture;

public final class DrawUtils {

  public static void drawShadowedChar(Graphics g, char c, int x, int y, int anc,
      int colShadow, int colText) {
    g.setColor(colShadow);
    g.drawChar(c, x - 1, y - 1, anc);
    g.drawChar(c, x, y - 1, anc);
    g.drawChar(c, x + 1, y - 1, anc);
    g.drawChar(c, x - 1, y, anc);
    g.drawChar(c, x + 1, y, anc);
    g.drawChar(c, x - 1, y + 1, anc);
    g.drawChar(c, x, y + 1, anc);
    g.drawChar(c, x + 1, y + 1, anc);
    g.setColor(colText);
    g.drawChar(c, x, y, anc);
  }

  public static void drawInsetBox(Graphics g, int x, int y, int w, int h,
      int outerColor, int innerColor) {
    g.setColor(outerColor);
    g.drawRoundRect(x, y, w, h, 5, 5);
    g.setColor(innerColor);
    // The inner outline is inset two pixels per side, hence the size shrinks by four; w or h under
    // 4 passes a negative size.
    g.drawRoundRect(x + 2, y + 2, w - 4, h - 4, 5, 5);
  }

  public static void drawImageAlpha(Graphics g, int anchor, Picture p, int x,
      int y, int tx, int ty, int width, int height, int transform) {
    g.drawRegion(p, tx, ty, width, height, transform, x, y, anchor);
  }

  public static void drawImageSaved(Graphics g, Picture p, int x, int y, int ax,
      int ay, int w, int h) {
    int cx = g.getClipX();
    int cy = g.getClipY();
    int cw = g.getClipWidth();
    int ch = g.getClipHeight();
    g.setClip(x, y, w, h);
    // Picture pixel (ax, ay) lands on screen (x, y): x = 10 and ax = 32 draw the picture from -22,
    // and the clip keeps only the w-by-h window.
    g.drawImage(p, x - ax, y - ay, 0);
    g.setClip(cx, cy, cw, ch);
  }

  public static void drawSpriteAlpha(Graphics g, Picture img, int x, int y,
      int tx, int ty, int width, int height, int transform) {
    // The anchor is fixed at 20, unlike drawSpriteFrame, which takes it from the caller.
    g.drawRegion(img, tx, ty, width, height, transform, x, y, 20);
  }

  public static void drawSpriteFrame(Graphics g, Picture p, int x, int y,
      int anchor, int tx, int ty, int width, int height, int transform) {
    g.drawRegion(p, tx, ty, width, height, transform, x, y, anchor);
  }

  public static void drawTextIfNotNull(Graphics g, String s, float x, float y,
      int anchor, int color) {
    if (s != null) {
      g.setColor(color);
      g.drawString(s, x, y, anchor);
    }
  }

  public static void drawOutlinedText(Graphics g, String s, float x, float y,
      int anchor, int outlineColor, int color) {
    g.setColor(outlineColor);
    g.drawString(s, x - 1, y - 1, anchor);
    g.drawString(s, x, y - 1, anchor);
    g.drawString(s, x + 1, y - 1, anchor);
    g.drawString(s, x - 1, y, anchor);
    g.drawString(s, x + 1, y, anchor);
    g.drawString(s, x - 1, y + 1, anchor);
    g.drawString(s, x, y + 1, anchor);
    g.drawString(s, x + 1, y + 1, anchor);

    g.setColor(color);
    g.drawString(s, x, y, anchor);
  }

  public static void drawText(Graphics g, String str, int x, int y, int anchor) {

    g.drawString(str, x, y, anchor);
  }

  public static void drawImageRestoring(Graphics g, Picture p, int clipX,
      int clipY, int x, int y, int w, int h, int anchor) {
    int cx = g.getClipX();
    int cy = g.getClipY();
    int cwidth = g.getClipWidth();
    int cheight = g.getClipHeight();

    // The clip origin is independent of the anchor point, so only the part of the picture inside
    // that window shows.
    g.setClip(clipX, clipY, w, h);
    g.drawImage(p, x, y, anchor);
    g.setClip(cx, cy, cwidth, cheight);

  }
}
