/*
 * Loads a text resource into a byte buffer and breaks it into line items. Each item holds a start
 * offset, length, font slot, colours, alignment flags and justification spacing. The class then
 * paints the visible lines, clipped and offset by the scroll position, with scrollbars and scroll
 * markers. onOpen reads the data and calls layoutLines. When setStyle changes something that
 * affects layout, or when no font is ready, view.needsLayout is set so that paint runs layoutLines
 * again before drawing. layoutLines computes viewport (the text area left after scrollbars and
 * markers), the content size and the thumb lengths that scroll and paint rely on. Inline control
 * bytes in the text change colour, font, alignment and line height.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 *  Media objects to display text data
 */
public class TextView extends ResourceStream {

	/** Raw logical text data */
	private byte[] data;
	/**
	 * Byte count reported by TextRenderer.textLength over data; the layout loop stops at this
	 * offset.
	 */
	private int textLength;

	/** Positioning and layout of text items */
	private int itemCount;
	/**
	 * Allocated slots in items, grown in steps of 10; itemCount is the number of slots in use.
	 */
	private int itemCapacity;
	private BufferNode[] items = null;
	/** Text rendering display */
	public TextRenderer view;

	/** Text rendering style parameters */
	private RenderParams style = new RenderParams(this);
	
	/** Logical and physical text sizing/scrolling/scaling  */
	public Rect viewport = new Rect();
	/**
	 * contentWidth is the widest laid-out line; contentHeight is the sum of line heights minus one
	 * trailing line spacing.
	 */
	private int contentWidth, contentHeight;
	/**
	 * Offsets added to line positions in paint. scroll keeps them between viewport size minus
	 * content size and 0: a viewport height of 100 and a content height of 250 give scrollY from
	 * -150 to 0.
	 */
	private int scrollX , scrollY;
	/**
	 * Scrollbar thumb lengths in pixels, computed by layoutLines.
	 */
	int hThumbLength ,vThumbLength;
	/**
	 * Set to false by layoutLines when flags bit 2 centres the text; scroll then ignores every
	 * request and paint draws no markers.
	 */
	private boolean scrollable;

	/**
	 * view must exist before setStyle(null), because setStyle writes view.needsLayout.
	 */
	public TextView(Rect viewRect) {
		reset();

		view = new TextRenderer(viewRect);

		setStyle(null);
	}

	/**
	 * Drops the text and line items and zeroes the sizes and offsets; style and scrollable are
	 * left as they are.
	 */
	public void reset() {
		textLength = 0;
		data = null;

		if (items != null) {
			for (int i = 0; i < itemCount; i++) {
				items[i] = null;
			}
			items = null;
		}
		itemCount = 0;
		itemCapacity = 0;

		contentWidth = contentHeight = 0;
		scrollX = scrollY = 0;
	}

	/**
	 * Copies the current style into the caller's object.
	 */
	public void saveStyle(RenderParams style) {
		style.copyFrom(this.style);
	}

	/**
	 * A non-null style is copied over the current one, but only changes to bar sizes, gaps, marker
	 * layout or flags force a new layout; colour, glyph and step changes take effect on the next
	 * paint. A null style loads the defaults and always forces a layout.
	 */
	public void setStyle(RenderParams style) {
		boolean relayout = false;

		if (style != null) {
			if (this.style.hScrollBar != style.hScrollBar
					|| this.style.hBarHeight != style.hBarHeight
					|| this.style.hBarGap != style.hBarGap
					|| this.style.vScrollBar != style.vScrollBar
					|| this.style.vBarWidth != style.vBarWidth
					|| this.style.vBarGap != style.vBarGap
					|| this.style.markerLayout != style.markerLayout
					|| this.style.markerGapY != style.markerGapY
					|| this.style.markerGapX != style.markerGapX
					|| this.style.flags != style.flags) {
				relayout = true;
			}

			this.style.copyFrom(style);
		}
		else {
			// These negative values have a nonzero top byte, which paint's (color & 0xFF000000)
			// checks treat as visible.
			this.style.trackBorderColor = -0x4F4F50;
			this.style.trackColor = -0x0F0F10;
			this.style.thumbBorderColor = -0x686869; 
			this.style.thumbColor = -0x4F4F50;
			this.style.hScrollBar = true;
			this.style.hBarHeight = 5;
			this.style.hBarGap = 5;
			this.style.vScrollBar = true;
			this.style.vBarWidth = 5;
			this.style.vBarGap = 5;
			this.style.markerOnColor = 0xFFFFFFFF; 
			// The top byte is zero, so markers in their off state are skipped entirely.
			this.style.markerOffColor = 0x00000000; 
			// Layout 7 falls in both marker switches: markers on the left and right, and also
			// above and below.
			this.style.markerLayout = 0x00000007; 
			this.style.markerGapX = 5; 
		 	this.style.leftMarker = 60;
			this.style.rightMarker = 62;
			this.style.markerGapY = 0x00000000;
			this.style.upMarker = 94;
			this.style.downMarker = 118;
			this.style.scrollStepX = 10;
			this.style.scrollStepY = 10;
			// No wrapping (0x80), no centring (2) and no background fill (0x100).
			this.style.flags = 0;

			relayout = true;
		}

		if (relayout) {
			view.needsLayout = true;
		}
	}

	/**
	 * Adjust relative scrolling position
	 */
	 
	 public void scroll(int type) {
		 
		// Type 0 returns to the origin, 1 and 3 move one step toward 0 vertically or horizontally,
		// and 2 and 4 move toward the far end; other types do nothing.
		if (!scrollable) {
			return;
		}

		switch (type) {
		case 0: 
			scrollX = 0;
			scrollY = 0;
			return;

		case 1: 
			// At the far end, when the range is not a multiple of the step, the first step back
			// uses the remainder so later positions stay on whole steps from 0. With content 125,
			// viewport 100 and step 10, scrollY goes from -25 to -20, then -10, then 0.
			if (scrollY == (viewport.height - contentHeight)
					&& (contentHeight - viewport.height) % style.scrollStepY != 0) {
				scrollY += (contentHeight - viewport.height) % style.scrollStepY;
			} 
			else {
				scrollY += style.scrollStepY;
			}

			// Clamp at the origin.
			if (scrollY > 0) {
				scrollY = 0;
			}

			return;

		case 2: 
			// Moves only when the content is taller than the viewport and the end has not been
			// reached; overshoot is clamped, so from -20 a step of 10 stops at -25.
			if (contentHeight > viewport.height && scrollY > (viewport.height - contentHeight)) {

				scrollY -= style.scrollStepY;

				if (scrollY < (viewport.height - contentHeight)) {
					scrollY = viewport.height - contentHeight;
				}
			}
			return;
		case 3: 
			// Same remainder rule as case 1, applied to the horizontal offset.
			if (scrollX == (viewport.width - contentWidth)
					&& ((contentWidth - viewport.width) % style.scrollStepX) != 0) {
				scrollX += (contentWidth - viewport.width) % style.scrollStepX;
			} 
			else {
				scrollX += style.scrollStepX;
			}

			if (scrollX > 0) {
				scrollX = 0;
			}
			return;

		case 4:
			// Same rule as case 2, applied horizontally.
			if (contentWidth > viewport.width && scrollX > (viewport.width - contentWidth)) {
				scrollX -= style.scrollStepX;

				if (scrollX < (viewport.width - contentWidth)) {
					scrollX = viewport.width - contentWidth;
				}
			}

			return;

		default:
			return;
		}
	}

	protected boolean onOpen(Object content) {
		reset();

		// One extra byte holds a zero terminator after the getLength() bytes that read fills.
		data = new byte[getLength() + 1];
		read(data, data.length - 1);
		data[data.length - 1] = 0;
		textLength = TextRenderer.textLength(data);

		// Cleared before layoutLines, which sets it again if the font slot is empty, so paint
		// retries the layout later.
		view.needsLayout = false;

		layoutLines();
		// The stream is closed once the whole text is held in data.
		super.close();
		return true;
	}

	private void layoutLines() {
		// Layout needs the font in the slot named by view.style; if that slot is empty, the work
		// is deferred to paint.
		TextFont font = ActiveSlots.slots[view.style.font];
		if (font == null) {
			view.needsLayout = true;
			return;
		}

		// Discard the previous line items before rebuilding them.
		if (items != null) {
			for (int i = 0; i < itemCount; i++) {
				items[i] = null;
			}
			items = null;
		}
		itemCount = 0;
		itemCapacity = 0;

		contentWidth = 0;
		contentHeight = 0;
		scrollX = scrollY = 0;

		// Snapshot of view.style, because colour control codes write into it during layout; it is
		// restored at the end.
		TextStyle viewState = new TextStyle(view);
		viewState.copyFrom(view.style);

		int startPos, breakPos, breakSpaceCount, breakWidth, lineHeight, lineWidth, glyphCount, spaceCount, skipCount;
		int runLength;
		boolean lineFeed, overflow;

		// mode follows the current font slot (changed by code 12) and flags follows alignment
		// (changed by code 7) as the text is scanned.
		int mode = view.style.font;
		int flags = this.style.flags;

		// viewport starts as the widget box and shrinks by each scrollbar's size plus its gap,
		// never going below 0.
		viewport.set(view.style.box);
		if (this.style.hScrollBar) {
			viewport.height -= (this.style.hBarHeight + this.style.hBarGap);
			if (viewport.height < 0) {
				viewport.height = 0; 
			}
		}
		if (this.style.vScrollBar) {
			viewport.width -= (this.style.vBarWidth + this.style.vBarGap);
			if (viewport.width < 0) {
				viewport.width = 0; 
			}
		}
		// Layouts 1 and 7 to 9 reserve each side marker's width plus the gap on both sides.
		// Layouts 2 and 10 to 12 reserve the wider marker plus the gap on the left, and layouts 3
		// and 13 to 15 reserve the same on the right. For example, markers 6 px wide with gap 5
		// under layout 7 give x += 11 and width -= 22.
		switch (this.style.markerLayout) { 
		case 1:case 7:case 8:case 9:
			viewport.x += (font.charWidth(this.style.leftMarker) + this.style.markerGapX);
			viewport.width -= (font.charWidth(this.style.leftMarker) + font.charWidth(this.style.rightMarker) + (this.style.markerGapX << 1));
			break;

		case 2:case 10:case 11:case 12:
			runLength = font.charWidth(this.style.leftMarker);
			if (runLength < font.charWidth(this.style.rightMarker)) {
				runLength = font.charWidth(this.style.rightMarker);
			}
			viewport.x += (runLength + this.style.markerGapX);
			viewport.width -= (runLength + this.style.markerGapX);
			break;

		case 3:case 13:case 14:case 15:
			runLength = font.charWidth(this.style.leftMarker);
			if (runLength < font.charWidth(this.style.rightMarker)) {
				runLength = font.charWidth(this.style.rightMarker);
			}
			viewport.width -= (runLength + this.style.markerGapX);
			break;

		default:
			break;
		}
		// Layouts 4, 7, 10 and 13 reserve one font height plus markerGapY at the top and the
		// bottom; 5, 8, 11 and 14 reserve it only at the top, and 6, 9, 12 and 15 only at the
		// bottom.
		switch (this.style.markerLayout) { 
		case 4: case 7: case 10: case 13:
			viewport.y += (font.getHeight() + this.style.markerGapY);
			viewport.height -= (font.getHeight() + this.style.markerGapY) << 1;
			break;
		case 5: case 8: case 11: case 14: 
			viewport.y += (font.getHeight() + this.style.markerGapY);
			viewport.height -= (font.getHeight() + this.style.markerGapY);
			break;
		case 6: case 9: case 12: case 15: 
			viewport.height -= (font.getHeight() + this.style.markerGapY);
			break;

		default:
			break;
		}

		// Marker space can push the size negative, so clamp again.
		if (viewport.width < 0) {
			viewport.width = 0;
		}
		if (viewport.height < 0) {
			viewport.height = 0;
		}

		int pos = 0;
		// Each pass of the outer loop builds one line item beginning at pos.
		while (pos < textLength) {

			startPos = pos;
			breakPos = pos;
			breakSpaceCount = 0;
			breakWidth = 0;
			lineHeight = font.getHeight();
			lineWidth = 0;
			glyphCount = 0;
			spaceCount = 0;
			lineFeed = false;
			overflow = false;

			// The array grows 10 slots at a time, copying the old entries; the 11th line raises
			// the capacity from 10 to 20.
			itemCount++;
			if (itemCount > itemCapacity) {
				itemCapacity += 10;

				if (items == null) {
					items = new BufferNode[itemCapacity];
				}
				else {
					BufferNode[] temp = new BufferNode[itemCapacity];
					System.arraycopy(items, 0, temp, 0, items.length);
					items = null;
					items = temp;
				}
			}

			// Start a new line item
			items[itemCount - 1] = new BufferNode(this, null);
			items[itemCount - 1].start = pos;
			items[itemCount - 1].length = 0; 
			items[itemCount - 1].font = mode;
			items[itemCount - 1].textColor = this.view.style.textColor;
			items[itemCount - 1].backColor = this.view.style.backgroundColor;
			// The centring bit 2 applies to the whole view, so it is cleared from per-line flags.
			items[itemCount - 1].flags = flags & ~2;

			do {
				int advance = 0;
				skipCount = 0;
				// Control bytes below 32 mark line ends, colours, alignment, font, line height and
				// fixed advances; all other bytes are glyphs.
				switch (data[pos] & 0xFF) {
				// The zero terminator ends the last line; skipCount keeps it out of the line
				// length.
				case 0: 
					skipCount = 1;
					lineFeed = true;
					break;
				// Codes 1 and 2 take 6 bytes: pos += 5 plus the loop's pos++. Bytes 1 to 3 give
				// 24-bit RGB for the text or background colour.
				case 1: 
				case 2: 
					if ((data[pos] & 0xFF) == 1) {
						this.view.style.textColor = (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8
								| (data[pos + 3] & 0xFF);
					}
					else {
						this.view.style.backgroundColor = (data[pos + 1] & 0xFF) << 16 | (data[pos + 2] & 0xFF) << 8
								| (data[pos + 3] & 0xFF);
					}
					// At the start of a line the code is cut from the item, which takes the new
					// colours. Mid-line, the code stays in the stored run, and the colour reaches
					// the next line's item through view.style.
					if (pos == startPos) {
						startPos = pos + 6;
						items[itemCount - 1].start = startPos;
						items[itemCount - 1].textColor = this.view.style.textColor;
						items[itemCount - 1].backColor = this.view.style.backgroundColor;
					}
					pos += 5;
					break;
				// Code 7 takes 3 bytes; the letter after it selects centre (32), left (8) or right
				// (16) within bits 0x38, and any other letter keeps the current alignment.
				case 7: {
					int align = 0;
					switch (data[pos + 1] & 0xFF) {
					case 'C':
					case 'c':
						align = 32;
						break;
					case 'L': 
					case 'l':
						align = 8; 
						break;
					case 'R': 
					case 'r':
						align = 16;
						break;
					default:
						break;
					}
					if (align > 0) {
						flags = (flags & ~0x38) | align;
					}

					if (pos == startPos) {
						startPos = pos + 3;
						items[itemCount - 1].start = startPos;
						items[itemCount - 1].flags = flags;
					}
					lineWidth = 0;
					pos += 2;
					break;
				}
				case 9: 
					// A tab advances tabSpaces space widths, for example 4 × 3 px = 12 px.
					advance = this.view.style.tabSpaces * font.charWidth((byte) 32);
					break;
				case 10: 
					skipCount = 1;
					lineFeed = true;
					break;
				case 11: 
					// Code 11 adds the next byte to this line's height and ends the line;
					// skipCount 3 drops the whole sequence from the length.
					lineHeight += data[pos + 1] & 0xFF;
					pos += 2;
					skipCount = 3;
					lineFeed = true;
					break;
				case 12: 
					// Code 12 switches to the font slot in the next byte, and the line height
					// grows to fit the tallest font on the line.
					mode = data[pos + 1];
					font = ActiveSlots.slots[mode];
					lineHeight = (lineHeight > font.getHeight()) ? lineHeight : font.getHeight();

					if (pos == startPos) {
						startPos = pos + 3;
						items[itemCount - 1].start = startPos;
						items[itemCount - 1].font = mode;
					}

					pos += 2;
					break;
				// Code 13 takes no width.
				case 13: 
					break;
				case 31: 
					// Code 31 gives a fixed advance, less letterSpacing; a zero byte gives no
					// advance.
					if ((data[pos + 1] & 0xFF) > 0) {
						advance = (data[pos + 1] & 0xFF) - this.view.style.letterSpacing;
					}
					pos += 2;
					break;
				case 32: 
					// Spaces are counted so justification can share out the spare width.
					advance = font.charWidth((byte) 32);
					spaceCount++;
					break;
				default: 
					// letterSpacing is added before every glyph except the first on the line.
					advance = font.charWidth(data[pos]) + (glyphCount > 0 ? this.view.style.letterSpacing : 0);
					glyphCount++;
					break;
				}

				// Word wrapping at the viewport width
				if ((flags & 0x80) != 0 && !lineFeed) { 
					// The next advance would pass the viewport width.
					if (lineWidth + advance > viewport.width) {
						// When a glyph overflows, the line is cut back to the last break point. A
						// space at the break point is dropped from the line, reducing the width
						// and space count by one space. A '.' or tab at the break point stays on
						// the line.
						if ((data[pos] & 0xFF) != 32 && (data[pos] & 0xFF) != 9) {
							if (breakWidth > 0) {
								if ((data[breakPos] & 0xFF) == 32) {
									pos = breakPos;
									lineWidth = breakWidth - font.charWidth((byte) 32);
									spaceCount = breakSpaceCount - 1;
									skipCount = 1;
								}
								else {
									pos = breakPos;
									lineWidth = breakWidth;
									spaceCount = breakSpaceCount;
								}
								overflow = true;
							}
							else if (lineWidth > 0) {
								pos--;
							}
						}
						else {
							// An overflowing space or tab just ends the line and is dropped.
							skipCount = 1;
							overflow = true;
						}
						lineFeed = true;
					}
					else { 
						lineWidth += advance;
						// Break points are recorded after '.', tab or space, never at the line
						// start; breakWidth includes the breaking character.
						if (pos != startPos) {
							switch (data[pos] & 0xFF) {
							case '.': 
							case 9:
							case 32:
								breakPos = pos;
								breakWidth = lineWidth;
								breakSpaceCount = spaceCount;
								break;

							default:
								break;
							}
						}
					}
				}
				else {
					// Without wrapping, a line ends only at code 0, 10 or 11.
					lineWidth += advance;
				}
				pos++;
			} while (!lineFeed);

			// Store the finished line
			items[itemCount - 1].length = pos - startPos - skipCount;
			items[itemCount - 1].height = lineHeight + this.view.style.lineSpacing;

			// Set justification per line
			if ((flags & 0x18) == 24 && overflow
					&& spaceCount > 0) {
				int extra = viewport.width - lineWidth;
				int perSpace = extra / spaceCount;
				items[itemCount - 1].spaceShare = perSpace;
				items[itemCount - 1].spaceRemainder = extra - (perSpace * spaceCount);
			}
			else {
				items[itemCount - 1].spaceShare = 0;
				items[itemCount - 1].spaceRemainder = 0;
			}
			contentHeight += items[itemCount - 1].height;
			contentWidth = contentWidth > lineWidth ? contentWidth : lineWidth;
		}
		// The last line carries no trailing spacing.
		contentHeight -= this.view.style.lineSpacing;

		// Centred text gets a fixed offset and cannot scroll: viewport 100 and content 40 give
		// scrollY = 30.
		if ((flags & 2) == 2) {
			scrollable = false;
			scrollY = (viewport.height - contentHeight) >> 1;
		}
		else {
			scrollable = true;
		}

		// The thumb is the track length squared over the content length, with a minimum of 5 px:
		// track 80 and content 320 give 20. Content shorter than the track fills the whole track.
		if (this.style.hScrollBar) {
			runLength = viewport.width;
			if (contentWidth < viewport.width) {
				hThumbLength = runLength;
			}
			else {
				hThumbLength = (runLength * runLength) / contentWidth;
				if (hThumbLength < 5) {
					hThumbLength = 5;
				}
			}
		}
		if (this.style.vScrollBar) {
			runLength = viewport.height;
			if (contentHeight < viewport.height) {
				vThumbLength = runLength;
			}
			else {
				vThumbLength = (runLength * runLength) / contentHeight;
				if (vThumbLength < 5) {
					vThumbLength = 5;
				}
			}
		}

		// Restore the renderer state
		view.style.copyFrom(viewState);
	}

	public void paint(Graphics context) {
		// Return when no font slot is active, or when there are no items and nothing is waiting to
		// be laid out.
		if (ActiveSlots.firstActive() == null || (items == null || itemCount <= 0) && (textLength == 0 || !view.needsLayout)) {
			return;
		}

		// Runs a layout deferred by setStyle or by a missing font.
		if (view.needsLayout) {
			view.needsLayout = false;
			layoutLines();
		}
		// state is the live style used by the renderer; base lets paint restore it after changing
		// box, font and colours below.
		TextStyle state = view.style;
		TextStyle base = new TextStyle(view);
		base.copyFrom(state);
		// Keep the caller's clip so it can be restored at the end, then clip to the widget box.
		Rect clip = new Rect();
		clip.set(context.getClipX(), context.getClipY(), context.getClipWidth(), context.getClipHeight());
		Rect rect = new Rect();
		context.setClip(state.box.x, state.box.y, state.box.width, state.box.height);

		/** 0 - Background fill */
		if (((style.flags & 0x100) != 0) && ((state.backgroundColor & 0xFF000000) != 0)) {
			// The fill needs flag 0x100 and a background colour with a nonzero top byte.
			context.setColor(state.backgroundColor);
			context.fillRect(state.box.x, state.box.y, state.box.width, state.box.height);
		}

		// Draw scrollbars
		if (style.hScrollBar) {
			// The horizontal track runs the viewport width along the bottom edge of the box.
			int total = viewport.width;
			rect.x = viewport.x;
			rect.y = state.box.y + state.box.height - style.hBarHeight;
			rect.width = total;
			rect.height = style.hBarHeight;

			// Draw track color
			context.setColor(style.trackBorderColor);
			context.drawRect(rect.x, rect.y, rect.width, rect.height);
			context.setColor(style.trackColor);
			context.fillRect(rect.x, rect.y, rect.width, rect.height);

			rect.x = viewport.x;
			if (viewport.width != contentWidth) {
				// scrollX divided by its range (viewport minus content) is the scrolled fraction,
				// which places the thumb along the free track. With scrollX -50, viewport 100,
				// content 300 and thumb 33, x moves by 16. The long cast avoids overflow, and the
				// equality check avoids dividing by zero.
				rect.x += (int) (((long) scrollX * (total - hThumbLength)) / (viewport.width - contentWidth));
			}

			rect.y = state.box.y + state.box.height - style.hBarHeight;
			rect.width = hThumbLength;
			rect.height = style.hBarHeight;

			// Draw marker color
			context.setColor(style.thumbBorderColor);
			context.drawRect(rect.x, rect.y, rect.width, rect.height);
			context.setColor(style.thumbColor);
			context.fillRect(rect.x, rect.y, rect.width, rect.height);
		}
		if (style.vScrollBar) {
			// The vertical bar mirrors the horizontal one along the right edge, with the thumb
			// offset from scrollY.
			int total = viewport.height;
			rect.x = state.box.x + state.box.width - style.vBarWidth;
			rect.y = viewport.y;
			rect.width = style.vBarWidth;
			rect.height = total;

			// Draw track color
			context.setColor(style.trackBorderColor);
			context.drawRect(rect.x, rect.y, rect.width, rect.height);
			context.setColor(style.trackColor);
			context.fillRect(rect.x, rect.y, rect.width, rect.height);

			rect.x = state.box.x + state.box.width - style.vBarWidth;
			rect.y = viewport.y;
			if (viewport.height != contentHeight) {
				rect.y += (int) (((long) scrollY * (total - vThumbLength)) / (viewport.height - contentHeight));
			}
			rect.width = style.vBarWidth;
			rect.height = vThumbLength;

			// Draw marker color
			context.setColor(style.thumbBorderColor);
			context.drawRect(rect.x, rect.y, rect.width, rect.height);
			context.setColor(style.thumbColor);
			context.fillRect(rect.x, rect.y, rect.width, rect.height);
		}

		if (style.hScrollBar) {
			// Shrink the box by the scrollbar space, as layoutLines shrank viewport, before the
			// markers are rendered against it.
			state.box.height -= (style.hBarHeight + style.hBarGap);
		}
		if (style.vScrollBar) {
			state.box.width -= (style.vBarWidth + style.vBarGap);
		}
		
		// One-byte buffer reused for each marker glyph.
		byte[] glyph = new byte[1];
		if (scrollable) { 
			switch (style.markerLayout) { 
			// The left marker lights up when scrollX is not 0, and the right one while scrollX is
			// above its minimum; markers whose chosen colour has a zero top byte are not drawn.
			case 1:
			case 7:
			case 8:
			case 9:
				/** 1 - Render scroll markers */
				// Show left marker
				if (scrollX != 0) {
					state.textColor = style.markerOnColor;
				}
				else {
					state.textColor = style.markerOffColor;
				}
				if ((state.textColor & 0xFF000000) != 0) {
					glyph[0] = style.leftMarker;
					view.renderText(context, 0, 0, glyph, 0, 1, 2);
				}
				// Show right marker
				if (scrollX > (viewport.width - contentWidth)) {
					state.textColor = style.markerOnColor;
				}
				else {
					state.textColor = style.markerOffColor;
				}
				if ((state.textColor & 0xFF000000) != 0) {
					glyph[0] = style.rightMarker;
					view.renderText(context, 0, 0, glyph, 0, 1, 18);
				}
				break;

			case 2:
			case 10:
			case 11:
			case 12: {
				// Show both markers stacked on the left
				int shift = 0;
				int first;
				if (scrollX != 0) {
					first = style.markerOnColor;
				}
				else {
					first = style.markerOffColor;
				}
				int last;
				if (scrollX > (viewport.width - contentWidth)) {
					last = style.markerOnColor;
				}
				else {
					last = style.markerOffColor;
				}

				// When both markers show, they are stacked apart by half the font height plus 1: a
				// height of 12 gives offsets of -7 and +7.
				if ((first & 0xFF000000) != 0 && (last & 0xFF000000) != 0) {
					shift = (ActiveSlots.slots[state.font].getHeight() >> 1) + 1;
				}
				if ((first & 0xFF000000) != 0) {
					state.textColor = first;
					glyph[0] = style.leftMarker;
					view.renderText(context, 0, -shift, glyph, 0, 1, 2);
				}
				if ((last & 0xFF000000) != 0) {
					state.textColor = last;
					glyph[0] = style.rightMarker;
					view.renderText(context, 0, shift, glyph, 0, 1, 2);
				}
				break;
			}
			case 3:
			case 13:
			case 14:
			case 15: {
				// Show both markers stacked on the right
				int shift = 0;
				int first;
				if (scrollX != 0) {
					first = style.markerOnColor;
				}
				else {
					first = style.markerOffColor;
				}
				int last;
				if (scrollX > (viewport.width - contentWidth)) {
					last = style.markerOnColor;
				}
				else {
					last = style.markerOffColor;
				}

				if ((first & 0xFF000000) != 0 && (last & 0xFF000000) != 0) {
					shift = (ActiveSlots.slots[state.font].getHeight() >> 1) + 1;
				}
				if ((first & 0xFF000000) != 0) {
					state.textColor = first;
					glyph[0] = style.leftMarker;
					view.renderText(context, 0, -shift, glyph, 0, 1, 18);
				}
				if ((last & 0xFF000000) != 0) {
					state.textColor = last;
					glyph[0] = style.rightMarker;
					view.renderText(context, 0, shift, glyph, 0, 1, 18);
				}
				break;
			}

			default:
				break;
			}
			switch (style.markerLayout) {
			// Vertical markers use the same rule with scrollY: the up glyph lights up away from 0,
			// and the down glyph while more content lies below.
			case 4:
			case 7:
			case 10:
			case 13:
				// Show top marker
				if (scrollY != 0) {
					state.textColor = style.markerOnColor;
				}
				else {
					state.textColor = style.markerOffColor;
				}
				if ((state.textColor & 0xFF000000) != 0) {
					glyph[0] = style.upMarker;
					view.renderText(context, 0, 0, glyph, 0, 1, 32);
				}
				// Show bottom marker
				if (scrollY > (viewport.height - contentHeight)) {
					state.textColor = style.markerOnColor;
				}
				else {
					state.textColor = style.markerOffColor;
				}
				if ((state.textColor & 0xFF000000) != 0) {
					glyph[0] = style.downMarker;
					view.renderText(context, 0, 0, glyph, 0, 1, 36);
				}
				break;
			case 5:
			case 8:
			case 11:
			case 14: {
				// Show both markers side by side at the top
				int shift = 0;
				int first;
				if (scrollY != 0) {
					first = style.markerOnColor;
				}
				else {
					first = style.markerOffColor;
				}
				int last;
				if (scrollY > (viewport.height - contentHeight)) {
					last = style.markerOnColor;
				}
				else {
					last = style.markerOffColor;
				}

				// When both are shown, they are placed side by side, a quarter of their combined
				// width plus 1 apart: widths 6 and 6 give offsets of -4 and +4.
				if ((first & 0xFF000000) != 0 && (last & 0xFF000000) != 0) {
					shift = ((ActiveSlots.slots[state.font].charWidth(style.upMarker) + ActiveSlots.slots[state.font]
							.charWidth(style.downMarker)) >> 2) + 1;
				}
				if ((first & 0xFF000000) != 0) {
					state.textColor = first;
					glyph[0] = style.upMarker;
					view.renderText(context, -shift, 0, glyph, 0, 1, 32);
				}
				if ((last & 0xFF000000) != 0) {
					state.textColor = last;
					glyph[0] = style.downMarker;
					view.renderText(context, shift, 0, glyph, 0, 1, 32);
				}
				break;
			}
			case 6:
			case 9:
			case 12:
			case 15: {
				// Show both markers side by side at the bottom
				int shift = 0;
				int first;
				if (scrollY != 0) {
					first = style.markerOnColor;
				}
				else {
					first = style.markerOffColor;
				}
				int last;
				if (scrollY > (viewport.height - contentHeight)) {
					last = style.markerOnColor;
				}
				else {
					last = style.markerOffColor;
				}

				if ((first & 0xFF000000) != 0 && (last & 0xFF000000) != 0) {
					shift = ((ActiveSlots.slots[state.font].charWidth(style.upMarker) + ActiveSlots.slots[state.font]
							.charWidth(style.downMarker)) >> 2) + 1;
				}
				if ((first & 0xFF000000) != 0) {
					state.textColor = first;
					glyph[0] = style.upMarker;
					view.renderText(context, -shift, 0, glyph, 0, 1, 36);
				}
				if ((last & 0xFF000000) != 0) {
					state.textColor = last;
					glyph[0] = style.downMarker;
					view.renderText(context, shift, 0, glyph, 0, 1, 36);
				}
				break;
			}

			default:
				break;
			}
		}

		// Lines are rendered inside the text area computed by layoutLines and clipped to it.
		state.box.set(viewport);

		context.setClip(viewport.x, viewport.y, viewport.width, viewport.height);

		// pos is the current line's top, starting at the scroll offset.
		int pos = scrollY; // top
		for (int i = 0; i < itemCount; i++) {
			// Skip lines that end above the area, and stop at the first line that starts below it.
			if ((pos + items[i].height) < 0) {
				pos += items[i].height;
				continue;
			}
			else if (pos > state.box.height) {
				break;
			}

			// Apply the font, justification spacing and colours stored for this line.
			state.font = items[i].font;

			view.firstSpaceExtra = items[i].spaceShare;
			view.spaceExtra = items[i].spaceRemainder;
			state.textColor = items[i].textColor;
			state.backgroundColor = items[i].backColor;

			// Render each item
			view.renderText(context, scrollX, pos, this.data, items[i].start,
					items[i].length, items[i].flags);
			pos += items[i].height;
		}
		// Clear the justification spacing and restore the renderer style and the caller's clip, so
		// that later drawing is unaffected.
		view.firstSpaceExtra = 0;
		view.spaceExtra = 0;
		state.copyFrom(base);

		context.setClip(clip.x, clip.y, clip.width, clip.height);
	}
}
