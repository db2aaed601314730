package unnamed;

/*
 * The menu screens: a table of screens (one State per screen id), the items of
 * the screen shown last, and the drawing of a screen each frame: title bar, item
 * list with the highlighted selection (type -1) or the text of Game.textBox
 * (type -2), and the soft-key labels.
 *
 * Text ids below 52 are Game.texts[id]; the others are labels[id - 52] of the
 * table given to loadLabels. Title id -1 is no title, -2 the caption of setCaption.
 * Phase 0 (the main menu) fills the whole screen; phase 1 (menus over the match)
 * fills only the title bar and the list or text area.
 */
public class Board extends GameData {

	public static class Item {
		public int id;
	}

	/**
	 * Per-screen settings; -1 in any screen or label field means none.
	 */
	public static class State {
		public int selected;
		public int type;
		public int titleId;
		public int count;
		public int nextScreen;
		public int prevScreen;
		public int leftLabel;
		public int rightLabel;
		public int[] targets;

		public State() {
			clear();
		}

		public void reset() {
			selected = 0;
		}

		void clear() {
			reset();
			type = -1;
			titleId = -1;
			count = 0;
			nextScreen = -1;
			prevScreen = -1;
			leftLabel = -1;
			rightLabel = -1;
			targets = null;
		}
	}

	public State[] states;
	public Item[] items;
	public int optionCount;
	public Rect contentArea;
	public Rect listArea;
	public Rect itemRect;

	public int lineColor;
	public int highlightColor;
	public int backgroundColor;
	public int headerColor;
	public int textColor;

	int itemCount;
	int rowGap;
	int layoutMode;
	int visibleRows;
	int step;
	int phase;
	boolean wrap;
	boolean enabled;
	byte alignH;
	byte alignV;
	byte alignText;

	String[] labels;
	byte[] caption;
	byte[][] payload;
	byte[] data;
	int dataStep;
	Animator scene;
	int sceneIndex;
	Point view;
	int sprite;

	public Board() {
		optionCount = 32;
		states = new State[optionCount];
		for (int i = 0; i < optionCount; i++) {
			states[i] = new State();
		}
		items = new Item[optionCount];
		for (int i = 0; i < optionCount; i++) {
			items[i] = new Item();
			items[i].id = -1;
		}
		contentArea = new Rect();
		listArea = new Rect();
		itemRect = new Rect();
		view = new Point();
		labels = null;
		setPalette(-15103871, -16667219, -2752513, -1, -16777216);
		reset();
	}

	public void reset() {
		for (int i = 0; i < optionCount; i++) {
			states[i].clear();
		}
		itemCount = 0;
		rowGap = 8;
		layoutMode = 0;
		visibleRows = 6;
		step = 0;
		phase = 0;
		wrap = true;
		enabled = true;
		clearBuffers();
		caption = null;
		scene = null;
	}

	public void destroy() {
		reset();
		labels = null;
	}

	// Takes the string table for ids 52 and up; when it is still empty it is read from
	// resource (pack << 10) | entry (the menu screen has read its table itself).
	public void loadLabels(int entry, int pack, String[] labels) {
		this.labels = labels;
		// A null first entry marks a table that has not been read yet.
		if (labels.length > 0 && labels[0] == null) {
			GameCanvas.game.loadStrings(pack << 10 | entry, labels);
		}
	}

	/**
	 * Ids outside both ranges, or labels not loaded, give null, and the callers then draw nothing.
	 */
	byte[] text(int id) {
		String s = null;
		if (id >= 0 && id < 52) {
			s = Game.texts[id];
		} else if (id >= 52 && labels != null && id - 52 < labels.length) {
			s = labels[id - 52];
		}
		return s == null ? null : s.getBytes();
	}

	public void setPalette(int lineColor, int highlightColor, int backgroundColor, int headerColor, int textColor) {
		this.lineColor = lineColor;
		this.highlightColor = highlightColor;
		this.backgroundColor = backgroundColor;
		this.headerColor = headerColor;
		this.textColor = textColor;
	}

	// Horizontal alignment of the items (0 centre, 1 left, 2 right), vertical alignment, text alignment.
	public void setAlignment(byte h, byte v, byte textAlign) {
		alignH = h;
		alignV = v;
		alignText = textAlign;
	}

	public void setRowGap(int gap) {
		rowGap = gap;
	}

	// 0: vertical list; 1: one item at a time, chosen with left and right (the screen draws it).
	public void setLayoutMode(int mode) {
		layoutMode = mode;
	}

	public void setWrap(boolean on) {
		wrap = on;
	}

	// Non-zero: left and right also move the selection.
	public void setStep(int s) {
		step = s;
	}

	public void setPhase(int p) {
		phase = p;
	}

	public void setEnabled(boolean on) {
		enabled = on;
	}

	public int getSoftKeyHeight() {
		return Game.statusBarHeight();
	}

	int rowHeight() {
		return Game.labelView.lineHeight(textFont) + 4;
	}

	// Lays out the content area under the title bar and a list of n rows centred in it.
	public void setRowCount(int n) {
		visibleRows = n;
		int titleHeight = Game.labelView.lineHeight(titleFont) + 6;
		// The content area lies between the title bar (title line height + 6) and the soft-key
		// bar.
		contentArea.set(0, titleHeight, Game.screenWidth, Game.screenHeight - titleHeight - getSoftKeyHeight());
		itemRect.set(0, contentArea.y, Game.screenWidth, rowHeight());
		// Gaps fall only between rows. Example: 6 rows of height 20 with gap 8 give 6 * 28 - 8 =
		// 160.
		setListHeight(n * (itemRect.height + rowGap) - rowGap);
	}

	public void setListHeight(int height) {
		// Centred vertically in the content area; a list taller than the area starts above it.
		listArea.set(0, contentArea.y + (contentArea.height - height >> 1), Game.screenWidth, height);
	}

	public void setListArea(Rect r) {
		listArea.set(r);
	}

	public Rect getBounds() {
		Rect r = new Rect();
		r.set(contentArea);
		return r;
	}

	public Rect getListBounds() {
		Rect r = new Rect();
		r.set(listArea);
		return r;
	}

	// Sets up screen s: its item ids and per-item target screens, title, type (-1 list, -2 text),
	// item count, the screens of select and back, and the two soft-key labels.
	public void setupScreen(int s, int[] ids, int[] targets, int titleId, int type, int count,
			int nextScreen, int prevScreen, int leftLabel, int rightLabel) {
		State st = states[s];
		st.type = type;
		st.titleId = titleId;
		// A negative count is stored as 0.
		st.count = count > 0 ? count : 0;
		st.nextScreen = nextScreen;
		st.prevScreen = prevScreen;
		st.leftLabel = leftLabel;
		st.rightLabel = rightLabel;
		st.targets = targets;
		if (ids != null) {
			setItems(s, ids, count);
		}
		// Only list screens keep itemCount; any other type reports zero items.
		if (type != -1) {
			itemCount = 0;
		}
	}

	// The items of screen s; id -1 is a hidden item, no ids gives rows without text (see setPayload).
	public void setItems(int s, int[] ids, int count) {
		itemCount = count;
		for (int k = 0; k < items.length; k++) {
			// Slots at or past count become hidden (-1). With no ids, shown slots get -2, which
			// takes its text from the payload.
			items[k].id = k >= count ? -1 : ids == null ? -2 : ids[k];
		}
		State st = states[s];
		st.count = count;
		// The old selection is kept unless it is out of range or hidden. The search then stops at
		// count - 1 even if that slot is hidden too.
		if (st.selected >= count || items[st.selected].id == -1) {
			st.selected = 0;
			while (st.selected < count - 1 && items[st.selected].id == -1) {
				st.selected++;
			}
		}
	}

	public int[] getItemIds() {
		int[] ids = new int[itemCount];
		for (int k = 0; k < itemCount; k++) {
			ids[k] = items[k].id;
		}
		return ids;
	}

	public int getItemCount() {
		return itemCount;
	}

	public int getSelected(int s) {
		return states[s].selected;
	}

	public int slotCount(int s) {
		return states[s].count;
	}

	// Text rows for a list without item ids.
	public void setPayload(byte[][] rows) {
		payload = rows;
	}

	public byte[] labelFor(int s, int row) {
		if (payload == null || row < 0 || row >= payload.length) {
			return null;
		}
		return payload[row];
	}

	public void clearBuffers() {
		payload = null;
		data = null;
		dataStep = 0;
	}

	// The body text of a text screen as sent to the text box, and its scroll step.
	public void writeData(byte[] text, int step) {
		data = text;
		dataStep = step;
	}

	// Text shown as the title of a screen with title id -2.
	public void setCaption(byte[] text, int s) {
		caption = text;
	}

	public void setSprite(int id) {
		sprite = id;
	}

	public int getNextScreen(int s) {
		State st = states[s];
		// A per-item target overrides the screen's nextScreen; a -1 target falls back to it.
		if (st.targets != null && st.selected < st.targets.length && st.targets[st.selected] != -1) {
			return st.targets[st.selected];
		}
		return st.nextScreen;
	}

	public boolean hasNext(int s) {
		return getNextScreen(s) != -1;
	}

	public int getPreviousScreen(int s) {
		return states[s].prevScreen;
	}

	public boolean hasPrevious(int s) {
		return states[s].prevScreen != -1;
	}

	// Moves the selection of screen s by dir, over hidden items; wraps when allowed.
	void move(int s, int dir) {
		State st = states[s];
		int n = st.count;
		if (n <= 0) {
			return;
		}
		int k = st.selected;
		// At most n steps, so a list whose items are all hidden leaves the selection unchanged.
		for (int tries = 0; tries < n; tries++) {
			k += dir;
			if (k < 0 || k >= n) {
				// With wrap off, only a vertical list with no step stops at its ends;
				// one-at-a-time and step modes always wrap.
				if (!wrap && layoutMode == 0 && step == 0) {
					return;
				}
				k = k < 0 ? n - 1 : 0;
			}
			if (items[k].id != -1) {
				st.selected = k;
				return;
			}
		}
	}

	public void moveUp(int s) {
		// Text screens scroll the text box instead of moving a selection.
		if (states[s].type == -2) {
			Game.textBox.scroll(1);
		} else if (layoutMode == 0) {
			move(s, -1);
		}
	}

	public void moveDown(int s) {
		if (states[s].type == -2) {
			Game.textBox.scroll(2);
		} else if (layoutMode == 0) {
			move(s, 1);
		}
	}

	public void moveLeft(int s) {
		if (states[s].type != -2 && (layoutMode == 1 || step != 0)) {
			move(s, -1);
		}
	}

	public void moveRight(int s) {
		if (states[s].type != -2 && (layoutMode == 1 || step != 0)) {
			move(s, 1);
		}
	}

	// The stadium pan: the scene animation, a start offset and the view moving 2 pixels a call.
	// Draws the scene at the view over the whole screen, the sky above the stands as the field view has it.
	public void drawScene(Animator a, int i) {
		scene = a;
		sceneIndex = i;
		Game.painter.drawBox(0, 0, Game.screenWidth, Game.screenHeight, 0x230105, true);
		scene.draw(sceneIndex, view.x, view.y);
	}

	public void beginFrame() {
		view.reset();
	}

	public void shift(int dx, int dy) {
		view.x += dx;
		view.y += dy;
	}

	public Point panView() {
		// view.x goes negative; panning stops once the scene frame's right edge meets the screen's
		// right edge.
		if (scene != null && -view.x < scene.getFrameWidth(sceneIndex) - Game.screenWidth) {
			view.x -= 2;
		}
		Point p = new Point();
		p.set(view);
		return p;
	}

	void drawText(byte[] text, int x, int y, int font, int color) {
		TextRenderer r = Game.labelView;
		// The renderer's style is saved and restored so its own font, colour and box are unchanged
		// for other users.
		TextStyle saved = new TextStyle(r);
		r.applyTo(saved);
		r.style.font = font;
		r.style.textColor = color;
		r.style.box.set(0, 0, Game.screenWidth, Game.screenHeight);
		r.drawText(Game.graphics, x, y, text, 0, 0);
		r.setStyle(saved);
	}

	int alignX(byte[] text, int font, Rect area) {
		int w = Game.labelView.measureLineWidth(text, font);
		switch (alignH) {
			case 1:
				return area.x + 4;
			case 2:
				return area.x + area.width - w - 4;
			default:
				// Centre example: area width 240 and text width 100 give area.x + 70. Left and
				// right alignment keep a 4-pixel inset.
				return area.x + (area.width - w >> 1);
		}
	}

	// Draws screen s: background, title, items or text, soft keys.
	public void update(int s, long time) {
		if (!enabled || s < 0 || s >= optionCount) {
			return;
		}
		State st = states[s];
		ScreenPainter painter = Game.painter;
		if (phase == 0) {
			painter.fillScreen(backgroundColor);
		}
		drawTitle(s);
		if (st.type == -2) {
			// In phase 1 only the text area is filled, so the match stays visible around it.
			if (phase != 0) {
				painter.drawFrame(contentArea, backgroundColor, true);
			}
			TextView box = Game.textBox;
			// Bounds are reset only when they differ, so the text is not laid out again every
			// frame.
			if (box.view.bounds.x != contentArea.x || box.view.bounds.y != contentArea.y
					|| box.view.bounds.width != contentArea.width || box.view.bounds.height != contentArea.height) {
				box.view.bounds.set(contentArea);
				box.view.style.box.set(contentArea);
				box.view.needsLayout = true;
			}
			box.paint(Game.graphics);
		} else if (layoutMode == 0 && st.count > 0) {
			if (phase != 0) {
				painter.drawFrame(listArea, backgroundColor, true);
			}
			drawItems(st);
		}
		Game.drawPanel(st.leftLabel, st.rightLabel, false, painter);
	}

	// The title bar of screen s, if it has a title.
	public void drawTitle(int s) {
		State st = states[s];
		byte[] title = st.titleId == -2 ? caption : text(st.titleId);
		if (title != null) {
			Rect bar = new Rect();
			bar.set(0, 0, Game.screenWidth, contentArea.y);
			Game.painter.drawFrame(bar, lineColor, true);
			Game.painter.drawHLine(0, Game.screenWidth, contentArea.y - 1, highlightColor);
			int h = Game.labelView.lineHeight(titleFont);
			// The title is centred in both directions within the bar, which is contentArea.y high.
			drawText(title, Game.screenWidth - Game.labelView.measureLineWidth(title, titleFont) >> 1,
					contentArea.y - h >> 1, titleFont, headerColor);
		}
	}

	void drawItems(State st) {
		int rowH = rowHeight();
		int pitch = rowH + rowGap;
		int shown = 0;
		for (int k = 0; k < st.count; k++) {
			if (items[k].id != -1) {
				shown++;
			}
		}
		int rows = shown < visibleRows ? shown : visibleRows;
		// first shown row: keep the selection inside the window of visible rows
		int before = 0;
		for (int k = 0; k < st.selected && k < st.count; k++) {
			if (items[k].id != -1) {
				before++;
			}
		}
		// Scrolls so a selection past the window sits on the last visible row. Example: 8 shown
		// items before it and 6 rows give first 3, so rows 3 to 8 are shown.
		int first = before - rows + 1 > 0 ? before - rows + 1 : 0;
		int y = listArea.y + (listArea.height - (rows * pitch - rowGap) >> 1);
		itemRect.set(listArea.x, y, listArea.width, rowH);
		Rect row = new Rect();
		int index = 0;
		for (int k = 0; k < st.count; k++) {
			if (items[k].id == -1) {
				continue;
			}
			if (index >= first && index < first + rows) {
				// Payload rows are indexed by item slot k, not by visible row.
				byte[] label = items[k].id == -2 ? labelFor(0, k) : text(items[k].id);
				int color = textColor;
				// The selected row gets a highlight box and headerColor text.
				if (k == st.selected) {
					row.set(listArea.x, y, listArea.width, rowH);
					Game.painter.drawFrame(row, highlightColor, true);
					color = headerColor;
				}
				if (label != null) {
					drawText(label, alignX(label, textFont, listArea), y + 2, textFont, color);
				}
				y += pitch;
			}
			index++;
		}
	}
}
