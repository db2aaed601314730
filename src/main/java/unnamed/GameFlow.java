package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Boot sequence of two logos, a sound prompt, then a splash. Each step moves on once through
 * advance(), and enterState re-arms the next step.
 */
public class GameFlow
{
	final int stateFirstLogo = 0;
	final int stateSecondLogo = 1;
	final int stateSoundPrompt = 2;
	final int stateSplash = 3;
	
	public Picture currentImage = null;
	public Picture nextImage = null;
	long elapsedTime = 0;
	int state;
	boolean advanceRequested = false;
	boolean busy = false;

	public GameFlow()
	{
		state = stateFirstLogo;
	}

	public void keyPressed(final int key)
	{
		// While a step is pending or busy, any key only triggers a repaint.
		if (!advanceRequested && !busy)
		{
			switch (state)
			{
			case stateFirstLogo:
			case stateSecondLogo:
				break;
				
			case stateSoundPrompt:
				switch (key)
				{
				// One key turns music on and starts track 0, and the other turns it off. Both move
				// on to the splash.
				case 27:
					Game.soundOption = 14;
					MidiPlayer.enabled = true;
					GameCanvas.game.midi.play((byte)0);
					advanceRequested = true;
					advance();
					break;
				case 29:
					Game.soundOption = 15;
					MidiPlayer.enabled = false;
					advanceRequested = true;
					advance();
					break;
				}
				break;
				
			case stateSplash:
				switch (key)
				{
				case 8:
				case 21:
					GameCanvas.game.midi.stop();
					Globals.firstBestSide = 0;
					Globals.firstBestPlayer = 0;
					advanceRequested = true;
					advance();
					break;
				}
				break;
			}
		}
		else
		{
			GameCanvas.getInstance().refresh();
		}
	}

	public void update()
	{
		int ix = 0;
		int iy = 0;
		Game.timer.tick();
		elapsedTime += Game.timer.getFrameMs();
		if (currentImage != null)
		{
			// Centres the image by halving the spare space. For example, a 240-wide screen and a
			// 180-wide image give ix 30.
			ix = (Game.screenWidth - currentImage.getWidth()) >> 1;
			iy = (Game.screenHeight - currentImage.getHeight()) >> 1;
		}
		switch (state)
		{
		case stateFirstLogo:
			Game.painter.fillScreen(0);
			if (currentImage != null)
			{
				Game.painter.drawRegion(currentImage, ix, iy, 0, 0, currentImage.getWidth(),
						currentImage.getHeight(), 0, 0);
			}
			// Each logo stays up until 3000 ms of summed frame time have passed.
			if (elapsedTime >= 3000)
			{
				advanceRequested = true;
				advance();
			}
			busy = false;
			break;
		case stateSecondLogo:
			Game.painter.fillScreen(0);
			if (currentImage != null)
			{
				Game.painter.drawRegion(currentImage, ix, iy, 0, 0, currentImage.getWidth(),
						currentImage.getHeight(), 0, 1);
			}
			if (elapsedTime >= 3000)
			{
				advanceRequested = true;
				advance();
			}
			busy = false;
			break;
		case stateSoundPrompt:
			Game.painter.fillScreen(0xD6FFFF);
			Game.labelView.drawText(Game.graphics, 0, 0, Game.strings[21].getBytes(), 0, 34);
			Game.drawPanel(3, 4, false, Game.painter);
			break;
		case stateSplash:
			if (currentImage != null)
			{
				Game.painter.drawRegion(currentImage, ix, iy, 0, 0, currentImage.getWidth(),
						currentImage.getHeight(), 0, 0);
			}
			// The prompt text shows only for the first 500 ms of each 1000 ms cycle, which makes
			// it blink. It stops showing once an advance is requested.
			if (elapsedTime <= 500 && !advanceRequested)
			{
				Game.setHighlightColor(Game.labelView, 0xFF000000);
				Game.graphics.setFont(GameCanvas.getInstance().font);
				Game.graphics.setColor(255, 255, 255);
				Game.graphics.drawString(Game.strings[23],
						GameCanvas.getInstance().font.getHeight() >> 2, Game.screenHeight,
						Graphics.BOTTOM | Graphics.LEFT);
				Game.graphics.setColor(0, 0, 0);
			}
			else if (elapsedTime >= 1000)
			{
				elapsedTime = 0;
				busy = false;
			}
			// Wait until loading was requested and enough time has passed
			if (advanceRequested && GameCanvas.loading && GameCanvas.loadState == 4)
			{
				// Measured from the Game.timer.reset() in advance(), so the wait counts from the
				// key press.
				if (Game.timer.getTotalSeconds() >= 2048)
				{
					GameCanvas.game.midi.stop();
					releaseImage(false);
					GameCanvas.getInstance().refresh();
					Game.squads = new PlayerStats();
					Game.series = new MatchSchedule();
					GameCanvas.game.loadStrings(6146, Game.texts);
					GameCanvas.game.loadStrings(6145, Game.strings);
					GameCanvas.game.setScreen(Game.SCREEN_MENU);
					GameCanvas.loading = false;
					advanceRequested = false;
					busy = false;
				}
			}
			break;
		}
	}

	/**
	 * Acts once per request. busy is set here and cleared later by update. The splash case keeps
	 * its state and instead starts loading with loadState 4, which update polls.
	 */
	public void advance()
	{
		if (advanceRequested && !busy)
		{
			GameCanvas.getInstance().refresh();
			busy = true;
			switch (state)
			{
			case stateFirstLogo:
				elapsedTime = 0;
				releaseImage(false);
				state = stateSecondLogo;
				enterState(false);
				break;
			case stateSecondLogo:
				elapsedTime = 0;
				releaseImage(false);
				state = stateSoundPrompt;
				enterState(false);
				break;
			case stateSoundPrompt:
				elapsedTime = 0;
				releaseImage(false);
				state = stateSplash;
				enterState(false);
				break;
			// No enterState here, so advanceRequested stays true and update keeps checking the
			// load condition.
			case stateSplash:
				elapsedTime = 0;
				GameCanvas.getInstance().refresh();
				GameCanvas.loading = true;
				GameCanvas.loadState = 4;
				Game.timer.reset();
				break;
			}
		}
	}

	public void destroy()
	{
		releaseImage(false);
	}

	/**
	 * Destroys the image before dropping the reference. With no image it only repaints.
	 */
	public void releaseImage(final boolean force)
	{
		if (currentImage != null)
		{
			currentImage.destroy();
			currentImage = null;
		}
		GameCanvas.getInstance().refresh();
	}

	/**
	 * Reuses the existing Picture if one is present. The sound prompt shows no image.
	 */
	public void enterState(final boolean force)
	{
		switch (state)
		{
		case stateFirstLogo:
			if (currentImage == null)
			{
				currentImage = new Picture();
			}
			currentImage.loadImage(1025, null);
			break;
		case stateSecondLogo:
			if (currentImage == null)
			{
				currentImage = new Picture();
			}
			currentImage.loadImage(2048, null);
			break;
		case stateSoundPrompt:
			if (currentImage != null)
			{
				currentImage = null;
			}
			break;
		case stateSplash:
			if (currentImage == null)
			{
				currentImage = new Picture();
			}
			currentImage.loadImage(4096, null);
			break;
		}
		// Restarts frame timing for the new state. Clearing advanceRequested at the end lets the
		// next key or timeout advance again.
		Game.timer.reset();
		GameCanvas.getInstance().refresh();
		Assets.collect();
		advanceRequested = false;
	}
}
