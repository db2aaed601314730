/*
 * Hosts the game loop on a canvas. handleCommand(0) builds the shared static Game, and each tick
 * either finishes start-up or feeds keys to the game and updates it. Start-up spans two ticks: the
 * first moves loadState from -1 to 0, and the second runs init proper, loads saved data and music
 * clips, and opens the flow screen. Pause and resume arrive as commands 1 and 2; a resume is only
 * recorded, then carried out by the next render, which also draws the loading text while loading
 * is true.
 */
package unnamed;

import Default.CricketMidlet;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class GameCanvas
extends Canvas
{
  public final int   INTERVAL       = 50;
  public static CricketMidlet     midlet = null;
  public static GameCanvas instance  = null;

  public Display           display = null;

  public static Game game;


  /**
   * Set by pauseGame and cleared in render on resume. It blocks key presses, repeats and game
   * updates, but not releaseKeys.
   */
  boolean paused;                 
  boolean initialized;            
  /**
   * True from construction until init completes; render draws the loading text while it holds.
   */
  public static boolean loading; 

  /**
   * Blocks only newly pressed keys; held repeats and releases still reach the game.
   */
  public static boolean keysBlocked = false;

  public static byte  introFrames   = 0;    

  /**
   * Set by requestResume and consumed by a later render.
   */
  public boolean resumeRequested;

  public static boolean  resumePending;   
  /**
   * Holds -1 before the first init call and 0 after it. drawLoading paints the whole screen at 0,
   * a centred band for other values except 6, and nothing at -1 or 6.
   */
  public static int      loadState;     
  
  public Font font   = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    
  
  public boolean flag       = false;

  public GameCanvas(CricketMidlet owner)
  {
    super(owner);
    
    midlet          = owner;
    instance        = this;
    this.paused         = false;
    this.resumeRequested      = false;
    resumePending  = false;
    loading        = true;
    loadState      = -1;
  

  }

  public static GameCanvas getInstance()
  {
    return instance;
  }

  public void init()
  {
      
    // game must already exist, built by handleCommand(0). The -1 branch below makes this work wait
    // one tick.
    if((loadState == 0) && (!this.initialized))
    {
     
      
      game.initialize();
      
      Game.storage          = SaveManager.getInstance();      
      game.appName    = midlet.getAppProperty("MIDlet-Name");
      game.appVendor = midlet.getAppProperty("MIDlet-Vendor");
      game.appVersion = midlet.getAppProperty("MIDlet-Version");

      Game.elapsedTicks = 0;
 
      game.midi.loadClips();
      
      Game.storage.load();
      // A stored level of -1 after loading is replaced by 16.
      if (Game.level == -1) {
          Game.level = 16;
      }

      Game.currentState = -1;

      this.paused       = false;      
      this.initialized    = true;
      loading        = false;
      loadState    = 0;
      
      game.setScreen(Game.SCREEN_FLOW);
      refresh();
    }
    
    else
    {
      if((loadState == -1) && (!this.initialized))
      {
          loadState = 0;
      }
    }

 
   
      
  }

  /**
   * A Game is created only while not initialized; every command is also passed to the base class
   * afterwards.
   */
  public void handleCommand(int command) {
    if(command == 0) {
        if (!this.initialized)  {
            game = new Game();
        }
    } else if(command == 1) {
        pauseGame();
    } else if(command == 2) {
        requestResume();
    }

    super.handleCommand(command);
  }

  /**
   * Checks keys in a fixed priority order and forwards only the first pressed one per tick, so key
   * 27 wins over any key pressed at the same time.
   */
  public void pollKeysPressed(){
    if(!this.paused) {
        
        int control = 0;
        
        if (isKeyPressed((byte)27))
          control = 27;
        else if (isKeyPressed((byte)29))
          control = 29;
        else if (isKeyPressed((byte)8))
          control = 8;
        else if (isKeyPressed((byte)1))
          control = 1;
        else if (isKeyPressed((byte)6))
          control = 6;
        else if (isKeyPressed((byte)2))
          control = 2;
        else if (isKeyPressed((byte)5))
          control = 5;
        else if (isKeyPressed((byte)16))
          control = 16;
        else if (isKeyPressed((byte)17))
          control = 17;
        else if (isKeyPressed((byte)18))
          control = 18;
        else if (isKeyPressed((byte)19))
          control = 19;
        else if (isKeyPressed((byte)20))
          control = 20;
        else if (isKeyPressed((byte)21))
          control = 21;
        else if (isKeyPressed((byte)22))
          control = 22;
        else if (isKeyPressed((byte)23))
          control = 23;
        else if (isKeyPressed((byte)24))
          control = 24;
        else if (isKeyPressed((byte)25))
          control = 25;

        if(control != 0 && !keysBlocked)
          game.keyPressed(control);
    }

  }

  /**
   * Uses the same priority order as pollKeysPressed and forwards a repeat for at most one held
   * key; keysBlocked does not stop it.
   */
  public void repeatKeysHeld(){
    if(!paused) {
        int control = 0;
        
        if (isKeyHeld((byte)27))
          control = 27;
        else if (isKeyHeld((byte)29))
          control = 29;
        else if (isKeyHeld((byte)8))
          control = 8;
        else if (isKeyHeld((byte)1))
          control = 1;
        else if (isKeyHeld((byte)6))
          control = 6;
        else if (isKeyHeld((byte)2))
          control = 2;
        else if (isKeyHeld((byte)5))
          control = 5;
        else if (isKeyHeld((byte)16))
          control = 16;
        else if (isKeyHeld((byte)17))
          control = 17;
        else if (isKeyHeld((byte)18))
          control = 18;
        else if (isKeyHeld((byte)19))
          control = 19;
        else if (isKeyHeld((byte)20))
          control = 20;
        else if (isKeyHeld((byte)21))
          control = 21;
        else if (isKeyHeld((byte)22))
          control = 22;
        else if (isKeyHeld((byte)23))
          control = 23;
        else if (isKeyHeld((byte)24))
          control = 24;
        else if (isKeyHeld((byte)25))
          control = 25;


        if(control != 0)
          game.keyRepeated(control);
    }
  }

  /**
   * Runs even while paused, so releases keep reaching the game while presses and repeats are
   * blocked.
   */
  public void releaseKeys(){
    int key = 0;

    if (isKeyReleased((byte)27))
          key = 27;
        else if (isKeyReleased((byte)29))
          key = 29;
        else if (isKeyReleased((byte)8))
          key = 8;
        else if (isKeyReleased((byte)1))
          key = 1;
        else if (isKeyReleased((byte)6))
          key = 6;
        else if (isKeyReleased((byte)2))
          key = 2;
        else if (isKeyReleased((byte)5))
          key = 5;
        else if (isKeyReleased((byte)16))
          key = 16;
        else if (isKeyReleased((byte)17))
          key = 17;
        else if (isKeyReleased((byte)18))
          key = 18;
        else if (isKeyReleased((byte)19))
          key = 19;
        else if (isKeyReleased((byte)20))
          key = 20;
        else if (isKeyReleased((byte)21))
          key = 21;
        else if (isKeyReleased((byte)22))
          key = 22;
        else if (isKeyReleased((byte)23))
          key = 23;
        else if (isKeyReleased((byte)24))
          key = 24;
        else if (isKeyReleased((byte)25))
          key = 25;

    if(key != 0)
      game.keyReleased(key);
  }

  /**
   * Each tick, updateKeys runs before any key poll and releaseKeys runs after the game update; the
   * 2 ms sleep sits between input and update.
   */
  public void tick(){
    updateKeys();
    
    if (!this.initialized) {
        init();
    } else {
        pollKeysPressed();
        repeatKeysHeld();
        try {
            Thread.sleep(2);
        } catch (Exception e) {}
        updateGame();
    }       

    releaseKeys();
  }

  public void updateGame(){
    if((this.initialized) && (!this.paused)) {    
        game.update();
    }
  }

  public void drawLoading(Graphics graphics)
  {
    // Writes loadState and the screen size to standard output on every call.
    System.out.println(new StringBuffer().append("showLoading--------------").append(loadState).toString());
    int screenWidth = getScreenWidth();
    int screenHeight = getScreenHeight();
    System.out.println(new StringBuffer().append("screenWidth:").append(screenWidth).append("   screenHeight=").append(screenHeight).toString());
    if(loadState == 0)
    {
      
      graphics.setFont(this.font);
      graphics.setColor(0);
      graphics.fillRect(0, 0, screenWidth, screenHeight);
      graphics.setColor(0xFFFFFF);      
      graphics.drawString("Loading ...", screenWidth >> 1, screenHeight >> 1, Graphics.BASELINE | Graphics.HCENTER);
     
    }
    else if((loadState != -1) && (loadState != 6))
    {
      graphics.setFont(this.font);
      graphics.setColor(0);
      
      // The band starts half a font height above the centre and is two font heights tall; the
      // text's top sits at the centre, inside the band.
      graphics.fillRect(0, ((getScreenHeight() - this.font.getHeight()) >> 1), getScreenWidth(), (this.font.getHeight() << 1));
      graphics.setColor(0xFFFFFF);
   
      graphics.drawString("Loading ...", (getScreenWidth() >> 1), (getScreenHeight() >> 1), (Graphics.TOP | Graphics.HCENTER));
    }
  
}

  /**
   * Stores the Graphics in Game.graphics before anything else; every call also clears
   * midlet.paused.
   */
  public void render(Graphics graphics){
  	Game.graphics = graphics;
    if(this.initialized)
    {
      
    }

    if(loading)
    {
        drawLoading(graphics);

        // While still loading, a pending resume only ends loading; game.resume then runs on a
        // later render, since resumeRequested stays set.
        if(this.resumeRequested)
          loading = false;
    }
    else if(this.resumeRequested)
    {
        game.resume(true);

        loading = false;
        this.resumeRequested = false;
        resumePending = false;
        this.paused = false;

        // Music restarts here only outside the game screen, and only with MIDI enabled, a slot
        // remembered and a synth present.
        if (Game.currentState != Game.SCREEN_GAME && MidiPlayer.enabled && MidiPlayer.currentSlot != -1) {
            if (game.midi.synth != null) {
                game.midi.play(MidiPlayer.currentSlot);
            }
        }
    }

    midlet.paused = false;
 }

  /**
   * Ignored before init, as pauseGame is; the flag is acted on in render.
   */
  public void requestResume(){
    if(this.initialized) {
        this.resumeRequested = true;
    }
  }

  /**
   * Stops the music before pausing the game.
   */
  public void pauseGame(){
    if(this.initialized) {        
      this.paused         = true;
      game.midi.stop();   
      game.pause(true);
    }
  }

  
}
