package unnamed;

public class GameScreen
{

	// game state
	public static boolean		paused; // Paused?
	public static GameData		gameData; // Game data

	public static Camera		app; // user interface
	int							focusId;	// focused slot
	byte						font; // font id
	boolean						hintShown;
	boolean						escapeAllowed;	// draw the race status bar
	byte[]						buffer;
	Rect						hitRect;
	Point						markerPos;
	int							spriteWidth;		// scrolling text width
	long						phaseTime, elapsedTime; // blink and scroll timers
	TurnController				current;

	int							counterB;
	int							counterC;

	Animator					listView;

	Image2						effectB;
	Image2						barImage;

	String[]					labels;

	int[]						sideIndices;

	public void onTick(long delta) {
	}

	void chooseFrame(int barButton) {

		if (barButton == -1)
			return;

		int imageIdx = -1;
		boolean gone = false;

		int kind = gameData.types[gameData.slots[barButton].typeIndex].kind;

		switch (barButton) {
		case 0:

			switch (kind) {

			case 12:
				imageIdx = 3;
				break;
			case 13:
				imageIdx = 4;
				break;
			case 53:
				imageIdx = 51;
				break;
			case 54:
				imageIdx = 43;
				break;
			case 56:
				imageIdx = 53;
				break;
			case 66:
				imageIdx = 56;
				break;
			case 71:
				imageIdx = 52;
				break;
			}
			break;

		case 1:
			imageIdx = 58;
			break;
		case 5:
			imageIdx = 59;
			break;
		case 6:
			if (counterB == 6 && counterC == gameData.slots[6].typeIndex)
				gone = true;

			switch (kind) {

			case 14:
			case 15:
				counterC = 0;
				imageIdx = 45;
				break;

			case 16:
			case 17:
				counterC = 1;
				imageIdx = 46;
				break;
			}

			break;
		case 8:
			imageIdx = 53;
			break;
		case 9:
			game.menu.reset();
			break;
		case 10:
			imageIdx = 56;
			break;
		case 11:
			imageIdx = 4;
			break;
		case 15:
			if (!game.hasExtra)
				imageIdx = 10;
			break;
		case 16:

			if (hintShown)
				imageIdx = 11;
			else if (game.opponentSide == game.playerSide)
				imageIdx = 54;
			else
				imageIdx = 55;

			break;
		case 21:

			if (app.tracker.hasFlag(2))
				imageIdx = 12 + game.randomInt(0, 2);
			else if (app.tracker.hasFlag(4))
				imageIdx = 33 + game.randomInt(0, 2);
			else if (app.tracker.hasFlag(8))
				imageIdx = 30 + game.randomInt(0, 2);

			app.tracker.hasFlag(32);

			break;
		}

		if (gone) {
			return;
		}

		game.menu.reset();
		game.menu.setBounds(0, game.screenHeight - gameData.getPanelHeight(), game.screenWidth, game.getHudHeight());
		if (imageIdx != -1)
			game.menu.setIcon(game.icons[imageIdx], true);

	}

	public static void setPaused(boolean pause) {
		paused = pause;
		app.setPaused(pause);
	}

	void clearSprite() {

		if (buffer != null)
			buffer = null;

		spriteWidth = 0;
		phaseTime = 0;
		elapsedTime = 0;

	}

	void setSprite(byte[] s) {

		if (s != null) {
			buffer = s;
			spriteWidth = game.textRenderer.stringWidth(buffer, font);
			markerPos.x = game.screenWidth + spriteWidth;
			elapsedTime = phaseTime = 0;
		}

	}

	void loadSprite() {

		if ((buffer != null) || (elapsedTime != 0))
			return;

		if (buffer == null) {
			buffer = app.tracker.getFlagLabel(64);
		}

		if (buffer == null) {
			buffer = app.tracker.getFlagLabel(128);
		}

		setSprite(buffer);
	}

	void drawRaceStatus(long delta) {

		if (!escapeAllowed)
			return;

		Rect r = new Rect();
		Rect t = new Rect();
		StringBuffer s;

		int left, y, h, stitch = 40;

		byte[] p;

		game.setTextStyle(game.textRenderer, font, -1);

		h = game.textRenderer.getFontHeight(font);

		// 0 .. Background tiles
		int tiles = hitRect.width / barImage.getHeight() + 1;
		for (int i = 0; i < tiles; i++)
			game.graphics.drawRegion(barImage, hitRect.x + i * stitch, hitRect.y, 0, 0, stitch, barImage.getHeight(), 0, 0);

		// 1 .. Label
		left = hitRect.x + 5;
		y = hitRect.y + (((hitRect.height - h) + (h >> 1)) >> 1) - 2;

		int W_LABEL_TXT = game.textRenderer.stringWidth("AUS".getBytes(), font);
		int W_LABEL_SCORE = game.textRenderer.stringWidth("999".getBytes(), font);
		int W_LABEL_POWER = game.textRenderer.stringWidth("10".getBytes(), font);
		int W_LABEL_COMBO = game.textRenderer.stringWidth("OVER: 99.9".getBytes(), font);

		markerPos.y = y;

		// 1.2 .. Score and power boxes
		r.set(left + W_LABEL_TXT + 2 + 5, hitRect.y + hitRect.height - 8 - 1, W_LABEL_SCORE, 8);
		game.graphics.drawRegion(barImage, r.x - 5, hitRect.y, stitch, 0, 5, barImage.getHeight(), 0, 1);
		game.graphics.fillRect(r, -16666962, true);

		t.set(r.x + r.width, r.y, 5 + W_LABEL_POWER, 8);
		game.graphics.fillRect(t, -1, true);
		game.graphics.drawRegion(barImage, r.x + r.width, hitRect.y, 45, 0, 5, barImage.getHeight(), 0, 1);
		game.graphics.drawRegion(barImage, t.x + t.width, hitRect.y, 50, 0, 5, barImage.getHeight(), 0, 1);

		// 2 .. Label Header
		p = labels[app.tracker.primaryKey + 144 - 52].getBytes();
		game.textRenderer.drawString(game.screenBuffer, left, y, p, 0, 8);
		p = null;

		// 3 .. Draw score
		game.setTextStyle(game.textRenderer, font, -16777216);
		s = new StringBuffer().append(app.tracker.getTotalScore());
		left += W_LABEL_TXT + 2 + 5;

		Rect scoreRect = new Rect();
		scoreRect.set(left, y, W_LABEL_SCORE, h);
		game.setClip(game.textRenderer, scoreRect);
		game.textRenderer.drawString(game.screenBuffer, 0, 0, s.toString().getBytes(), 0, 16);
		s = null;

		// 3.2 . Draw Power
		game.setClip(game.textRenderer, game.fullClip);
		game.setTextStyle(game.textRenderer, font, -1);
		s = new StringBuffer().append(app.tracker.getHitCounter());
		left += W_LABEL_SCORE + 5;
		game.textRenderer.drawString(game.screenBuffer, left, y, s.toString().getBytes(), 0, 8);

		s = null;

		// 4 .. Draw combo
		game.setTextStyle(game.textRenderer, font, -1);

		if (buffer == null) {
			if (app.tracker.getStreakCount() > 0)
				s = new StringBuffer("OVER: ").append(app.tracker.getCompleted()).append(".").append(app.tracker.getStreakCount());
			else
				s = new StringBuffer("OVER: ").append(app.tracker.getCompleted());

			p = s.toString().getBytes();
			left += W_LABEL_POWER + 5 + 2;
			game.textRenderer.drawString(game.screenBuffer, left, y, p, 0, 8);
			s = null;
			p = null;
		}

		if (app.tracker.reachedLimit && (buffer == null)) {
			game.setTextStyle(game.textRenderer, font, -8262661);
			s = new StringBuffer("TAR: ").append(app.tracker.checkpoint + 1);
			p = s.toString().getBytes();
			game.textRenderer.drawString(game.screenBuffer, left + (W_LABEL_COMBO + 2), y, p, 0, 8);
			p = null;
			s = null;
		}

		// 5 .. Draw scrolling message
		if (buffer != null) {
			int speed = spriteWidth >> 3;

			game.setTextStyle(game.textRenderer, font, -1);

			elapsedTime += delta;
			if (elapsedTime <= 3000) {
				if (markerPos.x > (game.screenWidth - spriteWidth - (spriteWidth >> 2))) {
					markerPos.x -= speed;
					game.textRenderer.drawString(game.screenBuffer, markerPos.x, markerPos.y, buffer, 0, 8);
				} else {
					phaseTime += delta;
					if (phaseTime <= 300)
						game.textRenderer.drawString(game.screenBuffer, markerPos.x, markerPos.y, buffer, 0, 8);
					else if (phaseTime >= 600)
						phaseTime = 0;
				}
			} else {
				if (markerPos.x <= game.screenWidth) {
					markerPos.x += speed;
					game.textRenderer.drawString(game.screenBuffer, markerPos.x, markerPos.y, buffer, 0, 8);
				} else
					buffer = null;
			}
		}

		if (focusId == -1) {
			t.set(hitRect.x, hitRect.y + hitRect.height, hitRect.width, game.screenHeight - (hitRect.y + hitRect.height));
			game.graphics.fillRect(t, -4605511, true);
		}

		r = null;
		t = null;
	}

	void drawDistanceLabel() {

		Rect r = new Rect();
		int step = 0, val = 0;

		if (app.screen.getType() == 0) {
			step = 80;
			val = 5;
		} else {
			step = 50;
			val = 5;
		}

		Rect cell = listView.getCellRect(2, 0);
		Point p = listView.getCellPosition(2);
		r.set(p.x, p.y + cell.height - 9, 38, 9);
		game.setTextStyle(game.textRenderer, font, -1);
		game.setClip(game.textRenderer, r);

		int W = game.textRenderer.stringWidth("KM".getBytes(), font);

		game.textRenderer.drawString(game.screenBuffer, (W >> 2) - 1, -3, (new StringBuffer().append(step + val * listView.getCellValue(2)).append("KM").toString()).getBytes(), 0, 34);
		p = null;
		r = null;
		game.setClip(game.textRenderer, game.fullClip);

	}

	void updateMatchResult() {

		int hitCounter = 0;
		int attackerHitCounter = 0;
		int myAction = -1, attackerAction = -1;

		// 1 Your side's best player
		int mySide = app.tracker.primaryKey;
		for (int i = current.board.homeCount - 1; i >= 0; i--) {
			if (current.board.homePlayers[i].points >= hitCounter) {
				hitCounter = current.board.homePlayers[i].points;
				myAction = current.board.homePlayers[i].actionId;
			}
		}

		// 2 Opponent side's best player
		int attackerSide = app.tracker.secondaryKey;
		for (int i = current.board.awayCount - 1; i >= 0; i--) {
			if (current.board.awayPlayers[i].hitCounter >= attackerHitCounter) {
				attackerHitCounter = current.board.awayPlayers[i].hitCounter;
				attackerAction = current.board.awayPlayers[i].actionId;
			}
		}

		// 3 First result: remember it and wait for the second one
		if (current.pendingA == -1) {
			if (attackerHitCounter >= 5) {
				current.pendingA = attackerSide;
				current.pendingB = attackerAction;
			} else {
				current.pendingA = mySide;
				current.pendingB = myAction;
			}

			game.pendingSide = current.pendingA;
			game.pendingPlayer = current.pendingB;

			return;

		}

		// 4 Second result
		if (attackerHitCounter >= 5) {
			current.pendingC = attackerSide;
			current.pendingD = attackerAction;
		} else {
			current.pendingC = mySide;
			current.pendingD = myAction;
		}

		// 5 Make the score
		if ((current.pendingA != -1) && (current.pendingC != -1)) {
			if (!app.tracker.hasResult((short) 1) && !app.tracker.hasResult((short) 2)) {
				current.lastHit = game.otherSide;
				if (current.pendingA == game.otherSide)
					current.lastTarget = current.pendingB;
				else
					current.lastTarget = current.pendingD;
			} else {
				current.lastHit = game.playerSide;
				if (current.pendingA == game.playerSide)
					current.lastTarget = current.pendingB;
				else
					current.lastTarget = current.pendingD;
			}
		}

		// 6 .. finally Restore
		game.pendingSide = -1;
		game.pendingPlayer = -1;

		current.pendingA = -1;
		current.pendingC = -1;
		current.pendingB = -1;
		current.pendingD = -1;

	}

	public void drawTeamScreen() {

		drawWorld();
		// source regions in effectB: x, y, width, height
		int[] opp = {64, 36, 58, 12};
		int[] tp = {3, 0, 127, 36};
		int[] head = {0, 36, 64, 12};
		int[] party = {122, 36, 13, 12};

		Rect region = new Rect();

		int yStart, h, lineH, data;
		int margin = 8;
		int logoW = game.teamLogo.getWidth() / 2;
		int logoH = game.teamLogo.getHeight();

		// 0 .. Table Height
		h = game.textRenderer.getFontHeight((byte) 0);
		lineH = game.textRenderer.getFontHeight((byte) 0);

		int tableH = h * 3 + lineH * 2 + logoH * 4 + 18;
		int TOTAL_H = 22 + (tp[3] + head[3]) + tableH;

		int theme;
		if (gameData.slots[focusId].category == 62)
			theme = 0;
		else
			theme = 1;

		region.set(0, game.screenHeight - TOTAL_H >> 1, game.screenWidth, TOTAL_H);
		game.graphics.fillRect(region, -16777216, true);

		Rect ArchRock_rect = new Rect();
		yStart = region.y + 6;

		for (data = 0; data < 2; data++) {

			ArchRock_rect.set(region.x, yStart, (region.width >> 2) - 1, 2);
			game.graphics.fillRect(ArchRock_rect, -1, true);

			ArchRock_rect.set(region.width >> 2, yStart, region.width >> 1, 2);
			game.graphics.fillRect(ArchRock_rect, -274432, true);

			ArchRock_rect.set(region.width - (region.width >> 2) + 1, yStart, region.width >> 2, 2);
			game.graphics.fillRect(ArchRock_rect, -1, true);

			if (data == 0) {

				// VS Symbol(Logos)
				game.graphics.drawRegion(effectB, region.width - tp[2] >> 1, yStart + margin, tp[0], tp[1], tp[2], tp[3], 0, 1);
				if (theme == 0) {
					game.graphics.drawRegion(effectB, region.width - (head[2] + opp[2] + party[2]) >> 1, yStart + tp[3] + 16, head[0], head[1], head[2], head[3], 0, 1);
					game.graphics.drawRegion(effectB, (region.width - (head[2] + opp[2] + party[2]) >> 1) + head[2], yStart + tp[3] + 16, opp[0], opp[1], opp[2], opp[3], 0, 1);
					game.graphics.drawRegion(effectB, (region.width - (head[2] + opp[2] + party[2]) >> 1) + head[2] + opp[2] - 2, yStart + tp[3] + 16, party[0], party[1], party[2], party[3], 0, 1);
				} else {
					game.graphics.drawRegion(effectB, region.width - opp[2] >> 1, yStart + tp[3] + 16, opp[0], opp[1], opp[2], opp[3], 0, 1);
				}

				yStart = yStart + tp[3] + head[3] + 16 + margin;

			}
		}

		Rect halfA = new Rect();
		Rect halfB = new Rect();

		game.setTextStyle(game.textRenderer, 0, -1);
		game.textRenderer.getLineHeight();
		halfA.set(region.x, yStart, region.width >> 1, tableH);
		halfB.set(region.width >> 1, yStart, region.width >> 1, tableH);

		Rect body = new Rect();
		body.set(region.x, yStart + 2, region.width, tableH - 18);
		game.graphics.fillRect(body, -1, true);

		game.setTextStyle(game.textRenderer, 0, -1);
		int headerH = game.textRenderer.getLineHeight();
		game.setClip(game.textRenderer, halfA);

		int textY = 0;
		if (theme == 0) // team captions above the logos
		{
			textY = headerH;
			game.setClip(game.textRenderer, halfA);
			game.textRenderer.drawString(game.screenBuffer, 0, headerH, "OPPONENT TEAM".getBytes(), 0, 32);
			game.setClip(game.textRenderer, halfB);
			game.textRenderer.drawString(game.screenBuffer, 0, headerH, "YOUR TEAM".getBytes(), 0, 32);
		}

		game.setTextStyle(game.textRenderer, 0, -1);
		int rowGap = game.textRenderer.getLineHeight();
		int adv1 = 0;

		for (data = 0; data < 2; data++) {

			int rowY;
			if (theme == 0) {
				rowY = textY + rowGap + logoH;
				if (data == 1)
					adv1 = 1;
			} else {
				rowY = halfA.height - (lineH + logoH + 4) >> 1;
				if (data == 1)
					break;
			}

			game.graphics.drawRegion(game.teamLogo, halfA.x + (halfA.width - logoW >> 1), halfA.y + rowY, logoW * sideIndices[data + adv1++], 0, logoW, logoH, 0, 1);
			game.graphics.drawRegion(game.teamLogo, halfB.x + (halfB.width - logoW >> 1), halfA.y + rowY, logoW * sideIndices[data + adv1--], 0, logoW, logoH, 0, 1);

			// Vs symbol
			game.setClip(game.textRenderer, region);
			game.textRenderer.drawString(game.screenBuffer, 0, halfA.y - region.y + rowY, "Vs".getBytes(), 0, 32);

			// Team names
			textY = rowY + rowGap + 4;

			game.setClip(game.textRenderer, halfA);
			game.textRenderer.drawString(game.screenBuffer, 0, textY, labels[92 + sideIndices[data + adv1++]].getBytes(), 0, 32);

			game.setClip(game.textRenderer, halfB);
			game.textRenderer.drawString(game.screenBuffer, 0, textY, labels[92 + sideIndices[data + adv1--]].getBytes(), 0, 32);

		}

		// DIVISOR _________________________________________
		ArchRock_rect.set(0, region.y + region.height - 10, region.width, 2);
		game.graphics.fillRect(ArchRock_rect, -274432, true);

		game.gotItem(gameData.slots[focusId].overlayImage, gameData.slots[focusId].overlayFrame, false, game.graphics);
	}

}
