/*
 * Runs the numbered menu screens of a cricket game. The screens are the main list, text pages,
 * sound and vibration options, a saved-game choice, team and opponent pickers, an overs choice and
 * a loading step. setScreen rebuilds the shared Board for one screen and then calls showHint,
 * which puts a hint for the selected item in the status bar. keyPressed sends navigation keys to
 * the Board and confirm or back keys to handleAction and handleBack; those set Game fields such as
 * mode, teams and overs, then move to the screen the Board names as next or previous. tick
 * advances the timer and Board every frame, draws the team slider on screens 9 and 12 and the list
 * on screen 8, and switches to the game screen from screen 17. initScreen must run before drawing,
 * because it loads the images and panel animations that cleanup and destroy later release.
 */
package unnamed;

import Default.CricketMidlet;

public class MenuScreen {
    protected Game host;

    /**
     * Static, so every instance and Game code share it; reset sets it to -1, which makes showHint
     * return at once.
     */
    public static int currentScreen;
    /**
     * The screen shown before currentScreen; showHint reads it on screen 5 to decide whether the
     * hint must be redrawn.
     */
    int previousScreen;
    /**
     * Row of screen 5 whose hint was last shown: 0 for the sound items (14/15) and 1 for the
     * vibration items (16/17).
     */
    int hintRow;
    Board menu;
    Animator teamPanel;
    Animator opponentPanel;
    Picture barImage;
    Picture arrowImage;
    Picture frameImage;
    String[] labels;
    /**
     * Screen 9's selected index, kept so the slider on screen 12 is still drawn around the team
     * picked on screen 9; -1 until screen 9 has been drawn.
     */
    int savedIndex = -1;
    int lastIndex = -1;
    int selectedIndex = -1;
    int itemCount = -1;
    /**
     * Item ids captured on screen 9 and reused on screen 12; each id minus 35 is a team index and
     * a frame in the flag and frame strips.
     */
    int[] teamIds;
    /**
     * Vertical gap in pixels. Screen 9 sets it to 14, screen 12 to 20 and drawSlider to 15.
     */
    int rowOffset;
    int[] itemIds;
    /**
     * Set when sound is switched on in screen 5, so that the next setScreen(5) plays tune 2 again
     * after stopping the music; cleared once played or on back.
     */
    boolean replayTune;
    /**
     * Sliding window of the last four key codes pressed on screen 3; starts as zeros.
     */
    int[] keyHistory = new int[4];
    /**
     * Three values per team, indexed by Game.selectedTeam. drawSlider draws each value as a bar 3
     * times as wide, capped at the bar image width plus one. For example, row {9, 7, 7} gives
     * fills 27, 21 and 21, each drawn 2 pixels narrower.
     */
    int[][] teamStats = {
            {8, 8, 8},
            {9, 7, 7},
            {8, 7, 7},
            {7, 7, 7},
            {8, 8, 9},
            {7, 7, 7},
            {8, 8, 7},
            {7, 7, 7}
    };

    public MenuScreen() {
        // Requires GameCanvas.game to be set before construction, because both panels are built on
        // this host.
        host = GameCanvas.game;
        menu = new Board();
        Game.mainMenuSelection = 0;
        teamPanel = new Animator(host);
        opponentPanel = new Animator(host);
        barImage = new Picture();
        arrowImage = new Picture();
        frameImage = new Picture();
        // Twenty-nine slots filled by host.loadStrings; setScreen later reads labels[24],
        // labels[25] and labels[27].
        labels = new String[29];
        host.loadStrings(18432, labels);
        itemIds = null;
        teamIds = null;
        hintRow = 0;
        replayTune = false;
        Game.menuState = 0;
        // Starts on the main menu with no previous screen.
        currentScreen = 0;
        previousScreen = -1;
    }

    public void destroy() {
        // Labels are freed first, then cleanup(false) resets and destroys the Board; menu must
        // still be non-null at that point, so it is nulled only afterwards.
        labels = Game.freeStrings(labels);
        cleanup(false);

        if (Game.sharedImage != null) {
            Game.sharedImage = null;
        }

        menu = null;
        teamPanel = null;
        opponentPanel = null;
    }

    public void loadItemIds() {
        if (itemIds != null) {
            itemIds = null;
        }

        // Replaces itemIds with the Board's current ids. Screens 9 and 12 call this right after
        // setItems, so drawSlider indexes the list that is live.
        itemIds = menu.getItemIds();
    }

    /**
     * Copies the text box's view style into Game.textStyle, overrides the font and colours from
     * the Board, then builds Game.textLayout with the given flags and opens the bytes in the text
     * box.
     */
    void loadScreenData(byte[] data, boolean scrollMarkers, int flags) {
        Game.textBox.view.applyTo(Game.textStyle);

        Game.textStyle.font = Board.textFont;
        Game.textStyle.textColor = menu.textColor;
        Game.textStyle.backgroundColor = menu.backgroundColor;
        Game.textBox.view.setStyle(Game.textStyle);
        Game.textBox.saveStyle(Game.textLayout);
        Game.textLayout.flags = flags;

        // With markers on, layout 6 is drawn in the Board's line colour; with markers off, all
        // three marker fields are zeroed so no marker is drawn.
        if (scrollMarkers) {
            Game.textLayout.markerLayout = 6;
            Game.textLayout.markerOnColor = menu.lineColor;
            Game.textLayout.markerOffColor = 0;
        } else {
            Game.textLayout.markerOnColor = 0;
            Game.textLayout.markerOffColor = 0;
            Game.textLayout.markerLayout = 0;
        }

        // Both scroll bars are turned off whichever branch ran.
        Game.textLayout.hScrollBar = false;
        Game.textLayout.vScrollBar = false;
        Game.textBox.setStyle(Game.textLayout);
        Game.textBox.openBytes(data, null);
    }

    void setScreen(int screen, boolean resetItems) {
        // -1, the value left by reset, is turned into the main menu with its selection state
        // cleared.
        if (screen == -1) {
            previousScreen = 0;
            screen = 0;
            currentScreen = 0;
            resetItems = true;
        }

        // Records the outgoing screen before switching; showHint on screen 5 compares against it.
        previousScreen = currentScreen;
        currentScreen = screen;
        // Every screen starts from the same defaults (row gap 8, layout 0, fixed palette, no wrap)
        // before its case applies any changes.
        Game.resetView(Game.labelView);
        Game.resetTextBox(Game.textBox);
        menu.setRowGap(8);
        menu.setLayoutMode(0);
        menu.setAlignment((byte) 0, (byte) 0, (byte) 0);
        menu.setPalette(-15103871, -16667219, -2752513, -1, -16777216);
        menu.setWrap(false);

        // A reset clears the screen's saved selection. Passing false keeps it, which is how back
        // navigation and re-entering a screen restore the cursor.
        if (resetItems) {
            menu.states[screen].reset();
        }

        menu.setEnabled(true);
        menu.setRowCount(6);

        // Music stops and the player slot is cleared on every screen except the main menu.
        if (screen != 0) {
            Game.midi.stop();
            MidiPlayer.currentSlot = -1;
        }

        switch (screen) {
            case 0: {
                // ids and targets are parallel arrays of equal length, and count is also used as
                // the row count.
                int[] ids = {53, 54, 12, 13, 55, 56};
                int[] targets = {6, 6, 5, 2, 3, 4};
                int count = ids.length;
                menu.setRowCount(count);
                // No mode is active on the main menu until handleAction picks one from items 53 or
                // 54.
                Game.gameMode = -1;
                menu.setupScreen(screen, ids, targets, 66, -1, count, -1, -1, 1, -1);
                menu.setItems(screen, ids, count);
                // The list is given the full height of the Board's bounds.
                menu.setListHeight(menu.getBounds().height);
                lastIndex = -1;
                break;
            }

            case 2: {
                byte[] bytes = Game.texts[32].getBytes();
                loadScreenData(bytes, true, 136);
                Game.textBox.openBytes(bytes, null);
                menu.setupScreen(screen, null, null, 50, -2, 0, -1, 0, -1, 6);
                break;
            }

            case 3: {
                // The About-style text is built as labels[24], then host.appVersion, then
                // labels[25], and encoded with the platform default charset.
                byte[] bytes = new StringBuffer(String.valueOf(labels[24])).append(host.appVersion).append(labels[25]).toString().getBytes();
                loadScreenData(bytes, true, 136);
                Game.textBox.openBytes(bytes, null);
                menu.setupScreen(screen, null, null, 68, -2, 0, -1, 0, -1, 6);
                break;
            }

            case 4: {
                // Text comes from Game.texts[22] without scroll markers and with flags 162. On
                // this screen, key 27 in handleAction ends the application.
                loadScreenData(Game.texts[22].getBytes(), false, 162);
                menu.setupScreen(screen, null, null, 69, -2, 0, -1, 0, 3, 4);
                Game.midi.stop();
                MidiPlayer.currentSlot = -1;
                break;
            }

            case 5: {
                Game.midi.stop();
                MidiPlayer.currentSlot = -1;

                // Plays tune 2 only when sound was just switched on, then clears the flag so later
                // visits stay silent.
                if (replayTune) {
                    Game.midi.play((byte) 2);
                    replayTune = false;
                }

                // The ids are the current option values, so the rows show 14 or 15 for sound and
                // 16 or 17 for vibration; handleAction swaps them.
                int[] ids = {Game.soundOption, Game.vibrationOption};
                int count = ids.length;
                menu.setupScreen(screen, ids, null, 49, -1, count, 5, 0, 1, 6);
                menu.setItems(screen, ids, count);
                break;
            }

            case 6: {
                // With no save for the current mode the choice is skipped. Mode 0 goes to screen
                // 9; mode 1 sets the series stage and goes to screen 7; any other mode just
                // breaks. The status bar and hint code below still runs after the nested call.
                if (!Game.storage.hasSave(Game.gameMode)) {
                    Game.continueSaved = false;
                    if (Game.gameMode == 0) {
                        setScreen(9, true);
                    } else if (Game.gameMode == 1) {
                        Game.series.setStage(MatchSchedule.STAGE_SERIES);
                        setScreen(7, true);
                    }
                    break;
                }

                // In handleAction, item 57 clears Game.continueSaved and item 58 sets it.
                int[] ids = {57, 58};
                int count = ids.length;
                if (!Game.storage.hasSave(Game.gameMode)) {
                    ids[1] = -1;
                }

                int nextScreen = -1;
                int titleId = -1;
                Game.continueSaved = false;
                // Mode 0 continues to screen 9 under title 67; mode 1 continues to screen 7 under
                // title 71. Other modes leave both at -1.
                if (Game.gameMode == 0) {
                    nextScreen = 9;
                    titleId = 67;
                } else if (Game.gameMode == 1) {
                    nextScreen = 7;
                    titleId = 71;
                }

                menu.setupScreen(screen, ids, null, titleId, -1, count, nextScreen, 0, 2, 6);
                menu.setItems(screen, ids, count);
                break;
            }

            case 7: {
                byte[] bytes = labels[27].getBytes();
                loadScreenData(bytes, true, 136);
                Game.textBox.openBytes(bytes, null);
                // Continuing a saved game skips this page and goes straight to loading. Otherwise,
                // back leads to the main menu when there is no save, or to screen 6 when there is
                // one.
                if (!Game.continueSaved) {
                    int prevScreen;
                    if (!Game.storage.hasSave(Game.gameMode)) {
                        prevScreen = 0;
                    } else {
                        prevScreen = 6;
                    }
                    menu.setupScreen(screen, null, null, 73, -2, -1, 9, prevScreen, 2, 6);
                    break;
                }

                setScreen(17, false);
                break;
            }

            case 8:
                // Resets Game.playerOrder to the identity order 0 to 13 (fourteen entries). The
                // screen's content is drawn by drawSelectionList from tick.
                for (int k = 13; k >= 0; k--) {
                    Game.playerOrder[k] = k;
                }

                menu.setRowGap(4);
                menu.setRowCount(4);
                menu.setupScreen(screen, null, null, 72, -2, 0, 16, 9, 2, 6);
                break;

            case 9:
                // A saved game skips team selection and goes straight to loading.
                if (!Game.continueSaved) {
                    for (int k = 13; k >= 0; k--) {
                        Game.playerOrder[k] = k;
                    }

                    // Team index is id minus 35, so the first row is team 1 and the second is team
                    // 0.
                    int[] ids = {36, 35};
                    int count = ids.length;
                    int nextScreen = -1;
                    int prevScreen = -1;
                    // Mode 0 continues to overs (16) and goes back to the main menu, or to screen
                    // 6 when a save exists. Mode 1 continues to screen 8 and goes back to screen 7
                    // in both cases.
                    if (!Game.storage.hasSave(Game.gameMode)) {
                        if (Game.gameMode == 0) {
                            nextScreen = 16;
                            prevScreen = 0;
                        } else if (Game.gameMode == 1) {
                            nextScreen = 8;
                            prevScreen = 7;
                        }
                    } else if (Game.gameMode == 0) {
                        nextScreen = 16;
                        prevScreen = 6;
                    } else if (Game.gameMode == 1) {
                        nextScreen = 8;
                        prevScreen = 7;
                    }

                    // The list spans the full screen width at the Board's existing list y, and is
                    // as tall as the panel's first frame.
                    menu.setLayoutMode(1);
                    Rect panelBounds = teamPanel.getFrameBounds(0);
                    Rect listRect = new Rect();
                    listRect.x = 0;
                    listRect.width = Game.screenWidth;
                    listRect.y = menu.listArea.y;
                    listRect.height = panelBounds.height;
                    menu.setListArea(listRect);
                    menu.setupScreen(screen, ids, null, 70, -1, count, nextScreen, prevScreen, 2, 6);
                    menu.setItems(screen, ids, count);
                    loadItemIds();
                    // Derives the team from the selected item, so an item id of 36 gives team 1.
                    Game.selectedTeam = menu.items[menu.states[MenuScreen.currentScreen].selected].id - 35;
                    // Panels are positioned only on a fresh entry, so back navigation keeps their
                    // placement.
                    if (resetItems) {
                        rowOffset = 14;
                        int titleHeight = Game.labelView.lineHeight(Board.titleFont);
                        int centerX = panelBounds.width >> 1;
                        // Puts the team panel 3/8 of a panel height into the content area, raised
                        // by half a title line. For example, panel height 64 and title height 16
                        // give contentArea.y + 16 + 8 - 8.
                        int sectionY = menu.contentArea.y + (panelBounds.height >> 2) + (panelBounds.height >> 3) - (titleHeight >> 1);
                        int margin = 2;
                        teamPanel.setAnimation(0, teamPanel.getFrame(0), centerX, sectionY + margin, (byte) 8);
                        // The opponent panel sits one panel height plus half a title line plus
                        // rowOffset below the content top.
                        int rowY = menu.contentArea.y + panelBounds.height + (titleHeight >> 1) + rowOffset;
                        opponentPanel.setAnimation(0, opponentPanel.getFrame(0), centerX, rowY + margin, (byte) 8);
                    }

                    // Shows only the player's team animation; the opponent panel stays hidden on
                    // this screen.
                    teamPanel.play(7170, host.getTeamAnimation(Game.selectedTeam), host.getAnimationDelay(6));
                    teamPanel.setVisible(true);
                    opponentPanel.setVisible(false);
                    break;
                }

                setScreen(17, false);
                break;

            case 12: {
                for (int k = 13; k >= 0; k--) {
                    Game.playerOrder[k] = k;
                }

                int[] ids = {35, 36};
                // Marks the player's own team entry as -1. For example, selectedTeam 1 leaves {35,
                // -1}.
                ids[Game.selectedTeam] = -1;
                int count = ids.length;
                int nextScreen = -1;
                int prevScreen = -1;
                // Next and previous screens are set only for mode 0; other modes pass -1 for both.
                if (Game.gameMode == 0) {
                    nextScreen = 16;
                    prevScreen = 9;
                }

                menu.setLayoutMode(1);
                Rect panelBounds = teamPanel.getFrameBounds(0);
                Rect listRect = new Rect();
                listRect.x = 0;
                listRect.width = Game.screenWidth;
                listRect.y = menu.listArea.y;
                rowOffset = 20;
                // The list is two panel heights plus an eighth plus rowOffset tall; a panel height
                // of 64 gives 128 + 8 + 20 = 156.
                listRect.height = (panelBounds.height << 1) + (panelBounds.height >> 3) + rowOffset;
                menu.setListArea(listRect);
                menu.setupScreen(screen, ids, null, 70, -1, count, nextScreen, prevScreen, 2, 6);
                menu.setItems(screen, ids, count);
                loadItemIds();
                // The opponent is taken from the selected item in the same id-minus-35 way as on
                // screen 9.
                Game.opponentTeam = menu.items[menu.states[MenuScreen.currentScreen].selected].id - 35;
                opponentPanel.play(7170, host.getTeamAnimation(Game.opponentTeam), host.getAnimationDelay(6));
                teamPanel.setVisible(false);
                opponentPanel.setVisible(true);
                break;
            }

            case 16: {
                // handleAction maps these ids to 5, 10, 20 and 50 overs.
                int[] ids = {60, 61, 62, 63};
                int count = ids.length;
                int nextScreen = -1;
                int prevScreen = -1;
                // Both modes continue to loading (17); back goes to screen 9 in mode 0 and to
                // screen 8 in mode 1.
                if (Game.gameMode == 0) {
                    nextScreen = 17;
                    prevScreen = 9;
                } else if (Game.gameMode == 1) {
                    nextScreen = 17;
                    prevScreen = 8;
                }

                menu.setupScreen(screen, ids, null, 51, -1, count, nextScreen, prevScreen, 2, 6);
                menu.setItems(screen, ids, count);
                break;
            }

            case 17:
                // Marks loading and resets the timer; tick then waits on the timer before
                // switching to the game screen.
                GameCanvas.loading = true;
                GameCanvas.loadState = 1;
                Game.midi.stop();
                Game.timer.reset();
                break;
        }

        // Puts the status bar across the full width, just above the soft-key area, and refreshes
        // the hint for whichever screen is now current.
        Game.statusBar.setBounds(0, Game.screenHeight - menu.getSoftKeyHeight(), Game.screenWidth, Game.statusBarHeight());
        Game.statusBar.setBackground(-4605511);
        Game.statusBar.setStyle((byte) 1, -1);
        showHint(MenuScreen.currentScreen);
    }

    /**
     * Picks an index into Game.strings from the screen and, on list screens, from the selected
     * item's id.
     */
    void showHint(int screen) {
        if (screen == -1) {
            return;
        }

        int skip = 0;
        int hintId = -1;
        // Reads the selected item even on text screens, so the Board's state for this screen must
        // already be set up.
        int itemId = menu.items[menu.states[screen].selected].id;

        switch (screen) {
            case 0:
                switch (itemId) {
                    case 12:
                        hintId = 3;
                        break;

                    case 13:
                        hintId = 4;
                        break;

                    case 53:
                        hintId = 1;
                        break;

                    case 54:
                        hintId = 2;
                        break;

                    case 55:
                        hintId = 5;
                        break;

                    case 56:
                        hintId = 6;
                        break;
                }
                break;

            case 2:
                hintId = 4;
                break;

            case 3:
                hintId = 5;
                break;

            case 4:
                hintId = 6;
                break;

            case 5:
                // On screen 5, if the previous screen was also 5 and the selected row is still the
                // one whose hint was shown, the status bar is left untouched. hintRow is updated
                // only after this test.
                if (previousScreen == 5 && hintRow == menu.states[5].selected) {
                    skip = 1;
                }

                switch (itemId) {
                    case 14:
                    case 15:
                        hintRow = 0;
                        hintId = 45;
                        break;

                    case 16:
                    case 17:
                        hintRow = 1;
                        hintId = 46;
                        break;
                }
                break;

            case 6:
                switch (itemId) {
                    case 57:
                        hintId = 47;
                        break;

                    case 58:
                        hintId = 48;
                        break;
                }
                break;

            case 7:
                hintId = 44;
                break;

            case 8:
                hintId = 57;
                break;

            case 9:
                hintId = 7;
                break;

            case 12:
                hintId = 8;
                break;

            case 16:
                hintId = 9;
                break;
        }

        // When skip is 0 the bar is always cleared; it is filled again only if a hint id was
        // chosen.
        if (skip == 0) {
            Game.statusBar.reset();
            if (hintId != -1) {
                Game.statusBar.setBounds(0, Game.screenHeight - menu.getSoftKeyHeight(), Game.screenWidth, Game.statusBarHeight());
                Game.statusBar.setBackground(-4605511);
                Game.statusBar.setStyle((byte) 1, -1);
                Game.statusBar.show(Game.strings[hintId], true);
            }
        }
    }

    void reset() {
        // Setting the screens to -1 makes showHint a no-op and makes setScreen(-1) fall back to
        // the main menu.
        previousScreen = -1;
        currentScreen = -1;
        menu.reset();
    }

    protected void keyPressed(int keyCode) {
        // All keys are ignored while a load is pending.
        if (GameCanvas.loading) {
            return;
        }

        // On screen 3, every key also feeds the key-sequence check before normal handling.
        if (currentScreen == 3) {
            checkKeySequence(keyCode);
        }

        switch (keyCode) {
            case 1:
            case 18: {
                int blocked = 0;
                // After moving up, the hint is refreshed unless the screen is 9, 12 or 16, or the
                // list is empty; in those cases control falls out of the switch.
                menu.moveUp(currentScreen);
                switch (currentScreen) {
                    case 9:
                    case 12:
                    case 16:
                        blocked = 1;
                        break;
                }

                if (blocked != 0 || menu.getItemCount() <= 0) {
                    break;
                }

                showHint(currentScreen);
                return;
            }

            case 2:
            case 20:
                // On the two team screens, a sideways move re-derives the team from the newly
                // selected id and restarts that panel's animation.
                menu.moveLeft(currentScreen);
                switch (currentScreen) {
                    case 9:
                        Game.selectedTeam = menu.items[menu.states[currentScreen].selected].id - 35;
                        teamPanel.play(7170, host.getTeamAnimation(Game.selectedTeam), host.getAnimationDelay(6));
                        break;

                    case 12:
                        Game.opponentTeam = menu.items[menu.states[currentScreen].selected].id - 35;
                        opponentPanel.play(7170, host.getTeamAnimation(Game.opponentTeam), host.getAnimationDelay(6));
                        break;
                }
                return;

            case 5:
            case 22:
                menu.moveRight(currentScreen);
                switch (currentScreen) {
                    case 9:
                        Game.selectedTeam = menu.items[menu.states[currentScreen].selected].id - 35;
                        teamPanel.play(7170, host.getTeamAnimation(Game.selectedTeam), host.getAnimationDelay(6));
                        break;

                    case 12:
                        Game.opponentTeam = menu.items[menu.states[currentScreen].selected].id - 35;
                        opponentPanel.play(7170, host.getTeamAnimation(Game.opponentTeam), host.getAnimationDelay(6));
                        break;
                }
                return;

            case 6:
            case 24: {
                int blocked = 0;
                // Mirrors the up-key case: the hint is refreshed only on screens other than 9, 12
                // and 16 that have items.
                menu.moveDown(currentScreen);
                switch (currentScreen) {
                    case 9:
                    case 12:
                    case 16:
                        blocked = 1;
                        break;
                }

                if (blocked != 0 || menu.getItemCount() <= 0) {
                    break;
                }

                showHint(currentScreen);
                return;
            }

            // Key 27 also serves as the exit key on screen 4 inside handleAction.
            case 8:
            case 21:
            case 27:
                handleAction(keyCode);
                return;

            case 29:
                handleBack(keyCode);
                return;

            default:
                break;
        }

    }

    // Enables the cheat flag once the last four keys match the hidden sequence.
    public void checkKeySequence(int key) {
        int[] seq = {17, 20, 24, 17};

        // Shifts the history left by one, dropping the oldest key, then stores the newest key at
        // index 3.
        for (int k = 0; k < seq.length - 1; k++) {
            keyHistory[k] = keyHistory[k + 1];
        }

        keyHistory[seq.length - 1] = key;
        int match = 1;

        // All four positions must match. For example, pressing 17, 20, 24 and 17 in that order
        // makes the history equal seq. The flag is only ever set here, never cleared.
        for (int k = 0; k < seq.length; k++) {
            if (seq[k] != keyHistory[k]) {
                match = 0;
            }
        }

        if (match != 0) {
            Game.cheatEnabled = true;
        }

    }

    protected void tick() {
        // The timer is advanced first so that the frame time passed to the Board and panels is
        // current.
        Game.timer.tick();
        long now = Game.timer.getFrameMs();

        if (!GameCanvas.loading) {
            menu.update(currentScreen, now);
        }

        // Screens 9 and 12 animate both panels and draw the slider; screen 8 draws its list.
        // Screen 17 keeps loading set and hands over to SCREEN_GAME once the timer's total reaches
        // 2048.
        if (currentScreen != 9 && currentScreen != 12) {
            if (currentScreen == 8) {
                drawSelectionList();
                return;
            }

            if (currentScreen == 17) {
                GameCanvas.loading = true;
                if (Game.timer.getTotalSeconds() >= 2048) {
                    host.setScreen(Game.SCREEN_GAME);
                }
            }
            return;
        }

        teamPanel.update(now, 0);
        opponentPanel.update(now, 0);

        drawSlider();
    }

    /**
     * Draws the screen-8 view as two sections, each a header from Game.texts[45 + row] followed by
     * one team row. The team's index equals the section's index because step is 1.
     */
    public void drawSelectionList() {
        Rect menuRect = menu.getBounds();
        Rect listRect = menu.getListBounds();
        int rowHeight = Game.labelView.lineHeight(Board.textFont);
        int step = 1;
        int pad = Game.screenWidth >> 2;
        int textX = menuRect.x + pad;
        // Centres a block of five rows, each rowHeight + 3 tall minus a final 3. For example,
        // rowHeight 12 gives 72, so startY is the menu's middle minus 36.
        int startY = (menuRect.height >> 1) + (-((rowHeight + 3) * 5 - 3) >> 1) + menuRect.y;
        // The flag image is a horizontal strip of two frames, so one frame is half its width.
        int iconW = Game.flagImage.getWidth() / 2;
        int iconH = Game.flagImage.getHeight();
        // Right-aligns the flag inside the 29-pixel cell at the list's left edge.
        int iconX = listRect.x + 29 - iconW;
        Game.painter.drawFrame(menuRect, menu.backgroundColor, true);
        Rect barRect = new Rect();
        Game.painter.drawHLine(0, Game.screenWidth, startY - 1 - 1, menu.lineColor);
        Rect rowRect = new Rect();

        for (int row = 0; row < 2; row++) {
            int sectionY;
            if (row == 0) {
                sectionY = 183;
            } else {
                sectionY = 215;
            }

            Game.setFont(Game.labelView, Board.textFont, menu.headerColor);
            barRect.set(0, sectionY, Game.screenWidth, rowHeight);
            Game.painter.drawFrame(barRect, menu.lineColor, true);
            Game.labelView.drawText(Game.graphics, textX, sectionY, Game.texts[45 + row].getBytes(), 0, 8);
            Game.painter.drawHLine(0, Game.screenWidth, sectionY + rowHeight + 1, menu.lineColor);
            int item = row;
            int itemEnd = item + step;
            Game.setFont(Game.labelView, Board.textFont, menu.textColor);

            for (; item < itemEnd; item++) {
                int itemY;
                // The selected team's row is drawn at y 231 with " *" appended; the other team's
                // row is drawn at y 199.
                if (item == Game.selectedTeam) {
                    itemY = 231;
                    rowRect.set(listRect.x, 231, 29, rowHeight);
                    Game.painter.drawFrame(rowRect, -2895671, true);
                    // The source x of item * iconW picks that team's flag frame from the strip.
                    Game.painter.drawRegion(Game.flagImage, iconX, 230, item * iconW, 0, iconW, iconH, 0, 0);
                    Game.labelView.drawText(Game.graphics, textX, 231, new StringBuffer(String.valueOf(Game.texts[35 + item])).append(" *").toString().getBytes(), 0, 8);
                } else {
                    itemY = 199;
                    rowRect.set(listRect.x, 199, 29, rowHeight);
                    Game.painter.drawFrame(rowRect, -2895671, true);
                    Game.painter.drawRegion(Game.flagImage, iconX, 198, item * iconW, 0, iconW, iconH, 0, 0);
                    Game.labelView.drawText(Game.graphics, textX, 199, Game.texts[35 + item].getBytes(), 0, 8);
                }

                Game.painter.drawHLine(0, Game.screenWidth, itemY + rowHeight + 1, menu.lineColor);
            }
        }

    }

    public void drawSlider() {
        // Half the line height of font 0, used to raise the highlight band above the panel's top.
        int half = Game.labelView.lineHeight((byte) 0) >> 1;
        Rect panelRect = new Rect();
        Rect highlightRect = new Rect();
        Rect barBgRect = new Rect();
        Rect trackRect = new Rect();
        Rect fillRect = new Rect();
        int iconHalfW = Game.flagImage.getWidth() / 2;
        int iconH = Game.flagImage.getHeight();
        int frameHalfW = frameImage.getWidth() / 2;
        int frameH = frameImage.getHeight();
        int arrowW = arrowImage.getWidth();
        int arrowH = arrowImage.getHeight();
        Rect activeRect = teamPanel.getFrameBounds(0);
        int activeW = activeRect.width;
        int activeH = activeRect.height;
        // The bar image holds three stacked segments, each a third of its height, one per stat.
        int barSegH = barImage.getHeight() / 3;
        rowOffset = 15;
        int panelY = menu.contentArea.y + (activeH >> 2) + (activeH >> 3);
        panelRect.x = 0;
        panelRect.y = panelY;
        panelRect.height = activeH;
        panelRect.width = Game.screenWidth;
        highlightRect.x = panelRect.x;
        highlightRect.height = activeH;
        highlightRect.width = Game.screenWidth;
        // Simplifies to panelY - half, because both heights equal activeH.
        highlightRect.y = panelRect.y + (panelRect.height - (highlightRect.height + half));
        barBgRect.x = highlightRect.x;
        barBgRect.y = highlightRect.y;
        barBgRect.height = activeH;
        // The dark background behind the team animation is twice the panel's frame width.
        barBgRect.width = activeW << 1;
        Game.painter.drawFrame(highlightRect, -2686977, true);
        Game.painter.drawFrame(barBgRect, -16667219, true);
        teamPanel.draw(0);
        // Two arrows frame the centre slot; the second is drawn with transform 2, one flag width
        // plus one arrow width to the right of the first.
        int rightX = barBgRect.width + arrowW;
        int y = highlightRect.y;
        int arrowRightX = rightX + arrowW;
        Game.painter.drawRegion(arrowImage, rightX, y, 0, 0, arrowW, arrowH, 0, 1);
        int centerX = rightX + iconHalfW + arrowW;
        Game.painter.drawRegion(arrowImage, centerX, y, 0, 0, arrowW, arrowH, 2, 1);
        int frameY = highlightRect.y + (frameH >> 2);
        int frameX = arrowRightX + (iconHalfW - frameHalfW >> 1);
        int iconY = frameY + iconH + (frameH >> 2);
        Rect slotRect = new Rect();
        slotRect.x = centerX + arrowW;
        slotRect.y = highlightRect.y;
        slotRect.width = Game.screenWidth - slotRect.x;
        slotRect.height = arrowH;
        int spacing = arrowW << 1;
        Game.painter.drawFrame(slotRect, -2686977, true);

        // Screen 9 captures its selection and ids for reuse. Screen 12 keeps drawing around screen
        // 9's pick with a fixed count of 2.
        if (currentScreen == 9) {
            selectedIndex = menu.states[currentScreen].selected;
            savedIndex = selectedIndex;
            itemCount = itemIds.length;
            teamIds = itemIds;
        } else if (currentScreen == 12) {
            selectedIndex = savedIndex;
            itemCount = 2;
        }

        // Items after the selection follow it; items before it wrap around to the right.
        for (int slot = 0; slot < itemCount; slot++) {
            // A slot after the selection is placed (slot - selectedIndex) steps of iconHalfW +
            // spacing right of the centre. A slot before it is placed itemCount - selectedIndex +
            // slot steps right. For example, with 2 items and selection 1, slot 0 lands one step
            // right.
            if (slot > selectedIndex) {
                Game.painter.drawRegion(Game.flagImage, centerX - iconHalfW + arrowW + (slot - selectedIndex) * iconHalfW + (slot - selectedIndex) * spacing, frameY, iconHalfW * (teamIds[slot] - 35), 0, iconHalfW, iconH, 0, 1);
                Game.painter.drawRegion(frameImage, frameX + arrowW + (slot - selectedIndex) * iconHalfW + (slot - selectedIndex) * spacing, iconY, frameHalfW * (teamIds[slot] - 35), 0, frameHalfW, frameH, 0, 1);
            } else if (slot < selectedIndex) {
                Game.painter.drawRegion(Game.flagImage, centerX - iconHalfW + arrowW + (itemCount - selectedIndex + slot) * iconHalfW + (itemCount - selectedIndex + slot) * spacing, frameY, iconHalfW * (teamIds[slot] - 35), 0, iconHalfW, iconH, 0, 1);
                Game.painter.drawRegion(frameImage, frameX + arrowW + (itemCount - selectedIndex + slot) * iconHalfW + (itemCount - selectedIndex + slot) * spacing, iconY, frameHalfW * (teamIds[slot] - 35), 0, frameHalfW, frameH, 0, 1);
            } else {
                // The selected slot itself is drawn at arrowRightX, because its offset terms are
                // zero.
                Game.painter.drawRegion(Game.flagImage, arrowRightX + (slot - selectedIndex) * iconHalfW + (slot - selectedIndex) * spacing, frameY, iconHalfW * (teamIds[slot] - 35), 0, iconHalfW, iconH, 0, 1);
                Game.painter.drawRegion(frameImage, frameX + (slot - selectedIndex) * frameHalfW + (slot - selectedIndex) * spacing, iconY, frameHalfW * (teamIds[slot] - 35), 0, frameHalfW, frameH, 0, 1);
            }
        }

        int columns = 2;
        // A second highlight band covers the area to the right of two columns of flags.
        slotRect.x = centerX - iconHalfW + arrowW + (spacing + iconHalfW) * columns;
        slotRect.y = highlightRect.y;
        slotRect.width = Game.screenWidth - slotRect.x;
        slotRect.height = arrowH;
        Game.painter.drawFrame(slotRect, -2686977, true);
        // The stat bars start below the arrows, plus half a segment.
        int barY = highlightRect.y + arrowH + (barSegH >> 1);
        int midX = Game.screenWidth >> 1;
        // The outline is one pixel wider than the bar image and sits 4 pixels right of it,
        // starting at the screen's middle.
        fillRect.width = barImage.getWidth() + 1;
        fillRect.height = barSegH - 2;
        fillRect.x = midX + barImage.getWidth() + 4;
        // Three stat bars for the selected team, each value scaled by 3.
        int stat0 = teamStats[Game.selectedTeam][0];
        int stat1 = teamStats[Game.selectedTeam][1];
        int stat2 = teamStats[Game.selectedTeam][2];
        int fill0 = 3 * stat0;
        int fill1 = 3 * stat1;
        int fill2 = 3 * stat2;
        trackRect.x = fillRect.x + 1;
        trackRect.height = fillRect.height - 1;

        // Each fill is capped at the outline width, then drawn 2 pixels narrower; stat 8 gives 24,
        // drawn 22 wide when the outline is wide enough.
        if (fill0 > fillRect.width) {
            fill0 = fillRect.width;
        }

        // The first bar's width is set before the loop; the other two are set inside it.
        trackRect.width = fill0 - 2;

        for (int seg = 0; seg < 3; seg++) {
            // Segments are spaced by 1.25 segment heights; barSegH 12 gives offsets 0, 15 and 30.
            int segY = barY + (seg * (barSegH >> 2) + barSegH * seg);
            // The source y of barSegH * seg picks that stat's segment from the stacked image.
            Game.painter.drawRegion(barImage, midX, segY, 0, barSegH * seg, barImage.getWidth(), barSegH, 0, 1);
            fillRect.y = segY + 1;
            trackRect.y = fillRect.y + 1;
            Game.painter.drawFrame(fillRect, -16777216, false);
            if (seg == 0) {
                Game.painter.drawFrame(trackRect, -2251263, true);
            } else if (seg == 1) {
                if (fill1 > fillRect.width) {
                    fill1 = fillRect.width;
                }

                trackRect.width = fill1 - 2;
                Game.painter.drawFrame(trackRect, -16711729, true);
            } else if (seg == 2) {
                if (fill2 > fillRect.width) {
                    fill2 = fillRect.width;
                }

                trackRect.width = fill2 - 2;
                Game.painter.drawFrame(trackRect, -16747009, true);
            }
        }

    }

    /**
     * Applies the side effects of the selected item, then moves to the Board's next screen unless
     * the key was fully handled here.
     */
    void handleAction(int keyCode) {
        int handled = 0;
        switch (currentScreen) {
            case 0:
                // Item 53 selects mode 0 and item 54 mode 1; any other item clears the mode to -1.
                switch (menu.items[menu.states[currentScreen].selected].id) {
                    case 53:
                        Game.gameMode = 0;
                        break;

                    case 54:
                        Game.gameMode = 1;
                        break;

                    default:
                        Game.gameMode = -1;
                        break;
                }
                break;

            case 4:
                // Only key 27 exits; handled stops the navigation below from running on a
                // destroyed app.
                if (keyCode == 27) {
                    handled = 1;
                    CricketMidlet.getInstance().destroyApp(false);
                }
                break;

            case 5:
                switch (menu.items[menu.states[currentScreen].selected].id) {
                    // Each option stores the opposite id, so the next setScreen(5) lists the new
                    // state. Turning sound on also sets replayTune and plays tune 2 at once.
                    case 14:
                        Game.soundOption = 15;
                        MidiPlayer.enabled = false;
                        Game.midi.stop();
                        replayTune = false;
                        break;

                    case 15:
                        Game.soundOption = 14;
                        MidiPlayer.enabled = true;
                        replayTune = true;
                        Game.midi.play((byte) 2);
                        break;

                    case 16:
                        Game.vibrationOption = 17;
                        // Only the vibration toggles call storage.save.
                        Game.storage.save();
                        break;

                    case 17:
                        Game.vibrationOption = 16;
                        Game.storage.save();
                        break;
                }
                break;

            case 6:
                switch (menu.items[menu.states[currentScreen].selected].id) {
                    case 57:
                        Game.continueSaved = false;
                        switch (Game.gameMode) {
                            case 1:
                                Game.series.setStage(MatchSchedule.STAGE_SERIES);
                                break;
                        }
                        break;

                    case 58:
                        // Continuing marks a resume as pending, but continueSaved is dropped again
                        // when the mode has no save.
                        Game.continueSaved = true;
                        switch (Game.gameMode) {
                            case 1:
                                Game.series.setStage(MatchSchedule.STAGE_SERIES);
                                break;
                        }
                        Game.resumePending = true;
                        if (!Game.storage.hasSave(Game.gameMode)) {
                            Game.continueSaved = false;
                        }
                        break;
                }
                break;

            case 9:
                // In mode 0 the opponent is simply the other of teams 0 and 1, loaded into squad
                // slot 1.
                if (Game.gameMode == 0) {
                    if (Game.selectedTeam == 0) {
                        Game.opponentTeam = 1;
                    } else {
                        Game.opponentTeam = 0;
                    }
                    Game.squads.loadEntry(1, Game.opponentTeam);
                }
                break;

            case 16:
                // Unknown ids fall to 2 overs, so overs is never left at -1.
                Game.overs = -1;
                switch (menu.items[menu.states[currentScreen].selected].id) {
                    case 60:
                        Game.overs = 5;
                        break;

                    case 61:
                        Game.overs = 10;
                        break;

                    case 62:
                        Game.overs = 20;
                        break;

                    case 63:
                        Game.overs = 50;
                        break;

                    default:
                        Game.overs = 2;
                        break;
                }

                // The player's squad goes to slot 0, and in mode 0 the opponent is loaded into
                // slot 1 again.
                Game.squads.loadEntry(0, Game.selectedTeam);
                if (Game.gameMode == 0) {
                    Game.squads.loadEntry(1, Game.opponentTeam);
                }
                break;
        }

        if (handled == 0 && menu.hasNext(currentScreen)) {
            int target = menu.getNextScreen(currentScreen);
            boolean resetItems;
            // Re-entering the same screen keeps its selection; any other target starts reset.
            if (target != currentScreen) {
                resetItems = true;
            } else {
                resetItems = false;
            }

            setScreen(target, resetItems);
        }

    }

    void handleBack(int keyCode) {
        switch (currentScreen) {
            case 4:
                // Leaving screen 4 stops music only when playback is enabled.
                if (MidiPlayer.enabled) {
                    Game.midi.stop();
                }
                break;

            case 5:
                // Leaving the options screen clears replayTune so a later visit does not replay
                // the tune.
                replayTune = false;
                break;
        }

        if (menu.hasPrevious(currentScreen)) {
            // The previous screen opens without a reset, so its selection is restored.
            setScreen(menu.getPreviousScreen(currentScreen), false);
        }

    }

    /**
     * loaded false is the first entry: it loads labels into the Board, shows the main menu
     * restored to Game.mainMenuSelection, and loads both panels. loaded true only restarts the
     * panel animations.
     */
    public void initScreen(boolean loaded) {
        if (!loaded) {
            menu.loadLabels(14, 18, labels);
            setScreen(0, false);
            menu.states[0].selected = Game.mainMenuSelection;
            teamPanel.load(7168, 7170, host.getTeamAnimation(Game.selectedTeam), host.getAnimationDelay(6));
            opponentPanel.load(7168, 7170, host.getTeamAnimation(Game.opponentTeam), host.getAnimationDelay(6));
        } else {
            teamPanel.play(7170, host.getTeamAnimation(Game.selectedTeam), host.getAnimationDelay(6));
            opponentPanel.play(7170, host.getTeamAnimation(Game.opponentTeam), host.getAnimationDelay(6));
        }

        // Images are reloaded on both paths, so cleanup(true) followed by initScreen(true)
        // restores the slider art.
        Game.sharedImage = new Picture();
        Game.sharedImage.loadImage(1024, null);
        frameImage.loadImage(8192, null);
        arrowImage.loadImage(8193, null);
        barImage.loadImage(8194, null);
        Game.timer.reset();
        GameCanvas.getInstance().refresh();
        // Clearing the loading flag re-enables key handling and Board updates in keyPressed and
        // tick.
        GameCanvas.loading = false;
        Assets.collect();
    }

    /**
     * The three slider images are always destroyed. keepPanels true only suspends the team panel;
     * false also resets the screens, destroys the Board and releases both panels.
     */
    public void cleanup(boolean keepPanels) {
        frameImage.destroy();
        arrowImage.destroy();
        barImage.destroy();
        if (keepPanels) {
            teamPanel.suspend();
        } else {
            reset();
            menu.destroy();
            teamPanel.release();
            opponentPanel.release();
        }

        // Music is stopped on both paths.
        Game.midi.stop();
    }
}
