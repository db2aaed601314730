package unnamed;

public class GameScreen
{
    Game engine;

    String[] labels;

    int levelTier;
    int queuedScoreBonus;
    int bestTierIndex;

    Rect areaRect;

    byte selection;

    boolean soundOn;
    boolean advancedMode;
    boolean musicOn;
    boolean active;
    boolean escapeAllowed;
    boolean busy;

    short overlayX = -1;
    short overlayY = -1;

    public static Board menu;
    TurnController current;

    Rect cursor;
    Rect dirtyRectB;

    public static App app;

    Animator background;

    Picture layerA;
    Picture gameImage;
    Picture barImage;
    Picture effectA;
    Picture effectB;

    byte[] frames;
    byte[] imageMask;
    byte frameStep;
    byte direction;
    byte mode;

    int selectedIndex;

    Input body;
    GameView renderer;
    Quad soundPlayer;

    Point anchorA;
    Point anchorB;
    Point center;

    byte[] pendingData;
    byte[] replayData;

    Rect hitRect;
    Point markerPos;

    int counterA;

    long phaseTime;
    long elapsedTime;

    Rect clipRect;

    long elapsed;

    Point anchor2;

    Picture layerC;
    Picture frameImage;
    Picture iconImage;

    Animator dialog;
    Animator leftPanel;
    int pageIndex;
    Point anchor;
    Animator listView;
    Point anchorPosition;

    int frameIndex;

    int counterB;

    int angle;

    int counterC;

    int state;
    int lastState;
    int pendingState;
    int focusId;
    int prevFocus;

    int heading;

    int buffer;

    int pendingValue;

    Config config;

    int animTimer;

    boolean hatTrickMode;
    boolean active2;
    boolean firstFrame;
    boolean flashing;
    boolean extraFlag;
    boolean canRetry;
    boolean hintShown;

    public static boolean paused;

    boolean clamped;

    Rect touchArea;

    boolean ready;

    int viewHeight = Game.screenHeight;

    int[] sizeBuf;

    long lastTick = 0L;
    int tickCount = 0;
    int frameCount = 0;

    public GameScreen ()
    {
        engine = GameCanvas.game;
        labels = new String[130];
        menu = new Board();
        app = new App(engine, labels);
        current = new TurnController(app);
        cursor = new Rect();
        dirtyRectB = new Rect();
        body = new Input();
        renderer = new GameView(app);
        soundPlayer = new Quad();
        anchorA = new Point();
        anchorB = new Point();
        center = new Point();
        touchArea = new Rect();
        gameImage = new Picture();
        layerA = new Picture();
        barImage = new Picture();
        effectA = null;
        effectB = null;
        markerPos = new Point();
        hitRect = new Rect();
        anchor2 = new Point();
        layerC = null;
        frameImage = null;
        iconImage = null;
        dialog = null;
        leftPanel = new Animator(engine);
        areaRect = new Rect();
        anchor = new Point();
        background = new Animator(engine);
        listView = new Animator(engine);
        anchorPosition = new Point();
        config = new Config();
        touchArea.set(36, 40, 64, 51);
        clipRect = new Rect();
        advancedMode = false;
        sizeBuf = new int[1];
        firstFrame = true;
    }

    public void destroy()
    {
        cleanup(false);
        menu = null;
        labels = Game.freeStrings(labels);
    }

    public void cleanup(boolean keepTitle)
    {
        if (keepTitle)
        {
            return;
        }
        if (layerC != null)
            layerC.destroy();
        if (frameImage != null)
            frameImage.destroy();
        if (iconImage != null)
            iconImage.destroy();
        if (layerA != null)
            layerA.destroy();
        if (gameImage != null)
            gameImage.destroy();
        barImage.destroy();
        if (focusId == 14)
        {
            if (effectA != null)
                effectA.destroy();
        }
        else if (focusId == 19 && effectB != null)
        {
            effectB.destroy();
        }
        engine.cache.clear();

        app.loadingImage.destroy();
        app.promptImage.destroy();
        app.controlImage.destroy();
        if (keepTitle)
        {
            background.suspend();
            if (dialog != null)
                dialog.suspend();
            leftPanel.suspend();

            releaseBuffers();
        }
        else
        {
            menu.destroy();

            background.release();
            if (dialog != null)
                dialog.release();
            leftPanel.release();

            releaseBuffers();
        }
        app.cleanup(keepTitle);
    }

    public void refresh(boolean keepTitle)
    {
        if (keepTitle)
        {
            if (focusId == -1)
            {
                if (!GameCanvas.loading)
                {
                    if (pendingData == null)
                    {
                        switch (state)
                        {
                            case 0:
                            case 9:
                                return;
                            default:
                                setOption(0, true);
                                break;
                        }
                    }
                }
            }
            return;
        }
        if (Game.hidden)
        {
            if (focusId == -1)
            {
                if (!GameCanvas.loading)
                {
                    if (pendingData == null)
                    {
                        switch (state)
                        {
                            case 0:
                            case 9:
                                return;
                            default:
                                setOption(0, true);
                                break;
                        }
                    }
                }
            }
            return;
        }
        if (!keepTitle && engine.resetRequested)
        {
            firstFrame = true;
            state = -1;
            lastState = -1;
        }
        switch (focusId)
        {
            case 15:
            case 16:
                hideOverlay();
                break;

            case 17:
                layerA.load(43008, null);
                break;

            default:
                break;
        }

        switch (state)
        {
            case 9:
                gameImage.load(32768, null);
                break;

            default:
                break;
        }

        barImage.load(39936, null);
        app.loadingImage.load(41984, null);

        if (focusId == 14)
            effectA = Game.loadPicture(effectA, 31744);
        else if (focusId == 19)
            effectB = Game.loadPicture(effectB, 38912);

        if (keepTitle)
        {
            int[] ids = new int[] {26625, 26626, 26627};
            IntHolder holder = new IntHolder(ids);
            background.setFrames(holder);
            Object obj = null;
            app.controlImage.load(26628, null);
            if (!firstFrame && state == 7)
                leftPanel.reload(21505);
        }
        else
        {
            int[] ids = new int[] {26625, 26626, 26627};
            IntHolder holder = new IntHolder(ids);
            background.setFrames(holder);
            background.load(26624);
            Object obj = null;
            app.controlImage.load(26628, null);
            if (!firstFrame && state == 7)
                leftPanel = Game.loadAnimator(leftPanel,
                                              21504,
                                              21505,
                                              false);
        }

        if (!keepTitle)
        {
            updateTurn();
        }
        else
        {
            switch (focusId)
            {
                case 15:
                case 16:
                    break;

                default:
                    app.refresh(keepTitle);
                    if (firstFrame)
                        rebuildLayout();
                    break;
            }
            if (focusId == -1)
            {
                if (!GameCanvas.loading)
                {
                    if (pendingData == null)
                    {
                        switch (state)
                        {
                            case 0:
                            case 9:
                                break;
                            default:
                                setOption(0, true);
                                break;
                        }
                    }
                }
            }
        }

        Game.timer.reset();

        ((Canvas)GameCanvas.getInstance()).refreshScreen();
        GameCanvas.loading = false;
        Assets.cleanup();
    }

    public void step()
    {
        boolean timerActive = false;
        long delta = 0L;
        int currentTime = 0;
        int keyState = 0;

        if (paused == false)
        {
            Game.timer.update();
            currentTime = Game.timer.getElapsed();
            keyState = Game.timer.getKeys();
            delta = Game.timer.getDelta();
            timerActive = true;
        }

        // Black pixels in two opposite screen corners
        Rect rect = new Rect();
        rect.set(0, 0, 1, 1);
        Game.painter.drawRect(rect, 0xff000000, true);

        rect.set(Game.screenWidth - 1,
                 Game.screenHeight - 1,
                 1,
                 1);
        Game.painter.drawRect(rect, 0xff000000, true);
        Object obj = null;

        switch (state)
        {
            case 0:
                overlayX = -1;
                overlayY = -1;

                if (
                    (!hatTrickMode &&
                     lastState == 9) ||
                    (hatTrickMode &&
                     pendingState == 9))
                {
                    render(keyState, delta);
                }
                else
                {
                    if (firstFrame)
                        runPhase(0);
                    else
                        runPhase(1);
                    drawRaceStatus(delta);
                }

                if (hatTrickMode || currentTime >= 2048)
                {
                    tick();
                }
                Game.effects.update(delta);

                clearScreen();
                break;

            case 1:
                app.update((byte) 0, keyState, delta);

                if (app.play.phase == 5)
                {
                    if (app.play.marker.getFrame(5) == 1)
                    {
                        app.play.marker.setPlaying(false);
                    }
                }
                else if (app.play.phase == 1)
                {
                    if (app.play.marker.getFrame(1) == 1)
                    {
                        app.play.marker.setPlaying(false);
                    }
                }

                if (app.getState() != 0)
                {
                    App appRef = app;
                }
                else if (paused == false)
                {
                    app.intro.advance();
                }

                app.ball.update();

                app.draw(0);

                drawRaceStatus(delta);

                if (app.intro.isDone())
                {
                    enterState(2);
                }
                break;

            case 2:
                app.update((byte) 0, keyState, delta);
                app.ball.update();
                app.draw(0);
                drawRaceStatus(delta);
                if (paused == false)
                {
                    listView.update(delta, 0);
                }
                listView.draw(0);
                renderer.draw(keyState,
                              frameIndex,
                              listView.getFrame(2),
                              paused);
                if (listView.isFinished(0))
                {
                    enterState(3);
                }
                break;

            case 3:
                app.update((byte) 0, keyState, delta);
                app.ball.update();
                app.draw(0);
                drawRaceStatus(delta);
                if (paused == false)
                {
                    listView.update(delta, 1);
                }
                listView.draw(1);
                if (paused == false)
                {
                    if (listView.isFinished(1))
                    {
                        frameIndex++;
                        if (frameIndex > 4)
                        {
                            frameIndex = 0;
                        }
                        listView.restart(1,
                                         0,
                                         anchorPosition.x,
                                         anchorPosition.y);
                    }

                    if (listView.isPlaying() &&
                        (app.getState() == 0))
                    {
                        if (frameIndex == config.targetIndex)
                        {
                            animTimer = currentTime + 2048;
                            listView.setPlaying(false);
                        }
                    }
                    else
                    {
                        App appRef = app;
                    }

                    if (currentTime >= animTimer)
                    {
                        enterState(4);
                    }
                }
                renderer.draw(keyState,
                              frameIndex,
                              listView.getFrame(2),
                              paused);
                break;

            case 4:
                app.update((byte) 0, keyState, delta);
                app.ball.update();
                app.draw(0);
                drawRaceStatus(delta);
                listView.update(delta, 2);
                listView.draw(2);
                drawDistanceLabel();

                if (paused == false)
                {
                    if (listView.isFinished(2))
                    {
                        listView.restart(2,
                                         0,
                                         anchorPosition.x,
                                         anchorPosition.y);
                    }

                    if (listView.isPlaying() &&
                        (app.getState() == 0))
                    {
                        if (listView.getFrame(2) == config.targetFrame)
                        {
                            animTimer = currentTime + 2048;
                            listView.setPlaying(false);
                        }
                    }
                    else
                    {
                        App appRef = app;
                    }

                    if (currentTime >= animTimer)
                    {
                        enterState(5);
                    }
                }
                renderer.draw(keyState,
                              frameIndex,
                              listView.getFrame(2),
                              paused);
                break;

            case 5:
                app.update((byte) 0, keyState, delta);
                app.ball.update();
                app.draw(0);
                drawRaceStatus(delta);
                listView.draw(2);
                drawDistanceLabel();

                if (app.kicker.getState() == 0)
                {
                    app.play.marker.setPlaying(true);
                    if (app.play.isFinished())
                    {
                        enterState(6);
                    }
                }
                break;

            case 6:
            {
                int nextState = -1;

                if (firstFrame)
                {
                    if (app.isReady() && app.getMode() != 7)
                    {
                        if ((app.canStart()) &&
                            ((app.isTouched(touchArea) ||
                              (body.isPressed()))))
                        {
                            releaseBuffers();

                            clearSprite();
                            body.configure(2, 2, 1, 1);
                            firstFrame = false;
                            setupTransform();

                            app.hide(4);
                            app.hide(5);

                            app.begin();

                            app.started = true;
                            Game.timer.reset();
                        }
                    }
                    else if (
                        ((app.waiting ||
                          app.getMode() == 7) &&
                         body.isPressed()) ||
                        (app.skipped &&
                         app.prompt.isFinished()))
                    {
                        if (app.play.hasEnded() == false)
                        {
                            app.play.start(0);
                        }
                        else if (app.play.isFinished())
                        {
                            nextState = 10;
                        }
                    }
                }

                if (paused == false)
                {
                    body.update(keyState);
                }

                if (firstFrame)
                {
                    app.update((byte) 0, keyState, delta);

                    if (paused == false)
                    {
                        if (app.keeper.getState() == 0)
                        {
                            Object obj1 = null;
                            // Camera follows the ball
                            Point point = listView.getPosition(2);
                            point.add(app.ball.position);
                            listView.setPosition(2, point);

                            Object obj2 = null;
                        }
                        else
                        {
                            Object obj1 = null;
                            Object obj2 = null;
                            Rect rect1 =
                                listView.getFrameBounds(2, listView.getFrame(2));
                            Point point = listView.getPosition(2);
                            if (point.x +
                                rect1.width >= 0)
                            {
                                point.x -= 12;
                                listView.setPosition(2, point);
                            }
                            else
                            {
                                listView.release();
                            }
                            Object obj3 = null;
                            Object obj4 = null;
                        }
                    }
                    runPhase(0);
                }
                else
                {
                    clampCamera();
                    app.update((byte) 1, keyState, delta);
                    updateCursor(delta);
                    runPhase(1);
                    if (app.play.hasEnded())
                    {
                        nextState = 7;
                    }
                }

                drawRaceStatus(delta);

                if (app.play.hasEnded())
                {
                    current.recordShot(app.play.turn,
                                       app.play.scoreA,
                                       app.play.scoreB,
                                       app.play.round);
                    app.play.nextTurn();
                    current.showScore(app.play.scoreA,
                                      app.play.scoreB,
                                      app.play.round);
                }

                if (app.play.needsSprite)
                {
                    loadSprite();
                }

                if (nextState != -1)
                {
                    enterState(nextState);
                }
                break;
            }

            case 7:
                if (firstFrame == false)
                {
                    if ((leftPanel.isPlaying() == false) &&
                        (currentTime >= 2048))
                    {
                        // Move the camera a quarter of the way towards the anchor
                        Point point = new Point();
                        int shift = 2;
                        point.set(anchor);
                        point.subtract(App.camera);

                        if (MathUtil.abs(point.x) >= 4)
                        {
                            App.camera.x +=
                                (point.x >> 2);
                        }

                        if (MathUtil.abs(point.y) >= 4)
                        {
                            App.camera.y +=
                                (point.y >> 2);
                        }

                        if ((MathUtil.abs(point.x) < 4) &&
                            (MathUtil.abs(point.y) < 4))
                        {
                            leftPanel.setPlaying(true);
                            App.camera.set(anchor);

                            Point pt = leftPanel.getPosition(pageIndex);
                            pt.subtract(anchor);
                            leftPanel.moveTo(pageIndex,
                                             pt.x + 140,
                                             pt.y - 15);
                        }
                    }

                    app.update((byte) 1, keyState, delta);
                    updateCursor(delta);
                    drawWorld();

                    app.draw(1);

                    drawRaceStatus(delta);

                    if (leftPanel.isPlaying())
                    {
                        if (paused == false)
                        {
                            leftPanel.update(delta, pageIndex);
                        }
                        if (leftPanel.isFinished(pageIndex))
                        {
                            leftPanel.setPlaying(false);
                            leftPanel.setVisible(false);
                            enterState(10);
                        }

                        leftPanel.draw(pageIndex);
                    }
                }
                break;

            case 8:
                elapsed += delta;

                if (firstFrame)
                {
                    app.ball.update();
                    app.draw(0);
                    listView.draw(2);
                    drawDistanceLabel();
                }
                else
                {
                    drawWorld();
                    app.draw(1);
                }

                drawRaceStatus(delta);

                updateHat();

                if (
                    (canRetry) &&
                    (currentTime >= 4096)
                   )
                {
                    clearHatState();
                    if (app.play.hasFlag(4096))
                    {
                        escapeAllowed = false;
                        setOption(2, true);
                        break;
                    }
                    if ((app.play.hasFlag(1024) == false) &&
                        (app.play.hasFlag(2048) == false))
                    {
                        enterState(0);
                        break;
                    }
                    advancedMode = false;
                    setOption(20, true);
                }
                break;

            case 9:
                Game.selectFont(Game.bitmapFont, 0, -1);

                render(keyState, delta);
                break;

            case 10:
            {
                if (firstFrame)
                {
                    runPhase(0);
                }
                else
                {
                    runPhase(1);
                }
                drawRaceStatus(delta);

                if (levelTier == -1)
                {
                    break;
                }

                boolean scoreDone = false;
                String str = null;

                switch (levelTier)
                {
                    case 0:
                        str = "HAT-TRICK";
                        break;

                    default:
                        if (levelTier < 1 ||
                            levelTier > 11)
                        {
                            break;
                        }

                        str = "" + levelTier * 50;
                        break;
                }

                if (currentTime <= 8192)
                {
                    if (str != null)
                    {
                        Game.graphics.setFont(
                            GameCanvas.getInstance().font);
                        Game.graphics.setColor(0xEEF2F5);
                        Game.graphics.fillRect(0,
                            Game.screenHeight -
                            GameCanvas.getInstance().font.getHeight() >>
                            1,
                            Game.screenWidth,
                            GameCanvas.getInstance().font.getHeight() << 1);
                        Game.graphics.setColor(0, 0, 0);
                        Game.graphics.drawString(str,
                                                 Game.screenWidth >> 1,
                                                 Game.screenHeight >> 1,
                                                 17);
                        Object obj1 = null;
                    }
                    break;
                }

                if (queuedScoreBonus != -1)
                {
                    levelTier = queuedScoreBonus;
                    queuedScoreBonus = -1;
                }
                else
                {
                    levelTier = -1;
                    scoreDone = true;
                }

                if (!paused && scoreDone)
                {
                    if ((bestTierIndex == -1) &&
                        (!app.play.isDecided())
                       )
                    {
                        enterState(8);
                        break;
                    }
                    setOption(21, true);
                }
                break;
            }

            default:
                break;
        }

        if ((timerActive == false) &&
            (paused) &&
            (focusId != -1)
           )
        {
            Game.timer.update();
            Game.timer.getKeys();
            delta = Game.timer.getDelta();
            timerActive = true;
        }

        if (focusId != -1)
        {
            switch (focusId)
            {
                case 15:
                case 16:
                    dialog.update(delta, 0);
                    updateMeter(delta);
                    break;

                case 17:
                    startEffect(428, 70L);
                    break;

                case 18:
                    menu.update(focusId, delta);
                    endTurnStep();
                    break;

                case 19:
                    drawTeamScreen();
                    break;

                case 14:
                    updateCursor(delta);
                    drawWorld();
                    updateEffects(delta);
                    break;

                case 10:
                    GameCanvas.loading = true;
                    if (Game.timer.getElapsed() >= 2867)
                    {
                        if (effectA != null)
                        {
                            effectA.destroy();
                            effectA = null;
                        }

                        focusId = -1;
                        prevFocus = -1;

                        engine.changeState(1);
                    }
                    break;

                case 12:
                case 13:
                    if (Game.worldVisible == true)
                    {
                        drawWorld();
                    }
                    // falls through

                default:
                    menu.update(focusId, delta);

                    if (focusId == 5)
                    {
                        Rect rect1 = menu.getBounds();
                        moveTo(Game.screenWidth -
                               app.promptImage.getWidth() >>
                               1,
                               rect1.y +
                               (menu.itemRect.height -
                                app.promptImage.getHeight() >>
                                1));
                        Object obj1 = null;
                    }
                    else if (focusId == 21)
                    {
                        onTime(delta);
                    }
                    break;
            }
        }
        else if (state != 0)
        {
            Game.effects.update(delta);

            if (overlayX == -1 &&
                state != 9)
            {
                // Status glyph in the bottom-left corner
                rect = new Rect();
                byte b[] = new byte[1];
                b[0] = (byte) -78;
                int i = Game.bitmapFont.stringWidth(b, 0);
                int padding = 3;
                rect.set(0, Game.screenHeight - Game.statusBarHeight() - 1,
                         i + 6,
                         Game.statusBarHeight());
                Game.painter.drawRect(rect, 0xffffffff, true);
                rect.width--;
                Game.painter.drawRect(rect, 0xFFD6D6CE, false);
                Game.applyPalette(Game.bitmapFont, Game.defaultPalette);
                Game.selectFont(Game.bitmapFont, 0, -1);
                Game.bitmapFont.drawBytes(Game.graphics,
                                          3,
                                          Game.screenHeight -
                                          (Game.bitmapFont.getHeight() + 1),
                                          b,
                                          0,
                                          8);
                Object obj1 = null;
                Object obj2 = null;
            }

            Game.drawOverlay(overlayX,
                             overlayY,
                             false,
                             Game.painter);
        }

        boolean actionToTake = false;

        if (focusId == 20 &&
            (advancedMode == true))
        {
            if (Game.timer.getElapsed() >= 8192)
            {
                actionToTake = true;
            }
        }
        else if (focusId == 15)
        {
            if (dialog.isFinished(0))
            {
                actionToTake = true;
            }
        }
        else if (focusId == 16)
        {
            if ((GameCanvas.loading == true) &&
                (GameCanvas.loadState == 3))
            {
                GameCanvas.keysBlocked = true;
                GameCanvas.keyCode = 0;
                if (Game.timer.getElapsed() >= 2048)
                {
                    actionToTake = true;
                }
            }
        }
        else if (focusId == 18)
        {
            if ((GameCanvas.loading == true) &&
                (GameCanvas.loadState == 5) &&
                (Game.timer.getElapsed() >= 2048))
            {
                actionToTake = true;
            }
        }

        if ((actionToTake) &&
            (menu.isDone(focusId)))
        {
            int nextFocus = menu.getNext(focusId);
            int unusedIndex = 0;
            boolean queueState;
            if (nextFocus != focusId)
            {
                queueState = true;
            }
            else
            {
                queueState = false;
            }
            setOption(nextFocus, queueState);
            GameCanvas.loading = false;
        }
    }
}
