/*
 * Draws text from a sprite-sheet font in which the glyph at index i of chars is drawn with sheet
 * part i of the Animator, so chars must list glyphs in sheet order. Every draw method first shifts
 * x,y by half a glyph cell, then applies the anchor bits, then walks the string, lower-casing each
 * character before the lookup. drawLimited keeps charLimit between calls so that repeated calls
 * reveal text one character at a time.
 */
package app.util;

import app.anim.Animator;
import app.render.Graphics;

public class BitmapFont {
	public Animator font;
	public char[] chars;
	public int lineHeight;
	public int charWidth;
	public int spacing;
	public int lineSpacing;
	/**
	 * Number of characters drawLimited may show; each call adds one and nothing in this class sets
	 * it back.
	 */
	public int charLimit;
	public float scale = 1.0f;

	public BitmapFont(Animator ani, char[] letters, int horiSpace,
			int vertSpace) {
		font = ani;
		// The cell size is read from the first region of the first sheet part, and every glyph is
		// laid out with that one size.
		charWidth = ani.sheet.parts[0].regions[0].width;
		lineHeight = ani.sheet.parts[0].regions[0].height;
		chars = letters;
		spacing = horiSpace;
		lineSpacing = vertSpace;
	}

	public void dispose() {
		// After this, font and chars are null, so any draw call would fail.
		font.release();
		font = null;
		chars = null;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

	/**
	 * Anchor bits: HCENTER centres horizontally, RIGHT aligns right, VCENTER centres vertically,
	 * BOTTOM or BASELINE aligns bottom. Otherwise x,y is the top-left corner. Characters not found in chars draw
	 * nothing.
	 */
	public void drawChar(Graphics g, char ch, int x, int y, int anchor) {
		ch = Character.toLowerCase(ch);
		// Example: with charWidth 8, x becomes x+4; HCENTER subtracts 4 to get back to x, and
		// RIGHT subtracts 8 to give x-4. Integer division drops the half pixel for odd sizes.
		x += charWidth / 2;
		y += lineHeight / 2;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= charWidth / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= charWidth;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= lineHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0 || (anchor & Graphics.BASELINE) != 0) {
			y -= lineHeight;
		}
		// Linear search in which the first match's index picks the sheet part; a character not in
		// chars draws nothing.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == ch) {
				font.getSheetPart(i).drawAt(g, x, y, false);
				return;
			}
		}
	}

	public void drawString(Graphics g, String str, float x, float y, int anchor) {
		// This local array shadows the field, so the glyph table is reached through this.chars
		// below.
		char[] chars = str.toCharArray();
		x += charWidth / 2;
		y += lineHeight / 2;
		if ((anchor & Graphics.HCENTER) != 0) {
			// Example: 5 characters, spacing 10, charWidth 8: x+4 minus (4*10/2 + 4) = 24 gives
			// x-20, which centres the run of advances. The arithmetic is integer before it is
			// subtracted from the float.
			x -= (chars.length - 1) * spacing / 2 + charWidth / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= (chars.length - 1) * spacing + charWidth;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= lineHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0 || (anchor & Graphics.BASELINE) != 0) {
			y -= lineHeight;
		}
		float drawWidth = 0;
		for (int i = 0; i < chars.length; i++) {
			char l = Character.toLowerCase(chars[i]);
			int j = 0;

			while (j < this.chars.length) {
				// The frame-set count bounds j, so a glyph with no sheet part is skipped and does
				// not advance the pen.
				if (this.chars[j] == l && font.getFrameSetCount() > j) {
					font.getSheetPart(j).drawAt(g, x + drawWidth, y + 0, false);
					drawWidth += spacing;
					break;
				} else if (l == ' ') {
					if (drawWidth != 0) {
						drawWidth += spacing;
					}
					break;
				}
				j++;
			}
		}
	}

	public void drawScaled(Graphics g, String str, float x, float y,
			int anchor, float s) {
		char[] chars = str.toCharArray();
		// Anchoring and advance use the unscaled spacing and charWidth, while each glyph is drawn
		// scaled by s.
		x += charWidth / 2;
		y += lineHeight / 2;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= (chars.length - 1) * spacing / 2 + charWidth / 2;
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= (chars.length - 1) * spacing + charWidth;
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= lineHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0 || (anchor & Graphics.BASELINE) != 0) {
			y -= lineHeight;
		}
		float drawWidth = 0;

		for (int i = 0; i < chars.length; i++) {
			char l = Character.toLowerCase(chars[i]);
			int j = 0;

			while (j < this.chars.length) {
				// Requires more than j+1 frame sets, so the part at the last index is not drawn
				// here, unlike in drawString.
				if (this.chars[j] == l && font.getFrameSetCount() > j + 1) {
					font.getSheetPart(j).drawTransformed(g, x + drawWidth, y + 0, 0, false, s,
							s);
					drawWidth += spacing;
					break;
				} else if (l == ' ') {
					if (drawWidth != 0) {
						drawWidth += spacing;
					}
					break;
				}
				j++;
			}
		}
	}

	// "#rrggbb" switches the colour when color is set; wrap breaks lines at wrapWidth.
	public void drawRichText(Graphics g, String str, float x, float y,
			int anchor, float s, float wrapWidth, boolean wrap, boolean color) {
		// Spacing, line spacing and cell size are pre-multiplied by s so that anchoring, advance
		// and wrapping all work in scaled units.
		float lSpace = spacing * s;
		float lLineSpace = lineSpacing * s;
		float lCharWidth = charWidth * s;
		float lLineHeight = lineHeight * s;
		// The whole string is lower-cased up front, so the letters of a colour code match as well
		// as the glyphs do.
		char[] chars = str.toLowerCase().toCharArray();
		x += lCharWidth / 2;
		y += lLineHeight / 2;
		if ((anchor & Graphics.HCENTER) != 0) {
			// The anchor width counts every character, including colour codes, tabs and newlines.
			x -= ((lCharWidth / 2) + (chars.length - 1) * lSpace / 2);
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= (lCharWidth + (chars.length - 1) * lSpace);
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= lLineHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0 || (anchor & Graphics.BASELINE) != 0) {
			y -= lLineHeight;
		}
		float vertical = 0;
		float horizontal = 0;
		for (int i = 0; i < chars.length; i++) {
			char l = chars[i];
			int j = 0;
			while (j < this.chars.length) {
				// A '#' reads the next six characters as hex RGB. Example: ff8000 gives 1.0,
				// 128/255 and 0. Fewer than six following characters throw
				// ArrayIndexOutOfBoundsException, and non-hex digits throw NumberFormatException.
				if (color && l == '#') {
					StringBuffer buff = new StringBuffer();
					buff.append(chars[i + 1]).append(chars[i + 2])
							.append(chars[i + 3]).append(chars[i + 4])
							.append(chars[i + 5]).append(chars[i + 6]);
					int clr = Integer.parseInt(buff.toString(), 16);
					g.setColor(((clr & 0xFF0000) >> 16) / 255f,
							((clr & 0x00FF00) >> 8) / 255f,
							(clr & 0x0000FF) / 255f, 1);

					// Together with the loop's own i++, this skips the six colour digits.
					i += 6;
					break;
				} else {
					// Before a character is placed, if the next advance would pass wrapWidth, the
					// pen moves down one line and i-- makes the same character be handled again at
					// column 0.
					if (wrap && horizontal + lSpace > wrapWidth) {
						vertical += lLineSpace;
						horizontal = 0;
						i--;
						break;
					}
					if (this.chars[j] == l && font.getFrameSetCount() > j + 1) {
						font.getSheetPart(j).drawTransformed(g, x + horizontal,
								y + vertical, 0, false, s, s);
						horizontal += lSpace;
						break;
					} else if (l == '\n' || l == '\r') {
						vertical += lLineSpace;
						horizontal = 0;
						break;
					} else if (l == '\t') {
						// A tab advances four character widths.
						horizontal += lSpace * 4;
						break;
					} else if (l == ' ') {
						if (horizontal != 0) {
							horizontal += lSpace;
						}
						break;
					}
				}
				j++;
			}
		}
		// Colour is reset to opaque white so that a '#' code does not tint later drawing.
		g.setColor(1, 1, 1, 1);
	}

	public void drawColored(Graphics g, String str, float x, float y,
			int anchor, float s, int color) {
		// The color is read as 0xRRGGBB; any higher byte is masked off and alpha is always 1.
		g.setColor(((color & 0xFF0000) >> 16) / 255f, ((color & 0x00FF00) >> 8) / 255f,
				(color & 0x0000FF) / 255f, 1);
		float lSpace = spacing * s;
		float lLineSpace = lineSpacing * s;
		float lCharWidth = charWidth * s;
		float lLineHeight = lineHeight * s;
		char[] chars = str.toCharArray();
		x += lCharWidth / 2;
		y += lLineHeight / 2;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= ((lCharWidth / 2) + (chars.length - 1) * lSpace / 2);
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= (lCharWidth + (chars.length - 1) * lSpace);
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= lLineHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0 || (anchor & Graphics.BASELINE) != 0) {
			y -= lLineHeight;
		}
		for (int i = 0; i < chars.length; i++) {
			char l = Character.toLowerCase(chars[i]);
			int j = 0;

			while (j < this.chars.length) {
				if (this.chars[j] == l && font.getFrameSetCount() > j + 1) {
					// Each glyph is placed at i*lSpace, so a character that is not found, such as
					// a space, still leaves its gap.
					font.getSheetPart(j).drawTransformed(g, x + i * lSpace, y, 0, false, s, s);
					break;
				}
				j++;
			}
		}
		g.setColor(1, 1, 1, 1);
	}

	// Typewriter effect: each call draws one more character; false while unfinished.
	public boolean drawLimited(Graphics g, String str, int x, int y,
			int maxWidth, int charHeight) {
		// Lines are rebuilt from the whole string on every call; chrIndex counts the characters
		// drawn across all lines.
		String[] lines = GameUtils.splitByLength(spacing, str, maxWidth);
		int chrIndex = 0;
		int copyY = y;
		// Incrementing before drawing makes each call show one more character than the last. The
		// method returns false as soon as that limit is reached and true only if the whole text
		// fits under it.
		charLimit++;
		g.setColor(0xFFFFFFFF);
		for (int j = 0; j < lines.length; j++) {
			int copyX = x;
			for (int i = 0; i < lines[j].length(); i++) {
				drawChar(g, lines[j].charAt(i), copyX, copyY, 1 << 2 | 1 << 4);
				chrIndex++;
				copyX += spacing;
				if (chrIndex == charLimit) {
					return (false);
				}
			}
			// Lines step down by lineSpacing, not by lineHeight.
			copyY += lineSpacing;
		}
		return (true);
	}

	public void drawTextScaled(Graphics g, String str, float x, float y,
			int anchor, float s) {
		// Same layout as drawColored, but the current colour is neither set nor reset.
		float lSpace = spacing * s;
		float lLineSpace = lineSpacing * s;
		float lCharWidth = charWidth * s;
		float lLineHeight = lineHeight * s;
		char[] chars = str.toCharArray();
		x += lCharWidth / 2;
		y += lLineHeight / 2;
		if ((anchor & Graphics.HCENTER) != 0) {
			x -= ((lCharWidth / 2) + (chars.length - 1) * lSpace / 2);
		} else if ((anchor & Graphics.RIGHT) != 0) {
			x -= (lCharWidth + (chars.length - 1) * lSpace);
		}
		if ((anchor & Graphics.VCENTER) != 0) {
			y -= lLineHeight / 2;
		} else if ((anchor & Graphics.BOTTOM) != 0 || (anchor & Graphics.BASELINE) != 0) {
			y -= lLineHeight;
		}
		for (int i = 0; i < chars.length; i++) {
			char l = Character.toLowerCase(chars[i]);
			int j = 0;

			while (j < this.chars.length) {
				if (this.chars[j] == l && font.getFrameSetCount() > j + 1) {
					font.getSheetPart(j).drawTransformed(g, x + i * lSpace, y, 0, false, s, s);
					break;
				}
				j++;
			}
		}
	}
}
