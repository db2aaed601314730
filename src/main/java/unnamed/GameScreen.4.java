package unnamed;

public class GameScreen
{
  Game engine;
  String[] labels;
  byte font;
  boolean actionPending;
  boolean advancedMode;
  boolean hintShown;
  boolean extraFlag;
  boolean escapeAllowed;
  boolean musicOn;
  public static Menu menu;
  TurnController current;
  public static App app;
  Animator background;
  Picture barImage;
  byte mode;
  int frameCount;
  Input body;
  Point anchorA;
  Point anchorB;
  Point anchorC;
  byte[] pendingData;
  Rect hitRect;
  Point center;
  Animator dialog;
  int angle;
  int heading;
  int lastSelection;
  int state;
  int lastState;
  int focusId;
  int prevFocus;
  int counterA;
  int counterB;
  int counterC;
  boolean firstFrame;
  boolean soundOn;
  public static boolean paused;
  boolean busy;

  protected void keyPressed(int ordinal)
  {
    if (GameCanvas.loading) return;
    if (engine.inputBlocked)
    {
      engine.inputBlocked = false;
    }
    if (focusId != -1)
    {
      switch (ordinal)
      {
      case 1:
      case 18:
        {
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
          if (!fixedLayer && (menu.itemCount() > 0)) changeLayer(focusId);
          return;
        }
      case 2:
      case 20:
        {
          boolean blocked = false;
          if ((focusId == 15) && dialog.isBusy()) blocked = true;
          if (!blocked)
          {
            menu.moveLeft(focusId);
            if (focusId == 5)
            {
              int theme = menu.items[menu.pages[focusId].option].id - 154;
              app.view.selectTheme(theme);
              app.refresh();
            }
          }
          return;
        }
      case 5:
      case 22:
        {
          boolean blocked = false;
          if ((focusId == 15) && dialog.isBusy()) blocked = true;
          if (!blocked)
          {
            menu.moveRight(focusId);
            if (focusId == 5)
            {
              int theme = menu.items[menu.pages[focusId].option].id - 154;
              app.view.selectTheme(theme);
              app.refresh();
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
          if (!fixedLayer && (menu.itemCount() > 0)) changeLayer(focusId);
          return;
        }
      case 8:
      case 21:
      case 27:
        {
          boolean handled = false;
          if (focusId == 0)
          {
            switch (menu.items[menu.pages[focusId].option].id)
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
              Game.keyState.reset();
              prevFocus = -1;
              focusId = -1;
              app.match.frozen = true;
              enterState(1);
              break;
            default:
              break;
            }
          }
          else if (focusId == 6)
          {
            switch (menu.items[menu.pages[focusId].option].id)
            {
            case 14:
              Game.soundOption = 15;
              MidiPlayer.muted = false;
              engine.player.allNotesOff();
              break;
            case 15:
              Game.soundOption = 14;
              MidiPlayer.muted = true;
              engine.player.setChannel((byte)2);
              break;
            case 16:
              Game.extraOption = 17;
              break;
            case 17:
              Game.extraOption = 16;
              break;
            default:
              break;
            }
          }
          else if (focusId == 16)
          {
            if (hintShown)
            {
              switch (menu.pages[focusId].option)
              {
              case 0:
                Game.firstPlayer = Game.playerA;
                Game.secondPlayer = Game.playerB;
                break;
              case 1:
                Game.firstPlayer = Game.playerB;
                Game.secondPlayer = Game.playerA;
                break;
              default:
                break;
              }
              app.match.setPrimaryKey(Game.firstPlayer);
              app.match.setSecondaryKey(Game.secondPlayer);
            }
            GameCanvas.loading = true;
            GameCanvas.loadState = 3;
            handled = true;
            Game.keyState.reset();
          }
          else if (focusId == 20)
          {
            if (advancedMode) handled = true;
            if ((ordinal == 21) || (ordinal == 8)) handled = true;
            if (!advancedMode && !handled)
            {
              advancedMode = true;
              commitMove();
            }
          }
          else if (focusId == 1)
          {
            int target = 0;
            int limit = Game.difficulty / 5;
            int passes = 0;
            boolean found = false;
            // find the cell that matches the chosen menu option among the selectable ones
            while (!found)
            {
              passes++;
              int visible = 0;
              for (int i = current.board.size - 1; i >= 0; i--)
              {
                int cell = current.board.size - 1 - i;
                if ((current.board.cells[cell].owner != -1) && (cell != current.board.selected)
                    && (current.board.cells[cell].value / app.match.maxGroup < limit))
                {
                  if (visible == menu.pages[focusId].option)
                  {
                    target = cell;
                    found = true;
                  }
                  visible++;
                }
              }
              if (passes >= current.board.size) found = true;
            }
            int fromIndex = -1;
            int toIndex = -1;
            for (int i = current.count() - 1; i >= 0; i--)
            {
              int index = current.count() - 1 - i;
              int cell = current.board.order[index];
              if ((fromIndex == -1) && ((current.board.cells[cell].value == 0) || (cell == target)) && (cell != current.board.selected)
                  && (current.board.cells[cell].value / app.match.maxGroup < limit))
              {
                fromIndex = index;
              }
              if ((toIndex == -1) && (cell == target)) toIndex = index;
              if ((fromIndex != -1) && (toIndex != -1)) break;
            }
            engine.swapEntries(current.board.order, fromIndex, toIndex);
            app.match.setAltMark(target);
            current.select(app.match.leftMark, app.match.rightMark, app.match.altMark);
            if (advancedMode) commitMove();
          }
          else if (focusId == 15)
          {
            handled = true;
            dialog.setVisible(true);
            dialog.setActive(true);
          }
          else if (focusId == 7)
          {
            if ((ordinal != 21) && (ordinal != 8))
            {
              Game.keyState.reset();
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
            App.selectedTheme = menu.items[menu.pages[focusId].option].id - 154;
            app.view.selectTheme(App.selectedTheme);
            app.refresh();
          }
          else if (focusId == 18)
          {
            GameCanvas.loading = true;
            GameCanvas.loadState = 5;
            Game.keyState.reset();
            handled = true;
          }
          if (!handled && menu.hasNext(focusId))
          {
            int next = menu.next(focusId);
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
          boolean forward = false;
          if (focusId == 20)
          {
            if (!advancedMode) forward = true;
          }
          else if (focusId == 5)
          {
            app.view.selectTheme(App.selectedTheme);
            app.refresh();
          }
          if (menu.hasPrevious(focusId))
          {
            setOption(menu.previous(focusId), forward);
            break;
          }
          return;
        }
      default:
        break;
      }
      return;
    }
    if ((focusId == -1) && !GameCanvas.loading && (pendingData == null) && (ordinal == 27))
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
      case 1:
        if (app.getState() == 0)
        {
          if ((ordinal != 8) && (ordinal != 21) && (ordinal != 27)) app.handleKey(ordinal);
        }
        if (app.getState() == 1) app.console.onKey(ordinal);
        break;
      case 3:
        if (app.getState() == 0)
        {
          if ((ordinal != 8) && (ordinal != 21) && (ordinal != 27)) app.handleKey(ordinal);
        }
        if (((ordinal == 8) || (ordinal == 21) || (ordinal == 27)) && (app.getState() == 1))
        {
          enterState(4);
        }
        break;
      case 4:
        if (app.getState() == 0)
        {
          if ((ordinal != 8) && (ordinal != 21) && (ordinal != 27)) app.handleKey(ordinal);
        }
        if (((ordinal == 8) || (ordinal == 21) || (ordinal == 27)) && (app.getState() == 1))
        {
          enterState(5);
        }
        break;
      case 5:
        if (app.getState() == 0)
        {
          app.handleKey(ordinal);
        }
        break;
      case 6:
        if (!firstFrame)
        {
          switch (ordinal)
          {
          case 8:
          case 21:
            if ((app.role == 0) && !firstFrame) app.advance();
            break;
          default:
            break;
          }
        }
        app.tutorialKey(ordinal);
        break;
      case 8:
        switch (ordinal)
        {
        case 8:
        case 21:
        case 27:
          clearInput();
          if (app.match.hasFlag(4096))
          {
            escapeAllowed = false;
            setOption(2, true);
          }
          else if (!app.match.hasFlag(1024) && !app.match.hasFlag(2048))
          {
            enterState(0);
          }
          else
          {
            advancedMode = false;
            setOption(20, true);
          }
          break;
        default:
          break;
        }
        break;
      case 9:
        switch (ordinal)
        {
        case 1:
        case 18:
          Game.demoAnim.skip(1);
          break;
        case 6:
        case 24:
          Game.demoAnim.skip(2);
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
  public void initLevels()
  {
    app.stage1.reset();
    app.stage2.reset();
    app.stage3.reset();
    app.stage1.setDifficulty(Game.difficulty);
    app.stage2.setDifficulty(Game.difficulty);
    app.stage3.setDifficulty(Game.difficulty);
    Config2.setStage(app.stage1.id);
    app.stage1.started = true;
    app.view.showStage(app.stage1.id);
    app.refresh();
  }
  public void advanceStage()
  {
    switch (Config2.stage)
    {
    case 1:
      app.stage1.progress++;
      if (app.stage1.goal == app.stage1.progress)
      {
        app.stage1.finished = true;
        Config2.setStage(4);
        if (app.role == 0) app.view.showStage(4);
        app.refresh();
        return;
      }
      break;
    case 2:
      app.stage2.progress++;
      if (app.stage2.goal == app.stage2.progress)
      {
        app.stage2.finished = true;
        Config2.setStage(4);
        if (app.role == 0) app.view.showStage(4);
        app.refresh();
        return;
      }
      break;
    case 3:
      app.stage3.progress++;
      if (app.stage3.goal == app.stage3.progress)
      {
        app.stage3.finished = true;
        Config2.setStage(4);
        if (app.role == 0) app.view.showStage(4);
        app.refresh();
      }
      break;
    default:
      break;
    }
  }
  public void checkGoal()
  {
    if (app.match.completed == app.stage1.target)
    {
      Config2.setStage(app.stage1.id);
      app.stage1.started = true;
      if (app.role == 0)
      {
        app.view.showStage(app.stage1.id);
      }
      app.refresh();
      actionPending = true;
      return;
    }
    if (app.match.completed == app.stage2.target)
    {
      Config2.setStage(app.stage2.id);
      app.stage2.started = true;
      if (app.role == 0)
      {
        app.view.showStage(app.stage2.id);
      }
      app.refresh();
      actionPending = true;
      return;
    }
    if (app.match.completed == app.stage3.target)
    {
      if (!app.stage3.started && !app.stage3.finished)
      {
        Config2.setStage(app.stage3.id);
        app.stage3.started = true;
        if (app.role == 0)
        {
          app.view.showStage(app.stage3.id);
        }
        app.refresh();
        actionPending = true;
        return;
      }
    }
    else
    {
      Config2.setStage(4);
      if (app.role == 0) app.view.showStage(4);
      app.refresh();
    }
  }
  public byte[] serialize()
  {
    if (Config2.stage != 4)
    {
      return new StringBuffer(String.valueOf(labels[71])).append(" ").append(Config2.stage).toString().getBytes();
    }
    return null;
  }
  void reset()
  {
    actionPending = false;
    busy = false;
    advancedMode = false;
    hintShown = false;
    extraFlag = false;
    escapeAllowed = true;
    app.match.frozen = false;
    paused = false;
    focusId = -1;
    prevFocus = -1;
    counterA = 0;
    counterB = 0;
    counterC = 0;
    firstFrame = true;
    angle = 35;
    heading = 0;
    lastSelection = -1;
    anchorC.set(Game.screenWidth >> 1, Game.screenHeight >> 1);
    anchorA.set(121, 223);
    anchorB.set(121, 67);
    body.reset();
    current.reset();
    app.attach(body, current.board);
    soundOn = false;
    app.dirty = false;
    background.init(0, 0, 0, 8);
    resetLayout();
    reset2();
    clearInput();
    center.set(Game.screenWidth >> 1, Game.screenHeight >> 1);
    font = 1;
    app.stage1.reset();
    app.stage2.reset();
    app.stage3.reset();
    app.stage1.setDifficulty(Game.difficulty);
    app.stage2.setDifficulty(Game.difficulty);
    app.stage3.setDifficulty(Game.difficulty);
    Config2.setStage(app.stage1.id);
    app.stage1.started = true;
    app.view.showStage(app.stage1.id);
    app.refresh();
    Game.rewind(Game.titleAnim);
    Game.rewind(Game.demoAnim);
    menu.setSpacing(1);
    menu.setScroll(0);
    menu.setAlignment((byte)0, (byte)0, (byte)0);
    menu.setColors(-15103871, -16667219, -2752513, -1, -16777216);
    state = -1;
    lastState = -1;
    app.viewMode = -1;
    Game.softKeyBar.setBounds(0, Game.screenHeight - Game.barHeight(), Game.screenWidth, Game.barHeight());
    Game.softKeyBar.setColor(-4605511);
    Game.softKeyBar.setStyle((byte)1, -1);
    hitRect.setBounds(0, Game.screenHeight - barImage.getHeight() - Game.softKeyBar.border.size, Game.screenWidth, barImage.getHeight());
    mode = 0;
    frameCount = 0;
    Game.spectator = false;
  }
  void applyView()
  {
    switch (engine.gameMode)
    {
    case 0:
      Game.savedGame.loadLocal(current.board, app.match);
      break;
    case 1:
      Game.savedGame.loadOnline(current.board, app.match, Game.link);
      break;
    default:
      break;
    }
    Game.scorePanel.setPlayer(0, Game.playerA);
    Game.scorePanel.setPlayer(1, Game.playerB);
    current.originX = Game.originX;
    current.originY = Game.originY;
    app.view.selectTheme(Game.theme);
  }
  void commitMove()
  {
    switch (engine.gameMode)
    {
    case 0:
      Game.savedGame.storeLocal(current.board, app.match);
      break;
    case 1:
      Game.savedGame.storeOnline(current.board, app.match, Game.link);
      break;
    default:
      break;
    }
    Game.keyState.reset();
    Game.savedGame.flush();
  }
  void updateTurn()
  {
    menu.setLabels(14, 22, labels);
    if (!engine.resumePending) reset();
    if (Game.fastMode) setSpeed();
    if (engine.resumePending)
    {
      Game.savedGame.restore(engine.gameMode, app.match);
      app.revealCandidates(false);
      startRound();
      reset();
      applyView();
      if (app.match.hasFlag(2048))
      {
        if (app.match.primaryKey == Game.playerA)
        {
          mode = 4;
        }
        else
        {
          mode = 0;
        }
        frameCount = 0;
        enterState(9);
      }
      else
      {
        enterState(1);
      }
      engine.resumePending = false;
      return;
    }
    if (engine.gameMode == 1)
    {
      Game.playerB = Game.link.getPlayer();
      CellPosition position = Game.link.getPosition();
      // the local player takes no part in this match
      if ((position.col != Game.playerA) && (position.row != Game.playerA))
      {
        Game.spectator = true;
      }
      Game.scorePanel.setPlayer(1, Game.playerB);
      musicOn = true;
    }
    setOption(15, true);
  }
  public void setSpeed() {
    app.match.maxGroup = 1;
  }
}
