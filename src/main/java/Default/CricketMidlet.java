/*
 * MIDlet lifecycle entry point. startApp builds and shows the GameCanvas only once, then sets
 * canvas state 2 on every start. pauseApp stops the timer and music; outside loading, the first
 * pause only sets the paused flag and later pauses destroy the app. destroyApp stops the game,
 * tears down music and the game unless loading is at load state 0, and then sets canvas state 3.
 */
package Default;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.Canvas;
import unnamed.Game;
import unnamed.GameCanvas;

public class CricketMidlet extends MIDlet {
    public static CricketMidlet instance = null;
    public static Canvas canvas;
    public static Display display;
    public boolean paused = false;
    public CricketMidlet()
	{
		instance = this;
	}
    public static CricketMidlet getInstance()
	{
		return instance;
	}
    public void startApp()
	{
		// canvas is static, so a restart after a pause reuses the existing canvas and display
		// instead of building a second one.
		if ( canvas == null )
		{
			canvas = new GameCanvas( this );
			display = Display.getDisplay( this );
			display.setCurrent( canvas );
		}
		canvas.setState( 2 );
	}
    public void pauseApp()
	{
	Game.timer.reset();
	GameCanvas.game.midi.stop();
		// the first pause outside of loading only marks the midlet as paused
		if ( !paused && !GameCanvas.loading )
		{
			paused = true;
			return;
		}
		destroyApp( true );
	}
    public void destroyApp(boolean unconditional) {
	Game.running = false;
	GameCanvas.game.midi.stop();
	if ( !GameCanvas.loading || GameCanvas.loadState != 0 )
		{
	       Game.shutdown = true;
		if ( GameCanvas.game.midi != null )
		{
			GameCanvas.game.midi.destroy();
		}
		GameCanvas.game.destroy();
	}
	canvas.setState( 3 );
	}
}
