/*
 * Runs the match screen of a cricket game: step() advances Game.timer each frame, plays the
 * per-ball state machine held in state, then draws and times the menu card focusId names, while
 * keyPressed routes keys to that card or, with none open, to the state. enterState(int) is the
 * only place a state is entered: 0 wipes to the next ball or the tutorial, 1 to 5 move the cursor,
 * run three meters and launch, 6 plays the delivery, 7 shows a wicket badge, 8 the over or innings
 * panel, 9 the tutorial, 10 milestones. setOption(int, boolean) opens cards and card 9 closes the
 * menu; refresh and cleanup load and free images.
 */
package unnamed;

public class GameScreen
{
    /**
     * The Game object taken from GameCanvas.game; it is handed to every Animator, asked for team
     * sprites, and told to switch to the menu screen when card 10 finishes.
     */
    Game engine;

    /**
     * String table of 130 slots handed to App and filled for the board by menu.loadLabels; most
     * lookups pass a text id minus 52, so team name id 144 + side reads slot 92 + side, the same
     * slot drawWinner and card 18 index directly.
     */
    String[] labels;

    /**
     * Milestone shown in state 10: -1 for none, 0 for the hat-trick banner, 1 to 11 for a score of
     * that many fifties. nextMilestone holds a second one found on the same ball, and
     * milestoneBatter the batter who reached a personal milestone, or -1.
     */
    int milestone;
    int nextMilestone;
    int milestoneBatter;

    /**
     * Rectangle of the end-of-over panel, sized by layoutPending and emptied by clearPending.
     */
    Rect areaRect;

    byte selection;

    boolean soundOn;
    boolean saved;
    boolean musicOn;
    boolean active;
    boolean scoreBarShown;
    boolean busy;

    /**
     * Soft-key label ids handed to Game.drawPanel while no card is open; -1 shows no label, and
     * enterState clears both on every state change.
     */
    short leftSoftKey = -1;
    short rightSoftKey = -1;

    /**
     * Board that lays out, navigates and draws every menu card; static and nulled by destroy, so a
     * new GameScreen has to be built before it is used again.
     */
    public static Board menu;
    /**
     * Per-match record of innings, batting and bowling figures, bowling order and award holders;
     * state 6 copies each decided ball into it.
     */
    TurnController current;

    /**
     * Black rectangle of the state 0 transition; resetTransition parks it just off the right edge,
     * tick slides it across and drawWipe paints it.
     */
    Rect wipe;
    /**
     * Region handed to startTransition; resetTransition empties it again.
     */
    Rect dirtyRectB;

    /**
     * App held in a static so the static setPaused can reach it; it owns the tracker, players,
     * cursor, ball, pitch and HUD that this class drives.
     */
    public static App app;

    /**
     * Ground animator: frame 0's width and height bound the camera in clampCamera and place the
     * badge anchor in resetBadge, and its images[1] is the map drawn by drawPitchInset.
     */
    Animator background;

    /**
     * Small picture drawn in the top-right corner of the toss cards and card 17; enterState(1)
     * frees it once play starts.
     */
    Picture layerA;
    /**
     * Tutorial key grid: the image holds ten equal-width parts, nine drawn as a 3 by 3 grid by
     * render and the tenth used as the highlight on the active cell.
     */
    Picture keypadImage;
    Picture barImage;
    Picture winnerImage;
    Picture fixtureImage;

    /**
     * Step list of the current tutorial page, set by enterState(9); frameStep indexes it, and each
     * entry is a striker animation (pages 0 to 3) or a cursor step (page 4 on).
     */
    byte[] frames;
    byte[] imageMask;
    byte frameStep;
    byte direction;
    /**
     * Tutorial page 0 to 7: pages 0 to 3 play striker animations, 4 moves the cursor, 5 and 6 run
     * the direction and power meters, and 7 follows the ball until state 1 begins.
     */
    byte tutorialPage;

    int selectedIndex;

    /**
     * Pointer and drag input: reset and resized for each ball, reconfigured when play leaves pitch
     * view, and its drag start, end and rotation feed setupTransform.
     */
    Input gesture;
    GameView renderer;
    Quad quad;

    /**
     * Points set in reset and grown by the drag ends in setupTransform before being turned about
     * orbitCenter.
     */
    Point anchorA;
    Point anchorB;
    /**
     * Screen centre set in reset; card 15 raises its y by half the centre image's height, and the
     * toss pictures are placed from it.
     */
    Point center;

    /**
     * Bytes of the panel built by begin, or null when no panel is up; while it is non-null, key 27
     * does not open the pause card.
     */
    byte[] pendingData;
    byte[] replayData;

    /**
     * Score bar area along the screen's bottom; its height is barImage's, so reset needs barImage
     * loaded first.
     */
    Rect scoreBarRect;
    /**
     * Position of the message scrolling over the score bar; drawScoreBar sets its y each frame and
     * moves its x.
     */
    Point scrollTextPos;

    int counterA;

    /**
     * Summed frame deltas for the scrolling message: elapsedTime runs from its start, phaseTime
     * drives its blink once it has stopped.
     */
    long phaseTime;
    long elapsedTime;

    Rect clipRect;

    /**
     * Frame deltas summed while state 8 shows its panel; clearPending zeroes it.
     */
    long elapsed;

    /**
     * Centre that placeOnOrbit turns points about; reset puts it mid-screen.
     */
    Point orbitCenter;

    Picture centerImage;
    Picture teamPortrait;
    Picture opponentPortrait;

    /**
     * Toss coin animation; null until loadTossImages, which cards 15 and 16 call when they open.
     */
    Animator coin;
    /**
     * Wicket badge animation, and which of its animations 0 to 3 (picked by selectBadge) state 7
     * plays.
     */
    Animator badge;
    int badgeIndex;
    /**
     * Camera target while the badge shows and on cards 15 and 17: the x that centres the screen on
     * the ground, y 0.
     */
    Point anchor;
    /**
     * Three meters: animation 0 plays once in state 2, each finish of animation 1 steps
     * frameIndex, and animation 2's frame is the power, also read by drawSpeedLabel and by the
     * no-ball test in enterState(6).
     */
    Animator meters;
    /**
     * Top-left at which placeMeters puts the meters, just above the middle of the HUD.
     */
    Point anchorPosition;

    /**
     * Direction value from meter 1, stepped 0, 1, 2, 3, 4, 0 as that animation finishes; handed to
     * renderer.draw and Config.angleFor.
     */
    int frameIndex;

    int counterB;

    int angle;

    int counterC;

    /**
     * state is the current match state (-1 before the first) and lastState the one before; focusId
     * is the open card (-1 for none) and prevFocus the card open before it, which setOption reads
     * for back targets and card 9 for what to resume.
     */
    int state;
    int lastState;
    int focusId;
    int prevFocus;

    int heading;


    int pendingValue;

    /**
     * Delivery settings: angle and power are the frames role 0's meters stop on, and enterState(5)
     * recomputes every field from the meters before launch.
     */
    Config config;

    /**
     * In states 3 and 4, the Game.timer total after which the next state starts; in the tutorial,
     * frame deltas summed since the page or step began.
     */
    int animTimer;

    boolean hatTrickMode;
    boolean active2;
    /**
     * True while the close pitch view is drawn (runPhase(0)); false once state 6 switches to the
     * world view (runPhase(1)); enterState(0) sets it back.
     */
    boolean pitchView;
    boolean flashing;
    boolean extraFlag;
    /**
     * When true, state 8 closes its panel by itself after 4096 timer units; begin sets it and
     * clearPending clears it.
     */
    boolean autoContinue;
    /**
     * Whether the toss on card 16 went the selected team's way, so that card offers the batting or
     * bowling choice.
     */
    boolean playerChooses;

    /**
     * Global pause flag set through setPaused; while it is true enterState does nothing and step
     * only ticks the timer when a card is open.
     */
    public static boolean paused;

    /**
     * Set once clampCamera pushes the camera back inside the ground; from then on the pointer no
     * longer moves the camera unless Options.freeCamera is on, until resetCamera clears it.
     */
    boolean clamped;

    /**
     * Area that, touched in state 6 on pitch view, starts the delivery.
     */
    Rect touchArea;

    boolean ready;

    /**
     * Top of the winner picture on card 14; setOption(14) puts it at the bottom edge and
     * drawWinner raises it.
     */
    int winnerY = Game.screenHeight;

    int[] sizeBuf;

    long lastTick = 0L;
    int tickCount = 0;
    int frameCount = 0;

    /**
     * winnerBlinkTime times the blinking winner text; pendingTextX and borderGap are the sliding x
     * of the panel text and of its border lines.
     */
    long winnerBlinkTime = 0L;
    int pendingTextX = 0;
    int borderGap = 0;
  /**
   * Cell of the tutorial key grid to highlight, 0 to 8 in rows from the top left, or -1 for none.
   */
  byte activeCell;
  /**
   * transitionTarget is the state the wipe leads to (-1 for none); wipeDone is false while the
   * wipe comes in and true while it leaves; inTransition is false when no wipe runs; blinkTimer
   * spaces the grid highlight's flashes.
   */
  int transitionTarget;
  int blinkTimer;
  boolean wipeDone;
  boolean inTransition;
  /**
   * Font id for the score bar, speed label and scrolling message; reset sets it to 1.
   */
  byte font;
  /**
   * Set on a ball where a powerplay begins, so enterState(1) scrolls its label.
   */
  boolean powerplayStarts;
  int lastSelection;
	int animFrame;
	boolean sceneReset;
   int pIntro;
   boolean pHasItemCode;
   /**
    * Toss outcomes rolled on card 16 when it is opened fresh, and kept so reopening it shows the
    * same result.
    */
   boolean tossWon;
   boolean opponentBats;
   int pLastOption;
   int focusBefore;
   /**
    * Static flag set through setMenuOpen and cleared when the winner card opens.
    */
   public static boolean menuOpen;
   boolean pSquare;
	/**
	 * Message scrolling over the score bar (null for none), and the two sides the fixture card
	 * shows, opponent first.
	 */
	byte[]						scrollText;
	int[]						sideIndices;

    /**
     * Builds every helper once; app has to exist before the turn controller and view take it, and
     * wipe and dirtyRectB before resetTransition sets them.
     */
    public GameScreen ()
    {
        engine = GameCanvas.game;
        labels = new String[130];
        menu = new Board();
        app = new App(engine, labels);
        current = new TurnController(app);
        wipe = new Rect();
        dirtyRectB = new Rect();
        gesture = new Input();
        renderer = new GameView(app);
        quad = new Quad();
        anchorA = new Point();
        anchorB = new Point();
        center = new Point();
        touchArea = new Rect();
        keypadImage = new Picture();
        layerA = new Picture();
        barImage = new Picture();
        winnerImage = null;
        fixtureImage = null;
        scrollTextPos = new Point();
        scoreBarRect = new Rect();
        orbitCenter = new Point();
        centerImage = null;
        teamPortrait = null;
        opponentPortrait = null;
        coin = null;
        badge = new Animator(engine);
        areaRect = new Rect();
        anchor = new Point();
        background = new Animator(engine);
        meters = new Animator(engine);
        anchorPosition = new Point();
        config = new Config();
        // Rectangle tested by app.isTouched in state 6 on pitch view to start the delivery.
        touchArea.set(36, 40, 64, 51);
        clipRect = new Rect();
        saved = false;
        sizeBuf = new int[1];
        pitchView = true;
        resetTransition();
    }

    /**
     * Frees all images and the board through cleanup(false), then drops the shared board and keeps
     * whatever Game.freeStrings returns for labels.
     */
    public void destroy()
    {
        cleanup(false);
        menu = null;
        labels = Game.freeStrings(labels);
    }

    public void cleanup(boolean pausing)
    {
        // With pausing true nothing is freed.
        if (pausing)
        {
            return;
        }
        if (centerImage != null)
            centerImage.destroy();
        if (teamPortrait != null)
            teamPortrait.destroy();
        if (opponentPortrait != null)
            opponentPortrait.destroy();
        if (layerA != null)
            layerA.destroy();
        if (keypadImage != null)
            keypadImage.destroy();
        barImage.destroy();
        // The winner picture is held only while card 14 is open and the fixture picture only while
        // card 19 is, so each is freed only then.
        if (focusId == 14)
        {
            if (winnerImage != null)
                winnerImage.destroy();
        }
        else if (focusId == 19 && fixtureImage != null)
        {
            fixtureImage.destroy();
        }
        Assets.collect();

        app.loadingImage.destroy();
        app.promptImage.destroy();
        app.controlImage.destroy();
        if (pausing)
        {
            background.suspend();
            if (coin != null)
                coin.suspend();
            badge.suspend();

            unloadImages();
        }
        else
        {
            // Full teardown: the board is destroyed and the animators released, so each must be
            // loaded again before use.
            menu.destroy();

            background.release();
            if (coin != null)
                coin.release();
            badge.release();

            unloadImages();
        }
        app.cleanup(pausing);
    }

    /**
     * Loads the images the current card and state need, then starts the match screen.
     */
    public void refresh(boolean resuming)
    {
        // While resuming, and likewise while Game.hidden, nothing is loaded: with no card open,
        // nothing loading, no panel up and a state other than 0 or 9, the pause card opens; then
        // the method returns.
        if (resuming)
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
        // Same check as for resuming, for a hidden screen.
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
        // A requested reset returns to pitch view with no state, so startMatchScreen starts clean.
        if (!resuming && Game.resetRequested)
        {
            pitchView = true;
            state = -1;
            lastState = -1;
        }
        // Toss cards need their pictures and card 17 its corner picture before step draws them.
        switch (focusId)
        {
            case 15:
            case 16:
                loadTossImages();
                break;

            case 17:
                layerA.loadImage(43008, null);
                break;

            default:
                break;
        }

        // The tutorial draws its key grid from keypadImage.
        switch (state)
        {
            case 9:
                keypadImage.loadImage(32768, null);
                break;

            default:
                break;
        }

        // The score bar picture must be loaded before reset sizes scoreBarRect from it.
        barImage.loadImage(39936, null);
        app.loadingImage.loadImage(41984, null);

        // The winner and fixture cards keep the picture Game.loadPicture returns.
        if (focusId == 14)
            winnerImage = Game.loadPicture(winnerImage, 31744);
        else if (focusId == 19)
            fixtureImage = Game.loadPicture(fixtureImage, 38912);

        if (resuming)
        {
            int[] ids = new int[] {26625, 26626, 26627};
            IntHolder holder = new IntHolder(ids);
            background.setImageIds(holder);
            app.controlImage.loadImage(26628, null);
            if (!pitchView && state == 7)
                badge.reload(21505);
        }
        else
        {
            int[] ids = new int[] {26625, 26626, 26627};
            IntHolder holder = new IntHolder(ids);
            background.setImageIds(holder);
            background.load(26624);
            app.controlImage.loadImage(26628, null);
            if (!pitchView && state == 7)
                badge = Game.loadAnimator(badge,
                                              21504,
                                              21505,
                                              false);
        }

        if (!resuming)
        {
            // Resumes a saved match or opens the toss card.
            startMatchScreen();
        }
        else
        {
            switch (focusId)
            {
                case 15:
                case 16:
                    break;

                default:
                    app.refresh(resuming);
                    if (pitchView)
                        loadImages();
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

        // The timer restarts after loading, so the delays step measures count from here.
        Game.timer.reset();

        GameCanvas.getInstance().refresh();
        // Loading is over; keyPressed accepts keys again.
        GameCanvas.loading = false;
        Assets.collect();
    }

    /**
     * Draws and advances one frame: ticks the timer unless paused, runs the current state, then
     * draws the open card, and last lets timed cards move on to their next card.
     */
    public void step()
    {
        // timerActive notes whether the timer ticked; a paused frame with a card open ticks it
        // further down, so the card's animations still get a delta.
        boolean timerActive = false;
        long delta = 0L;
        int currentTime = 0;
        int fixedDelta = 0;

        if (paused == false)
        {
            Game.timer.tick();
            // The total counts from the last Game.timer.reset(), which enterState calls on each
            // state change, so a check such as currentTime >= 2048 is a delay since the state
            // began.
            currentTime = Game.timer.getTotalSeconds();
            fixedDelta = Game.timer.getDeltaSeconds();
            delta = Game.timer.getFrameMs();
            timerActive = true;
        }

        // Black pixels in two opposite screen corners
        Rect rect = new Rect();
        rect.set(0, 0, 1, 1);
        Game.painter.drawFrame(rect, 0xff000000, true);

        rect.set(Game.screenWidth - 1,
                 Game.screenHeight - 1,
                 1,
                 1);
        Game.painter.drawFrame(rect, 0xff000000, true);

        switch (state)
        {
            case 0:
                leftSoftKey = -1;
                rightSoftKey = -1;

                // In the transition the frame under the wipe is the tutorial when the previous
                // state was 9 (or, with hatTrickMode set, when the wipe leads there); otherwise
                // the pitch or world view with the score bar.
                if (
                    (!hatTrickMode &&
                     lastState == 9) ||
                    (hatTrickMode &&
                     transitionTarget == 9))
                {
                    render(fixedDelta, delta);
                }
                else
                {
                    if (pitchView)
                        runPhase(0);
                    else
                        runPhase(1);
                    drawScoreBar(delta);
                }

                // The wipe stays still for 2048 timer units after state 0 begins, unless
                // hatTrickMode is set.
                if (hatTrickMode || currentTime >= 2048)
                {
                    tick();
                }
                Game.effects.update(delta);

                // The wipe is drawn last so it covers everything else in this state.
                drawWipe();
                break;

            // State 1: the ball is set up and play waits for the cursor to turn active.
            case 1:
                app.update((byte) 0, fixedDelta, delta);

                // The umpire's signal animation is stopped once it reaches frame 1, holding that
                // pose.
                if (app.tracker.signal == InputTracker.HOLD_RIGHT)
                {
                    if (app.tracker.umpire.getFrame(InputTracker.HOLD_RIGHT) == 1)
                    {
                        app.tracker.umpire.setPlaying(false);
                    }
                }
                else if (app.tracker.signal == InputTracker.AXIS)
                {
                    if (app.tracker.umpire.getFrame(InputTracker.AXIS) == 1)
                    {
                        app.tracker.umpire.setPlaying(false);
                    }
                }

                // Only role 0 steps the cursor here, and not while paused; role 1 moves it with
                // keys in keyPressed.
                if (app.getRole() != 0)
                {
                }
                else if (paused == false)
                {
                    app.cursor.stepToward();
                }

                app.ball.update();

                app.draw(0);

                drawScoreBar(delta);

                // An active cursor moves play on to meter 0.
                if (app.cursor.isActive())
                {
                    enterState(2);
                }
                break;

            // State 2: meter animation 0 plays once; its end starts the direction meter.
            case 2:
                app.update((byte) 0, fixedDelta, delta);
                app.ball.update();
                app.draw(0);
                drawScoreBar(delta);
                if (paused == false)
                {
                    meters.update(delta, 0);
                }
                meters.draw(0);
                renderer.draw(fixedDelta,
                              frameIndex,
                              meters.getFrame(2),
                              paused);
                if (meters.isFinished(0))
                {
                    enterState(3);
                }
                break;

            // State 3: meter 1 loops and each finish steps frameIndex. Role 0 stops it when
            // frameIndex equals config.angle (chosen in enterState(3)) and leaves 2048 units
            // later; role 1 leaves at once with a select key in keyPressed; enterState(3) set
            // 20480 as the fallback deadline.
            case 3:
                app.update((byte) 0, fixedDelta, delta);
                app.ball.update();
                app.draw(0);
                drawScoreBar(delta);
                if (paused == false)
                {
                    meters.update(delta, 1);
                }
                meters.draw(1);
                if (paused == false)
                {
                    if (meters.isFinished(1))
                    {
                        frameIndex++;
                        if (frameIndex > 4)
                        {
                            frameIndex = 0;
                        }
                        meters.setAnimation(1,
                                         0,
                                         anchorPosition.x,
                                         anchorPosition.y);
                    }

                    if (meters.isPlaying() &&
                        (app.getRole() == 0))
                    {
                        // Example: config.angle 2 with frameIndex starting at 0 stops the meter on
                        // its second finish, and animTimer becomes the current total plus 2048.
                        if (frameIndex == config.angle)
                        {
                            animTimer = currentTime + 2048;
                            meters.setPlaying(false);
                        }
                    }

                    if (currentTime >= animTimer)
                    {
                        enterState(4);
                    }
                }
                renderer.draw(fixedDelta,
                              frameIndex,
                              meters.getFrame(2),
                              paused);
                break;

            // State 4: meter 2, the power, loops from frame 0; role 0 stops it on config.power and
            // leaves 2048 units later, as in state 3, and the speed label shows above it.
            case 4:
                app.update((byte) 0, fixedDelta, delta);
                app.ball.update();
                app.draw(0);
                drawScoreBar(delta);
                meters.update(delta, 2);
                meters.draw(2);
                drawSpeedLabel();

                if (paused == false)
                {
                    if (meters.isFinished(2))
                    {
                        meters.setAnimation(2,
                                         0,
                                         anchorPosition.x,
                                         anchorPosition.y);
                    }

                    if (meters.isPlaying() &&
                        (app.getRole() == 0))
                    {
                        if (meters.getFrame(2) == config.power)
                        {
                            animTimer = currentTime + 2048;
                            meters.setPlaying(false);
                        }
                    }

                    if (currentTime >= animTimer)
                    {
                        enterState(5);
                    }
                }
                renderer.draw(fixedDelta,
                              frameIndex,
                              meters.getFrame(2),
                              paused);
                break;

            // State 5: the ball is on its way; once app.flight reports state 0 the umpire
            // animation runs, and a ready tracker moves play to state 6.
            case 5:
                app.update((byte) 0, fixedDelta, delta);
                app.ball.update();
                app.draw(0);
                drawScoreBar(delta);
                meters.draw(2);
                drawSpeedLabel();

                if (app.flight.getState() == 0)
                {
                    app.tracker.umpire.setPlaying(true);
                    if (app.tracker.isReady())
                    {
                        enterState(6);
                    }
                }
                break;

            // State 6: the delivery is played out. On pitch view a touch of touchArea or a press
            // starts it and switches to world view; afterwards the camera follows the pointer. A
            // result from the tracker leads to state 7 from world view, or 10 from pitch view.
            case 6:
            {
                int nextState = -1;

                if (pitchView)
                {
                    if (app.isReady() && app.getMode() != 7)
                    {
                        if ((app.canStart()) &&
                            ((app.isTouched(touchArea) ||
                              (gesture.isPressed()))))
                        {
                            // The pitch sprites are freed before the switch; the next state 0
                            // transition loads them again.
                            unloadImages();

                            clearScrollText();
                            gesture.configure(2, 2, 1, 1);
                            // Switching to world view: the gesture is turned by setupTransform and
                            // app.begin starts the ball.
                            pitchView = false;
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
                         gesture.isPressed()) ||
                        (app.skipped &&
                         app.prompt.isFinished()))
                    {
                        // A press before the tracker has a result clears the umpire signal; with a
                        // result and a ready tracker, play goes on to state 10.
                        if (app.tracker.hasAdvanced() == false)
                        {
                            app.tracker.showSignal(InputTracker.SIGNAL_NONE);
                        }
                        else if (app.tracker.isReady())
                        {
                            nextState = 10;
                        }
                    }
                }

                // The gesture advances only while unpaused.
                if (paused == false)
                {
                    gesture.update(fixedDelta);
                }

                if (pitchView)
                {
                    app.update((byte) 0, fixedDelta, delta);

                    if (paused == false)
                    {
                        if (app.follow.getState() == 0)
                        {
                            // Camera follows the ball
                            Point point = meters.getPosition(2);
                            point.add(app.ball.position);
                            meters.setPosition(2, point);

                        }
                        else
                        {
                            // Otherwise meter 2 slides left 12 pixels a frame while its right edge
                            // is at or right of x 0, then the meters are released; a 38-wide frame
                            // at x 20 moves five times and is released on the sixth frame.
                            Rect rect1 =
                                meters.getFrameRect(2, meters.getFrame(2));
                            Point point = meters.getPosition(2);
                            if (point.x +
                                rect1.width >= 0)
                            {
                                point.x -= 12;
                                meters.setPosition(2, point);
                            }
                            else
                            {
                                meters.release();
                            }
                        }
                    }
                    runPhase(0);
                }
                else
                {
                    // World view: the camera follows the pointer, the ball updates in mode 1 and
                    // any card text is drawn over the ground.
                    clampCamera();
                    app.update((byte) 1, fixedDelta, delta);
                    drawCardText(delta);
                    runPhase(1);
                    if (app.tracker.hasAdvanced())
                    {
                        nextState = 7;
                    }
                }

                drawScoreBar(delta);

                // A ball just decided is recorded against the striker who faced it before the ends
                // change; then the controller takes the swapped striker, non-striker and bowler.
                if (app.tracker.hasAdvanced())
                {
                    current.recordBall(app.tracker.runs,
                                       app.tracker.striker,
                                       app.tracker.nonStriker,
                                       app.tracker.bowler);
                    app.tracker.changeEnds();
                    current.setPlayers(app.tracker.striker,
                                      app.tracker.nonStriker,
                                      app.tracker.bowler);
                }

                // A no-ball or wide puts its label on the score bar, unless a message is already
                // scrolling.
                if (app.tracker.noBall || app.tracker.wideCalled)
                {
                    loadScrollText();
                }

                // The state changes after drawing, so this frame still shows the ball.
                if (nextState != -1)
                {
                    enterState(nextState);
                }
                break;
            }

            // State 7: on world view, once 2048 units have passed and the badge is idle, the
            // camera eases toward anchor; within 4 pixels on both axes it snaps there and the
            // badge starts, moved 140 right and 15 up from its position relative to anchor.
            case 7:
                if (pitchView == false)
                {
                    if ((badge.isPlaying() == false) &&
                        (currentTime >= 2048))
                    {
                        // Move the camera a quarter of the way towards the anchor
                        Point point = new Point();
                        point.set(anchor);
                        point.subtract(App.camera);

                        // A 100-pixel gap closes by 25, 18, 14, 10, 8, 6, 4, 3, 3, 2, 1, 1, 1, 1,
                        // leaving 3, which is under the 4-pixel snap; gaps of 4 to 7 move 1 pixel
                        // a frame.
                        if (Math.abs(point.x) >= 4)
                        {
                            App.camera.x +=
                                (point.x >> 2);
                        }

                        if (Math.abs(point.y) >= 4)
                        {
                            App.camera.y +=
                                (point.y >> 2);
                        }

                        if ((Math.abs(point.x) < 4) &&
                            (Math.abs(point.y) < 4))
                        {
                            badge.setPlaying(true);
                            App.camera.set(anchor);

                            Point pt = badge.getPosition(badgeIndex);
                            pt.subtract(anchor);
                            badge.moveTo(badgeIndex,
                                             pt.x + 140,
                                             pt.y - 15);
                        }
                    }

                    app.update((byte) 1, fixedDelta, delta);
                    drawCardText(delta);
                    drawWorld();

                    app.draw(1);

                    drawScoreBar(delta);

                    // When the badge animation ends it is hidden and play goes on to the milestone
                    // state 10.
                    if (badge.isPlaying())
                    {
                        if (paused == false)
                        {
                            badge.update(delta, badgeIndex);
                        }
                        if (badge.isFinished(badgeIndex))
                        {
                            badge.setPlaying(false);
                            badge.setVisible(false);
                            enterState(10);
                        }

                        badge.draw(badgeIndex);
                    }
                }
                break;

            // State 8: the panel built by begin stays up; with autoContinue after 4096 units, or
            // on a select key in keyPressed, it closes. A finished match opens the batting
            // scorecard, card 2, with the score bar hidden; a plain ball goes back to state 0; an
            // over or innings end opens save card 20 as not yet saved.
            case 8:
                elapsed += delta;

                if (pitchView)
                {
                    app.ball.update();
                    app.draw(0);
                    meters.draw(2);
                    drawSpeedLabel();
                }
                else
                {
                    drawWorld();
                    app.draw(1);
                }

                drawScoreBar(delta);

                drawPending();

                if (
                    (autoContinue) &&
                    (currentTime >= 4096)
                   )
                {
                    clearPending();
                    if (app.tracker.hasFlag(InputTracker.MATCH_OVER))
                    {
                        scoreBarShown = false;
                        setOption(2, true);
                        break;
                    }
                    if ((app.tracker.hasFlag(InputTracker.END_OF_OVER) == false) &&
                        (app.tracker.hasFlag(InputTracker.INNINGS_OVER) == false))
                    {
                        enterState(0);
                        break;
                    }
                    saved = false;
                    setOption(20, true);
                }
                break;

            // State 9: render draws and advances the tutorial page.
            case 9:
                Game.setFont(Game.labelView, 0, -1);

                render(fixedDelta, delta);
                break;

            // State 10: a milestone banner ('HAT-TRICK' for 0, otherwise milestone times 50, so 3
            // shows 150) stays up for the first 8192 units; then a queued second milestone takes
            // its place, or with none, play goes to state 8, or to the dismissal card 21 on a
            // wicket or a batter milestone.
            case 10:
            {
                if (pitchView)
                {
                    runPhase(0);
                }
                else
                {
                    runPhase(1);
                }
                drawScoreBar(delta);

                if (milestone == -1)
                {
                    break;
                }

                boolean scoreDone = false;
                String str = null;

                switch (milestone)
                {
                    case 0:
                        str = "HAT-TRICK";
                        break;

                    default:
                        if (milestone < 1 ||
                            milestone > 11)
                        {
                            break;
                        }

                        str = "" + milestone * 50;
                        break;
                }

                if (currentTime <= 8192)
                {
                    if (str != null)
                    {
                        Game.graphics.setFont(
                            GameCanvas.getInstance().font);
                        Game.graphics.setColor(0xEEF2F5);
                        // The band's y is (screenHeight - fontHeight) >> 1, since minus binds
                        // tighter than the shift, and its height is two font heights; on a
                        // 320-high screen with 16-pixel text it spans 152 to 184.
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
                    }
                    break;
                }

                if (nextMilestone != -1)
                {
                    milestone = nextMilestone;
                    nextMilestone = -1;
                }
                else
                {
                    milestone = -1;
                    scoreDone = true;
                }

                if (!paused && scoreDone)
                {
                    if ((milestoneBatter == -1) &&
                        (!app.tracker.isWicket())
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

        // Paused with a card open: the timer is ticked here after all, so the card's animations
        // keep moving.
        if ((timerActive == false) &&
            (paused) &&
            (focusId != -1)
           )
        {
            Game.timer.tick();
            delta = Game.timer.getFrameMs();
            timerActive = true;
        }

        // Each card draws its own content; card 10 keeps loading set and, after 2867 units, frees
        // the winner picture, closes all cards and switches to the menu screen.
        if (focusId != -1)
        {
            switch (focusId)
            {
                case 15:
                case 16:
                    coin.update(delta, 0);
                    drawTossCard(delta);
                    break;

                case 17:
                    drawScene(428, 70L);
                    break;

                case 18:
                    menu.update(focusId, delta);
                    drawStatList();
                    break;

                case 19:
                    drawTeamScreen();
                    break;

                case 14:
                    drawWorld();
                    drawCardText(delta);
                    drawWinner(delta);
                    break;

                case 10:
                    GameCanvas.loading = true;
                    if (Game.timer.getTotalSeconds() >= 2867)
                    {
                        if (winnerImage != null)
                        {
                            winnerImage.destroy();
                            winnerImage = null;
                        }

                        focusId = -1;
                        prevFocus = -1;

                        engine.setScreen(Game.SCREEN_MENU);
                    }
                    break;

                // Cards 12 and 13 draw the ground behind them when Game.worldVisible is set, then
                // the board like any other card.
                case 12:
                case 13:
                    if (Game.worldVisible == true)
                    {
                        drawWorld();
                    }
                    // falls through

                default:
                    menu.update(focusId, delta);

                    // Field card 5: the banner sits under the selected row, centred, at x
                    // (screenWidth - prompt width) >> 1.
                    if (focusId == 5)
                    {
                        Rect rect1 = menu.getBounds();
                        drawBanner(Game.screenWidth -
                               app.promptImage.getWidth() >>
                               1,
                               rect1.y +
                               (menu.itemRect.height -
                                app.promptImage.getHeight() >>
                                1));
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
            // No card open and no transition: effects run and the bottom panel shows the soft
            // keys.
            Game.effects.update(delta);

            // Without a left soft key, outside the tutorial, the bottom-left corner gets a white
            // outlined box holding a one-byte glyph from the label font.
            if (leftSoftKey == -1 &&
                state != 9)
            {
                // Status glyph in the bottom-left corner
                rect = new Rect();
                byte b[] = new byte[1];
                b[0] = -78;
                int i = Game.labelView.measureLineWidth(b, 0);
                rect.set(0, Game.screenHeight - Game.statusBarHeight() - 1,
                         i + 6,
                         Game.statusBarHeight());
                Game.painter.drawFrame(rect, 0xffffffff, true);
                rect.width--;
                Game.painter.drawFrame(rect, 0xFFD6D6CE, false);
                Game.applyPalette(Game.labelView, Game.defaultPalette);
                Game.setFont(Game.labelView, 0, -1);
                Game.labelView.drawText(Game.graphics,
                                          3,
                                          Game.screenHeight -
                                          (Game.labelView.currentLineHeight() + 1),
                                          b,
                                          0,
                                          8);
            }

            Game.drawPanel(leftSoftKey,
                             rightSoftKey,
                             false,
                             Game.painter);
        }

        // Cards that move on by themselves: 20 once saved and 8192 units on, 15 when the coin
        // animation ends, 16 after its select set loadState 3 and 2048 units passed, 18 after its
        // select set loadState 5 and 2048 units passed.
        boolean actionToTake = false;

        if (focusId == 20 &&
            (saved == true))
        {
            if (Game.timer.getTotalSeconds() >= 8192)
            {
                actionToTake = true;
            }
        }
        else if (focusId == 15)
        {
            if (coin.isFinished(0))
            {
                actionToTake = true;
            }
        }
        else if (focusId == 16)
        {
            if ((GameCanvas.loading == true) &&
                (GameCanvas.loadState == 3))
            {
                // Keys stay blocked and introFrames restarts; drawScene unblocks them after card
                // 17 has drawn eight frames.
                GameCanvas.keysBlocked = true;
                GameCanvas.introFrames = 0;
                if (Game.timer.getTotalSeconds() >= 2048)
                {
                    actionToTake = true;
                }
            }
        }
        else if (focusId == 18)
        {
            if ((GameCanvas.loading == true) &&
                (GameCanvas.loadState == 5) &&
                (Game.timer.getTotalSeconds() >= 2048))
            {
                actionToTake = true;
            }
        }

        if ((actionToTake) &&
            (menu.hasNext(focusId)))
        {
            // A different next card opens fresh, with its selection reset; the same card reopens
            // as it was.
            int nextFocus = menu.getNextScreen(focusId);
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

    /**
     * Releases the pitch sprites, meters and banner that loadImages loads; called before the
     * switch to world view and by cleanup.
     */
    public void unloadImages() {
        meters.release();
        app.banner.destroy();
        app.striker.graph.release();
        app.tracker.umpire.release();
        app.bowler.graph.release();
        app.stumps.strikerStumps.release();
        app.stumps.bowlerStumps.release();

    }

    /**
     * Loads the pitch sprites for a ball, keeping each animator Game.loadAnimator returns; when
     * the bowler's stumps have nothing loaded they are hidden and attached to the striker's
     * stumps.
     */
    public void loadImages() {
        app.striker.graph = Game.loadAnimator(app.striker.graph, 0x5001, 0x5005, false);
        app.tracker.umpire = Game.loadAnimator(app.tracker.umpire, 0x5003, 0x5007, false);
        app.bowler.graph = Game.loadAnimator(app.bowler.graph, 0x5000, 0x5004, false);
        app.stumps.strikerStumps = Game.loadAnimator(app.stumps.strikerStumps, 0x5002, 0x5006, false);
        if (!app.stumps.bowlerStumps.isLoaded()) {
            app.stumps.bowlerStumps.setVisible(false);
            app.stumps.bowlerStumps.attach(app.stumps.strikerStumps);
        }
        meters = Game.loadAnimator(meters, 0x5800, 0x5801, false);
        app.banner = Game.loadPicture(app.banner, 0x5802);
        Assets.collect();
    }

    /**
     * Loads the toss card pictures: the centre image, both teams' portraits scaled from each
     * team's sprite, the coin and the corner picture.
     */
    public void loadTossImages() {
        centerImage = Game.loadPicture(centerImage, 0x6403);
        teamPortrait = Game.loadScaled(teamPortrait, 0x6402, engine.spriteFor(Game.selectedTeam),
                                     engine.spriteSize(7));
        opponentPortrait = Game.loadScaled(opponentPortrait, 0x6402, engine.spriteFor(Game.opponentTeam),
                                    engine.spriteSize(7));
        coin = Game.loadAnimator(coin, 0x6400, 0x6401, false);
        layerA = Game.loadPicture(layerA, 0xa800);
        Assets.collect();
    }

    /**
     * Winner card: the picture rises by 1/32 of its height per frame and stops with its bottom on
     * the screen's bottom; a 64-high picture on a 320 screen climbs 2 pixels a frame from 320 to
     * 256.
     */
    public void drawWinner(long dt) {
        if (!paused) {
            winnerBlinkTime += dt;
            onTick(dt);
            if (winnerY + winnerImage.getHeight() > Game.screenHeight) {
                winnerY -= (winnerImage.getHeight() >> 5);
                if (winnerY + winnerImage.getHeight() < Game.screenHeight)
                    winnerY = Game.screenHeight - winnerImage.getHeight();
            }
        }
        Game.painter.drawRegion(winnerImage, Game.screenWidth - winnerImage.getWidth() >> 1, winnerY, 0, 0,
                              winnerImage.getWidth(), winnerImage.getHeight(), 0, 1);

        // '<team> WINS' blinks: drawn while winnerBlinkTime is at most 500, hidden until it
        // reaches 1000, then the count starts again.
        if (winnerBlinkTime <= 500) {
            int winner = -1;
            // Outside turn-based play the selected team wins on result 1 or 2 and the opponent
            // otherwise; turn-based play names the man-of-the-match side.
            if (!Game.turnBased) {
                if (app.tracker.hasResult((short) 1) || app.tracker.hasResult((short) 2))
                    winner = Game.selectedTeam;
                else
                    winner = Game.opponentTeam;
            } else {
                winner = current.manOfMatchSide;
            }

            String str = new StringBuffer(String.valueOf(labels[92 + winner])).append(" WINS").
                    toString();
            Game.graphics.setFont(GameCanvas.getInstance().font);
            Game.graphics.setColor(0xff, 0x00, 0x00);
            Game.graphics.
                    drawString(str, Game.screenWidth >> 1, menu.contentArea.y + 7, 17);
        } else if (winnerBlinkTime >= 1000)
            winnerBlinkTime = 0L;
        Game.drawPanel(menu.states[focusId].leftLabel, menu.states[focusId].rightLabel, false,
                        Game.painter);
    }

    // The open card's title, and its text where the card put the text box, over the field: at focus 14 the
    // series winner's title and name; nothing while no card is open (in play, states 6 and 7).
    public void drawCardText(long dt) {
        if (focusId != -1) {
            menu.drawTitle(focusId);
            Game.textBox.paint(Game.graphics);
        }
    }

    /**
     * Draws the selected row's label between two glyph bytes on a full-width bar, then app's
     * banner. baseY gains 12 twice and loses 12 once: with baseY 100 and a 20-high banner the bar
     * and text sit at 124 - 10 = 114 and app.drawBanner gets 112.
     */
    public void drawBanner(int x, int baseY) {
        baseY += 12;
        Game.setFont(Game.labelView, 0, 0xffffffff);
        int lineHeight = Game.labelView.lineHeight((byte) 0);

        byte[] prefix = new byte[2];
        prefix[0] = (byte) 179;
        prefix[1] = 32;
        byte[] suffix = new byte[2];
        suffix[0] = 32;
        suffix[1] = (byte) 180;
        // The selected item's id minus 52 indexes labels.
        byte[] text = labels[menu.items[menu.states[focusId].selected].id - 52].
                      getBytes();

        byte[] msg = new byte[prefix.length + text.length + suffix.length];
        Game.copyInto(msg, prefix, 0);
        int copied = prefix.length;

        Game.copyInto(msg, text, copied);
        copied += text.length;

        Game.copyInto(msg, suffix, copied);
        copied += suffix.length;

        Rect rect = new Rect();
        rect.x = 0;
        rect.width = Game.screenWidth;
        rect.height = lineHeight;
        baseY += 12;
        rect.y = baseY - (app.banner.getHeight() >> 1);
        Game.painter.drawFrame(rect, -16667219, true);
        Game.labelView.drawText(Game.graphics, 0, baseY - (app.banner.getHeight() >> 1),
                           msg, 0, 32);
        baseY -= 12;
        app.drawBanner(x, baseY);
    }

    // -------------------------------------------------------------------------
    // Core drawing
    // -------------------------------------------------------------------------

    public void drawScene(int index, long dt) {
        // Card 17: pans the ground by the board's pan view; once the pan passes a quarter of the
        // ground's frame width, the board is drawn from the next frame on with Options.mode 7. The
        // team names and 'Vs' are stacked below mid-screen.
        menu.drawScene(background, 0);
        Point view = menu.panView();
        App.viewOffset.set(-view.x, -view.y);
        if (!active2 && -view.x >= background.getFrameWidth(0) >> 2)
            active2 = true;
        else if (active2) {
            Options.mode = 7;
            app.drawBoard(index, dt);
        }
        app.tick(0, 0L);
        app.drawHud(index, dt);
        app.drawLetterboxTop();
        app.drawLetterboxBottom();
        byte margin = 2;
        Game.painter.drawRegion(layerA, Game.screenWidth - layerA.getWidth() - margin, margin, 0, 0,
                              layerA.getWidth(), layerA.getHeight(), 0, 1);
        Game.graphics.setFont(GameCanvas.getInstance().font);
        Game.graphics.setColor(0x00, 0x00, 0x00);
        Game.graphics.
                drawString(Game.texts[35 + Game.selectedTeam], Game.screenWidth >> 1,
                           Game.screenHeight >> 1, 65);
        Game.graphics.
                drawString("Vs", Game.screenWidth >> 1,
                           (Game.screenHeight >> 1) + GameCanvas.getInstance().font.getHeight(),
                           65);
        Game.graphics.
                drawString(Game.texts[35 + Game.opponentTeam], Game.screenWidth >> 1,
                           (Game.screenHeight >> 1) + (GameCanvas.getInstance().font.getHeight() << 1),
                           65);
        Game.drawPanel(menu.states[focusId].leftLabel, menu.states[focusId].rightLabel, false,
                        Game.painter);
        // Counts the frames this card has drawn; on the eighth, keys blocked by step when card 16
        // moved on are released.
        if (GameCanvas.introFrames == 8) {
            GameCanvas.keysBlocked = false;
            GameCanvas.introFrames = 0;
        }
        GameCanvas.introFrames++;
    }

    /**
     * Draws the world with the centre image and the two team portraits and, for cards 15 and 16,
     * the two choices of the focused card.
     */
    public void drawTossCard(long dt) {
        drawWorld();
        byte margin = 2;
        Game.painter.drawRegion(layerA, Game.screenWidth - layerA.getWidth() - margin, margin, 0, 0, layerA.getWidth(), layerA.getHeight(), 0, 1);

        // centre image.
        Game.painter.drawRegion(centerImage, center.x, center.y, 0, 0, centerImage.getWidth(), centerImage.getHeight(), 0, 1);

        // portraits left and right of the centre image, the right one mirrored.
        coin.draw(0);
        Game.painter.drawRegion(teamPortrait, center.x - (centerImage.getWidth() << 1), center.y + (centerImage.getHeight() >> 2), 0, 0, teamPortrait.getWidth(), teamPortrait.getHeight(), 0, 1);
        Game.painter.drawRegion(opponentPortrait, center.x + (centerImage.getWidth() << 1), center.y + (centerImage.getHeight() >> 2), 0, 0, opponentPortrait.getWidth(), opponentPortrait.getHeight(), 2, 1);

        menu.update(focusId, dt);
        Rect cardRect = menu.getListBounds();
        Rect rect = new Rect();
        byte padding = 2;
        // Card 15 offers labels 67 and 68; card 16 offers 69 and 70 when the selected team won the
        // toss, and otherwise no choices (cardMode -2).
        int labelIdA = -1;
        int labelIdB = -1;
        int cardMode = -1;
        // choose which text id each half of the card shows.
        if (focusId == 15) {
            labelIdA = 67;
            labelIdB = 68;
        } else if (focusId == 16) {
            if (playerChooses) {
                labelIdA = 69;
                labelIdB = 70;
            } else {
                cardMode = -2;
            }
        }

        if (cardMode == -1) {

            // card background.
            int rowHeight = Game.labelView.lineHeight(GameData.rowFont);
            // yText centres one row in the card's list bounds.
            int yText = cardRect.y + (cardRect.height - rowHeight >> 1);
            // Choices sit either side of a gap a quarter of the screen wide: on a 240-wide screen
            // the left text ends at x 90 and the right starts at x 150.
            int middleX = Game.screenWidth >> 2;
            Game.painter.drawFrame(cardRect, menu.backgroundColor, true);

            // left choice, highlighted when the card's state is 0.
            if (labelIdA != -1) {
                byte[] text = labels[labelIdA - 52].getBytes();
                int textWidth = Game.labelView.measureLineWidth(text, GameData.rowFont);
                int leftLimit = (Game.screenWidth - middleX >> 1) - textWidth;
                if (menu.getSelected(focusId) == 0) {
                    rect.set(leftLimit - padding, yText, textWidth + (padding << 1), rowHeight);
                    Game.painter.drawFrame(rect, menu.lineColor, true);
                    Game.setTextColor(Game.labelView, 0xffffffff);
                } else {
                    Game.setTextColor(Game.labelView, 0xff000000);
                }
                Game.labelView.drawText(Game.graphics, leftLimit, yText, text, 0, 8);
            }

            // right choice, highlighted when the card's state is 1.
            if (labelIdB != -1) {
                byte[] text = labels[labelIdB - 52].getBytes();
                int textWidth = Game.labelView.measureLineWidth(text, GameData.rowFont);
                int rightLimit = (Game.screenWidth + middleX >> 1);
                if (menu.getSelected(focusId) == 1) {
                    rect.set(rightLimit - padding, yText, textWidth + (padding << 1), rowHeight);
                    Game.painter.drawFrame(rect, menu.lineColor, true);
                    Game.setTextColor(Game.labelView, 0xffffffff);
                } else {
                    Game.setTextColor(Game.labelView, 0xff000000);
                }
                Game.labelView.drawText(Game.graphics, rightLimit, yText, text, 0, 8);
            }

        }

    }

    /**
     * Draws the focused card's entries as a list; the first and the middle entry are highlighted.
     */
    public void drawStatList() {
        Rect cardRect = menu.getListBounds();
        Game.resetView(Game.labelView);
        int lineHeight = Game.labelView.lineHeight(GameData.rowFont);
        int cardMargin = 2;
        int rowSpacing = 3;
        int textInset = Game.labelView.measureLineWidth("W".getBytes(), GameData.rowFont);
        int textX = cardRect.x + textInset;
        // baseY centres four rows of lineHeight + 3, less the last gap; with 10-pixel lines the
        // block is 49 high and, since -49 >> 1 is -25, it starts 25 above the card's middle.
        int baseY = cardRect.y + (cardRect.height >> 1) +
                    (-((lineHeight + rowSpacing) *
                       4 - rowSpacing) >>
                     1);
        Game.painter.drawFrame(cardRect, menu.backgroundColor, true);
        Rect dividerRect = new Rect();
        Game.painter.drawHLine(0, Game.screenWidth, baseY - cardMargin, menu.lineColor);

        // Entries are drawn top to bottom; the one at i == 1 is left out.
        int total = menu.slotCount(focusId);
        for (int i = total - 1; i >= 0; i--) {

            Game.setFont(Game.labelView, GameData.rowFont, menu.textColor);
            int fromBottom = total - 1 - i;
            // Rows are counted up from 0 by fromBottom and fetched with menu.labelFor; rows 0 and
            // total >> 1 are headers with a bar behind them, and i == 1 drops row total - 2, so
            // six entries give headers 0 and 3 and skip row 4.
            boolean headerRow = (fromBottom == (total >> 1)) || (fromBottom == 0);
            if (i != 1) {
                if (headerRow) {
                    Game.setFont(Game.labelView, GameData.rowFont, menu.headerColor);
                    dividerRect.set(0, baseY, Game.screenWidth, lineHeight);
                    Game.painter.drawFrame(dividerRect, menu.lineColor, true);
                }

                byte[] text = menu.labelFor(focusId, fromBottom);

                Game.labelView.drawText(Game.graphics, textX, baseY, text, 0, 8);

                // Each drawn row gets a rule beneath it and moves baseY down one row.
                Game.painter.drawHLine(0, Game.screenWidth, baseY + lineHeight + 1, menu.lineColor);

                baseY += lineHeight + rowSpacing;
            }

        }

    }

    // -------------------------------------------------------------------------
    // Pending message panel
    // -------------------------------------------------------------------------

    public void clearPending() {
        // Drops the panel and resets its area, auto-continue, flashing and elapsed time.
        if (pendingData != null)
            pendingData = null;
        areaRect.reset();
        autoContinue = false;
        flashing = false;
        elapsed = 0L;
    }

    /**
     * Builds the panel text for the latest ball, checking match over first, then innings over,
     * then end of over; returns null when none of these flags is set. Each segment starts with the
     * same embedded escape sequence.
     */
    public byte[] buildStatus() {
        String message = "";
        String placing = "";
        String indent = "    ";
        // ordinal suffix for the completed count.
        if (app.tracker.hasFlag(InputTracker.END_OF_OVER)) {
            // Ordinal suffix by the last digit of getOvers(): 1, 2 and 3 take labels 78 to 80, any
            // other digit label 81.
            switch (app.tracker.getOvers() % 10) {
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
        if (app.tracker.hasFlag(InputTracker.MATCH_OVER)) {
            // Margins: wickets left is 10 minus wickets down and runs is target minus total, so
            // target 150 and total 130 give 20 runs.
            int wicketsLeft = 10 - app.tracker.getWickets();
            int runMargin = app.tracker.target - app.tracker.getTotal();
            String byWhat = "";
            message = new StringBuffer("\f").append((char) 0).append("=").append(labels[64]).
                      toString();
            // Result 4 is worded as the selected team losing and result 2 as winning, with a
            // margin in runs or wickets chosen by app's role, in opposite senses for the two;
            // result 1 shows label 68 alone.
            if (app.tracker.hasResult((short) 4)) {
                if (app.getRole() == 0)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(runMargin).
                             append(" Runs").toString();
                else if (app.getRole() == 1)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(wicketsLeft).
                             append(" Wickets").toString();
                message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).
                          append("=").append('\n').append(indent).
                          append(labels[144 + Game.selectedTeam - 52]).
                          append("\f").append((char) 0).append("=").append(" Lost ").append(byWhat).
                          toString();
            } else if (app.tracker.hasResult((short) 2)) {
                if (app.getRole() == 1)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(runMargin).
                             append(" Runs").toString();
                else if (app.getRole() == 0)
                    byWhat = new StringBuffer("by \f").append((char) 0).append("=").append(wicketsLeft).
                             append(" Wickets").toString();
                message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).
                          append("=").append('\n').append(indent).
                          append(labels[144 + Game.selectedTeam - 52]).
                          append("\f").append((char) 0).append("=").append(" Won ").append(byWhat).
                          toString();
            } else if (app.tracker.hasResult((short) 1)) {
                message = new StringBuffer("\f").append((char) 0).append("=").append(labels[68]).
                          toString();
            }
        } else if (app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
            // Innings over: label 63, then the batting side's name, label 74 and the total and
            // wickets.
            message = new StringBuffer("\f").append((char) 0).append("=").append(labels[63]).toString();
            message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).append("=").append('\n').append(indent).
                      append(labels[144 + app.tracker.battingSide - 52]).
                      append("\f").append((char) 0).append("=").append(" ").append(labels[74]).
                      append(" ").append(app.tracker.getTotal()).append(" / ").
                      append(app.tracker.getWickets()).toString();
        } else if (app.tracker.hasFlag(InputTracker.END_OF_OVER)) {
            // End of over: label 72, the over count with its suffix and label 73, then the same
            // score line as for an innings.
            message = new StringBuffer("\f").append((char) 0).append("=").append(labels[72]).
                      append(" ").append(app.tracker.getOvers()).append(placing).append(" ").
                      append(labels[73]).toString();
            message = new StringBuffer(String.valueOf(message)).append("\f").append((char) 0).append("=").append('\n').append(indent).
                      append(labels[144 + app.tracker.battingSide - 52]).
                      append("\f").append((char) 0).append("=").append(" ").append(labels[74]).
                      append(" ").append(app.tracker.getTotal()).append(" / ").
                      append(app.tracker.getWickets()).toString();
        } else
            return null;
        return message.getBytes();
    }

    /**
     * Opens the panel: sets autoContinue, builds the text and, when there is some, copies it into
     * a blanked buffer one byte longer than the message, sets the soft keys and lays it out.
     */
    public void begin(boolean autoContinue) {
        clearPending();
        app.statusText = "";
        this.autoContinue = autoContinue;
        int length = 0;
        byte[] content = buildStatus();
        if (content != null) {
            // The timer restarts with the panel, so state 8's 4096-unit delay counts from here.
            Game.timer.reset();
            length += content.length + 1;
        }
        if (length > 0) {
            // Text and border lines start at the right edge and slide in through drawPending.
            pendingTextX = Game.screenWidth;
            borderGap = pendingTextX;
            pendingData = new byte[length];
            Game.blank(pendingData);
            int offset = 0;
            if (content != null) {
                Game.copyInto(pendingData, content, offset);
                offset += content.length;
            }
            // Left soft key 7 after a plain ball, 2 after an over, innings or match end.
            if (!app.tracker.hasFlag(InputTracker.END_OF_OVER) && !app.tracker.hasFlag(InputTracker.INNINGS_OVER) &&
                !app.tracker.hasFlag(InputTracker.MATCH_OVER))
                leftSoftKey = 7;
            else
                leftSoftKey = 2;
            rightSoftKey = -1;
            layoutPending();
        }
    }

    /**
     * Sizes the panel: full width, one text line of margin above and below the wrapped text,
     * centred vertically; 12-pixel lines and 36 pixels of text give a 60-high panel at y 130 on a
     * 320 screen.
     */
    public void layoutPending() {
        if (pendingData == null || pendingData.length == 0)
            return;
        Game.setTextStyle(Game.labelView, Game.textStyle);
        Game.setFont(Game.labelView, 0, 0xffffffff);
        int end = TextRenderer.textLength(pendingData);
        int borderHeight = Game.labelView.currentLineHeight();
        int textHeight = Game.labelView.measureWrappedHeight(pendingData, 0, end);
        areaRect.x = 0;
        areaRect.width = Game.screenWidth;
        areaRect.height = borderHeight + textHeight + borderHeight;
        areaRect.y = (Game.screenHeight - areaRect.height) >> 1;
    }

    /**
     * Draws the panel, a 10-pixel white strip above and below it, the sliding text, a flag (the
     * batting side's, or the selected team's once the match is over, and none on result 1) and two
     * coloured border lines.
     */
    public void drawPending() {
        if (pendingData == null || pendingData.length == 0)
            return;
        Rect tmp = new Rect();
        int textInset = 5;
        app.setBoard(true);
        Game.setTextArea(Game.labelView, areaRect);
        Game.setFont(Game.labelView, 0, 0xffffffff);
        Game.painter.drawFrame(areaRect, -1, true);
        tmp.set(areaRect.x, areaRect.y - 10, areaRect.width, 10);
        Game.painter.drawFrame(tmp, -1, true);
        tmp.set(areaRect.x, areaRect.y + areaRect.height, areaRect.width, 10);
        Game.painter.drawFrame(tmp, -1, true);
        // Slide the text in from the right first, then extend the border lines.
        if (pendingTextX > (Game.screenWidth >> 3))
            pendingTextX -= Game.screenWidth >> 3;
        else if (borderGap > (Game.screenWidth >> 3))
            borderGap -= Game.screenWidth >> 3;
        // -------------------------------------------------------------------------
        // Drawing
        // -------------------------------------------------------------------------
        Game.labelView.drawText(Game.graphics, pendingTextX + textInset, 0, pendingData, 0,
                           66);

        if (!app.tracker.hasResult((short) 1)) {
            int halfW = Game.flagImage.getWidth() / 2;
            int h = Game.flagImage.getHeight();
            int frame = app.tracker.battingSide;
            if (app.tracker.hasFlag(InputTracker.MATCH_OVER))
                frame = Game.selectedTeam;
            int destX = pendingTextX;
            int destY = areaRect.y + (areaRect.height >> 1) + 3;
            Game.painter.
                    drawRegion(Game.flagImage, destX, destY, halfW * frame, 0, halfW, h, 0, 0);
        }
        // The top line grows from the left to screenWidth - borderGap, the bottom one from
        // borderGap to the right edge; on a 240 screen the eighth is 30, so the text moves 240,
        // 210 down to 30 over seven frames, then borderGap does the same.
        tmp.set(areaRect.x, areaRect.y - 2, Game.screenWidth - borderGap, 2);
        Game.painter.drawFrame(tmp, -13443845, true);
        tmp.set(borderGap, areaRect.y + areaRect.height, Game.screenWidth - borderGap, 2);
        Game.painter.drawFrame(tmp, -13443845, true);
    }

    /**
     * Points anchor at the x that centres the screen on the ground, so a 500-wide frame on a 240
     * screen gives 130; a loaded badge is set at its slot (181, 19) and stopped.
     */
    public void resetBadge() {
        anchor.set(background.getFrameWidth(0) - Game.screenWidth >> 1, 0);
        badgeIndex = 0;
        if (badge.isLoaded()) {
            badge.setAnimation(0, 0, 181, 19);
            badge.setPlaying(false);
        }
    }

    /**
     * Loads the badge and sets animation badgeIndex centred in the 62 by 20 slot at (181, 19); a
     * 40 by 12 frame starts at (181 + 31 - 20, 19 + 10 - 6) = (192, 23).
     */
    public void selectBadge(int badgeIndex) {
        badge = Game.loadAnimator(badge, 0x5400, 0x5401, false);
        this.badgeIndex = badgeIndex;
        // centre the badge's frame on the badge slot
        badge.setAnimation(this.badgeIndex, 0,
                             181 + (31 - (badge.getFrameRect(this.badgeIndex, 0).width >> 1)),
                             19 + (10 - (badge.getFrameRect(this.badgeIndex, 0).height >> 1)));
        badge.setPlaying(false);
        Assets.collect();
    }

  /**
   * Moves the state 0 wipe. Sliding in, it moves left by a quarter of its x, at least 10: from 240
   * by 60, 45, 33, 25, 19, 14, 11, 10, 10, 10 to 3, then it is set to Game.emptyRect. Covered, it
   * enters transitionTarget's setup, or first starts loading the pitch sprites when loadState is 6
   * and leaves wipeDone false so a later tick does the setup. wipeDone then slides it out the same
   * way, and when gone state becomes the target.
   */
  public void tick() {
    if ( false == inTransition ) {
      return;
    }
    // slide the wipe rect to the left, a quarter of the remaining distance per tick
    if ( false == wipeDone ) {
      int step = ( wipe.x >> 2 );
      step = step < 10 ? 10 : step;
      if ( wipe.x < step ) {
        boolean loadingStarted = false;

        wipe.set( Game.emptyRect );

        wipeDone = true;

        if ( GameCanvas.loading == false && GameCanvas.loadState == 6 ) {
          wipeDone = false;

          GameCanvas.loading = true;

          Game.timer.reset();

          loadImages();

          loadingStarted = true;
        }

        if ( loadingStarted == false && transitionTarget != -1 ) {
          enterState( transitionTarget );

          GameCanvas.loading = false;

          Game.timer.reset();
        }

        // enterState has just set state to the target; putting 0 back keeps step drawing the
        // transition until the wipe has left.
        state = 0;
      } else {
        wipe.x -= step;
      }
    } else {
      int step = ( ( wipe.x + wipe.width ) >> 2 );
      step = step < 10 ? 10 : step;
      if ( wipe.x + wipe.width < step ) {
        // The wipe has gone: the target state shows, the transition is cleared, the status bar
        // returns and the timer restarts.
        state = transitionTarget;

        resetTransition();

        Game.statusBar.setVisible( true );

        Game.timer.reset();

      } else {
        wipe.x -= step;
      }
    }
  }

  /**
   * Starts a wipe toward transitionTarget from the parked position.
   */
  public void startTransition (Rect rect, int transitionTarget) {

    resetTransition();

    if ( rect != null ) {
      dirtyRectB.set( rect );
    }

    this.transitionTarget = transitionTarget;
    inTransition = true;
  }

  /**
   * Clears the transition and parks the wipe one screen width to the right, covering nothing.
   */
  public void resetTransition () {
    inTransition = false;

    wipeDone = false;

    transitionTarget = -1;

    wipe.set( Game.screenWidth, 0, Game.screenWidth, Game.screenHeight );

    dirtyRectB.set( Game.emptyRect );
  }

  public void drawWipe () {
    Game.painter.drawFrame( wipe, 0xff000000, true );
  }

  /**
   * Draws and advances one tutorial frame: the pitch, a title, the 3 by 3 key grid with the cells
   * this page uses and a flashing highlight, the striker, cursor, meters or ball the page shows,
   * and the hint text. A finished page re-enters state 9 for the next one; the last leads to state
   * 1.
   */
  public void render (int fixedDelta, long delta) {

    byte[] text;

    Rect baseRegionRect = new Rect();

    int nextState = -1;

    int partW = keypadImage.getWidth() / 10;

    int partH = keypadImage.getHeight();

    boolean drawOnly = false;

    // Hint area: right of the three grid columns plus 5 pixels, three grid rows high, resting on
    // the status bar.
    baseRegionRect.set( partW * 3 + 5, 0, 0, partH * 3 );

    baseRegionRect.y = Game.screenHeight - Game.statusBarHeight() - baseRegionRect.height;

    baseRegionRect.width = Game.screenWidth - baseRegionRect.x;

    // animTimer sums frame deltas for the page's timed steps.
    animTimer += delta;

    Rect coverRect = new Rect();

    coverRect.set( 0, 0, Game.screenWidth, Game.labelView.currentLineHeight() );

    app.draw(0);

    app.hud.setMode( 0 );

    // title
    if ( tutorialPage <= 3 ) {

      // Pages 0 to 3 take title label 48, later pages 49, each followed by label 25.
      text = new StringBuffer( String.valueOf( labels[48] ) ).append(" ").
                                                          append( labels[25] ).toString().getBytes();
    } else {

      text = new StringBuffer( String.valueOf( labels[49] ) ).append(" ").
                                                          append( labels[25] ).toString().getBytes();
    }

    Game.setFont( Game.labelView, 0, -1 );

    Game.painter.drawFrame( coverRect, -1, true );

    // render title
    Game.labelView.drawText( Game.graphics, 0, 0, text, 0, 32 );

    coverRect.set( 0, 0, Game.screenWidth, partH * 3 );

    coverRect.y = Game.screenHeight - Game.statusBarHeight() - coverRect.height;

    // render grid background
    Game.painter.drawFrame( coverRect, 0xff9c9c9c, true );

    coverRect.width = partW * 3;

    int eventOffset = 0;

    int moveX = 0;

    int moveY = 0;

    // Cells are numbered in rows from the top left: 4 is the centre, 1 above it, 3 left, 5 right
    // and 7 below.
    int[] cellX = { coverRect.x, coverRect.x + partW, coverRect.x + partW + partW, coverRect.x, coverRect.x + partW, coverRect.x + partW + partW, coverRect.x, coverRect.x + partW, coverRect.x + partW + partW },
          cellY = { coverRect.y, coverRect.y, coverRect.y, coverRect.y + partH, coverRect.y + partH, coverRect.y + partH, coverRect.y + partH + partH, coverRect.y + partH + partH, coverRect.y + partH + partH };

    // All nine parts are drawn first as the whole grid.
    for ( int i = 8; i >= 0; --i ) {

      int c = 8 - i;

      Game.painter.drawRegion( this.keypadImage, cellX[c], cellY[c], eventOffset, 0, partW, partH, 0, 1 );

      eventOffset += partW;
    }

    leftSoftKey = -1;

    rightSoftKey = 7;

    // cells not used in the current mode are marked with -1
    switch ( tutorialPage ) {
      // Page 0 keeps left and right (3 and 5); pages 1 to 3 add up and down; page 4 adds the
      // centre; pages 5 and 6 keep only the centre; page 7 keeps none.
      case 0:
        for (int i = 8; i >= 0; --i) {
          int c = 8 - i;

          switch (c) {
            case 3:
            case 5:
              break;
            default:
              cellX[c] = -1;
              cellY[c] = -1;
              break;
          }
        }
        break;
      case 1:
      case 2:
      case 3:
        for (int i = 8; i >= 0; --i) {
          int c = 8 - i;

          switch (c) {
            case 1:
            case 3:
            case 5:
            case 7:
              break;
            default:
              cellX[c] = -1;
              cellY[c] = -1;
              break;
          }
        }
        break;
      case 4:
        for (int i = 8; i >= 0; --i) {
          int c = 8 - i;

          switch (c) {
            case 4:
            case 3:
            case 5:
            case 1:
            case 7:
              break;
            default:
              cellX[c] = -1;
              cellY[c] = -1;
              break;
          }
        }
        break;
      case 7:
        for (int i = 8; i >= 0; --i) {
          cellX[i] = -1;
          cellY[i] = -1;
        }
        break;
      case 5:
      case 6:
        for (int i = 8; i >= 0; --i) {
          int c = 8 - i;

          switch (c) {
            case 4:
              break;
            default:
              cellX[c] = -1;
              cellY[c] = -1;
              break;
          }
        }
        break;
      default:
        break;
    }

    // The kept cells are drawn again; after the loop regionOffset points at the tenth part, the
    // highlight.
    int regionOffset = 0;

    for ( int i = 8; i >= 0; --i )
    {
      int c = 8 - i;

      if ( cellX[c] == -1 || cellY[c] == -1 ) {
        regionOffset += partW;
        continue;
      }

      Game.painter.drawRegion( this.keypadImage,
          cellX[c],
          cellY[c],
          regionOffset, 0, partW, partH, 0, 1 );

      regionOffset += partW;
    }

    // Pages 0 to 3 light the cell for the striker animation now playing: animation 0 lights none,
    // the others 5, 3, 7 or 1.
    if ( tutorialPage == 0 || tutorialPage == 1 || tutorialPage == 2 || tutorialPage == 3 ) {
      switch ( this.frames[this.frameStep] ) {
        case 0:
          activeCell = -1;
          break;
        case 1:
        case 5:
        case 8:
        case 11:
          activeCell = 5;
          break;
        case 2:
        case 4:
        case 9:
        case 10:
          activeCell = 3;
          break;
        case 3:
        case 6:
          activeCell = 7;
          break;
        case 7:
          activeCell = 1;
          break;
        default:
          break;
      }
    } else if ( tutorialPage == 4 ) {
      // Page 4 lights the direction the cursor moves on this step (1 up, 3 left, 5 right, 7 down,
      // 5 pixels each) and, at step value 8, launches the cursor once and lights the centre.
      switch ( this.frames[this.frameStep] ) {
        case -1:
          activeCell = -1;
          break;
        case 1:
          activeCell = 1;
          moveY = -5;
          break;
        case 2:
          activeCell = 3;
          moveX = -5;
          break;
        case 5:
          activeCell = 5;
          moveX = 5;
          break;
        case 6:
          activeCell = 7;
          moveY = 5;
          break;
        case 8:
          if ( app.cursor.launched == false ) {
            app.cursor.launched = true;

            Rect newRect = app.cursor.graph.getFrameRect( 1, 0 );

            app.cursor.graph.setAnimation( 1, 0,
              app.pitch.origin.x + app.cursor.cursor.x - ( newRect.width >> 1 ),
              app.pitch.origin.y + app.cursor.cursor.y - ( newRect.height >> 1 ) );
          }

          activeCell = 4;
          break;
        default:
          break;
      }
    } else if ( tutorialPage == 5 ) {
      // Pages 5 and 6: at 3000 the meter stops and the centre lights; at 5000 the next page starts
      // through state 9, page 5 first resetting the power meter.
      activeCell = -1;

      if ( this.animTimer >= 3000 ) {
        this.meters.setPlaying( false );

        activeCell = 4;

        if ( this.animTimer >= 5000 ) {
          this.frameStep = 0;

          this.tutorialPage = 6;

          this.meters.setAnimation( 2, 0, this.anchorPosition.x, this.anchorPosition.y );

          nextState = 9;
        }
      }
    } else if ( tutorialPage == 6 ) {
      activeCell = -1;

      if ( this.animTimer >= 3000 ) {
        this.meters.setPlaying( false );

        activeCell = 4;

        if ( this.animTimer >= 5000 ) {
          activeCell = -1;

          this.frameStep = 0;

          this.tutorialPage = 7;

          nextState = 9;
        }
      }
    } else if ( tutorialPage == 7 && this.renderer.ball.position.y < this.renderer.limitY ) {
      // Page 7 ends the tutorial once the renderer's ball has passed above limitY.
      nextState = 1;
    }

    // The highlight is drawn only on the frame blinkTimer reaches 1024, after which the count
    // restarts, so it flashes.
    this.blinkTimer += fixedDelta;

    // the tenth image part highlights the active cell
    if ( activeCell < 9 && blinkTimer >= 1024 ) {
      blinkTimer = 0;

      if ( activeCell != -1 && cellX[activeCell] != -1 && cellY[activeCell] != -1 ) {
        Game.painter.drawRegion( this.keypadImage, cellX[activeCell], cellY[activeCell], regionOffset, 0, partW, partH, 0, 1 );
      }
    }

      // Page 0 plays each listed striker animation; when one ends the next starts from the pitch
      // origin, or from the striker's own spot after animations 10 and 11.
      if (tutorialPage == 0) {
        app.striker.graph.update(delta, this.frames[this.frameStep]);

        app.striker.graph.draw(this.frames[this.frameStep]);

        if (app.striker.graph.isFinished(this.frames[this.frameStep])) {
          Point startPoint;

          if ( this.frames[this.frameStep] != 11 && this.frames[this.frameStep] != 10 ) {

            startPoint = new Point(); startPoint.set(App.origin); startPoint.add(app.pitch.offset);

          } else {

            startPoint = app.striker.getPosition();
          }


          // At the list's end frameStep stays on its last entry; page 0 then rewinds and moves to
          // page 1.
          if ( ++this.frameStep >= this.frames.length ) {
            this.frameStep = (byte) (this.frames.length - 1);

            if (this.tutorialPage <= 0) {
              this.frameStep = 0;

              this.animTimer = 0;

              this.blinkTimer = 0;

              ++this.tutorialPage;

              nextState = 9;
            }
          }

          app.striker.applyMove((byte) 0, startPoint, startPoint, (byte) 2, this.frames[frameStep], (byte) 0);

        }
      } else if ( tutorialPage == 1 || tutorialPage == 2 || tutorialPage == 3) {
        {
          app.striker.graph.update(delta, this.frames[this.frameStep]);

          app.striker.graph.draw(this.frames[this.frameStep]);

          if (app.striker.graph.isFinished(this.frames[this.frameStep])) {
            Point startPoint;

            if ( this.frames[this.frameStep] != 11 && this.frames[this.frameStep] != 10 ) {

              startPoint = new Point(); startPoint.set(App.origin); startPoint.add(app.pitch.offset);
            } else {

              startPoint = app.striker.getPosition();
            }


            // Pages 1 and 2 move on to the next page; page 3 ends the tutorial in state 1.
            if ( ++this.frameStep >= this.frames.length ) {
              this.frameStep = (byte) (this.frames.length - 1);

              if (this.tutorialPage < 3) {
                this.frameStep = 0;

                this.animTimer = 0;

                this.blinkTimer = 0;

                ++this.tutorialPage;

                nextState = 9;

              } else {
                nextState = 1;
              }
            }

            app.striker.applyMove((byte) 0, startPoint, startPoint,
              (byte) 2, this.frames[frameStep], (byte) 0);
          }
        }

        app.cursor.graph.update(delta, 1);

        app.cursor.graph.draw(1);

        // The direction meter runs until frameIndex reaches the angle enterState(9) set for this
        // page; then the power meter runs from its current frame up to config.power and stops
        // there.
        if (this.frameIndex < this.config.angle) {
          this.meters.update(delta, 1);

          if (this.meters.isFinished(1)) {
            ++this.frameIndex;

            if (this.frameIndex > 4) this.frameIndex = 0;
          }
        } else {

          this.meters.setAnimation(2, this.meters.getFrame(2), this.anchorPosition.x, this.anchorPosition.y);

          if (this.meters.getFrame(2) < this.config.power) {
            this.meters.update(delta, 2);
          } else {
            this.meters.setPlaying(false);
          }

          this.meters.draw(2);

          drawSpeedLabel();
        }

        this.renderer.draw(fixedDelta, this.frameIndex, this.meters.getFrame(2), GameScreen.paused);

        drawOnly = true;

        // Steps with a non-zero animation show hint label 170 + animation through the minus-52
        // offset; the first six steps of page 1 with animation 0 show the text box instead.
        if (this.frames[this.frameStep] != 0) {
          Game.textBox.scroll(0);

          byte[] hintText = labels[170 + this.frames[this.frameStep] - 52].getBytes();

          Game.setTextArea(Game.labelView, baseRegionRect);

          Game.setFont(Game.labelView, Board.labelFont, -1);

          Game.labelView.drawText(Game.graphics, 0, 0, hintText, 0, 34);
        } else if (tutorialPage == 1 && frameStep <= 5) {
          drawOnly = false;
        }
      } else if (tutorialPage == 4) {
        // Page 4: every 300 units the cursor moves by this step's offset and the step advances.
        // Its 14 steps (two idle, up 2, left 2, right 3, down 2, then 8 three times) end with the
        // cursor 5 pixels right of its start, and page 5 begins through state 9.
        if (activeCell < 9) {
          if (this.animTimer >= 300) {
            app.cursor.cursor.x += moveX;
            app.cursor.cursor.y += moveY;

            this.animTimer = 0;

            ++this.frameStep;
          }

          // Until launch the cursor sprite follows the cursor point on the pitch.
          if (app.cursor.launched == false) {

            Rect frameRect = app.cursor.graph.getFrameRect( 0, app.cursor.graph.getFrame( 0 ) );

            app.cursor.graph.moveTo(0,
              app.pitch.offset.x + app.cursor.cursor.x - (frameRect.width >> 1),
                app.pitch.offset.y + app.cursor.cursor.y - (frameRect.height >> 1));

            app.cursor.graph.update(delta, 0);
          } else {
            app.cursor.graph.update(delta, 1);
          }

          if (this.frameStep >= this.frames.length) {
            this.frameStep = 0;

            this.tutorialPage = 5;

            this.meters.setAnimation( 1, 0, this.anchorPosition.x, this.anchorPosition.y );

            nextState = 9;

          }
        }

        app.cursor.update();
      } else if (tutorialPage == 5) {
        // Page 5 shows the direction meter stepping frameIndex, page 6 the power meter looping,
        // page 7 the ball flying.
        this.meters.update(delta, 1);

        if (this.meters.isFinished(1)) {
          ++this.frameIndex;

          if (this.frameIndex > 4) this.frameIndex = 0;

          this.meters.setAnimation(1, 0, this.anchorPosition.x, this.anchorPosition.y);
        }

        this.renderer.draw(fixedDelta, this.frameIndex, this.meters.getFrame(2), GameScreen.paused);
      } else if (tutorialPage == 6) {

        this.meters.update(delta, 2);

        this.meters.draw(2);

        drawSpeedLabel();

        if (this.meters.isFinished(2)) {

          this.meters.setAnimation(2, 0, this.anchorPosition.x, this.anchorPosition.y);
        }

        this.renderer.draw(fixedDelta, this.frameIndex, this.meters.getFrame(2), GameScreen.paused);
      } else if (tutorialPage == 7) {
        this.renderer.ball.update(fixedDelta);

        this.renderer.ball.render();
      }

      if ( drawOnly == false ) {
        Game.textBox.paint(Game.graphics);
      }

      if ( nextState != -1 ) {
        enterState( nextState );
      }
    }

  /**
   * Handles a key, ignored while loading. With a card open: 1 or 18 and 6 or 24 move the board up
   * and down, 2 or 20 and 5 or 22 left and right, 8, 21 or 27 select and 29 goes back. With none
   * open, key 27 may open the pause card and keys go to the current state.
   */
  protected void keyPressed(int key)
  {
    if (GameCanvas.loading) return;
    // Any key clears Game.inputBlocked.
    if (Game.inputBlocked)
    {
      Game.inputBlocked = false;
    }
    if (focusId != -1)
    {
      switch (key)
      {
      case 1:
      case 18:
        {
          // Cards 1, 8, 15 and 16 keep their status text when moving; the others show the new
          // row's hint.
          boolean fixedLayer = false;
          menu.moveUp(focusId);
          switch (focusId)
          {
          case 1:
          case 8:
          case 15:
          case 16:
            fixedLayer = true;
            break;
          default:
            break;
          }
          if (!fixedLayer && (menu.getItemCount() > 0)) showHint(focusId);
          return;
        }
      case 2:
      case 20:
        {
          boolean blocked = false;
          // Toss card 15 ignores sideways moves while the coin is busy; field card 5 previews the
          // newly selected layout, the item id minus 154 being its theme.
          if ((focusId == 15) && coin.isBusy()) blocked = true;
          if (!blocked)
          {
            menu.moveLeft(focusId);
            if (focusId == 5)
            {
              int theme = menu.items[menu.states[focusId].selected].id - 154;
              app.fieldLayouts.loadLayout(theme);
              app.placeFielders();
            }
          }
          return;
        }
      case 5:
      case 22:
        {
          boolean blocked = false;
          if ((focusId == 15) && coin.isBusy()) blocked = true;
          if (!blocked)
          {
            menu.moveRight(focusId);
            if (focusId == 5)
            {
              int theme = menu.items[menu.states[focusId].selected].id - 154;
              app.fieldLayouts.loadLayout(theme);
              app.placeFielders();
            }
          }
          return;
        }
      case 6:
      case 24:
        {
          boolean fixedLayer = false;
          menu.moveDown(focusId);
          switch (focusId)
          {
          case 1:
          case 8:
          case 15:
          case 16:
            fixedLayer = true;
            break;
          default:
            break;
          }
          if (!fixedLayer && (menu.getItemCount() > 0)) showHint(focusId);
          return;
        }
      case 8:
      case 21:
      case 27:
        {
          boolean handled = false;
          // Pause card item 54 switches view mode between 0 and 1, closes the menu and restarts
          // the ball in state 1 with the tracker frozen, so enterState(1) skips the innings
          // bookkeeping.
          if (focusId == 0)
          {
            switch (menu.items[menu.states[focusId].selected].id)
            {
            case 54:
              switch (app.viewMode)
              {
              case 0:
                app.viewMode = 1;
                break;
              case 1:
                app.viewMode = 0;
                break;
              default:
                break;
              }
              handled = true;
              setPaused(false);
              Game.timer.reset();
              prevFocus = -1;
              focusId = -1;
              app.tracker.frozen = true;
              enterState(1);
              break;
            default:
              break;
            }
          }
          else if (focusId == 6)
          {
            // Options card: each item id is the current setting, and selecting it stores the other
            // one (14 and 15 for sound, 16 and 17 for vibration), which setOption(6) then lists.
            switch (menu.items[menu.states[focusId].selected].id)
            {
            case 14:
              Game.soundOption = 15;
              MidiPlayer.enabled = false;
              Game.midi.stop();
              break;
            case 15:
              Game.soundOption = 14;
              MidiPlayer.enabled = true;
              Game.midi.play((byte)2);
              break;
            case 16:
              Game.vibrationOption = 17;
              break;
            case 17:
              Game.vibrationOption = 16;
              break;
            default:
              break;
            }
          }
          else if (focusId == 16)
          {
            // Toss card 16: when the selected team won, row 0 bats first and row 1 bowls first;
            // either way loading state 3 is set and step opens the next card 2048 units later.
            if (playerChooses)
            {
              switch (menu.states[focusId].selected)
              {
              case 0:
                Game.battingFirst = Game.selectedTeam;
                Game.bowlingFirst = Game.opponentTeam;
                break;
              case 1:
                Game.battingFirst = Game.opponentTeam;
                Game.bowlingFirst = Game.selectedTeam;
                break;
              default:
                break;
              }
              app.tracker.setBattingSide(Game.battingFirst);
              app.tracker.setBowlingSide(Game.bowlingFirst);
            }
            GameCanvas.loading = true;
            GameCanvas.loadState = 3;
            handled = true;
            Game.timer.reset();
          }
          else if (focusId == 20)
          {
            // Save card: only key 27 acts here; it saves once and the card's next card opens. Keys
            // 8 and 21, or 27 after saving, do nothing.
            if (saved) handled = true;
            if ((key == 21) || (key == 8)) handled = true;
            if (!saved && !handled)
            {
              saved = true;
              saveMatch();
            }
          }
          else if (focusId == 1)
          {
            // Bowler card: finds the bowler for the selected row with the same filter setOption(1)
            // lists by: a player, not the current bowler, fewer than Game.overs / 5 overs; with 20
            // overs the cap is 4, so 24 balls at 6 per over is left out. With no match the loop
            // stops after bowlerCount passes, target 0.
            int target = 0;
            int limit = Game.overs / 5;
            int passes = 0;
            boolean found = false;
            // find the cell that matches the chosen menu option among the selectable ones
            while (!found)
            {
              passes++;
              int visible = 0;
              for (int i = current.innings.bowlerCount - 1; i >= 0; i--)
              {
                int cell = current.innings.bowlerCount - 1 - i;
                if ((current.innings.bowlers[cell].player != -1) && (cell != current.innings.bowler)
                    && (current.innings.bowlers[cell].balls / app.tracker.ballsPerOver < limit))
                {
                  if (visible == menu.states[focusId].selected)
                  {
                    target = cell;
                    found = true;
                  }
                  visible++;
                }
              }
              if (passes >= current.innings.bowlerCount) found = true;
            }
            // In bowlingOrder the first eligible entry that has not bowled, or is the target,
            // swaps places with the target's entry; then the target bowls.
            int fromIndex = -1;
            int toIndex = -1;
            for (int i = current.getBowlerCount() - 1; i >= 0; i--)
            {
              int index = current.getBowlerCount() - 1 - i;
              int cell = current.innings.bowlingOrder[index];
              if ((fromIndex == -1) && ((current.innings.bowlers[cell].balls == 0) || (cell == target)) && (cell != current.innings.bowler)
                  && (current.innings.bowlers[cell].balls / app.tracker.ballsPerOver < limit))
              {
                fromIndex = index;
              }
              if ((toIndex == -1) && (cell == target)) toIndex = index;
              if ((fromIndex != -1) && (toIndex != -1)) break;
            }
            Game.swapEntries(current.innings.bowlingOrder, fromIndex, toIndex);
            app.tracker.setBowler(target);
            current.setPlayers(app.tracker.striker, app.tracker.nonStriker, app.tracker.bowler);
            // An already saved match is saved again with the new bowler.
            if (saved) saveMatch();
          }
          else if (focusId == 15)
          {
            handled = true;
            coin.setVisible(true);
            coin.setPlaying(true);
          }
          else if (focusId == 7)
          {
            // Card 7: key 27 starts loading state 2, the state card 10 also sets; keys 8 and 21 do
            // nothing.
            if ((key != 21) && (key != 8))
            {
              Game.timer.reset();
              GameCanvas.loading = true;
              GameCanvas.loadState = 2;
            }
            else
            {
              handled = true;
            }
          }
          else if (focusId == 5)
          {
            // Field card: the selection becomes the kept theme.
            App.selectedTheme = menu.items[menu.states[focusId].selected].id - 154;
            app.fieldLayouts.loadLayout(App.selectedTheme);
            app.placeFielders();
          }
          else if (focusId == 18)
          {
            // Card 18: loading state 5 lets step open the next card after 2048 units.
            GameCanvas.loading = true;
            GameCanvas.loadState = 5;
            Game.timer.reset();
            handled = true;
          }
          // An unhandled select opens the card's next card, fresh when it differs from this one.
          if (!handled && menu.hasNext(focusId))
          {
            int next = menu.getNextScreen(focusId);
            boolean changed;
            if (next != focusId) changed = true;
            else changed = false;
            setOption(next, changed);
            return;
          }
          return;
        }
      case 29:
        {
          // Back: an unsaved save card reopens the previous card fresh; the field card restores
          // the kept theme's layout, undoing the preview.
          boolean forward = false;
          if (focusId == 20)
          {
            if (!saved) forward = true;
          }
          else if (focusId == 5)
          {
            app.fieldLayouts.loadLayout(App.selectedTheme);
            app.placeFielders();
          }
          if (menu.hasPrevious(focusId))
          {
            setOption(menu.getPreviousScreen(focusId), forward);
            break;
          }
          return;
        }
      default:
        break;
      }
      return;
    }
    // With no card, nothing loading and no panel, key 27 opens the pause card, except in the
    // transition and the tutorial.
    if ((focusId == -1) && !GameCanvas.loading && (pendingData == null) && (key == 27))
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
    if (focusId == -1)
    {
      switch (state)
      {
      // Cursor and meter states: role 0 passes keys other than the select keys to app; in role 1 a
      // select key stops meters 1 and 2 at once, and in state 1 keys nudge the cursor.
      case 1:
        if (app.getRole() == 0)
        {
          if ((key != 8) && (key != 21) && (key != 27)) app.handleKey(key);
        }
        if (app.getRole() == 1) app.cursor.nudge(key);
        break;
      case 3:
        if (app.getRole() == 0)
        {
          if ((key != 8) && (key != 21) && (key != 27)) app.handleKey(key);
        }
        if (((key == 8) || (key == 21) || (key == 27)) && (app.getRole() == 1))
        {
          enterState(4);
        }
        break;
      case 4:
        if (app.getRole() == 0)
        {
          if ((key != 8) && (key != 21) && (key != 27)) app.handleKey(key);
        }
        if (((key == 8) || (key == 21) || (key == 27)) && (app.getRole() == 1))
        {
          enterState(5);
        }
        break;
      case 5:
        if (app.getRole() == 0)
        {
          app.handleKey(key);
        }
        break;
      // Ball in play: on world view role 0 advances with 8 or 21; every key is offered to
      // app.skipWait.
      case 6:
        if (!pitchView)
        {
          switch (key)
          {
          case 8:
          case 21:
            if ((app.role == 0) && !pitchView) app.advance();
            break;
          default:
            break;
          }
        }
        app.skipWait(key);
        break;
      case 8:
        // Panel: a select key closes it with the same choices as state 8's auto-continue in step.
        switch (key)
        {
        case 8:
        case 21:
        case 27:
          clearPending();
          if (app.tracker.hasFlag(InputTracker.MATCH_OVER))
          {
            scoreBarShown = false;
            setOption(2, true);
          }
          else if (!app.tracker.hasFlag(InputTracker.END_OF_OVER) && !app.tracker.hasFlag(InputTracker.INNINGS_OVER))
          {
            enterState(0);
          }
          else
          {
            saved = false;
            setOption(20, true);
          }
          break;
        default:
          break;
        }
        break;
      case 9:
        // Tutorial: up and down scroll the hint text, back skips straight to state 1.
        switch (key)
        {
        case 1:
        case 18:
          Game.textBox.scroll(1);
          break;
        case 6:
        case 24:
          Game.textBox.scroll(2);
          break;
        case 29:
          enterState(1);
          break;
        default:
          break;
        }
        break;
      default:
        break;
      }
    }
  }
  /**
   * Resets the three powerplay stages, scales them to Game.overs and starts stage 1 with its field
   * layout.
   */
  public void startPowerplays()
  {
    app.stage1.reset();
    app.stage2.reset();
    app.stage3.reset();
    app.stage1.scaleTo(Game.overs);
    app.stage2.scaleTo(Game.overs);
    app.stage3.scaleTo(Game.overs);
    PowerplayStage.setStage(app.stage1.id);
    app.stage1.started = true;
    app.fieldLayouts.selectLayout(app.stage1.id);
    app.placeFielders();
  }
  /**
   * Counts an over toward the running stage; when its progress reaches its overs it is finished
   * and the stage becomes 4, for which powerplayText returns null, and role 0 gets layout 4.
   */
  public void countPowerplayOver()
  {
    switch (PowerplayStage.stage)
    {
    case 1:
      app.stage1.progress++;
      if (app.stage1.overs == app.stage1.progress)
      {
        app.stage1.finished = true;
        PowerplayStage.setStage(4);
        if (app.role == 0) app.fieldLayouts.selectLayout(4);
        app.placeFielders();
        return;
      }
      break;
    case 2:
      app.stage2.progress++;
      if (app.stage2.overs == app.stage2.progress)
      {
        app.stage2.finished = true;
        PowerplayStage.setStage(4);
        if (app.role == 0) app.fieldLayouts.selectLayout(4);
        app.placeFielders();
        return;
      }
      break;
    case 3:
      app.stage3.progress++;
      if (app.stage3.overs == app.stage3.progress)
      {
        app.stage3.finished = true;
        PowerplayStage.setStage(4);
        if (app.role == 0) app.fieldLayouts.selectLayout(4);
        app.placeFielders();
      }
      break;
    default:
      break;
    }
  }
  /**
   * Starts the stage whose start over equals the tracker's over count and sets powerplayStarts;
   * stage 3 starts only if not already started or finished. An over count that is not stage 3's
   * start and not stage 1's or 2's sets stage 4.
   */
  public void startDuePowerplay()
  {
    if (app.tracker.overs == app.stage1.startOver)
    {
      PowerplayStage.setStage(app.stage1.id);
      app.stage1.started = true;
      if (app.role == 0)
      {
        app.fieldLayouts.selectLayout(app.stage1.id);
      }
      app.placeFielders();
      powerplayStarts = true;
      return;
    }
    if (app.tracker.overs == app.stage2.startOver)
    {
      PowerplayStage.setStage(app.stage2.id);
      app.stage2.started = true;
      if (app.role == 0)
      {
        app.fieldLayouts.selectLayout(app.stage2.id);
      }
      app.placeFielders();
      powerplayStarts = true;
      return;
    }
    if (app.tracker.overs == app.stage3.startOver)
    {
      if (!app.stage3.started && !app.stage3.finished)
      {
        PowerplayStage.setStage(app.stage3.id);
        app.stage3.started = true;
        if (app.role == 0)
        {
          app.fieldLayouts.selectLayout(app.stage3.id);
        }
        app.placeFielders();
        powerplayStarts = true;
        return;
      }
    }
    else
    {
      PowerplayStage.setStage(4);
      if (app.role == 0) app.fieldLayouts.selectLayout(4);
      app.placeFielders();
    }
  }
  /**
   * Label 71, a space and the stage number, so stage 2 ends in ' 2'; null for stage 4.
   */
  public byte[] powerplayText()
  {
    if (PowerplayStage.stage != 4)
    {
      return new StringBuffer(String.valueOf(labels[71])).append(" ").append(PowerplayStage.stage).toString().getBytes();
    }
    return null;
  }
  /**
   * Clears per-match state for a new or resumed match: flags, camera, badge, panel, powerplays (as
   * startPowerplays does), text views, board style and the status bar; scoreBarRect takes
   * barImage's height, which refresh loads before this runs.
   */
  void reset()
  {
    powerplayStarts = false;
    busy = false;
    saved = false;
    playerChooses = false;
    extraFlag = false;
    scoreBarShown = true;
    app.tracker.frozen = false;
    paused = false;
    focusId = -1;
    prevFocus = -1;
    counterA = 0;
    counterB = 0;
    counterC = 0;
    pitchView = true;
    angle = 35;
    heading = 0;
    lastSelection = -1;
    orbitCenter.set(Game.screenWidth >> 1, Game.screenHeight >> 1);
    anchorA.set(121, 223);
    anchorB.set(121, 67);
    gesture.reset();
    // The controller is reset before app is attached to its innings.
    current.reset();
    app.attach(gesture, current.innings);
    soundOn = false;
    app.dirty = false;
    background.setAnimation(0, 0, 0, 8);
    resetCamera();
    resetBadge();
    clearPending();
    center.set(Game.screenWidth >> 1, Game.screenHeight >> 1);
    font = 1;
    app.stage1.reset();
    app.stage2.reset();
    app.stage3.reset();
    app.stage1.scaleTo(Game.overs);
    app.stage2.scaleTo(Game.overs);
    app.stage3.scaleTo(Game.overs);
    PowerplayStage.setStage(app.stage1.id);
    app.stage1.started = true;
    app.fieldLayouts.selectLayout(app.stage1.id);
    app.placeFielders();
    Game.resetView(Game.labelView);
    Game.resetView(Game.textBox);
    menu.setRowGap(1);
    menu.setLayoutMode(0);
    menu.setAlignment((byte)0, (byte)0, (byte)0);
    menu.setPalette(-15103871, -16667219, -2752513, -1, -16777216);
    // No state yet; the first enterState sets one.
    state = -1;
    lastState = -1;
    app.viewMode = -1;
    Game.statusBar.setBounds(0, Game.screenHeight - Game.statusBarHeight(), Game.screenWidth, Game.statusBarHeight());
    Game.statusBar.setBackground(-4605511);
    Game.statusBar.setStyle((byte)1, -1);
    scoreBarRect.set(0, Game.screenHeight - barImage.getHeight() - Game.statusBar.border.size, Game.screenWidth, barImage.getHeight());
    tutorialPage = 0;
    frameCount = 0;
    Game.spectator = false;
  }
  /**
   * Reads the saved quick match (mode 0) or series (mode 1) into the innings and tracker, loads
   * both squads (entry 0 the selected team, 1 the opponent), and restores the first award holder
   * and the field layout.
   */
  void restoreMatch()
  {
    switch (Game.gameMode)
    {
    case 0:
      Game.storage.restoreQuickMatch(current.innings, app.tracker);
      break;
    case 1:
      Game.storage.restoreSeries(current.innings, app.tracker, Game.series);
      break;
    default:
      break;
    }
    Game.squads.loadEntry(0, Game.selectedTeam);
    Game.squads.loadEntry(1, Game.opponentTeam);
    current.firstBestSide = Globals.firstBestSide;
    current.firstBestPlayer = Globals.firstBestPlayer;
    // the toss's batting order, which the second innings takes its sides from (InputTracker.reset)
    Game.battingFirst = app.tracker.secondInnings ? app.tracker.bowlingSide : app.tracker.battingSide;
    Game.bowlingFirst = app.tracker.secondInnings ? app.tracker.battingSide : app.tracker.bowlingSide;
    app.fieldLayouts.loadLayout(Game.theme);
  }
  /**
   * Captures the innings and tracker, with the series in series mode, and writes storage.
   */
  void saveMatch()
  {
    switch (Game.gameMode)
    {
    case 0:
      Game.storage.captureQuickMatch(current.innings, app.tracker);
      break;
    case 1:
      Game.storage.captureSeries(current.innings, app.tracker, Game.series);
      break;
    default:
      break;
    }
    Game.timer.reset();
    Game.storage.save();
  }
  /**
   * Opens the match. A pending resume loads sprites, restores sides, runs reset and then
   * restoreMatch, and continues in state 1, or in the tutorial after an innings. Otherwise series
   * mode takes the next opponent and sets spectator play when the selected team is not in the
   * fixture; then the toss card opens.
   */
  void startMatchScreen()
  {
    menu.loadLabels(14, 22, labels);
    if (!Game.resumePending) reset();
    if (Game.fastMode) setSpeed();
    if (Game.resumePending)
    {
      loadImages();
      Game.storage.applySelection(Game.gameMode, app.tracker);
      app.restoreSides(false);
      resetCamera();
      reset();
      restoreMatch();
      if (app.tracker.hasFlag(InputTracker.INNINGS_OVER))
      {
        // After an innings the tutorial starts at page 4 when the selected team bats, otherwise
        // page 0.
        if (app.tracker.battingSide == Game.selectedTeam)
        {
          tutorialPage = 4;
        }
        else
        {
          tutorialPage = 0;
        }
        frameCount = 0;
        enterState(9);
      }
      else
      {
        enterState(1);
      }
      Game.resumePending = false;
      return;
    }
    if (Game.gameMode == 1)
    {
      Game.opponentTeam = Game.series.nextMatch();
      CellPosition position = Game.series.currentFixture();
      // the local player takes no part in this match
      if ((position.teamA != Game.selectedTeam) && (position.teamB != Game.selectedTeam))
      {
        Game.spectator = true;
      }
      Game.squads.loadEntry(1, Game.opponentTeam);
      musicOn = true;
    }
    setOption(15, true);
  }
  /**
   * One ball per over.
   */
  public void setSpeed() {
    app.tracker.ballsPerOver = 1;
  }
  // A new match, a series' next fixture too: nothing of the last one's balls, innings or result is kept, and the
  // match's sprites (which the last ball unloaded) are loaded for its first ball.
  void startMatch() {
    app.tracker.clear();
    loadImages();
  }

	/**
	 * Enters state i and sets it up; nothing happens while paused or for -1. Common steps reset
	 * the text style, status bar, timer and soft keys and unpause. At the end the status bar
	 * shows, in order of choice, the milestone alert, the bowler-to-striker line or a comment, and
	 * an extra comment is appended only when neither of the first two is shown.
	 */
	void enterState(int i) {
		if (paused || i == -1) {
			return;
		} else {
			byte[] statusLine = null;
			String alert = null;
			int commentId = -1;
			int extraCommentId = -1;
			boolean scroll = true;

			lastState = state;
			state = i;
			Game.labelView.applyTo(Game.textStyle);
			Game.textStyle.textColor = -16777216;
			Game.labelView.setStyle(Game.textStyle);

			Game.statusBar.setBounds(0, Game.screenHeight - Game.statusBarHeight(), Game.screenWidth, Game.statusBarHeight());
			Game.statusBar.setVisible(true);
			Game.timer.reset();
			leftSoftKey = -1;
			rightSoftKey = -1;
			setPaused(false);

			switch (i) {
				// Next ball: unless a wipe already runs, loadState 6 makes tick load the pitch
				// sprites while the screen is covered, and the wipe leads to the tutorial after an
				// innings (page 4 when the selected team bats, else 0) or to state 1.
				case 0: {
					clearPending();
					GameCanvas.loadState = -1;
					if (transitionTarget == -1) {
						GameCanvas.loadState = 6;
						if (app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
							if (app.tracker.battingSide == Game.selectedTeam) {
								tutorialPage = 4;
							} else {
								tutorialPage = 0;
							}
							frameCount = 0;
							GameCanvas.loadState = 6;
							startTransition(null, 9);
						} else {
							startTransition(null, 1);
						}
					}
					pitchView = true;
					break;
				}
				case 1: {
					// New ball: the corner and tutorial pictures are no longer drawn.
					layerA.destroy();
					keypadImage.destroy();
					resetBadge();
					powerplayStarts = false;
					// Innings bookkeeping, skipped when the pause card restarted the ball: with
					// overs, balls and total all 0 the innings starts, clearing award holders
					// unless the innings-over flag is set; else after an innings the sides swap
					// and powerplays restart; after an over the powerplay count moves on.
					if (!app.tracker.frozen) {
						if (app.tracker.overs == 0 && app.tracker.balls == 0 && app.tracker.total == 0) {
							if (!app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
								Globals.firstBestSide = -1;
								Globals.firstBestPlayer = -1;
								current.firstBestSide = -1;
								current.secondBestSide = -1;
								current.firstBestPlayer = -1;
								current.secondBestPlayer = -1;
								current.manOfSeriesSide = -1;
								current.manOfSeriesPlayer = -1;
								current.manOfMatchSide = -1;
								current.manOfMatchPlayer = -1;
							}
							current.startInnings(app.tracker.battingSide, app.tracker.bowlingSide);
							powerplayStarts = true;
						} else if (app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
							current.startInnings(app.tracker.bowlingSide, app.tracker.battingSide);
							startPowerplays();
							app.pendingMenu = -1;
							powerplayStarts = true;
						} else if (app.tracker.hasFlag(InputTracker.END_OF_OVER)) {
							countPowerplayOver();
							startDuePowerplay();
							app.pendingMenu = -1;
						}
					}
					Game.resetView(Game.labelView);
					Game.resetView(Game.textBox);
					scoreBarShown = true;
					saved = false;
					current.ballRecorded = false;
					placeMeters();
					sceneReset = true;
					renderer.reset();
					config.reset();
					app.reset();
					app.cursor.setPhase(app.bowler.getPhase());
					Options.tickRate = 8;
					app.resetTeams();
					app.resetUnits();
					gesture.reset();
					gesture.resize(App.canvas.getWidth(), App.canvas.getHeight(), 1, 1);
					if (app.getRole() == 0) {
						app.cursor.setCode(-1);
					}
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					app.tracker.showSignal(InputTracker.HOLD_RIGHT);
					config.setLimits(50, 45, 0, 8192);
					clearScrollText();
					// A free-hit label, then a powerplay label, goes on the score bar; when both
					// apply the powerplay one replaces the other.
					if (app.tracker.freeHit) {
						clearPending();
						clearScrollText();
						setScrollText(app.tracker.getFlagLabel(InputTracker.FREE_HIT));
					}
					if (powerplayStarts) {
						clearPending();
						clearScrollText();
						setScrollText(powerplayText());
					}
					scroll = false;
					// status line "<name> TO <name>"
					if (app.tracker.battingSide == Game.selectedTeam) {
						// When the selected team bats, the bowler's name comes from squad side 1
						// and the striker's from side 0, the other way round otherwise; the buffer
						// holds both names plus the four bytes ' TO '.
						statusLine = new byte[Game.squads.sides[1].entries[current.innings.bowlers[current.innings.bowler].player].label.length + Game.squads.sides[0].entries[current.innings.batsmen[current.innings.striker].player].label.length + 4];
						Game.blank(statusLine);
						int pos = 0;
						Game.copyInto(statusLine, Game.squads.sides[1].entries[current.innings.bowlers[current.innings.bowler].player].label, pos);
						pos += Game.squads.sides[1].entries[current.innings.bowlers[current.innings.bowler].player].label.length;
						statusLine[pos++] = (byte) ' ';
						statusLine[pos++] = (byte) 'T';
						statusLine[pos++] = (byte) 'O';
						statusLine[pos++] = (byte) ' ';
						Game.copyInto(statusLine, Game.squads.sides[0].entries[current.innings.batsmen[current.innings.striker].player].label, pos);
					} else {
						statusLine = new byte[Game.squads.sides[0].entries[current.innings.bowlers[current.innings.bowler].player].label.length + Game.squads.sides[1].entries[current.innings.batsmen[current.innings.striker].player].label.length + 4];
						Game.blank(statusLine);
						int pos = 0;
						Game.copyInto(statusLine, Game.squads.sides[0].entries[current.innings.bowlers[current.innings.bowler].player].label, pos);
						pos += Game.squads.sides[0].entries[current.innings.bowlers[current.innings.bowler].player].label.length;
						statusLine[pos++] = (byte) ' ';
						statusLine[pos++] = (byte) 'T';
						statusLine[pos++] = (byte) 'O';
						statusLine[pos++] = (byte) ' ';
						Game.copyInto(statusLine, Game.squads.sides[1].entries[current.innings.batsmen[current.innings.striker].player].label, pos);
					}
					// The freeze set by the pause card covers only this one entry.
					app.tracker.frozen = false;
					break;
				}
				case 2: {
					// Delivery start: the renderer runs from the bowler's start point, one
					// frame-height lower, to the cursor point, with a scene state built for the
					// bowler's type.
					Rect srcRect;
					Point point = app.cursor.getCursor();
					placeMeters();
					Point rPos = new Point();
					Point tPos = new Point();
					srcRect = app.bowler.graph.getFrameRect(app.bowler.getAnimation(), 0);
					rPos.set(App.startPosition.x, App.startPosition.y + srcRect.height);
					tPos.set(point.x, point.y);
					app.striker.graph.getFrameRect(0, 0);
					SceneState sceneState = app.createState(point, app.bowler.getType());
					app.scene.copyFrom(sceneState);
					renderer.prepare(animFrame, meters.getFrame(2));
					renderer.start(rPos, tPos, config, sceneState, App.goalLine.y - app.pitch.offset.y);
					renderer.trail.setVisible(true);
					renderer.trail.setPlaying(true);
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 3: {
					// Direction meter: 20480 units is the fallback deadline, and role 0 picks the
					// angle its meter stops on.
					meters.setAnimation(1, 0, anchorPosition.x, anchorPosition.y);
					animTimer = 20480;
					if (app.getRole() == 0) {
						config.angle = Game.random(0, 4);
					}
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 4: {
					// Power meter: the angle is fixed from frameIndex. Role 0 draws a random power
					// over meter 2's frames; at 14 or more it is lowered twice using
					// Game.random(79) % 4, once by that value and once by 4, 6, 2 or nothing;
					// enterState(6) calls a no-ball above frame 13.
					config.angle = Config.angleFor(frameIndex, app.bowler.getType());
					meters.setAnimation(2, 0, anchorPosition.x, anchorPosition.y);
					animTimer = 20480;
					if (app.getRole() == 0) {
						int power = 0;
						power = Game.random(0, meters.getFrameCount(2));
						if (power >= 14) {
							power -= (Game.random(79) % 4);
							switch (Game.random(79) % 4) {
								case 0: {
									power -= 4;
									break;
								}
								case 1: {
									power -= 6;
									break;
								}
								case 2: {
									power -= 2;
									break;
								}
							}
						}
						config.power = power;
					}
					renderer.attach(renderer.shadow);
					renderer.shadow.setVisible(true);
					renderer.shadow.setPlaying(true);
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 5: {
					// Launch: every delivery setting is derived from the meters, the cursor's
					// distance and height and the bowler type, then applied.
					config.angle = Config.angleFor(frameIndex, app.bowler.getType());
					config.power = Config.powerFor(meters.getFrame(2), app.bowler.getType());
					config.height = Config.heightFor(app.cursor.getDistance(), app.cursor.getCursor().y, app.bowler.getType());
					config.spin = Config.spinFor(config.height);
					config.setEnabled(true);
					app.applyConfig(config);
					app.launch();
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, false);
					app.setLayerActive(1, true);
					break;
				}
				case 6: {
					clearScrollText();
					scoreBarShown = true;
					hatTrickMode = false;
					current.ballRecorded = false;
					renderer.reset();
					Game.labelView.applyTo(Game.textStyle);
					Game.textStyle.textColor = -16777216;
					Game.labelView.setStyle(Game.textStyle);
					app.tracker.showSignal(InputTracker.SIGNAL_NONE);
					// A power frame above 13 is a no-ball with a free hit next; the bowler is
					// placed 3 pixels further up per frame above 13, so frame 15 moves 6.
					if (meters.getFrame(2) > 13) {
						Point pos = new Point();
						pos.set(app.bowler.getPosition());
						app.tracker.noBall = true;
						app.tracker.freeHitNext = true;
						pos.y -= (3 * (meters.getFrame(2) - 13));
						app.bowler.placeAtPoint((byte) 1, app.bowler.getAnimation(), pos);
					} else {
						app.bowler.placeAtPoint((byte) 1, app.bowler.getAnimation(), App.startPosition);
					}
					app.setLayerVisible(0, false);
					app.setLayerVisible(1, true);
					app.setLayerActive(1, true);
					break;
				}
				case 7: {
					resetBadge();
					// Badges 0 to 3 for flags 256, 512, caught and run-out, with music when
					// enabled; any other ball goes straight to state 10.
					if (app.tracker.hasFlag(256)) {
						selectBadge(0);
						if (MidiPlayer.enabled) {
							Game.midi.play((byte) 1);
						}
						commentId = 27 + Game.random(0, 2);
					} else if (app.tracker.hasFlag(512)) {
						selectBadge(1);
						if (MidiPlayer.enabled) {
							Game.midi.play((byte) 1);
						}
						commentId = 24 + Game.random(0, 2);
					} else if (app.tracker.hasFlag(InputTracker.CAUGHT)) {
						selectBadge(2);
						if (MidiPlayer.enabled) {
							Game.midi.play((byte) 1);
						}
					} else if (app.tracker.hasFlag(InputTracker.RUN_OUT)) {
						selectBadge(3);
						if (MidiPlayer.enabled) {
							Game.midi.play((byte) 1);
						}
					} else {
						enterState(10);
					}
					break;
				}
				case 8: {
					// End of ball: a finished match records the series result (0 on result 4, 1 on
					// result 1, else 2) and opens the panel without auto-continue; an over or
					// innings end also opens it; any other ball goes straight to state 0. A
					// maiden's label scrolls when there is one.
					app.setFinished(true);
					if (app.tracker.hasFlag(InputTracker.MATCH_OVER)) {
						if (Game.gameMode == 1) {
							int result = -1;
							if (app.tracker.hasResult((short) 4)) {
								result = 0;
							} else if (app.tracker.hasResult((short) 1)) {
								result = 1;
							} else {
								result = 2;
							}
							Game.series.recordResult(Game.selectedTeam, Game.opponentTeam, result);
						}
						begin(false);
						clearScrollText();
						setScrollText(app.tracker.getFlagLabel(InputTracker.MAIDEN_OVER));
						if (app.tracker.hasFlag(InputTracker.MAIDEN_OVER)) {
							commentId = 36 + Game.random(0, 2);
						}
					} else if (app.tracker.hasFlag(InputTracker.END_OF_OVER) || app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
						begin(false);
						clearScrollText();
						setScrollText(app.tracker.getFlagLabel(InputTracker.MAIDEN_OVER));
						if (app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
							commentId = 42;
						} else if (app.tracker.hasFlag(InputTracker.MAIDEN_OVER)) {
							commentId = 36 + Game.random(0, 2);
						}
					} else {
						enterState(0);
					}
					// A panel with no bytes is skipped for state 0.
					if (!app.tracker.hasFlag(InputTracker.MATCH_OVER) && pendingData != null) {
						if (pendingData.length == 0) {
							enterState(0);
						}
					}
					break;
				}
				case 9: {
					// Tutorial page setup: the key grid is loaded, pitch, stumps and players
					// reset, and the text box styled to the hint area beside the grid.
					leftSoftKey = -1;
					rightSoftKey = 7;
					if (!Game.skipIntro) {
						if (app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
							if (tutorialPage == 4 || tutorialPage == 0) {
								app.setHudVisible(false);
								app.setMenuVisible(false);
							}
						}
					}
					resetBadge();
					keypadImage = Game.loadPicture(keypadImage, 32768);
					Game.statusBar.reset();
					app.pitch.reset();
					// Pages 4 to 7 keep the pitch and stumps where they are.
					if (tutorialPage == 4 || tutorialPage == 5 || tutorialPage == 6 || tutorialPage == 7) {
					} else {
						app.pitch.origin.set(app.pitch.offset);
						app.pitch.viewOrigin.set(app.pitch.offset);
						app.pitch.sprite.setAnimation(0, app.pitch.sprite.getFrameCount(0), app.pitch.position.x + app.pitch.offset.x, app.pitch.position.y + app.pitch.offset.y);
					}
					app.stumps.reset();
					if (tutorialPage == 4 || tutorialPage == 5 || tutorialPage == 6 || tutorialPage == 7) {
					} else {
						app.stumps.strikerStumps.setAnimation(0, 0, app.stumps.startOffset.x + app.pitch.offset.x, app.stumps.startOffset.y + app.pitch.offset.y, (byte) 8);
						app.stumps.bowlerStumps.setAnimation(1, 0, app.stumps.endOffset.x + app.pitch.offset.x, app.stumps.endOffset.y + app.pitch.offset.y, (byte) 8);
					}
					app.resetTeam(2);
					app.resetTeam(1);
					App.startPosition.set(app.players[0].position);
					app.bowler.fire((byte) 0, (byte) 0, App.startPosition, (byte) 0, (byte) 2);
					app.cursor.reset();
					app.cursor.setPhase(2);
					App.cameraTarget.set(app.stumps.startOffset.x + (app.stumps.startBox.width >> 2), 60);
					Game.setFont(Game.labelView, Board.labelFont, -1);
					animTimer = 0;
					direction = -1;
					frameStep = 0;
					frames = null;
					imageMask = null;
					Rect srcRect = new Rect();
					srcRect.set(keypadImage.getWidth() / 10 * 3 + 5, 0, 0, keypadImage.getHeight() * 3);
					srcRect.y = (Game.screenHeight - Game.statusBarHeight() - srcRect.height + 3);
					srcRect.width = Game.screenWidth - srcRect.x;
					Game.textBox.view.applyTo(Game.textStyle);
					Game.textStyle.font = Board.labelFont;
					Game.textStyle.textColor = -1;
					Game.textStyle.spanY = 0;
					Game.textStyle.anchor = 2;
					Game.textStyle.box.set(srcRect);
					Game.textBox.view.setStyle(Game.textStyle);
					Game.textBox.saveStyle(Game.textLayout);
					Game.textLayout.flags = 136;
					Game.textLayout.markerLayout = 6;
					Game.textLayout.markerOnColor = -1;
					Game.textLayout.markerOffColor = 0;
					Game.textLayout.hScrollBar = false;
					Game.textLayout.vScrollBar = false;
					Game.textBox.setStyle(Game.textLayout);
					frameCount = 0;
					byte[] data = null;
					byte[] seq = null;
					// Each page's hint text and step list: pages 0 to 3 list striker animations (0
					// for none), pages 4 to 7 cursor steps, with -1 for an idle step.
					switch (tutorialPage) {
						case 0: {
							data = labels[110].getBytes();
							seq = new byte[4];
							seq[1] = 11;
							seq[3] = 10;
							frames = seq;
							break;
						}
						case 1:
						case 2:
						case 3: {
							placeMeters();
							renderer.reset();
							config.reset();
							app.cursor.setPhase(2);
							Point rPos = new Point();
							Point tPos = new Point();
							Point cPos = new Point();
							// Pages 1 to 3 place the cursor at a set share of its bounds, 47%
							// across and 27% down on page 1 (47 of a 100-pixel width), with the
							// angle and power the meters stop at.
							if (tutorialPage == 1) {
								int cx = app.cursor.bounds.x + ((app.cursor.bounds.width * (47)) / (100));
								int cy = app.cursor.bounds.y + ((app.cursor.bounds.height * (27)) / (100));
								cPos.set(cx + app.pitch.origin.x, cy + app.pitch.origin.y);
								config.angle = 4;
								config.power = 6;
							} else if (tutorialPage == 2) {
								int cx = app.cursor.bounds.x + ((app.cursor.bounds.width * (48)) / (100));
								int cy = app.cursor.bounds.y + ((app.cursor.bounds.height * (34)) / (100));
								cPos.set(cx + app.pitch.origin.x, cy + app.pitch.origin.y);
								config.angle = 4;
								config.power = 6;
							} else {
								int cx = app.cursor.bounds.x + ((app.cursor.bounds.width * (42)) / (100));
								int cy = app.cursor.bounds.y + ((app.cursor.bounds.height * (34)) / (100));
								cPos.set(cx + app.pitch.origin.x, cy + app.pitch.origin.y);
								config.angle = 0;
								config.power = 6;
							}
							app.cursor.cursor.set(cPos);
							srcRect = app.cursor.graph.getFrameRect(1, 0);
							app.cursor.graph.setAnimation(1, 0, app.cursor.cursor.x - (srcRect.width >> 1), app.cursor.cursor.y - (srcRect.height >> 1));
							srcRect = app.bowler.graph.getFrameRect(app.bowler.getAnimation(), 0);
							rPos.set(App.startPosition.x + app.pitch.offset.x, App.startPosition.y + app.pitch.offset.y + srcRect.height);
							tPos.set(cPos.x, cPos.y);
							SceneState sceneState = app.createState(cPos, app.bowler.getType());
							app.scene.copyFrom(sceneState);
							animFrame = 0;
							renderer.prepare(animFrame, meters.getFrame(2));
							renderer.start(rPos, tPos, config, sceneState, App.goalLine.y);
							renderer.trail.setVisible(true);
							renderer.trail.setPlaying(true);
							data = labels[112].getBytes();
							if (tutorialPage == 1) {
								seq = new byte[24];
								seq[6] = 6;
								seq[8] = 11;
								seq[9] = 3;
								seq[11] = 11;
								seq[12] = 11;
								seq[13] = 9;
								seq[15] = 1;
								seq[17] = 10;
								seq[18] = 10;
								seq[19] = 5;
								seq[21] = 11;
								seq[22] = 11;
								seq[23] = 4;
								frames = seq;
							} else if (tutorialPage == 2) {
								seq = new byte[4];
								seq[1] = 10;
								seq[2] = 10;
								seq[3] = 8;
								frames = seq;
							} else {
								seq = new byte[5];
								seq[1] = 11;
								seq[2] = 11;
								seq[3] = 2;
								frames = seq;
							}
							break;
						}
						case 4: {
							app.cursor.setPhase(2);
							data = labels[113].getBytes();
							seq = new byte[14];
							seq[0] = -1;
							seq[1] = -1;
							seq[2] = 1;
							seq[3] = 1;
							seq[4] = 2;
							seq[5] = 2;
							seq[6] = 5;
							seq[7] = 5;
							seq[8] = 5;
							seq[9] = 6;
							seq[10] = 6;
							seq[11] = 8;
							seq[12] = 8;
							seq[13] = 8;
							frames = seq;
							break;
						}
						case 5: {
							placeMeters();
							renderer.reset();
							config.reset();
							app.cursor.setPhase(2);
							Point rPos = new Point();
							Point tPos = new Point();
							Point cPos = app.cursor.getCursor();
							srcRect = app.bowler.graph.getFrameRect(app.bowler.getAnimation(), 0);
							rPos.set(App.startPosition.x, App.startPosition.y + srcRect.height);
							tPos.set(cPos.x, cPos.y);
							SceneState sceneState = app.createState(cPos, (byte) 0);
							app.scene.copyFrom(sceneState);
							renderer.prepare(animFrame, meters.getFrame(2));
							renderer.start(rPos, tPos, config, sceneState, App.goalLine.y - app.pitch.offset.y);
							renderer.trail.setVisible(true);
							renderer.trail.setPlaying(true);
							animFrame = 0;
							meters.setAnimation(1, 0, anchorPosition.x, anchorPosition.y);
							data = labels[114].getBytes();
							seq = new byte[2];
							seq[0] = -1;
							seq[1] = 8;
							frames = seq;
							break;
						}
						case 6: {
							meters.setAnimation(2, 0, anchorPosition.x, anchorPosition.y);
							renderer.attach(renderer.shadow);
							renderer.shadow.setVisible(true);
							renderer.shadow.setPlaying(true);
							data = labels[115].getBytes();
							seq = new byte[2];
							seq[0] = -1;
							seq[1] = 8;
							frames = seq;
							break;
						}
						case 7: {
							renderer.attach(renderer.shadow);
							renderer.shadow.clearSelection();
							seq = new byte[2];
							seq[0] = -1;
							seq[1] = 8;
							frames = seq;
							break;
						}
					}
					if (data != null) {
						Game.textBox.openBytes(data, null);
					}
					Point pos2 = new Point();
					pos2.set(App.cameraTarget);
					pos2.subtract(app.pitch.offset);
					app.striker.applyMove((byte) 0, pos2, pos2, (byte) 0, (byte) 0, (byte) 0);
					Game.timer.reset();
					break;
				}
				case 10: {
					badge.clearSelection();
					leftSoftKey = -1;
					rightSoftKey = -1;
					milestone = -1;
					nextMilestone = -1;
					milestoneBatter = -1;
					if (app.tracker.hasFlag(InputTracker.INNINGS_OVER) || app.tracker.hasFlag(InputTracker.MATCH_OVER)) {
						updateMatchResult();
					}
					if (app.tracker.hasFlag(InputTracker.NO_BALL)) {
						commentId = 15 + Game.random(0, 2);
					} else if (app.tracker.hasFlag(InputTracker.WIDE)) {
						commentId = 18 + Game.random(0, 2);
					}
					// Score milestones: for s from 11 down to 1 an innings total crossing s times
					// 50 sets milestone s, so the smallest multiple crossed on this ball wins; a
					// total going from 95 to 101 gives s = 2, shown as 100.
					int multiple = 0;
					// score milestones come in steps of 50
					for (int s = 11; s > 0; s--) {
						multiple = s * 50;
						if (current.innings.totalBefore < multiple && current.innings.total >= multiple) {
							milestone = s;
							alert = Game.strings[49] + " " + current.innings.total + ".";
						}
						// The last striker crossing a multiple sets milestone when none is set,
						// else queues it in nextMilestone; the comment depends on his runs before
						// the ball, up to 50 or 51 to 100.
						if (current.lastStriker != -1 && current.innings.batsmen[current.lastStriker].runsBefore < multiple && current.innings.batsmen[current.lastStriker].runs >= multiple) {
							if (milestone == -1) {
								milestone = s;
								if (current.innings.batsmen[current.lastStriker].runsBefore <= 50) {
									commentId = 39 + Game.random(0, 1);
								} else if (current.innings.batsmen[current.lastStriker].runsBefore <= 100) {
									commentId = 41;
								}
							} else {
								nextMilestone = s;
								if (current.innings.batsmen[current.lastStriker].runsBefore <= 50) {
									extraCommentId = 39 + Game.random(0, 1);
								} else if (current.innings.batsmen[current.lastStriker].runsBefore <= 100) {
									extraCommentId = 41;
								}
							}
							milestoneBatter = current.lastStriker;
						}
					}
					// Flag 16384 adds the hat-trick, milestone 0, first or queued.
					if (app.tracker.hasFlag(16384)) {
						if (milestone == -1) {
							milestone = 0;
							commentId = 50;
						} else {
							nextMilestone = 0;
							extraCommentId = 50;
						}
					}
					if (milestone > 11) {
						milestone = -1;
						milestoneBatter = -1;
						commentId = -1;
						extraCommentId = -1;
					}
					// With a milestone, state 10 shows it; else a wicket opens dismissal card 21
					// and any other ball goes to state 8.
					if (milestone != -1) {
						onEvent(milestone);
					} else if (app.tracker.isWicket()) {
						setOption(21, true);
					} else {
						enterState(8);
					}
					break;
				}
			}
			Game.timer.reset();
			// Only one of alert, bowler line and comment is shown.
			if (alert != null && alert.length() > 0) {
				Game.statusBar.reset();
				Game.statusBar.show(alert, scroll);
				return;
			} else if (statusLine != null && statusLine.length > 0) {
				Game.statusBar.reset();
				Game.statusBar.show(statusLine, scroll);
				return;
			} else if (commentId != -1) {
				Game.statusBar.reset();
				Game.statusBar.show(Game.strings[commentId], scroll);
			}
			if (extraCommentId != -1) {
				Game.statusBar.append(Game.strings[extraCommentId]);
			}
			return;
		}
	}

    /**
     * Hook called with the milestone entered; empty here.
     */
    public void onEvent(int event) {
    }

    public void onTime(long currentTime) {
    }

    /**
     * Rewinds all three meters and puts them at x 0 with meter 0's bottom at the HUD's vertical
     * centre: HUD y 280, height 40 and a 30-high frame give y 270.
     */
    public void placeMeters() {
        meters.setFrame(0, 0);
        meters.setFrame(1, 0);
        meters.setFrame(2, 0);

        animFrame = 0;

        Rect bounds = null;
        bounds = meters.getFrameRect(0, 0);
        anchorPosition.set(0, app.hud.position.y + (app.hud.bounds.height >> 1) - bounds.height);
        meters.setAnimation(0, 0, anchorPosition.x, anchorPosition.y);

        bounds = null;
    }

    /**
     * Turns point about orbitCenter: its angle and distance from the centre are found, angle is
     * added, and the point is rebuilt to the right and upward of the centre, each axis scaled
     * through FixedMath.
     */
    void placeOnOrbit(Point point, int angle) {
        int theta = Input.angleBetween(orbitCenter, point);
        int radius = Input.distance(orbitCenter, point);

        point.x = FixedMath.fromFixed(radius * FixedMath.cos(FixedMath
                .toAngle(theta + angle)));
        point.y = FixedMath.fromFixed(radius * FixedMath.sin(FixedMath
                .toAngle(theta + angle)));

        point.x = orbitCenter.x + FixedMath.fromFixed(point.x << 11);
        point.y = orbitCenter.y - FixedMath.fromFixed(point.y * 205);

        heading = FixedMath.wrap(heading, 2048);
    }

    /**
     * Draws the ball view: phase 1 the world, app and the pitch inset; phase 0 the striker, app
     * and, outside hat-trick mode, the power meter and speed, plus app's message at the top while
     * play waits for role 0 with vibration option 16.
     */
    void runPhase(int phase) {
        switch (phase) {
            case 1:
            drawWorld();
            app.draw(1);
            drawPitchInset();
            break;

            case 0:
            app.striker.draw();
            app.draw(0);
            if (!hatTrickMode) {
                meters.draw(2);
                drawSpeedLabel();
            }

            if (focusId == -1 && state != 8
                    && Game.vibrationOption == 16
                    && !app.tracker.hasFlag(InputTracker.MATCH_OVER)
                    && app.getRole() == 0
                    && !app.isLocked()
                    && app.isReady())
            {
                byte[] message = app.getMessage().getBytes();

                Game.setTextStyle(Game.labelView, Game.textStyle);
                Game.setFont(Game.labelView, 0, -16777216);
                Game.labelView.drawText(Game.graphics, 0, 0, message, 0, 34);
                return;
            }
            break;
        }
    }

    /**
     * Camera from the pointer: a pointer inside the box x 153 to 268, y 99 to 176 leaves the
     * camera as is (at rest 124, 28 with Options.freeCamera); outside, it moves by how far the
     * pointer is past the box, so x 300 gives 124 + 32 = 156. It is then kept within the ground.
     */
    void clampCamera() {
        int dx = 0, dy = 0;

        if (gesture.pointer.x != 0 && gesture.pointer.y != 0 &&
                !(clamped && !Options.freeCamera) &&
                !(App.intersects(gesture.pointer.x, gesture.pointer.y, 2, 2,
                        153, 99, 115, 77) && !Options.freeCamera)) {
            dx = (gesture.pointer.x < 153)
                    ? gesture.pointer.x - 153 : ((gesture.pointer.x > 268)
                    ? gesture.pointer.x - 268 : 0);

            dy = (gesture.pointer.y < 99)
                    ? gesture.pointer.y - 99 : (
                    (gesture.pointer.y > 176) ? gesture.pointer.y - 176 : 0);

            App.camera.x = 124 + dx;
            App.camera.y = 28 + dy;

            if (App.camera.x < 0) {
                App.camera.x = 0;
                clamped = true;
            }
            if (App.camera.y < 0) {
                App.camera.y = 0;
                clamped = true;
            }

            if (App.camera.x + Game.screenWidth > background.getFrameWidth(0)) {
                App.camera.x = background.getFrameWidth(0) - Game.screenWidth;
                clamped = true;
            }
            if (App.camera.y + Game.screenHeight > background.getFrameHeight(0)) {
                App.camera.y = background.getFrameHeight(0) - Game.screenHeight;
                clamped = true;
            }
        }
    }

    /**
     * Draws the ground at the camera: a fill, a 240-wide band above ground y 50, the background
     * and boundary, then the markers; the background animation also advances here.
     */
    void drawWorld() {
        Game.painter.fillScreen(-9656829);
        Game.graphics.setColor(35, 1, 5);
        Game.graphics.fillRect(0, 0,
                240, 50 - App.camera.y);

        background.draw(0, -App.camera.x, -App.camera.y);
        Game.painter.drawBoundary(-App.camera.x, -App.camera.y);
        background.update(Game.timer.getFrameMs(), 0);

        drawCursor(App.camera.x, App.camera.y);
    }

    /**
     * Draws a 1 by 7 marker at App.center and its mirror about the ground's middle; with a
     * 500-wide ground and centre x 200 the second lands at ground x 299, the mirror 300 less its
     * one-pixel width.
     */
    void drawCursor(int camX, int camY) {
        Rect cursor = new Rect();
        cursor.set(App.center.x - camX, App.center.y - camY + 4, 1, 7);
        Game.painter.drawFrame(cursor, -10092544, true);
        // mirror the marker around the middle of the background
        cursor.x += ((background.getFrameWidth(0) >> 1) - App.center.x << 1) + camX;
        cursor.x -= camX + 1;
        Game.painter.drawFrame(cursor, -10092544, true);
        cursor = null;
    }

    /**
     * Draws, top left, the framed ground map with both batsmen offset from fixed point (290, 164);
     * skipped on any of the four wicket flags or while camera x is 69 to 179.
     */
    void drawPitchInset() {
        if (app.tracker.hasFlag(InputTracker.RUN_OUT) || app.tracker.hasFlag(InputTracker.CAUGHT)
                || app.tracker.hasFlag(512) || app.tracker.hasFlag(256)
                || (App.camera.x >= 69 && App.camera.x <= 179)) {
            return;
        }

        Rect rect = new Rect();
        rect.set(0, 0, background.images[1].getWidth() + 10,
                background.images[1].getHeight() + 20);
        Game.painter.drawFrame(rect, -9656829, true);
        Game.painter.drawFrame(rect, -1, false);
        Game.painter.drawRegion(background.images[1], 5, 15, 0, 0,
                background.images[1].getWidth(), background.images[1].getHeight(),
                0, 0);

        int cursorX = 290;
        int cursorY = 164;

        drawCursor(cursorX, cursorY);

        for (int i1 = 0; i1 < 2; i1++) {
            int offsetX = app.batsmen[i1].position.x - (app.batsmen[i1].width >> 1) - cursorX;
            int offsetY = app.batsmen[i1].position.y - (app.batsmen[i1].height >> 1) - cursorY;
            app.batsmen[i1].animator.draw(app.batsmen[i1].animIndex, offsetX, offsetY);
            app.batsmen[i1].draw();
        }
    }

    /**
     * Builds the world-view gesture transform: the drag ends are added to the anchors, both turned
     * 90 about orbitCenter, made into a centre-based pair, and the drag rotation is scaled into
     * angle.
     */
    private void setupTransform() {
        anchorA.add(gesture.getStart());
        anchorB.add(gesture.getEnd());
        placeOnOrbit(anchorA, 90);
        placeOnOrbit(anchorB, 90);

        alignPoints(anchorA, anchorB);
        angle = FixedMath.fromFixed(gesture.getRotation() * 2867);

        System.out.println(new StringBuffer(" sX ").append(anchorA.x).
                append(" sY ").append(anchorA.y).append(" dX ").append(anchorB.x).
                append(" dY ").append(anchorB.y).append(" theta ").append(angle).toString());

        gesture.setTransform(anchorA, anchorB, angle, 0);
        gesture.setVisible(true);
        gesture.setActive(true);
    }

    /**
     * Sets reference to toAlign minus App.center and moves toAlign by plus App.center; with centre
     * (100, 50) and point (120, 60) they become (20, 10) and (220, 110).
     */
    private void alignPoints(Point toAlign, Point reference) {
        reference.set(toAlign);
        toAlign.add(App.center);
        reference.subtract(App.center);
    }

    /**
     * Rest position of the camera, the same one clampCamera returns to, with clamping cleared.
     */
    public void resetCamera() {
        App.camera.x = 124;
        App.camera.y = 28;
        clamped = false;
    }

    /**
     * Styles the text box to the board's content area and colours, with scroll markers in the line
     * colour or none, applies flags and opens data.
     */
    void showText(byte[] data, boolean scrollMarkers, int flags) {
        Game.textBox.view.applyTo(Game.textStyle);
        Game.textStyle.font = Board.defaultFont;
        Game.textStyle.box.set(menu.contentArea);
        Game.textStyle.textColor = menu.textColor;
        Game.textStyle.backgroundColor = menu.backgroundColor;
        Game.textBox.view.setStyle(Game.textStyle);

        Game.textBox.saveStyle(Game.textLayout);
        Game.textLayout.flags = flags;
        if (scrollMarkers) {
            Game.textLayout.markerLayout = 0x6;
            Game.textLayout.markerOnColor = menu.lineColor;
            Game.textLayout.markerOffColor = 0;
        } else {
            Game.textLayout.markerOnColor = (Game.textLayout.markerOffColor = (Game.textLayout.markerLayout = 0));
        }
        Game.textLayout.hScrollBar = false;
        Game.textLayout.vScrollBar = false;

        Game.textBox.setStyle(Game.textLayout);
        Game.textBox.openBytes(data, null);
    }

   /**
    * Opens card option (restart resets its selection) and builds its content, or closes all cards
    * for an out-of-range option. Opening pauses the match through setMenuOpen; card 9 instead
    * closes the menu and picks the state to go on with. The pause card is refused in the
    * transition and the tutorial, and every card while Game.busy.
    */
   void setOption(int option, boolean restart) {
      int menuClosed = 0;
      if (option != -1 && option >= 0 && option < menu.optionCount) {
         if (option == 0 && (this.state == 0 || this.state == 9) || Game.busy) {
            return;
         }

         // prevFocus changes only when the card changes, so reopening the same card keeps the way
         // back.
         this.focusBefore = this.focusId;
         if (option != this.focusId) {
            this.prevFocus = this.focusId;
         }

         MidiPlayer.currentSlot = -1;
         this.focusId = option;
         Game.resetView(Game.labelView);
         Game.resetView(Game.textBox);
         menu.setPhase(1);
         menu.setStep(0);
         menu.setAlignment((byte)0, (byte)0, (byte)0);
         menu.setPalette(-15103871, -16667219, -2752513, -1, -16777216);
         if (restart) {
            menu.states[option].reset();
         }

         setMenuOpen(true);
         menu.setRowCount(5);
         switch (option) {
            case 0: {
               Game.midi.stop();
               setMenuOpen(true);
               // Role 1's pause card adds items 54 and 71; both are hidden outside states 1 to 4,
               // and 71 also on a free hit while lastStriker is -1 or still the striker. Hidden
               // rows are -1 and left out of the row count.
               if (app.getRole() == 1) {
                  int[] items = new int[]{53, 54, 71, 56, 12, 13, 66};
                  int[] targets = new int[]{9, -1, 5, 8, 6, 11, 7};
                  int hidden = 0;
                  switch (this.state) {
                     case 1:
                     case 2:
                     case 3:
                     case 4:
                        break;
                     default:
                        items[1] = -1;
                        targets[1] = -1;
                        ++hidden;
                        items[2] = -1;
                        targets[2] = -1;
                        ++hidden;
                        break;
                  }

                  if (app.tracker.freeHit && (this.current.lastStriker == -1 || this.current.lastStriker == this.current.innings.striker) && items[2] != -1) {
                     items[2] = -1;
                     targets[2] = -1;
                     ++hidden;
                  }

                  int length = items.length;
                  menu.clearBuffers();
                  menu.setRowCount(length - hidden);
                  menu.setupScreen(option, items, targets, 78, -1, length, -1, -1, 1, -1);
                  menu.setItems(option, items, length);
                  menu.setListHeight(menu.getBounds().height);
                  break;
               }

               // Other roles get the six fixed items; each item's target is the card it opens, -1
               // being handled in keyPressed.
               int[] items = new int[]{53, 54, 56, 12, 13, 66};
               int[] targets = new int[]{9, -1, 8, 6, 11, 7};
               int length = items.length;
               menu.setRowCount(length);
               menu.setupScreen(option, items, targets, 78, -1, length, -1, -1, 1, -1);
               menu.setItems(option, items, length);
               menu.setListHeight(menu.getBounds().height);
               break;
            }
            case 1: {
               // Bowler choice: a row for each bowler passing the filter keyPressed repeats, named
               // from squad side 0; the current bowler is never listed, so there are at most
               // bowlerCount - 1 rows.
               byte[][] rows = new byte[this.current.innings.bowlerCount - 1][];
               int maxOvers = Game.overs / 5;
               int row = 0;

               for(int k = this.current.innings.bowlerCount - 1; k >= 0; --k) {
                  int index = this.current.innings.bowlerCount - 1 - k;
                  if (this.current.innings.bowlers[index].player != -1 && index != this.current.innings.bowler && this.current.innings.bowlers[index].balls / app.tracker.ballsPerOver < maxOvers) {
                     String suffix;
                     if (Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].hasStatus(16)) {
                        suffix = "";
                     } else {
                        suffix = "";
                     }

                     if (Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].hasStatus(256)) {
                        suffix = suffix + "";
                     } else if (Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].hasStatus(128)) {
                        suffix = suffix + "";
                     } else if (Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].hasStatus(512)) {
                        suffix = suffix + "";
                     } else if (Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].hasStatus(1024)) {
                        suffix = suffix + "";
                     }

                     byte[] suffixBytes = suffix.getBytes();
                     rows[row] = new byte[Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].label.length + suffixBytes.length];
                     Game.copyInto(rows[row], Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].label, 0);
                     int end = Game.squads.sides[0].entries[this.current.innings.bowlers[index].player].label.length;
                     Game.copyInto(rows[row++], suffixBytes, end);
                  }
               }

               int rowCount = row;
               menu.setRowCount(rowCount);
               menu.setupScreen(option, null, null, 85, -1, rowCount, 9, -1, 1, -1);
               menu.setItems(option, null, rowCount);
               menu.setPayload(rows);
               break;
            }
            case 2: {
               menu.setAlignment((byte)0, (byte)0, (byte)1);
               Game.statusBar.setVisible(false);
               int leftTarget = -1;
               int rightTarget = -1;
               int leftLabel = -1;
               int rightLabel = -1;
               // Batting card: coming from card 8 the right key returns there, otherwise the left
               // key goes on to card 3; card 3 goes on to 4, and 4 to 12 after the match or 9 to
               // resume.
               if (this.prevFocus == 8) {
                  rightTarget = 8;
                  rightLabel = 6;
               } else {
                  leftTarget = 3;
                  leftLabel = 2;
               }

               int side;
               if (app.tracker.battingSide == Game.selectedTeam) {
                  side = 0;
               } else {
                  side = 1;
               }

               byte[] title = ("\n" + Game.texts[35 + app.tracker.battingSide] + '\n' + '\n').getBytes();
               String[] lines = new String[this.current.innings.batsmanCount];
               int linesLength = 0;

               for(int k = this.current.innings.batsmanCount - 1; k >= 0; --k) {
                  int index = this.current.innings.batsmanCount - 1 - k;
                  lines[index] = "\007R=";
                  // Rows show how-out text for anyone whose howOut is not 104 or who is at the
                  // crease, and runs(balls) for anyone who has also faced a ball; each column is
                  // padded to the width of 'WWWWWW'.
                  if (this.current.innings.batsmen[index].howOut != 104 || index == this.current.innings.striker || index == this.current.innings.nonStriker) {
                     String status = "" + this.labels[this.current.innings.batsmen[index].howOut - 52];
                     // the pad characters fill each column up to a fixed width
                     char pad = (char)((char)Game.labelView.measureLineWidth("WWWWWW".getBytes(), GameData.textFont) - Game.labelView.measureLineWidth(status.getBytes(), GameData.textFont));
                     lines[index] = lines[index] + status + "\037" + pad + "=";
                  }

                  if (this.current.innings.batsmen[index].balls != 0 || this.current.innings.batsmen[index].howOut != 104 || index == this.current.innings.striker || index == this.current.innings.nonStriker) {
                     char width = (char)Game.labelView.measureLineWidth("WWWWWW".getBytes(), GameData.textFont);
                     String figures = "" + this.current.innings.batsmen[index].runs + "(" + this.current.innings.batsmen[index].balls + ")";
                     char pad = (char)(width - Game.labelView.measureLineWidth(figures.getBytes(), GameData.textFont));
                     lines[index] = lines[index] + figures + "\037" + pad + "=";
                  }

                  lines[index] = lines[index] + "\007L=";
                  linesLength += lines[index].length();
               }

               char columnBase = (char)Game.labelView.measureLineWidth("WWWWWW".getBytes(), GameData.textFont);
               char pad1 = (char)(columnBase - Game.labelView.measureLineWidth("Overs".getBytes(), GameData.textFont));
               char pad2 = (char)(columnBase - Game.labelView.measureLineWidth("Extras".getBytes(), GameData.textFont));
               char pad3 = (char)(columnBase - Game.labelView.measureLineWidth("Total".getBytes(), GameData.textFont));
               byte[] columns = ("\nOvers\037" + pad1 + "=" + "Extras\037" + pad2 + "=" + "Total\037" + pad3 + "=" + "" + '\n').getBytes();
               // Overs are balls / ballsPerOver, with '.' and the remainder when part-way: 27
               // balls at 6 per over give 4.3.
               int oversRemainder = this.current.innings.balls % app.tracker.ballsPerOver;
               char oversPad;
               if (oversRemainder > 0) {
                  oversPad = (char)(columnBase - Game.labelView.measureLineWidth(("" + this.current.innings.balls / app.tracker.ballsPerOver + "." + oversRemainder).getBytes(), GameData.textFont));
               } else {
                  oversPad = (char)(columnBase - Game.labelView.measureLineWidth(("" + this.current.innings.balls / app.tracker.ballsPerOver).getBytes(), GameData.textFont));
               }

               char extrasPad = (char)(columnBase - Game.labelView.measureLineWidth(("" + this.current.innings.extras).getBytes(), GameData.textFont));
               char scorePad = (char)(columnBase - Game.labelView.measureLineWidth(("" + this.current.innings.total + "/" + this.current.innings.wickets).getBytes(), GameData.textFont));
               byte[] totals;
               if (oversRemainder > 0) {
                  totals = ("" + this.current.innings.balls / app.tracker.ballsPerOver + "." + oversRemainder + "\037" + oversPad + "=" + this.current.innings.extras + "\037" + extrasPad + "=" + this.current.innings.total + "/" + this.current.innings.wickets + "\037" + scorePad + "=" + "\n").getBytes();
               } else {
                  totals = ("" + this.current.innings.balls / app.tracker.ballsPerOver + "\037" + oversPad + "=" + this.current.innings.extras + "\037" + extrasPad + "=" + this.current.innings.total + "/" + this.current.innings.wickets + "\037" + scorePad + "=" + "\n").getBytes();
               }

               // Sized for the title, every name, a newline byte per batter, the row texts, eight
               // spare bytes, the column heads and the totals, then blanked.
               byte[] text = new byte[title.length + Game.squads.sides[side].totalLength + this.current.innings.batsmanCount + linesLength + 8 + columns.length + totals.length];
               Game.blank(text);
               Game.copyInto(text, title, 0);
               int pos = title.length;

               for(int k = this.current.innings.batsmanCount - 1; k >= 0; --k) {
                  int index = this.current.innings.batsmanCount - 1 - k;
                  if (this.current.innings.batsmen[index].player != -1) {
                     Game.copyInto(text, Game.squads.sides[side].entries[this.current.innings.batsmen[index].player].label, pos);
                     int next = pos + Game.squads.sides[side].entries[this.current.innings.batsmen[index].player].label.length;
                     // The striker is marked with ' *' while the innings is running.
                     if (!app.tracker.hasFlag(InputTracker.INNINGS_OVER) && !app.tracker.hasFlag(InputTracker.MATCH_OVER) && index == this.current.innings.striker) {
                        text[next++] = 32;
                        text[next++] = 42;
                     }

                     byte[] lineBytes = lines[index].getBytes();
                     Game.copyInto(text, lineBytes, next);
                     pos = next + lineBytes.length;
                     text[pos++] = 10;
                  }
               }

               Game.copyInto(text, columns, pos);
               int totalsPos = pos + columns.length;
               Game.copyInto(text, totals, totalsPos);
               int end = totalsPos + totals.length;

               for(int k = this.current.innings.batsmanCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               // The last byte, the totals' closing newline, becomes 0.
               text[end - 1] = 0;
               menu.setAlignment((byte)0, (byte)0, (byte)1);
               menu.setPalette(-2752513, -16667219, -15103871, -1, -16777216);
               this.showText(text, true, 8);
               Game.textBox.view.applyTo(Game.textStyle);
               Game.textStyle.lineSpacing = 3;
               Game.textBox.view.setStyle(Game.textStyle);
               menu.writeData(text, Game.textStyle.lineSpacing);
               menu.setupScreen(option, null, null, 80, -2, 0, leftTarget, rightTarget, leftLabel, rightLabel);
               break;
            }
            case 3: {
               menu.setAlignment((byte)0, (byte)0, (byte)1);
               Game.statusBar.setVisible(false);
               int leftTarget = -1;
               int rightTarget = -1;
               int leftLabel = -1;
               int rightLabel = -1;
               // Batting figures card: R, B, 4s and 6s columns padded to 'WWW', with rows for the
               // same batters card 2 shows; coming from card 2 the left key goes on to 4.
               if (this.prevFocus == 8) {
                  rightTarget = 8;
                  rightLabel = 6;
               } else if (this.prevFocus == 2) {
                  leftTarget = 4;
                  leftLabel = 2;
               }

               int side;
               if (app.tracker.battingSide == Game.selectedTeam) {
                  side = 0;
               } else {
                  side = 1;
               }

               byte[] title = ("\n" + Game.texts[35 + app.tracker.battingSide] + '\n').getBytes();
               char base = (char)Game.labelView.measureLineWidth("WWW".getBytes(), GameData.textFont);
               char pad1 = (char)(base - Game.labelView.measureLineWidth("R".getBytes(), GameData.textFont));
               char pad2 = (char)(base - Game.labelView.measureLineWidth("B".getBytes(), GameData.textFont));
               char pad3 = (char)(base - Game.labelView.measureLineWidth("4s".getBytes(), GameData.textFont));
               char pad4 = (char)(base - Game.labelView.measureLineWidth("6s".getBytes(), GameData.textFont));
               byte[] columns = ("\007R=R\037" + pad1 + "=" + "B\037" + pad2 + "=" + "4s\037" + pad3 + "=" + "6s\037" + pad4 + "=" + "\007L=" + '\n').getBytes();
               String[] lines = new String[this.current.innings.batsmanCount];
               int linesLength = 0;

               for(int k = this.current.innings.batsmanCount - 1; k >= 0; --k) {
                  int index = this.current.innings.batsmanCount - 1 - k;
                  if (this.current.innings.batsmen[index].balls != 0 || this.current.innings.batsmen[index].howOut != 104 || index == this.current.innings.striker || index == this.current.innings.nonStriker) {
                     char runsPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[index].runs).getBytes(), GameData.textFont));
                     char ballsPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[index].balls).getBytes(), GameData.textFont));
                     char foursPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[index].fours).getBytes(), GameData.textFont));
                     char sixesPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[index].sixes).getBytes(), GameData.textFont));
                     lines[index] = "\007R=";
                     lines[index] = lines[index] + this.current.innings.batsmen[index].runs + "\037" + runsPad + "=" + this.current.innings.batsmen[index].balls + "\037" + ballsPad + "=" + this.current.innings.batsmen[index].fours + "\037" + foursPad + "=" + this.current.innings.batsmen[index].sixes + "\037" + sixesPad + "=";
                     lines[index] = lines[index] + "\007L=";
                     linesLength += lines[index].length();
                  }
               }

               byte[] text = new byte[title.length + columns.length + Game.squads.sides[side].totalLength + this.current.innings.batsmanCount + linesLength + 3];
               Game.blank(text);
               Game.copyInto(text, title, 0);
               int pos = title.length;
               Game.copyInto(text, columns, pos);
               pos += columns.length;

               for(int k = this.current.innings.batsmanCount - 1; k >= 0; --k) {
                  int index = this.current.innings.batsmanCount - 1 - k;
                  if (this.current.innings.batsmen[index].player != -1) {
                     Game.copyInto(text, Game.squads.sides[side].entries[this.current.innings.batsmen[index].player].label, pos);
                     pos += Game.squads.sides[side].entries[this.current.innings.batsmen[index].player].label.length;
                     if (this.current.innings.batsmen[index].balls != 0 || this.current.innings.batsmen[index].howOut != 104 || index == this.current.innings.striker || index == this.current.innings.nonStriker) {
                        byte[] lineBytes = lines[index].getBytes();
                        Game.copyInto(text, lineBytes, pos);
                        pos += lineBytes.length;
                     }

                     text[pos++] = 10;
                  }
               }

               for(int k = this.current.innings.batsmanCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               text[pos - 1] = 0;
               menu.setAlignment((byte)0, (byte)0, (byte)1);
               menu.setPalette(-2752513, -16667219, -15103871, -1, -16777216);
               this.showText(text, true, 8);
               Game.textBox.view.applyTo(Game.textStyle);
               Game.textStyle.lineSpacing = 3;
               Game.textBox.view.setStyle(Game.textStyle);
               menu.writeData(text, Game.textStyle.lineSpacing);
               menu.setupScreen(option, null, null, 81, -2, 0, leftTarget, rightTarget, leftLabel, rightLabel);
               break;
            }
            case 4: {
               menu.setAlignment((byte)0, (byte)0, (byte)1);
               Game.statusBar.setVisible(false);
               int leftTarget = -1;
               int rightTarget = -1;
               int leftLabel = -1;
               int rightLabel = -1;
               // Bowling card in bowling order, for bowlers with balls or bowling now: overs as on
               // card 2, runs and wickets; coming from card 3 the left key goes to 12 after the
               // match, else 9.
               if (this.prevFocus == 8) {
                  rightTarget = 8;
                  rightLabel = 6;
               } else if (this.prevFocus == 3) {
                  leftTarget = app.tracker.hasFlag(InputTracker.MATCH_OVER) ? 12 : 9;
                  leftLabel = 2;
               }

               int side;
               if (app.tracker.bowlingSide == Game.selectedTeam) {
                  side = 0;
               } else {
                  side = 1;
               }

               byte[] title = ("\n" + Game.texts[35 + app.tracker.bowlingSide] + '\n').getBytes();
               char base = (char)Game.labelView.measureLineWidth("WWWW".getBytes(), GameData.textFont);
               char pad1 = (char)(base - Game.labelView.measureLineWidth("R".getBytes(), GameData.textFont));
               char pad2 = (char)(base - Game.labelView.measureLineWidth("O".getBytes(), GameData.textFont));
               char pad3 = (char)(base - Game.labelView.measureLineWidth("W".getBytes(), GameData.textFont));
               byte[] columns = ("\007R=O\037" + pad2 + "=" + "R\037" + pad1 + "=" + "W\037" + pad3 + "=" + "\007L=" + '\n').getBytes();
               String[] lines = new String[this.current.innings.bowlerCount];
               int linesLength = 0;

               for(int k = this.current.innings.bowlerCount - 1; k >= 0; --k) {
                  int order = this.current.innings.bowlerCount - 1 - k;
                  int index = this.current.innings.bowlingOrder[order];
                  if (this.current.innings.bowlers[index].balls != 0 || index == this.current.innings.bowler) {
                     int oversRemainder = this.current.innings.bowlers[index].balls % app.tracker.ballsPerOver;
                     char oversPad;
                     if (oversRemainder > 0) {
                        oversPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.bowlers[index].balls / app.tracker.ballsPerOver + "." + oversRemainder).getBytes(), GameData.textFont));
                     } else {
                        oversPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.bowlers[index].balls / app.tracker.ballsPerOver).getBytes(), GameData.textFont));
                     }

                     char runsPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.bowlers[index].runs).getBytes(), GameData.textFont));
                     char wicketsPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.bowlers[index].wickets).getBytes(), GameData.textFont));
                     lines[index] = "\007R=";
                     if (oversRemainder > 0) {
                        lines[index] = lines[index] + this.current.innings.bowlers[index].balls / app.tracker.ballsPerOver + "." + oversRemainder + "\037" + oversPad + "=" + this.current.innings.bowlers[index].runs + "\037" + runsPad + "=" + this.current.innings.bowlers[index].wickets + "\037" + wicketsPad + "=" + "";
                     } else {
                        lines[index] = lines[index] + this.current.innings.bowlers[index].balls / app.tracker.ballsPerOver + "\037" + oversPad + "=" + this.current.innings.bowlers[index].runs + "\037" + runsPad + "=" + this.current.innings.bowlers[index].wickets + "\037" + wicketsPad + "=" + "";
                     }

                     lines[index] = lines[index] + "\007L=";
                     linesLength += lines[index].length();
                  }
               }

               byte[] text = new byte[title.length + columns.length + Game.squads.sides[side].totalLength + this.current.innings.bowlerCount + linesLength + 2];
               Game.blank(text);
               Game.copyInto(text, title, 0);
               int pos = title.length;
               Game.copyInto(text, columns, pos);
               pos += columns.length;

               for(int k = this.current.innings.bowlerCount - 1; k >= 0; --k) {
                  int order = this.current.innings.bowlerCount - 1 - k;
                  int index = this.current.innings.bowlingOrder[order];
                  if (this.current.innings.bowlers[index].player != -1) {
                     Game.copyInto(text, Game.squads.sides[side].entries[this.current.innings.bowlers[index].player].label, pos);
                     pos += Game.squads.sides[side].entries[this.current.innings.bowlers[index].player].label.length;
                     if (this.current.innings.bowlers[index].balls != 0 || index == this.current.innings.bowler) {
                        byte[] lineBytes = lines[index].getBytes();
                        Game.copyInto(text, lineBytes, pos);
                        pos += lineBytes.length;
                     }

                     text[pos++] = 10;
                  }
               }

               for(int k = this.current.innings.bowlerCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               text[pos - 1] = 0;
               menu.setAlignment((byte)0, (byte)0, (byte)1);
               menu.setPalette(-2752513, -16667219, -15103871, -1, -16777216);
               this.showText(text, true, 8);
               Game.textBox.view.applyTo(Game.textStyle);
               Game.textStyle.lineSpacing = 3;
               Game.textBox.view.setStyle(Game.textStyle);
               menu.writeData(text, Game.textStyle.lineSpacing);
               menu.setupScreen(option, null, null, 82, -2, 0, leftTarget, rightTarget, leftLabel, rightLabel);
               break;
            }
            case 5: {
               int[] items = new int[]{154, 155, 156, 157, 158, 159};
               int length = items.length;
               // During a powerplay, stage other than 4, the first three layouts are hidden; the
               // selected one is previewed at once.
               if (PowerplayStage.stage != 4) {
                  items[0] = -1;
                  items[1] = -1;
                  items[2] = -1;
               }

               menu.setStep(1);
               menu.setupScreen(option, items, null, 83, -1, length, 0, 0, 1, 6);
               int selection = menu.items[menu.states[this.focusId].selected].id - 154;
               app.fieldLayouts.loadLayout(selection);
               app.placeFielders();
               break;
            }
            case 6: {
               // Lists the current sound and vibration values; selecting one flips it in
               // keyPressed.
               int[] items = new int[]{Game.soundOption, Game.vibrationOption};
               int length = items.length;
               menu.setupScreen(option, items, null, 49, -1, length, 6, 0, 1, 6);
               menu.setItems(option, items, length);
               break;
            }
            case 7: {
               Game.statusBar.setVisible(false);
               // Card 7: text 24; left goes to card 10, right back to the card it came from, or 0.
               int back = 0;
               if (this.prevFocus != -1) {
                  back = this.prevFocus;
               }

               byte[] text = null;
               text = Game.texts[24].getBytes();
               this.showText(text, false, 162);
               menu.clearBuffers();
               menu.writeData(text, 5);
               menu.setupScreen(option, null, null, 84, -2, 0, 10, back, 3, 4);
               text = null;
               break;
            }
            case 8: {
               int[] items = new int[]{57, 58, 59};
               int[] targets = new int[]{2, 3, 4};
               int length = items.length;
               menu.setupScreen(option, items, targets, 79, -1, length, -1, 0, 1, 6);
               menu.setItems(option, items, length);
               break;
            }
            case 9:
               // Card 9 closes the menu and shows the status bar. From the pause card play
               // resumes; from card 17 the match is reset and, at 0 overs, balls and total, starts
               // the tutorial (page 0 if the selected team bats, else 4), otherwise state 1; from
               // card 21 state 8; otherwise state 0.
               menu.setupScreen(option, null, null, -1, -1, 0, -1, -1, -1, -1);
               setMenuOpen(false);
               Game.timer.reset();
               Game.statusBar.setBounds(0, Game.screenHeight - Game.statusBarHeight(), Game.screenWidth, Game.statusBarHeight());
               Game.statusBar.setVisible(true);
               Game.statusBar.reset();
               menuClosed = 1;
               if (this.prevFocus == 0) {
                  this.prevFocus = -1;
                  this.focusId = -1;
                  break;
               }

               if (this.prevFocus == 17) {
                  this.prevFocus = -1;
                  this.focusId = -1;
                  this.reset();
                  if (app.tracker.total == 0 && app.tracker.balls == 0 && app.tracker.overs == 0) {
                     if (app.tracker.battingSide == Game.selectedTeam) {
                        this.tutorialPage = 0;
                     } else {
                        this.tutorialPage = 4;
                     }

                     this.selectedIndex = 0;
                     this.enterState(9);
                     break;
                  }

                  this.enterState(1);
                  break;
               }

               if (this.prevFocus == 21) {
                  this.prevFocus = -1;
                  this.focusId = -1;
                  this.enterState(8);
                  break;
               }

               this.prevFocus = -1;
               this.focusId = -1;
               this.enterState(0);
               break;
            // Card 10 leaves the match: award holders and series reset and loading state 2 is set;
            // focusId is put back to 10 so step counts down to the menu screen.
            case 10:
               this.prevFocus = -1;
               this.focusId = -1;
               menu.setupScreen(option, null, null, -1, -1, 0, -1, -1, -1, -1);
               Game.timer.reset();
               Globals.firstBestSide = 0;
               Globals.firstBestPlayer = 0;
               this.reset();
               Game.series.reset();
               GameCanvas.loading = true;
               GameCanvas.loadState = 2;
               Game.midi.stop();
               this.focusId = 10;
               break;
            case 11: {
               this.showText(Game.texts[32].getBytes(), true, 136);
               menu.setupScreen(option, null, null, 50, -2, 0, -1, 0, -1, 6);
               break;
            }
            case 12: {
               // Man of the match, then next: a quick match goes to 10; a series goes to 13 once
               // the stage is over, else to table 18 in the series stage or toss 15. Fetching the
               // next opponent can end the stage too, and then the previous opponent is kept and
               // 13 follows.
               int next = -1;
               if (Game.gameMode == 0) {
                  next = 10;
               } else if (Game.gameMode == 1) {
                  if (Game.series.isStageOver()) {
                     Game.series.setStage(MatchSchedule.STAGE_OVER);
                     next = 13;
                  } else {
                     if (Game.series.getStage() == MatchSchedule.STAGE_SERIES) {
                        next = 18;
                     } else {
                        next = 15;
                     }

                     int previousAway = Game.opponentTeam;
                     Game.opponentTeam = Game.series.nextMatch();
                     if (Game.series.isStageOver()) {
                        Game.series.setStage(MatchSchedule.STAGE_OVER);
                        Game.opponentTeam = previousAway;
                        next = 13;
                     }
                  }
               }

               int side;
               if (this.current.manOfMatchSide == Game.selectedTeam) {
                  side = 0;
               } else {
                  side = 1;
               }

               // Text reads '<player> ( <team> )': the name, space, '(', space, the team, space,
               // ')', five bytes beyond the two names.
               byte[] text = new byte[5 + Game.texts[35 + this.current.manOfMatchSide].length() + Game.squads.sides[side].entries[this.current.manOfMatchPlayer].label.length];
               Game.blank(text);
               Game.copyInto(text, Game.squads.sides[side].entries[this.current.manOfMatchPlayer].label, 0);
               int pos = Game.squads.sides[side].entries[this.current.manOfMatchPlayer].label.length;
               text[pos++] = 32;
               text[pos++] = 40;
               text[pos++] = 32;
               Game.copyInto(text, Game.texts[35 + this.current.manOfMatchSide].getBytes(), pos);
               int end = pos + Game.texts[35 + this.current.manOfMatchSide].length();
               text[end++] = 32;
               text[end++] = 41;
               menu.clearBuffers();
               this.showText(text, false, 162);
               menu.writeData(text, Game.labelView.lineHeight(GameData.textFont));
               menu.setupScreen(option, null, null, 86, -2, 0, next, -1, 2, -1);
               if (Game.opponentTeam != -1) {
                  Game.squads.loadEntry(1, Game.opponentTeam);
               }

               // In remote play at the semi-final stage the next card opens at once.
               if (Game.remoteMode && Game.series.getStage() == MatchSchedule.STAGE_SEMI_FINAL) {
                  this.setOption(next, true);
               }
               break;
            }
            case 13: {
               // On restart the series award goes to random player index Game.random(11) of the
               // opponent team.
               if (restart) {
                  this.current.manOfSeriesSide = Game.opponentTeam;
                  this.current.manOfSeriesPlayer = Game.random(11);
               }

               int side;
               if (this.current.manOfSeriesSide == Game.selectedTeam) {
                  side = 0;
               } else {
                  side = 1;
               }

               byte[] text = new byte[5 + Game.texts[35 + this.current.manOfSeriesSide].length() + Game.squads.sides[side].entries[this.current.manOfSeriesPlayer].label.length];
               Game.blank(text);
               Game.copyInto(text, Game.squads.sides[side].entries[this.current.manOfSeriesPlayer].label, 0);
               int pos = Game.squads.sides[side].entries[this.current.manOfSeriesPlayer].label.length;
               text[pos++] = 32;
               text[pos++] = 40;
               text[pos++] = 32;
               Game.copyInto(text, Game.texts[35 + this.current.manOfSeriesSide].getBytes(), pos);
               int end = pos + Game.texts[35 + this.current.manOfSeriesSide].length();
               text[end++] = 32;
               text[end++] = 41;
               menu.clearBuffers();
               this.showText(text, false, 162);
               menu.writeData(text, Game.labelView.lineHeight(GameData.textFont));
               menu.setupScreen(option, null, null, 89, -2, 0, 14, -1, 2, -1);
               break;
            }
            case 14: {
               // Winner card: the winner picture loads and starts at the screen's bottom; outside
               // remote mode the selected team is the winner on result 1 or 2, else the opponent,
               // and its name is styled into the box at ground (181, 19).
               app.setBusy(false);
               this.winnerImage = Game.loadPicture(this.winnerImage, 31744);
               menuOpen = false;
               this.winnerY = Game.screenHeight;
               App.camera.set(0, 0); // the ground from its top left, so that the name's box below (181, 19) is in view
               int team;
               if (!Game.remoteMode) {
                  if (!app.tracker.hasResult((short)1) && !app.tracker.hasResult((short)2)) {
                     team = Game.opponentTeam;
                  } else {
                     team = Game.selectedTeam;
                  }
               } else {
                  team = this.current.manOfMatchSide;
               }

               byte[] text = new byte[(this.labels[92 + team] + "").length()];
               Game.blank(text);
               Game.copyInto(text, (this.labels[92 + team] + "").getBytes(), 0);
               Rect area = new Rect();
               area.x = 181 - App.camera.x;
               area.y = 19 - App.camera.y;
               area.width = 62;
               area.height = 21;
               Game.textBox.view.applyTo(Game.textStyle);
               Game.textStyle.font = GameData.scoreFont;
               Game.textStyle.textColor = -8262661;
               Game.textStyle.align = 0;
               Game.textStyle.box.set(area);
               Game.textBox.view.setStyle(Game.textStyle);
               Game.textBox.saveStyle(Game.textLayout);
               Game.textLayout.flags = 162;
               Game.textLayout.markerLayout = 0;
               Game.textLayout.markerOnColor = 0;
               Game.textLayout.markerOffColor = 0;
               Game.textLayout.hScrollBar = false;
               Game.textLayout.vScrollBar = false;
               Game.textBox.setStyle(Game.textLayout);
               Game.textBox.openBytes(text, null);
               menu.setupScreen(option, null, null, 90, -2, 0, 10, -1, 2, -1);
               break;
            }
            case 15: {
               // Toss card: the fixture picture is freed, and in a remote series card 12 opens
               // instead. Otherwise the toss pictures load, center moves up by half the centre
               // image's height and the coin waits there hidden, set to play once.
               if (this.fixtureImage != null) {
                  this.fixtureImage.destroy();
                  this.fixtureImage = null;
               }

               if (Game.gameMode == 1 && Game.remoteMode) {
                  this.setOption(12, true);
                  break;
               }

               app.setBusy(false);
               int length = new int[]{67, 68}.length;
               menu.clearBuffers();
               App.camera.set(this.anchor);
               menu.setRowCount(1);
               menu.setStep(1);
               menu.setupScreen(option, null, null, 74, -1, length, 16, -1, 1, -1);
               menu.setItems(option, null, length);
               Game.setFont(Game.labelView, GameData.titleFont, menu.textColor);
               Rect bounds = new Rect();
               this.loadTossImages();
               bounds.set(0, 0, this.centerImage.getWidth(), this.centerImage.getHeight());
               this.center.y -= bounds.height >> 1;
               this.coin.setAnimation(0, 0, this.center.x, this.center.y + (bounds.height >> 1));
               this.coin.setLooping(false);
               this.coin.setVisible(false);
               break;
            }
            case 16: {
               this.loadTossImages();
               // On restart the toss is rolled: Game.random(79) % 8 of 0, 2, 4 or 6 means the
               // selected team won and chooses; otherwise the opponent's choice is rolled the same
               // way, the sides are set and the choice is shown as text.
               if (restart) {
                  Game.battingFirst = -1;
                  Game.bowlingFirst = -1;
                  this.tossWon = false;
                  switch(Game.random(79) % 8) {
                     case 0:
                     case 2:
                     case 4:
                     case 6:
                        this.tossWon = true;
                        break;
                     default:
                        this.tossWon = false;
                        break;
                  }
               }
               this.playerChooses = this.tossWon;
               int length = new int[]{69, 70}.length;
               if (this.tossWon) {
                  menu.clearBuffers();
                  menu.setRowCount(1);
                  menu.setStep(1);
                  menu.setupScreen(option, null, null, 75, -1, length, 17, -1, 1, -1);
                  menu.setItems(option, null, length);
                  Game.setFont(Game.labelView, GameData.titleFont, menu.textColor);
                  break;
               }

               if (restart) {
                  this.opponentBats = false;
                  switch(Game.random(79) % 8) {
                     case 0:
                     case 2:
                     case 4:
                     case 6:
                        this.opponentBats = true;
                        break;
                     default:
                        this.opponentBats = false;
                        break;
                  }
               }

               int labelIndex;
               if (this.opponentBats) {
                  labelIndex = 128;
                  Game.battingFirst = Game.opponentTeam;
                  Game.bowlingFirst = Game.selectedTeam;
               } else {
                  labelIndex = 129;
                  Game.battingFirst = Game.selectedTeam;
                  Game.bowlingFirst = Game.opponentTeam;
               }

               app.tracker.setBattingSide(Game.battingFirst);
               app.tracker.setBowlingSide(Game.bowlingFirst);
               byte[] text = null;
               text = (Game.texts[35 + Game.opponentTeam] + " " + this.labels[labelIndex - 52]).getBytes();
               menu.clearBuffers();
               menu.setRowCount(1);
               this.showText(text, false, 162);
               Game.setFont(Game.labelView, GameData.textFont, menu.textColor);
               menu.setupScreen(option, null, null, 76, -2, 0, 17, -1, 2, -1);
               text = null;
               break;
            }
            case 17: {
               // Card 17: toss pictures freed, corner picture and match sprites loaded, team names
               // shown over the ground at anchor; back goes to 9, or 12 in a remote series, and
               // loading ends here.
               this.centerImage.destroy();
               this.teamPortrait.destroy();
               this.opponentPortrait.destroy();
               this.coin.release();
               this.layerA = Game.loadPicture(this.layerA, 43008);
               Assets.collect();
               app.setActive(false);
               this.startMatch();
               int homeLabel = Game.selectedTeam + 35;
               int awayLabel = Game.opponentTeam + 35;
               byte[] text = null;
               text = (Game.texts[homeLabel] + "" + Game.texts[awayLabel]).getBytes();
               menu.setSprite(Game.sheetId);
               menu.setAlignment((byte)0, (byte)0, (byte)0);
               this.showText(text, false, 162);
               int back = 9;
               if (Game.gameMode == 1 && Game.remoteMode) {
                  back = 12;
               }

               menu.setupScreen(option, null, null, -1, -2, 0, back, -1, 2, -1);
               menu.beginFrame();
               App.camera.set(this.anchor);
               menu.shift(-App.camera.x, -App.camera.y);
               menu.setPhase(2);
               Game.configure(Game.textBox.view, 0, -1, (byte)2);
               Game.configure(Game.textBox.view, Game.sheetId);
               text = null;
               this.pSquare = false;
               app.startMatch();
               app.play(app.songs[0], 7);
               GameCanvas.loading = false;
               break;
            }
            case 18: {
               Game.statusBar.setVisible(false);
               menu.setAlignment((byte)0, (byte)0, (byte)0);
               // Standings: a header row, the teams with the selected one marked ' *', and the
               // header again before the middle team, so slotCount + 2 rows; next is the fixture
               // card 19 once the stage is over, else the toss.
               int slotCount = Game.series.getTeamCount();
               int rowCount = slotCount + 2;
               byte[][] rows = new byte[rowCount][];
               char base = (char)Game.labelView.measureLineWidth("WW".getBytes(), GameData.titleFont);
               char pad1 = (char)(base - Game.labelView.measureLineWidth("P".getBytes(), GameData.titleFont));
               char pad2 = (char)(base - Game.labelView.measureLineWidth("W".getBytes(), GameData.titleFont));
               char pad3 = (char)(base - Game.labelView.measureLineWidth("L".getBytes(), GameData.titleFont));
               char pad4 = (char)(base - Game.labelView.measureLineWidth("T".getBytes(), GameData.titleFont));
               char lastPad = (char)((char)Game.labelView.measureLineWidth("WWWW".getBytes(), GameData.titleFont) - Game.labelView.measureLineWidth("Pts".getBytes(), GameData.titleFont));
               String columns = "Team\007R=P\037" + pad1 + "=" + "W\037" + pad2 + "=" + "L\037" + pad3 + "=" + "T\037" + pad4 + "=" + "Pts\037" + lastPad + "=";
               String[] lines = new String[slotCount];

               for(int k = slotCount - 1; k >= 0; --k) {
                  int index = slotCount - 1 - k;
                  char slotBase = (char)Game.labelView.measureLineWidth("WW".getBytes(), GameData.titleFont);
                  if (Game.series.teams[index].team != -1) {
                     char code1Pad = (char)(slotBase - Game.labelView.measureLineWidth(("" + Game.series.teams[index].played).getBytes(), GameData.titleFont));
                     char code2Pad = (char)(slotBase - Game.labelView.measureLineWidth(("" + Game.series.teams[index].won).getBytes(), GameData.titleFont));
                     char code3Pad = (char)(slotBase - Game.labelView.measureLineWidth(("" + Game.series.teams[index].lost).getBytes(), GameData.titleFont));
                     char code4Pad = (char)(slotBase - Game.labelView.measureLineWidth(("" + Game.series.teams[index].tied).getBytes(), GameData.titleFont));
                     char code5Pad = (char)((char)Game.labelView.measureLineWidth("WWWW".getBytes(), GameData.textFont) - Game.labelView.measureLineWidth(("" + Game.series.teams[index].points).getBytes(), GameData.titleFont));
                     lines[index] = "\007R=" + Game.series.teams[index].played + "\037" + code1Pad + "=" + Game.series.teams[index].won + "\037" + code2Pad + "=" + Game.series.teams[index].lost + "\037" + code3Pad + "=" + Game.series.teams[index].tied + "\037" + code4Pad + "=" + Game.series.teams[index].points + "\037" + code5Pad + "=";
                  }
               }

               int row = 0;
               byte[] columnBytes = columns.getBytes();
               rows[0] = new byte[columnBytes.length];
               Game.copyInto(rows[row++], columnBytes, 0);

               for(int k = slotCount - 1; k >= 0; --k) {
                  int index = slotCount - 1 - k;
                  // the column header is repeated halfway down the list
                  if (index == slotCount >> 1) {
                     byte[] headerBytes = columns.getBytes();
                     rows[row] = new byte[headerBytes.length];
                     Game.copyInto(rows[row++], headerBytes, 0);
                  }

                  if (Game.series.teams[index].team != -1) {
                     byte[] lineBytes;
                     if (Game.series.teams[index].team == Game.selectedTeam) {
                        lineBytes = (this.labels[92 + Game.series.teams[index].team] + " *" + lines[index]).getBytes();
                     } else {
                        lineBytes = (this.labels[92 + Game.series.teams[index].team] + lines[index]).getBytes();
                     }

                     rows[row] = new byte[lineBytes.length];
                     Game.copyInto(rows[row++], lineBytes, 0);
                  }
               }

               for(int k = slotCount - 1; k >= 0; --k) {
                  lines[k] = null;
               }

               int next;
               if (Game.series.isStageOver()) {
                  next = 19;
               } else {
                  next = 15;
               }

               menu.setRowCount(rowCount);
               menu.setupScreen(option, null, null, 88, -1, rowCount, next, -1, 2, -1);
               menu.setItems(option, null, rowCount);
               menu.setPayload(rows);
               break;
            }
            case 19: {
               // Fixture card: a finished stage is titled as the final (titleId is stage + 61);
               // step draws it through drawTeamScreen.
               this.fixtureImage = Game.loadPicture(this.fixtureImage, 38912);
               if (Game.series.isStageOver() && Game.series.getStage() != MatchSchedule.STAGE_OVER) {
                  Game.series.setStage(MatchSchedule.STAGE_OVER);
               }

               Game.squads.loadEntry(1, Game.opponentTeam);
               // the fixture's sides, the opponent's on the left (drawTeamScreen)
               this.sideIndices = new int[] {Game.opponentTeam, Game.selectedTeam};
               int titleId = Game.series.getStage();
               if (titleId == MatchSchedule.STAGE_OVER) {
                  titleId = MatchSchedule.STAGE_FINAL;
               }

               titleId += 61;
               menu.setupScreen(option, null, null, titleId, -1, 0, 15, -1, 2, -1);
               break;
            }
            case 20: {
               // Save prompt: unsaved, text 25 with select saving and the right key going on;
               // saved, text 26 with no labels and left going on. Going on means card 2 after an
               // innings, card 1 for role 1, otherwise 9.
               Game.statusBar.setVisible(false);
               int leftLabel = 3;
               int rightLabel = 4;
               int textIndex = 25;
               int leftTarget = 20;
               int rightTarget;
               if (!this.saved) {
                  if (app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
                     rightTarget = 2;
                  } else if (app.getRole() == 1) {
                     rightTarget = 1;
                  } else {
                     rightTarget = 9;
                  }
               } else {
                  textIndex = 26;
                  leftLabel = -1;
                  rightLabel = -1;
                  rightTarget = -1;
                  if (app.tracker.hasFlag(InputTracker.INNINGS_OVER)) {
                     leftTarget = 2;
                  } else if (app.getRole() == 1) {
                     leftTarget = 1;
                  } else {
                     leftTarget = 9;
                  }
               }

               byte[] text = null;
               text = Game.texts[textIndex].getBytes();
               this.showText(text, false, 162);
               menu.clearBuffers();
               menu.writeData(text, 5);
               menu.setupScreen(option, null, null, 99, -2, 0, leftTarget, rightTarget, leftLabel, rightLabel);
               text = null;
               break;
            }
            case 21: {
               // Dismissal card: the out batter, or the milestone batter, with how-out text, R, B,
               // 4s and 6s figures, and the name as its caption.
               byte[] status = null;
               byte[] portrait = null;
               int nameIndex = -1;
               int batter = app.tracker.getOutBatsman();
               if (batter == -1) {
                  batter = this.milestoneBatter;
               }

               if (batter != -1) {
                  nameIndex = this.current.innings.batsmen[batter].player;
               }

               int side;
               if (app.tracker.battingSide == Game.selectedTeam) {
                  side = 0;
               } else {
                  side = 1;
               }

               if (nameIndex != -1) {
                  status = (this.labels[this.current.innings.batsmen[batter].howOut - 52] + "").getBytes();
                  Game.blank(status);
                  Game.copyInto(status, (this.labels[this.current.innings.batsmen[batter].howOut - 52] + "").getBytes(), 0);
                  portrait = new byte[Game.squads.sides[side].entries[nameIndex].label.length];
                  Game.blank(portrait);
                  Game.copyInto(portrait, Game.squads.sides[side].entries[nameIndex].label, 0);
               }

               char base = (char)Game.labelView.measureLineWidth("WWW".getBytes(), GameData.textFont);
               char pad1 = (char)(base - Game.labelView.measureLineWidth("R".getBytes(), GameData.textFont));
               char pad2 = (char)(base - Game.labelView.measureLineWidth("B".getBytes(), GameData.textFont));
               char pad3 = (char)(base - Game.labelView.measureLineWidth("4s".getBytes(), GameData.textFont));
               char pad4 = (char)(base - Game.labelView.measureLineWidth("6s".getBytes(), GameData.textFont));
               byte[] columns = ("\007R=R\037" + pad1 + "=" + "B\037" + pad2 + "=" + "4s\037" + pad3 + "=" + "6s\037" + pad4 + "=" + "\007L=" + '\n').getBytes();
               byte[] figures = null;
               if (batter != -1) {
                  char runsPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[batter].runs).getBytes(), GameData.titleFont));
                  char ballsPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[batter].balls).getBytes(), GameData.titleFont));
                  char foursPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[batter].fours).getBytes(), GameData.titleFont));
                  char sixesPad = (char)(base - Game.labelView.measureLineWidth(("" + this.current.innings.batsmen[batter].sixes).getBytes(), GameData.titleFont));
                  figures = ("\007R=\f\002=" + this.current.innings.batsmen[batter].runs + "\037" + runsPad + "=" + this.current.innings.batsmen[batter].balls + "\037" + ballsPad + "=" + this.current.innings.batsmen[batter].fours + "\037" + foursPad + "=" + this.current.innings.batsmen[batter].sixes + "\037" + sixesPad + "=\n").getBytes();
               }

               byte[] text = new byte[status.length + columns.length + figures.length + 1];
               Game.blank(text);
               Game.copyInto(text, columns, 0);
               int pos = columns.length;
               Game.copyInto(text, status, pos);
               int figuresPos = pos + status.length;
               Game.copyInto(text, figures, figuresPos);
               menu.clearBuffers();
               menu.writeData(text, 2);
               this.showText(text, false, 8);
               menu.setupScreen(option, null, null, -2, -2, 0, 9, -1, 2, -1);
               menu.setCaption(portrait, option);
               break;
            }
            default:
               break;
         }

         if (menuClosed == 0) {
            this.showHint(option);
         }

      } else {
         // An invalid option closes every card.
         this.focusId = -1;
         this.prevFocus = -1;
         this.pLastOption = 0;
      }
   }

	int							scrollTextWidth;		// scrolling text width






	public void onTick(long delta) {
	}

	/**
	 * Shows the hint string for the card and, on the pause and options cards, its selected item;
	 * the status bar is moved up over the soft keys first. Card 21 picks a random line by how the
	 * batter was out.
	 */
	void showHint(int option) {

		if (option == -1)
			return;

		int hintId = -1;
		boolean unchanged = false;

		int itemId = menu.items[menu.states[option].selected].id;

		switch (option) {
		case 0:

			switch (itemId) {

			case 12:
				hintId = 3;
				break;
			case 13:
				hintId = 4;
				break;
			case 53:
				hintId = 51;
				break;
			case 54:
				hintId = 43;
				break;
			case 56:
				hintId = 53;
				break;
			case 66:
				hintId = 56;
				break;
			case 71:
				hintId = 52;
				break;
			}
			break;

		case 1:
			hintId = 58;
			break;
		case 5:
			hintId = 59;
			break;
		case 6:
			if (counterB == 6 && counterC == menu.states[6].selected)
				unchanged = true;

			switch (itemId) {

			case 14:
			case 15:
				counterC = 0;
				hintId = 45;
				break;

			case 16:
			case 17:
				counterC = 1;
				hintId = 46;
				break;
			}

			break;
		case 8:
			hintId = 53;
			break;
		case 9:
			Game.statusBar.reset();
			break;
		case 10:
			hintId = 56;
			break;
		case 11:
			hintId = 4;
			break;
		case 15:
			if (!Game.hasExtra)
				hintId = 10;
			break;
		case 16:

			if (playerChooses)
				hintId = 11;
			else if (Game.battingFirst == Game.selectedTeam)
				hintId = 54;
			else
				hintId = 55;

			break;
		case 21:

			if (app.tracker.hasFlag(InputTracker.BOWLED))
				hintId = 12 + Game.random(0, 2);
			else if (app.tracker.hasFlag(InputTracker.CAUGHT))
				hintId = 33 + Game.random(0, 2);
			else if (app.tracker.hasFlag(InputTracker.RUN_OUT))
				hintId = 30 + Game.random(0, 2);

			app.tracker.hasFlag(InputTracker.STUMPED);

			break;
		}

		if (unchanged) {
			return;
		}

		Game.statusBar.reset();
		Game.statusBar.setBounds(0, Game.screenHeight - menu.getSoftKeyHeight(), Game.screenWidth, Game.statusBarHeight());
		if (hintId != -1)
			Game.statusBar.show(Game.strings[hintId], true);

	}

	public static void setPaused(boolean pause) {
		paused = pause;
		app.setPaused(pause);
	}

	// A menu over the match pauses it and shows the bottom bar (the cards hide it again); closing the menu (Resume) goes on.
	public static void setMenuOpen(boolean open) {
		menuOpen = open;
		Game.statusBar.setVisible(true);
		setPaused(open);
	}

	void clearScrollText() {

		if (scrollText != null)
			scrollText = null;

		scrollTextWidth = 0;
		phaseTime = 0;
		elapsedTime = 0;

	}

	/**
	 * Starts a message just off the right edge, at x screenWidth plus its width, with both timers
	 * at 0; null is ignored.
	 */
	void setScrollText(byte[] s) {

		if (s != null) {
			scrollText = s;
			scrollTextWidth = Game.labelView.measureLineWidth(scrollText, font);
			scrollTextPos.x = Game.screenWidth + scrollTextWidth;
			elapsedTime = phaseTime = 0;
		}

	}

	/**
	 * Puts a no-ball label, else a wide label, on the score bar, only when nothing is scrolling
	 * and the last message's timer is back at 0.
	 */
	void loadScrollText() {

		if ((scrollText != null) || (elapsedTime != 0))
			return;

		if (scrollText == null) {
			scrollText = app.tracker.getFlagLabel(InputTracker.NO_BALL);
		}

		if (scrollText == null) {
			scrollText = app.tracker.getFlagLabel(InputTracker.WIDE);
		}

		setScrollText(scrollText);
	}

	/**
	 * Draws the bottom score bar: tiled background, batting side's name, total in a box, wickets,
	 * then either the over count and, in the second innings, the runs to pass the target, or the
	 * scrolling message; with no card open the area below the bar is filled.
	 */
	void drawScoreBar(long delta) {

		if (!scoreBarShown)
			return;

		Rect r = new Rect();
		Rect t = new Rect();
		StringBuffer s;

		int left, y, h, stitch = 40;

		byte[] p;

		Game.setFont(Game.labelView, font, -1);

		h = Game.labelView.lineHeight(font);

		// 0 .. Background tiles
		int tiles = scoreBarRect.width / barImage.getHeight() + 1;
		for (int i = 0; i < tiles; i++)
			Game.painter.drawRegion(barImage, scoreBarRect.x + i * stitch, scoreBarRect.y, 0, 0, stitch, barImage.getHeight(), 0, 0);

		// 1 .. Label
		left = scoreBarRect.x + 5;
		y = scoreBarRect.y + (((scoreBarRect.height - h) + (h >> 1)) >> 1) - 2;

		int W_LABEL_TXT = Game.labelView.measureLineWidth("AUS".getBytes(), font);
		int W_LABEL_SCORE = Game.labelView.measureLineWidth("999".getBytes(), font);
		int W_LABEL_POWER = Game.labelView.measureLineWidth("10".getBytes(), font);
		int W_LABEL_COMBO = Game.labelView.measureLineWidth("OVER: 99.9".getBytes(), font);

		scrollTextPos.y = y;

		// 1.2 .. Score and power boxes
		r.set(left + W_LABEL_TXT + 2 + 5, scoreBarRect.y + scoreBarRect.height - 8 - 1, W_LABEL_SCORE, 8);
		Game.painter.drawRegion(barImage, r.x - 5, scoreBarRect.y, stitch, 0, 5, barImage.getHeight(), 0, 1);
		Game.painter.drawFrame(r, -16666962, true);

		t.set(r.x + r.width, r.y, 5 + W_LABEL_POWER, 8);
		Game.painter.drawFrame(t, -1, true);
		Game.painter.drawRegion(barImage, r.x + r.width, scoreBarRect.y, 45, 0, 5, barImage.getHeight(), 0, 1);
		Game.painter.drawRegion(barImage, t.x + t.width, scoreBarRect.y, 50, 0, 5, barImage.getHeight(), 0, 1);

		// 2 .. Label Header
		p = labels[app.tracker.battingSide + 144 - 52].getBytes();
		Game.labelView.drawText(Game.graphics, left, y, p, 0, 8);
		p = null;

		// 3 .. Draw score
		Game.setFont(Game.labelView, font, -16777216);
		s = new StringBuffer().append(app.tracker.getTotal());
		left += W_LABEL_TXT + 2 + 5;

		Rect scoreRect = new Rect();
		scoreRect.set(left, y, W_LABEL_SCORE, h);
		Game.setTextArea(Game.labelView, scoreRect);
		Game.labelView.drawText(Game.graphics, 0, 0, s.toString().getBytes(), 0, 16);
		s = null;

		// 3.2 . Draw Power
		Game.setTextArea(Game.labelView, Game.fullClip);
		Game.setFont(Game.labelView, font, -1);
		s = new StringBuffer().append(app.tracker.getWickets());
		left += W_LABEL_SCORE + 5;
		Game.labelView.drawText(Game.graphics, left, y, s.toString().getBytes(), 0, 8);

		s = null;

		// 4 .. Draw combo
		Game.setFont(Game.labelView, font, -1);

		if (scrollText == null) {
			if (app.tracker.getBalls() > 0)
				s = new StringBuffer("OVER: ").append(app.tracker.getOvers()).append(".").append(app.tracker.getBalls());
			else
				s = new StringBuffer("OVER: ").append(app.tracker.getOvers());

			p = s.toString().getBytes();
			left += W_LABEL_POWER + 5 + 2;
			Game.labelView.drawText(Game.graphics, left, y, p, 0, 8);
			s = null;
			p = null;
		}

		if (app.tracker.secondInnings && (scrollText == null)) {
			Game.setFont(Game.labelView, font, -8262661);
			// Shows target + 1, the score that passes it, so target 150 shows 'TAR: 151'.
			s = new StringBuffer("TAR: ").append(app.tracker.target + 1);
			p = s.toString().getBytes();
			Game.labelView.drawText(Game.graphics, left + (W_LABEL_COMBO + 2), y, p, 0, 8);
			p = null;
			s = null;
		}

		// 5 .. Draw scrolling message
		if (scrollText != null) {
			// The message slides in an eighth of its width per frame until its left edge is 1.25
			// widths from the right edge, blinks 300 on and 300 off until 3000 from its start,
			// then slides out right and is cleared; an 80-wide one moves 10 a frame and stops 100
			// from the edge.
			int speed = scrollTextWidth >> 3;

			Game.setFont(Game.labelView, font, -1);

			elapsedTime += delta;
			if (elapsedTime <= 3000) {
				if (scrollTextPos.x > (Game.screenWidth - scrollTextWidth - (scrollTextWidth >> 2))) {
					scrollTextPos.x -= speed;
					Game.labelView.drawText(Game.graphics, scrollTextPos.x, scrollTextPos.y, scrollText, 0, 8);
				} else {
					phaseTime += delta;
					if (phaseTime <= 300)
						Game.labelView.drawText(Game.graphics, scrollTextPos.x, scrollTextPos.y, scrollText, 0, 8);
					else if (phaseTime >= 600)
						phaseTime = 0;
				}
			} else {
				if (scrollTextPos.x <= Game.screenWidth) {
					scrollTextPos.x += speed;
					Game.labelView.drawText(Game.graphics, scrollTextPos.x, scrollTextPos.y, scrollText, 0, 8);
				} else
					scrollText = null;
			}
		}

		if (focusId == -1) {
			t.set(scoreBarRect.x, scoreBarRect.y + scoreBarRect.height, scoreBarRect.width, Game.screenHeight - (scoreBarRect.y + scoreBarRect.height));
			Game.painter.drawFrame(t, -4605511, true);
		}

		r = null;
		t = null;
	}

	/**
	 * Shows speed as 80 plus 5 per power frame for bowler type 0, 50 plus 5 otherwise, so frame 6
	 * of type 0 reads '110KM', in a 38 by 9 box at the bottom of meter 2.
	 */
	void drawSpeedLabel() {

		Rect r = new Rect();
		int step = 0, val = 0;

		if (app.bowler.getType() == 0) {
			step = 80;
			val = 5;
		} else {
			step = 50;
			val = 5;
		}

		Rect cell = meters.getCellRect(2, 0);
		Point p = meters.getPosition(2);
		r.set(p.x, p.y + cell.height - 9, 38, 9);
		Game.setFont(Game.labelView, font, -1);
		Game.setTextArea(Game.labelView, r);

		int W = Game.labelView.measureLineWidth("KM".getBytes(), font);

		Game.labelView.drawText(Game.graphics, (W >> 2) - 1, -3, (new StringBuffer().append(step + val * meters.getFrame(2)).append("KM").toString()).getBytes(), 0, 34);
		p = null;
		r = null;
		Game.setTextArea(Game.labelView, Game.fullClip);

	}

	/**
	 * enterState(10) calls this at an innings or match end. It finds the top scorer and top
	 * wicket-taker, ties going to the lowest index since the loops run down with >=; five or more
	 * wickets makes the bowler the innings' best, else the batter. The first call stores that and
	 * returns; the second picks the man of the match for the winning side, the first best if from
	 * that side, else the second, then clears both.
	 */
	void updateMatchResult() {

		int bestRuns = 0;
		int bestWickets = 0;
		int bestBatter = -1, bestBowler = -1;

		// 1 The batting side's best batsman
		int battingSide = app.tracker.battingSide;
		for (int i = current.innings.batsmanCount - 1; i >= 0; i--) {
			if (current.innings.batsmen[i].runs >= bestRuns) {
				bestRuns = current.innings.batsmen[i].runs;
				bestBatter = current.innings.batsmen[i].player;
			}
		}

		// 2 The bowling side's best bowler
		int bowlingSide = app.tracker.bowlingSide;
		for (int i = current.innings.bowlerCount - 1; i >= 0; i--) {
			if (current.innings.bowlers[i].wickets >= bestWickets) {
				bestWickets = current.innings.bowlers[i].wickets;
				bestBowler = current.innings.bowlers[i].player;
			}
		}

		// 3 First result: remember it and wait for the second one
		if (current.firstBestSide == -1) {
			if (bestWickets >= 5) {
				current.firstBestSide = bowlingSide;
				current.firstBestPlayer = bestBowler;
			} else {
				current.firstBestSide = battingSide;
				current.firstBestPlayer = bestBatter;
			}

			Globals.firstBestSide = current.firstBestSide;
			Globals.firstBestPlayer = current.firstBestPlayer;

			return;

		}

		// 4 Second result
		if (bestWickets >= 5) {
			current.secondBestSide = bowlingSide;
			current.secondBestPlayer = bestBowler;
		} else {
			current.secondBestSide = battingSide;
			current.secondBestPlayer = bestBatter;
		}

		// 5 Make the score
		if ((current.firstBestSide != -1) && (current.secondBestSide != -1)) {
			if (!app.tracker.hasResult((short) 1) && !app.tracker.hasResult((short) 2)) {
				current.manOfMatchSide = Game.opponentTeam;
				if (current.firstBestSide == Game.opponentTeam)
					current.manOfMatchPlayer = current.firstBestPlayer;
				else
					current.manOfMatchPlayer = current.secondBestPlayer;
			} else {
				current.manOfMatchSide = Game.selectedTeam;
				if (current.firstBestSide == Game.selectedTeam)
					current.manOfMatchPlayer = current.firstBestPlayer;
				else
					current.manOfMatchPlayer = current.secondBestPlayer;
			}
		}

		// 6 .. finally Restore
		Globals.firstBestSide = -1;
		Globals.firstBestPlayer = -1;

		current.firstBestSide = -1;
		current.secondBestSide = -1;
		current.firstBestPlayer = -1;
		current.secondBestPlayer = -1;

	}

	/**
	 * Fixture card: draws the ground, a black panel sized to fit, two three-colour rules with the
	 * fixture logo and caption regions between them, then the flags with 'Vs' and team names, and
	 * a closing rule; title 62 selects the captioned layout.
	 */
	public void drawTeamScreen() {

		drawWorld();
		// source regions in fixtureImage: x, y, width, height
		int[] opp = {64, 36, 58, 12};
		int[] tp = {3, 0, 127, 36};
		int[] head = {0, 36, 64, 12};
		int[] party = {122, 36, 13, 12};

		Rect region = new Rect();

		int yStart, h, lineH, data;
		int margin = 8;
		int logoW = Game.flagImage.getWidth() / 2;
		int logoH = Game.flagImage.getHeight();

		// 0 .. Table Height
		h = Game.labelView.lineHeight((byte) 0);
		lineH = Game.labelView.lineHeight((byte) 0);

		// Table height is three text lines, two more lines, four flag heights and 18; the panel
		// adds 22 plus the logo and caption regions and is centred vertically.
		int tableH = h * 3 + lineH * 2 + logoH * 4 + 18;
		int TOTAL_H = 22 + (tp[3] + head[3]) + tableH;

		int theme;
		if (menu.states[focusId].titleId == 62)
			theme = 0;
		else
			theme = 1;

		region.set(0, Game.screenHeight - TOTAL_H >> 1, Game.screenWidth, TOTAL_H);
		Game.painter.drawFrame(region, -16777216, true);

		Rect lineRect = new Rect();
		yStart = region.y + 6;

		for (data = 0; data < 2; data++) {

			lineRect.set(region.x, yStart, (region.width >> 2) - 1, 2);
			Game.painter.drawFrame(lineRect, -1, true);

			lineRect.set(region.width >> 2, yStart, region.width >> 1, 2);
			Game.painter.drawFrame(lineRect, -274432, true);

			lineRect.set(region.width - (region.width >> 2) + 1, yStart, region.width >> 2, 2);
			Game.painter.drawFrame(lineRect, -1, true);

			if (data == 0) {

				// VS Symbol(Logos)
				Game.painter.drawRegion(fixtureImage, region.width - tp[2] >> 1, yStart + margin, tp[0], tp[1], tp[2], tp[3], 0, 1);
				if (theme == 0) {
					Game.painter.drawRegion(fixtureImage, region.width - (head[2] + opp[2] + party[2]) >> 1, yStart + tp[3] + 16, head[0], head[1], head[2], head[3], 0, 1);
					Game.painter.drawRegion(fixtureImage, (region.width - (head[2] + opp[2] + party[2]) >> 1) + head[2], yStart + tp[3] + 16, opp[0], opp[1], opp[2], opp[3], 0, 1);
					Game.painter.drawRegion(fixtureImage, (region.width - (head[2] + opp[2] + party[2]) >> 1) + head[2] + opp[2] - 2, yStart + tp[3] + 16, party[0], party[1], party[2], party[3], 0, 1);
				} else {
					Game.painter.drawRegion(fixtureImage, region.width - opp[2] >> 1, yStart + tp[3] + 16, opp[0], opp[1], opp[2], opp[3], 0, 1);
				}

				yStart = yStart + tp[3] + head[3] + 16 + margin;

			}
		}

		Rect halfA = new Rect();
		Rect halfB = new Rect();

		Game.setFont(Game.labelView, 0, -1);
		halfA.set(region.x, yStart, region.width >> 1, tableH);
		halfB.set(region.width >> 1, yStart, region.width >> 1, tableH);

		Rect body = new Rect();
		body.set(region.x, yStart + 2, region.width, tableH - 18);
		Game.painter.drawFrame(body, -1, true);

		Game.setFont(Game.labelView, 0, -1);
		int headerH = Game.labelView.currentLineHeight();
		Game.setTextArea(Game.labelView, halfA);

		int textY = 0;
		if (theme == 0) // team captions above the logos
		{
			textY = headerH;
			Game.setTextArea(Game.labelView, halfA);
			Game.labelView.drawText(Game.graphics, 0, headerH, "OPPONENT TEAM".getBytes(), 0, 32);
			Game.setTextArea(Game.labelView, halfB);
			Game.labelView.drawText(Game.graphics, 0, headerH, "YOUR TEAM".getBytes(), 0, 32);
		}

		Game.setFont(Game.labelView, 0, -1);
		int rowGap = Game.labelView.currentLineHeight();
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

			// adv1 rises after the left lookup and drops after the right, so with data 0 the left
			// half shows sideIndices[0], the opponent, and the right half sideIndices[1].
			Game.painter.drawRegion(Game.flagImage, halfA.x + (halfA.width - logoW >> 1), halfA.y + rowY, logoW * sideIndices[data + adv1++], 0, logoW, logoH, 0, 1);
			Game.painter.drawRegion(Game.flagImage, halfB.x + (halfB.width - logoW >> 1), halfA.y + rowY, logoW * sideIndices[data + adv1--], 0, logoW, logoH, 0, 1);

			// Vs symbol
			Game.setTextArea(Game.labelView, region);
			Game.labelView.drawText(Game.graphics, 0, halfA.y - region.y + rowY, "Vs".getBytes(), 0, 32);

			// Team names
			textY = rowY + rowGap + 4;

			Game.setTextArea(Game.labelView, halfA);
			Game.labelView.drawText(Game.graphics, 0, textY, labels[92 + sideIndices[data + adv1++]].getBytes(), 0, 32);

			Game.setTextArea(Game.labelView, halfB);
			Game.labelView.drawText(Game.graphics, 0, textY, labels[92 + sideIndices[data + adv1--]].getBytes(), 0, 32);

		}

		// DIVISOR _________________________________________
		lineRect.set(0, region.y + region.height - 10, region.width, 2);
		Game.painter.drawFrame(lineRect, -274432, true);

		Game.drawPanel(menu.states[focusId].leftLabel, menu.states[focusId].rightLabel, false, Game.painter);
	}
}
