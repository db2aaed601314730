package unnamed;

public class GameScreen {
  String[] labels;
  short highlightFrom = -1;
  short highlightTo = -1;
  Rect cursor;
  Rect dirtyRectB;
  public static App app;
  GameImage gameImage;
  byte[] frames;
  byte step;
  byte activeCell;
  byte mode;
  int animTimer;
  MinigameRenderer renderer;
  Animator animator;
  Point anchor;
  int cycle;
  int state;
  int nextSequence;
  MinigameConfig config;
  int blinkTimer;
  boolean endSequence;
  boolean isReading;
  public static boolean paused;

  public void tick() {
    if ( false == isReading ) {
      return;
    }
    // slide the cursor rect to the left, a quarter of the remaining distance per tick
    if ( false == endSequence ) {
      int vD = ( cursor.x >> 2 );
      vD = vD < 10 ? 10 : vD;
      if ( cursor.x < vD ) {
        boolean loadingStarted = false;

        cursor.set( Game.emptyRect );

        endSequence = true;

        if ( GameCanvas.loading == false && GameCanvas.loadState == 6 ) {
          endSequence = false;

          GameCanvas.loading = true;

          Game.input.reset();

          loadingStarted = true;
        }

        if ( loadingStarted == false && nextSequence != -1 ) {
          setState( nextSequence );

          GameCanvas.loading = false;

          Game.input.reset();
        }

        state = 0;
      } else {
        cursor.x -= vD;
      }
    } else {
      int vD = ( ( cursor.x + cursor.width ) >> 2 );
      vD = vD < 10 ? 10 : vD;
      if ( cursor.x + cursor.width < vD ) {
        state = nextSequence;

        resetTransition();

        Game.menu.setVisible( true );

        Game.input.reset();

      } else {
        cursor.x -= vD;
      }
    }
  }

  public void enterState (Rect rect, int nextSequence) {

    resetTransition();

    if ( rect != null ) {
      dirtyRectB.set( rect );
    }

    this.nextSequence = nextSequence;
  }

  public void resetTransition () {
    isReading = false;

    endSequence = false;

    nextSequence = -1;

    cursor.setBounds( Game.screenWidth, 0, Game.screenWidth, Game.screenHeight );

    dirtyRectB.set( Game.emptyRect );
  }

  public void clearScreen () {
    Game.painter.fillRect( cursor, 0xff000000, true );
  }

  public void render (int delta, long time) {

    byte[] text;

    Rect baseRegionRect = new Rect();

    int nextState = -1;

    int partW = gameImage.getWidth() / 10;

    int partH = gameImage.getHeight();

    boolean drawOnly = false;

    baseRegionRect.setBounds( partW * 3 + 5, 0, 0, partH * 3 );

    baseRegionRect.y = Game.screenHeight - Game.getBottomBarHeight() - baseRegionRect.height;

    baseRegionRect.width = Game.screenWidth - baseRegionRect.x;

    animTimer += time;

    Rect coverRect = new Rect();

    coverRect.setBounds( 0, 0, Game.screenWidth, Game.font.getHeight() );

    app.board.update();

    app.hud.setMode( 0 );

    // title
    if ( mode <= 3 ) {

      text = new StringBuffer( String.valueOf( labels[48] ) ).append(" ").
                                                          append( labels[25] ).toString().getBytes();
    } else {

      text = new StringBuffer( String.valueOf( labels[49] ) ).append(" ").
                                                          append( labels[25] ).toString().getBytes();
    }

    Game.setFontStyle( Game.font, 0, -1 );

    Game.painter.fillRect( coverRect, -1, true );

    // render title
    Game.font.drawText( Game.graphics, 0, 0, text, 0, 32 );

    coverRect.setBounds( 0, 0, Game.screenWidth, partH * 3 );

    coverRect.y = Game.screenHeight - Game.getBottomBarHeight() - coverRect.height;

    // render grid background
    Game.painter.fillRect( coverRect, 0xff9c9c9c, true );

    coverRect.width = partW * 3;

    int eventOffset = 0;

    int moveX = 0;

    int moveY = 0;

    int[] coordsV = { coverRect.x, coverRect.x + partW, coverRect.x + partW + partW, coverRect.x, coverRect.x + partW, coverRect.x + partW + partW, coverRect.x, coverRect.x + partW, coverRect.x + partW + partW },
          coordsH = { coverRect.y, coverRect.y, coverRect.y, coverRect.y + partH, coverRect.y + partH, coverRect.y + partH, coverRect.y + partH + partH, coverRect.y + partH + partH, coverRect.y + partH + partH };

    for ( int i = 8; i >= 0; --i ) {

      int c = 8 - i;

      Game.painter.drawRegion( this.gameImage, coordsV[c], coordsH[c], eventOffset, 0, partW, partH, 0, 1 );

      eventOffset += partW;
    }

    highlightFrom = -1;

    highlightTo = 7;

    // cells not used in the current mode are marked with -1
    switch ( mode ) {
      case 0:
        for (int i = 8; i >= 0; --i) {
          int c = 8 - i;

          switch (c) {
            case 3:
            case 5:
              break;
            default:
              coordsV[c] = -1;
              coordsH[c] = -1;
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
              coordsV[c] = -1;
              coordsH[c] = -1;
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
              coordsV[c] = -1;
              coordsH[c] = -1;
              break;
          }
        }
        break;
      case 7:
        for (int i = 8; i >= 0; --i) {
          coordsV[i] = -1;
          coordsH[i] = -1;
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
              coordsV[c] = -1;
              coordsH[c] = -1;
              break;
          }
        }
        break;
      default:
        break;
    }

    int regionOffset = 0;

    for ( int i = 8; i >= 0; --i )
    {
      int c = 8 - i;

      if ( coordsV[c] == -1 || coordsH[c] == -1 ) {
        regionOffset += partW;
        continue;
      }

      Game.painter.drawRegion( this.gameImage,
          coordsV[c],
          coordsH[c],
          regionOffset, 0, partW, partH, 0, 1 );

      regionOffset += partW;
    }

    if ( mode == 0 || mode == 1 || mode == 2 || mode == 3 ) {
      switch ( this.frames[this.step] ) {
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
    } else if ( mode == 4 ) {
      switch ( this.frames[this.step] ) {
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
          if ( app.submarine.launched == false ) {
            app.submarine.launched = true;

            Rect newRect = app.submarine.sprite.getFrameRect( 1, 0 );

            app.submarine.sprite.place( 1, 0,
              app.board.endAnchor.x + app.submarine.offset.x - ( newRect.width >> 1 ),
              app.board.endAnchor.y + app.submarine.offset.y - ( newRect.height >> 1 ) );
          }

          activeCell = 4;
          break;
        default:
          break;
      }
    } else if ( mode == 5 ) {
      activeCell = -1;

      if ( this.animTimer >= 3000 ) {
        this.animator.setRunning( false );

        activeCell = 4;

        if ( this.animTimer >= 5000 ) {
          this.step = 0;

          this.mode = 6;

          this.animator.place( 2, 0, this.anchor.x, this.anchor.y );

          nextState = 9;
        }
      }
    } else if ( mode == 6 ) {
      activeCell = -1;

      if ( this.animTimer >= 3000 ) {
        this.animator.setRunning( false );

        activeCell = 4;

        if ( this.animTimer >= 5000 ) {
          activeCell = -1;

          this.step = 0;

          this.mode = 7;

          nextState = 9;
        }
      }
    } else if ( mode == 7 && this.renderer.scene.position.y < this.renderer.limitY ) {
      nextState = 1;
    }

    this.blinkTimer += delta;

    // the tenth image part highlights the active cell
    if ( activeCell < 9 && blinkTimer >= 1024 ) {
      blinkTimer = 0;

      if ( activeCell != -1 && coordsV[activeCell] != -1 && coordsH[activeCell] != -1 ) {
        Game.painter.drawRegion( this.gameImage, coordsV[activeCell], coordsH[activeCell], regionOffset, 0, partW, partH, 0, 1 );
      }
    }

      if (mode == 0) {
        app.launcher.sprite.advance(time, this.frames[this.step]);

        app.launcher.sprite.refresh(this.frames[this.step]);

        if (app.launcher.sprite.isFinished(this.frames[this.step])) {
          Point startPoint;

          if ( this.frames[this.step] != 11 && this.frames[this.step] != 10 ) {

            startPoint = new Point(); startPoint.set(App.origin); startPoint.translate(app.board.targetAnchor);

          } else {

            startPoint = app.launcher.getPosition();
          }


          if ( ++this.step >= this.frames.length ) {
            this.step = (byte) (this.frames.length - 1);

            if (this.mode <= 0) {
              this.step = 0;

              this.animTimer = 0;

              this.blinkTimer = 0;

              ++this.mode;

              nextState = 9;
            }
          }

          app.launcher.start((byte) 0, startPoint, startPoint, (byte) 2, this.frames[step], (byte) 0);

        }
      } else if ( mode == 1 || mode == 2 || mode == 3) {
        {
          app.launcher.sprite.advance(time, this.frames[this.step]);

          app.launcher.sprite.refresh(this.frames[this.step]);

          if (app.launcher.sprite.isFinished(this.frames[this.step])) {
            Point startPoint;

            if ( this.frames[this.step] != 11 && this.frames[this.step] != 10 ) {

              startPoint = new Point(); startPoint.set(App.origin); startPoint.translate(app.board.targetAnchor);
            } else {

              startPoint = app.launcher.getPosition();
            }


            if ( ++this.step >= this.frames.length ) {
              this.step = (byte) (this.frames.length - 1);

              if (this.mode < 3) {
                this.step = 0;

                this.animTimer = 0;

                this.blinkTimer = 0;

                ++this.mode;

                nextState = 9;

              } else {
                nextState = 1;
              }
            }

            app.launcher.start((byte) 0, startPoint, startPoint,
              (byte) 2, this.frames[step], (byte) 0);
          }
        }

        app.submarine.sprite.advance(time, 1);

        app.submarine.sprite.refresh(1);

        if (this.cycle < this.config.cycleCount) {
          this.animator.advance(time, 1);

          if (this.animator.isFinished(1)) {
            ++this.cycle;

            if (this.cycle > 4) this.cycle = 0;
          }
        } else {

          this.animator.place(2, this.animator.getFrame(2), this.anchor.x, this.anchor.y);

          if (this.animator.getFrame(2) < this.config.maxFrame) {
            this.animator.advance(time, 2);
          } else {
            this.animator.setRunning(false);
          }

          this.animator.refresh(2);

          drawDistanceLabel();
        }

        this.renderer.update(delta, this.cycle, this.animator.getFrame(2), GameScreen.paused);

        drawOnly = true;

        if (this.frames[this.step] != 0) {
          Game.overlay.setMode(0);

          byte[] hintText = labels[170 + this.frames[this.step] - 52].getBytes();

          Game.setTextArea(Game.font, baseRegionRect);

          Game.setFontStyle(Game.font, TextStyle.highlight, -1);

          Game.font.drawText(Game.graphics, 0, 0, hintText, 0, 34);
        } else if (mode == 1 && step <= 5) {
          drawOnly = false;
        }
      } else if (mode == 4) {
        if (activeCell < 9) {
          if (this.animTimer >= 300) {
            app.submarine.offset.x += moveX;
            app.submarine.offset.y += moveY;

            this.animTimer = 0;

            ++this.step;
          }

          if (app.submarine.launched == false) {

            Rect frameRect = app.submarine.sprite.getFrameRect( 0, app.submarine.sprite.getFrame( 0 ) );

            app.submarine.sprite.moveTo(0,
              app.board.startAnchor.x + app.submarine.offset.x - (frameRect.width >> 1),
                app.board.startAnchor.y + app.submarine.offset.y - (frameRect.height >> 1));

            app.submarine.sprite.advance(time, 0);
          } else {
            app.submarine.sprite.advance(time, 1);
          }

          if (this.step >= this.frames.length) {
            this.step = 0;

            this.mode = 5;

            this.animator.place( 1, 0, this.anchor.x, this.anchor.y );

            nextState = 9;

          }
        }

        app.submarine.update();
      } else if (mode == 5) {
        this.animator.advance(time, 1);

        if (this.animator.isFinished(1)) {
          ++this.cycle;

          if (this.cycle > 4) this.cycle = 0;

          this.animator.place(1, 0, this.anchor.x, this.anchor.y);
        }

        this.renderer.update(delta, this.cycle, this.animator.getFrame(2), GameScreen.paused);
      } else if (mode == 6) {

        this.animator.advance(time, 2);

        this.animator.refresh(2);

        drawDistanceLabel();

        if (this.animator.isFinished(2)) {

          this.animator.place(2, 0, this.anchor.x, this.anchor.y);
        }

        this.renderer.update(delta, this.cycle, this.animator.getFrame(2), GameScreen.paused);
      } else if (mode == 7) {
        this.renderer.scene.update(delta);

        this.renderer.scene.draw(Game.painter);
      }

      if ( drawOnly == false ) {
        Game.overlay.draw(Game.graphics);
      }

      if ( nextState != -1 ) {
        setState( nextState );
      }
    }

}
