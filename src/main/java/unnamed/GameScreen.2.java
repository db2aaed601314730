package unnamed;

public class GameScreen {
    Game engine;

    String[] labels;

    boolean hintShown;

    short overlayX = -1;

    short overlayY = -1;

    static public GameData gameData;

    TurnController turn;

    static public App app;

    Animator scene;

    Picture layerA;

    Picture effectA;

    byte[] pendingData;

    Rect areaRect;

    long elapsed;

    Point center;

    Picture layerC;

    Picture frameImage;

    Picture iconImage;

    Animator dialog;

    Animator leftPanel;

    int pageIndex;

    Point anchor;

    Animator listView;

    int focusId;

    boolean canRetry;

    boolean flashing;

    static public boolean paused;

    int defaultX = Game.screenHeight;

    long startTime = 0L;

    boolean active2;

    int gotoCount = 0;

    int idleFrames = 0;

    public void unloadImages() {
        listView.release();
        app.banner.destroy();
        app.sideA.view.release();
        app.tracker.view.release();
        app.sideB.view.release();
        app.scoreboard.scoreA.release();
        app.scoreboard.scoreB.release();

    }

    public void loadImages() {
        app.sideA.view = Game.loadPair(app.sideA.view, 0x5001, 0x5005, false);
        app.tracker.view = Game.loadPair(app.tracker.view, 0x5003, 0x5007, false);
        app.sideB.view = Game.loadPair(app.sideB.view, 0x5000, 0x5004, false);
        app.scoreboard.scoreA = Game.loadPair(app.scoreboard.scoreA, 0x5002, 0x5006, false);
        if (app.scoreboard.scoreB.content == null) {
            app.scoreboard.scoreB.setVisible(false);
            app.scoreboard.scoreB.attach(app.scoreboard.scoreA);
        }
        listView = Game.loadPair(listView, 0x5800, 0x5801, false);
        app.banner = Game.loadSingle(app.banner, 0x5802);
        Assets.collect();
    }

    public void loadFrames() {
        layerC = Game.loadSingle(layerC, 0x6403);
        frameImage = Game.loadScaled(frameImage, 0x6402, engine.spriteFor(Game.homeTeam),
                                     engine.spriteSize(7));
        iconImage = Game.loadScaled(iconImage, 0x6402, engine.spriteFor(Game.awayTeam),
                                    engine.spriteSize(7));
        dialog = Game.loadPair(dialog, 0x6400, 0x6401, false);
        layerA = Game.loadSingle(layerA, 0xa800);
        Assets.collect();
    }

    public void updateFrame(long dt) {
        Object marker;
        if (!paused) {
            startTime += dt;
            onTick(dt);
            if (defaultX + effectA.getHeight() > Game.screenHeight) {
                defaultX -= (effectA.getHeight() >> 5);
                if (defaultX + effectA.getHeight() < Game.screenHeight)
                    defaultX = Game.screenHeight - effectA.getHeight();
            }
        }
        Game.buffer.drawImage(effectA, Game.screenWidth - effectA.getWidth() >> 1, defaultX, 0, 0,
                              effectA.getWidth(), effectA.getHeight(), 0, 1);

        if (startTime <= 500) {
            marker = null;
            int winner = -1;
            if (!Game.turnBased) {
                if (app.tracker.hasResult((short) 1) || app.tracker.hasResult((short) 2))
                    winner = Game.homeTeam;
                else
                    winner = Game.awayTeam;
            } else {
                winner = turn.lastHit;
            }
            marker = null;

            String str = new StringBuffer(String.valueOf(labels[92 + winner])).append(" WINS").
                    toString();
            Game.graphics.setFont(GameCanvas.getInstance().font);
            Game.graphics.setColor(0xff, 0x00, 0x00);
            Game.graphics.
                    drawString(str, Game.screenWidth >> 1, 7, 17);
            marker = null;
        } else if (startTime >= 1000)
            startTime = 0L;
        Game.drawSprite(gameData.cards[focusId].spriteX, gameData.cards[focusId].spriteY, false,
                        Game.buffer);
    }

    public void skipFrame(long dt) {
    }

    public void drawBanner(int slot, int baseY) {
        Object marker;
        marker = null;
        baseY += 12;
        Game.prepareText(Game.text, 0, 0xffffffff);
        int lineHeight = Game.text.lineHeight((byte) 0);

        byte[] prefix = new byte[2];
        prefix[0] = (byte) 179;
        prefix[1] = 32;
        byte[] suffix = new byte[2];
        suffix[0] = 32;
        suffix[1] = (byte) 180;
        byte[] text = labels[gameData.entries[gameData.cards[focusId].entryIndex].labelId - 52].
                      getBytes();
        marker = null;

        byte[] msg = new byte[prefix.length + text.length + suffix.length];
        engine.copyBytes(msg, prefix, 0);
        int copied = prefix.length;
        marker = null;

        engine.copyBytes(msg, text, copied);
        copied += text.length;
        marker = null;

        engine.copyBytes(msg, suffix, copied);
        copied += suffix.length;
        marker = null;

        Rect rect = new Rect();
        rect.x = 0;
        rect.width = Game.screenWidth;
        rect.height = lineHeight;
        baseY += 12;
        rect.y = baseY - (app.banner.getHeight() >> 1);
        Game.buffer.fillRect(rect, -16667219, true);
        Game.text.drawText(Game.graphics, 0, baseY - (app.banner.getHeight() >> 1),
                           msg, 0, 32);
        marker = null;
        baseY -= 12;
        app.scrollTo(slot, baseY);
    }

    // -------------------------------------------------------------------------
    // Core drawing
    // -------------------------------------------------------------------------

    public void drawScene(int index, long dt) {
        Object marker;
        gameData.setScene(scene, 0);
        Point view = gameData.viewCenter();
        App.viewOffset.set(-view.x, -view.y);
        if (!active2 && -view.x >= scene.frameWidth(0) >> 2)
            active2 = true;
        else if (active2) {
            Options.mode = 7;
            app.drawBoard(index, dt);
        }
        app.tick(0, 0L);
        app.drawHud(index, dt);
        app.layoutTop();
        app.layoutBottom();
        Object marker1 = null;
        byte margin = 2;
        Game.buffer.drawImage(layerA, Game.screenWidth - layerA.getWidth() - margin, margin, 0, 0,
                              layerA.getWidth(), layerA.getHeight(), 0, 1);
        Game.graphics.setFont(GameCanvas.getInstance().font);
        Game.graphics.setColor(0x00, 0x00, 0x00);
        Game.graphics.
                drawString(Game.teamNames[35 + Game.homeTeam], Game.screenWidth >> 1,
                           Game.screenHeight >> 1, 65);
        Game.graphics.
                drawString("Vs", Game.screenWidth >> 1,
                           (Game.screenHeight >> 1) + GameCanvas.getInstance().font.getHeight(),
                           65);
        Game.graphics.
                drawString(Game.teamNames[35 + Game.awayTeam], Game.screenWidth >> 1,
                           (Game.screenHeight >> 1) + (GameCanvas.getInstance().font.getHeight() << 1),
                           65);
        Game.drawSprite(gameData.cards[focusId].spriteX, gameData.cards[focusId].spriteY, false,
                        Game.buffer);
        if (GameCanvas.flagByte == 8) {
            GameCanvas.keysBlocked = false;
            GameCanvas.flagByte = 0;
        }
        GameCanvas.flagByte++;
    }

    /**
     * Draws the world with the centre image and the two team portraits and, for cards 15 and 16,
     * the two choices of the focused card.
     */
    public void drawOverlay(long dt) {
        Object marker;
        Object marker1;
        drawWorld();
        byte margin = 2;
        Game.buffer.drawImage(layerA, Game.screenWidth - layerA.getWidth() - margin, margin, 0, 0, layerA.getWidth(), layerA.getHeight(), 0, 1);

        // centre image.
        Game.buffer.drawImage(layerC, center.x, center.y, 0, 0, layerC.getWidth(), layerC.getHeight(), 0, 1);

        // portraits left and right of the centre image, the right one mirrored.
        dialog.setFrame(0);
        Game.buffer.drawImage(frameImage, center.x - (layerC.getWidth() << 1), center.y + (layerC.getHeight() >> 2), 0, 0, frameImage.getWidth(), frameImage.getHeight(), 0, 1);
        Game.buffer.drawImage(iconImage, center.x + (layerC.getWidth() << 1), center.y + (layerC.getHeight() >> 2), 0, 0, iconImage.getWidth(), iconImage.getHeight(), 2, 1);

        gameData.animate(focusId, dt);
        Rect cardRect = gameData.cardRect();
        int animFrame = 0;
        marker1 = null;
        Rect rect = new Rect();
        byte padding = 2;
        int labelIdA = -1;
        int labelIdB = -1;
        int cardMode = -1;
        // choose which text id each half of the card shows.
        if (focusId == 15) {
            labelIdA = 67;
            labelIdB = 68;
        } else if (focusId == 16) {
            if (hintShown) {
                labelIdA = 69;
                labelIdB = 70;
            } else {
                cardMode = -2;
            }
        }

        if (cardMode == -1) {

            // card background.
            int rowHeight = Game.text.lineHeight(GameData.fontId);
            int yText = cardRect.y + (cardRect.height - rowHeight >> 1);
            int baseX = cardRect.x;
            int middleX = Game.screenWidth >> 2;
            Game.buffer.fillRect(cardRect, gameData.cardFill, true);

            // left choice, highlighted when the card's state is 0.
            if (labelIdA != -1) {
                byte[] text = labels[labelIdA - 52].getBytes();
                int textWidth = Game.text.measureLineWidth(text, GameData.fontId);
                int leftLimit = (Game.screenWidth - middleX >> 1) - textWidth;
                if (gameData.stateOf(focusId) == 0) {
                    rect.set(leftLimit - padding, yText, textWidth + (padding << 1), rowHeight);
                    Game.buffer.fillRect(rect, gameData.cardBorder, true);
                    Game.setTextColor(Game.text, 0xffffffff);
                } else {
                    Game.setTextColor(Game.text, 0xff000000);
                }
                Game.text.drawText(Game.graphics, leftLimit, yText, text, 0, 8);
            }

            // right choice, highlighted when the card's state is 1.
            if (labelIdB != -1) {
                byte[] text = labels[labelIdB - 52].getBytes();
                int textWidth = Game.text.measureLineWidth(text, GameData.fontId);
                int rightLimit = (Game.screenWidth + middleX >> 1);
                if (gameData.stateOf(focusId) == 1) {
                    rect.set(rightLimit - padding, yText, textWidth + (padding << 1), rowHeight);
                    Game.buffer.fillRect(rect, gameData.cardBorder, true);
                    Game.setTextColor(Game.text, 0xffffffff);
                } else {
                    Game.setTextColor(Game.text, 0xff000000);
                }
                Game.text.drawText(Game.graphics, rightLimit, yText, text, 0, 8);
            }

        }

        marker1 = null;
    }

    /**
     * Draws the focused card's entries as a list; the first and the middle entry are highlighted.
     */
    public void drawStatList() {
        Object marker;
        Object marker2;
        Rect cardRect = gameData.cardRect();
        Game.setTextFont(Game.text, Game.fontStyle);
        int lineHeight = Game.text.lineHeight(GameData.fontId);
        int cardMargin = 2;
        int rowSpacing = 3;
        int textInset = Game.text.measureLineWidth("W".getBytes(), GameData.fontId);
        int textX = cardRect.x + textInset;
        int baseY = cardRect.y + (cardRect.height >> 1) +
                    (-((lineHeight + rowSpacing) *
                       4 - rowSpacing) >>
                     1);
        Game.buffer.fillRect(cardRect, gameData.cardFill, true);
        Rect dividerRect = new Rect();
        Game.buffer.fillRow(0, Game.screenWidth, baseY - cardMargin, gameData.cardBorder);

        // Entries are drawn top to bottom; the one at i == 1 is left out.
        int total = gameData.slotCount(focusId);
        for (int i = total - 1; i >= 0; i--) {

            Game.prepareText(Game.text, GameData.fontId, gameData.colorDark);
            int fromBottom = total - 1 - i;
            boolean headerRow = (fromBottom == (total >> 1)) || (fromBottom == 0);
            if (i != 1) {
                if (headerRow) {
                    Game.prepareText(Game.text, GameData.fontId, gameData.colorLight);
                    dividerRect.set(0, baseY, Game.screenWidth, lineHeight);
                    Game.buffer.fillRect(dividerRect, gameData.cardBorder, true);
                }

                byte[] text = gameData.labelFor(focusId, fromBottom);

                Game.text.drawText(Game.graphics, textX, baseY, text, 0, 8);

                Game.buffer.fillRow(0, Game.screenWidth, baseY + lineHeight + 1, gameData.cardBorder);

                baseY += lineHeight + rowSpacing;
            }

        }
        marker = null;
        marker2 = null;

    }

    // -------------------------------------------------------------------------
    // Pending message panel
    // -------------------------------------------------------------------------

    public void clearPending() {
        if (pendingData != null)
            pendingData = null;
        areaRect.reset();
        canRetry = false;
        flashing = false;
        elapsed = 0L;
    }

    public byte[] buildStatus() {
        String message = "";
        String placing = "";
        int zero = 0;
        zero = 0;
        String indent = "    ";
        // ordinal suffix for the completed count.
        if (app.tracker.hasFlag(1024)) {
            switch (app.tracker.getCompleted() % 10) {
            case 1:
                placing = labels[78];
                break;
            case 2:
                placing = labels[79];
                break;
            case 3:
                placing = labels[80];
                break;
            default:
                placing = labels[81];
                break;
            }
        }
        if (app.tracker.hasFlag(4096)) {
            int wketsDone = 10 - app.tracker.getHitCounter();
            int runsDone = app.tracker.checkpoint - app.tracker.getTotalScore();
            String winLine = "";
            String byWhat = "";
            message = new StringBuffer("\f").append((char) 0).append("=").append(labels[64]).
                      toString();
            if (app.tracker.hasResult((short) 4)) {
                if (app.getState() == 0)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(runsDone).
                             append(" Runs").toString();
                else if (app.getState() == 1)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(wketsDone).
                             append(" Wickets").toString();
                message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).
                          append("=").append('\n').append(indent).
                          append(labels[144 + Game.homeTeam - 52]).
                          append("\f").append((char) 0).append("=").append(" Lost ").append(byWhat).
                          toString();
                winLine = "";
            } else if (app.tracker.hasResult((short) 2)) {
                if (app.getState() == 1)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(runsDone).
                             append(" Runs").toString();
                else if (app.getState() == 0)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(wketsDone).
                             append(" Wickets").toString();
                message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).
                          append("=").append('\n').append(indent).
                          append(labels[144 + Game.homeTeam - 52]).
                          append("\f").append((char) 0).append("=").append(" Won ").append(byWhat).
                          toString();
                winLine = "";
            } else if (app.tracker.hasResult((short) 1)) {
                message = new StringBuffer("\f").append((char) 0).append("=").append(labels[68]).
                          toString();
            }
        } else if (app.tracker.hasFlag(2048)) {
            message = new StringBuffer("\f").append((char) 0).append("=").append(labels[63]).toString();
            message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).append("=").append('\n').append(indent).
                      append(labels[144 + app.tracker.primaryKey - 52]).
                      append("\f").append((char) 0).append("=").append(" ").append(labels[74]).
                      append(" ").append(app.tracker.getTotalScore()).append(" / ").
                      append(app.tracker.getHitCounter()).toString();
        } else if (app.tracker.hasFlag(1024)) {
            message = new StringBuffer("\f").append((char) 0).append("=").append(labels[72]).
                      append(" ").append(app.tracker.getCompleted()).append(placing).append(" ").
                      append(labels[73]).toString();
            message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).append("=").append('\n').append(indent).
                      append(labels[144 + app.tracker.primaryKey - 52]).
                      append("\f").append((char) 0).append("=").append(" ").append(labels[74]).
                      append(" ").append(app.tracker.getTotalScore()).append(" / ").
                      append(app.tracker.getHitCounter()).toString();
        } else
            return null;
        return message.getBytes();
    }

    public void begin(boolean retry) {
        Object marker;
        Object marker1;
        clearPending();
        app.statusText = "";
        canRetry = retry;
        int length = 0;
        marker = null;
        int position = 0;
        byte[] content = buildStatus();
        if (content != null) {
            Game.scratch.reset();
            length += content.length + 1;
        }
        if (length > 0) {
            gotoCount = Game.screenWidth;
            idleFrames = gotoCount;
            pendingData = new byte[length];
            Game.fillBytes(pendingData);
            int offset = 0;
            if (content != null) {
                engine.copyBytes(pendingData, content, offset);
                offset += content.length;
            }
            if (!app.tracker.hasFlag(1024) && !app.tracker.hasFlag(2048) &&
                !app.tracker.hasFlag(4096))
                overlayX = 7;
            else
                overlayX = 2;
            overlayY = -1;
            layoutPending();
        }
    }

    public void layoutPending() {
        if (pendingData == null || pendingData.length == 0)
            return;
        int firstIdx = 0;
        int lastIdx = 0;
        int itemCount = 0;
        Game.setTextFont(Game.text, Game.fontStyle);
        Game.prepareText(Game.text, 0, 0xffffffff);
        int end = TextUtil.findLineEnd(pendingData);
        int borderHeight = Game.text.currentLineHeight();
        int textHeight = Game.text.measureWrappedHeight(pendingData, 0, end);
        areaRect.x = 0;
        areaRect.width = Game.screenWidth;
        areaRect.height = borderHeight + textHeight + borderHeight;
        areaRect.y = (Game.screenHeight - areaRect.height) >> 1;
    }

    public void drawPending() {
        Object marker;
        Object marker2;
        if (pendingData == null || pendingData.length == 0)
            return;
        Rect tmp = new Rect();
        int textInset = 5;
        app.setBoard(true);
        Game.prepareTextIn(Game.text, areaRect);
        Game.prepareText(Game.text, 0, 0xffffffff);
        Game.buffer.fillRect(areaRect, -1, true);
        tmp.set(areaRect.x, areaRect.y - 10, areaRect.width, 10);
        Game.buffer.fillRect(tmp, -1, true);
        tmp.set(areaRect.x, areaRect.y + areaRect.height, areaRect.width, 10);
        Game.buffer.fillRect(tmp, -1, true);
        // Slide the text in from the right first, then extend the border lines.
        if (gotoCount > (Game.screenWidth >> 3))
            gotoCount -= Game.screenWidth >> 3;
        else if (idleFrames > (Game.screenWidth >> 3))
            idleFrames -= Game.screenWidth >> 3;
        // -------------------------------------------------------------------------
        // Drawing
        // -------------------------------------------------------------------------
        Game.text.drawText(Game.graphics, gotoCount + textInset, 0, pendingData, 0,
                           66);
        marker2 = null;

        marker2 = null;

        if (!app.tracker.hasResult((short) 1)) {
            int halfW = Game.trackImage.getWidth() / 2;
            int h = Game.trackImage.getHeight();
            int frame = app.tracker.primaryKey;
            if (app.tracker.hasFlag(4096))
                frame = Game.homeTeam;
            int destX = gotoCount;
            int destY = areaRect.y + (areaRect.height >> 1) + 3;
            Game.buffer.
                    drawImage(Game.trackImage, destX, destY, halfW * frame, 0, halfW, h, 0, 0);
        }
        tmp.set(areaRect.x, areaRect.y - 2, Game.screenWidth - idleFrames, 2);
        Game.buffer.fillRect(tmp, -13443845, true);
        tmp.set(idleFrames, areaRect.y + areaRect.height, Game.screenWidth - idleFrames, 2);
        Game.buffer.fillRect(tmp, -13443845, true);
        marker2 = null;
    }

    public void resetPage() {
        anchor.set(scene.frameWidth(0) - Game.screenWidth >> 1, 0);
        pageIndex = 0;
        if (leftPanel.isLoaded()) {
            leftPanel.placeFrame(0, 0, 181, 19);
            leftPanel.setEnabled(false);
        }
    }

    public void selectPage(int pageIndex) {
        leftPanel = Game.loadPair(leftPanel, 0x5400, 0x5401, false);
        this.pageIndex = pageIndex;
        // centre the page's frame on the panel slot
        leftPanel.placeFrame(this.pageIndex, 0,
                             181 + (31 - (leftPanel.frameRect(this.pageIndex, 0).width >> 1)),
                             19 + (10 - (leftPanel.frameRect(this.pageIndex, 0).height >> 1)));
        leftPanel.setEnabled(false);
        Assets.collect();
    }
}
