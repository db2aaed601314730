/*
 * Singleton that stores settings and match state in record 0 of the canvas store. The record holds
 * a header string, an int vibration option, a boolean sound flag, then SaveData's own bytes. load
 * reads them in that order through Canvas's static read cursor and copies the settings into Game;
 * save writes the same order into a new buffer. The capture and restore methods move state between
 * live match objects and slot 0 for a quick match, or slot 1 for a series together with its
 * fixtures.
 */
package unnamed;

public class SaveManager {

	public GameCanvas canvas;
	public static SaveManager instance;
	String header;
	boolean invalid;
	int counter = 0;
	public int vibrationOption;
	public boolean soundOn;
	public SaveData data;
	int size;
	int headerSize;

	public SaveManager( GameCanvas canvas )
	{
		this.canvas = canvas;
		header = "";
		invalid = true;
		size = 0;
		// The header costs two bytes plus one per character, so the ten-character header counts as
		// 12.
		headerSize = 2 + "NORTH SOFT".length() * 1; 
		size += headerSize;
		vibrationOption = -1;
		size += 4;
		soundOn = false;
		size++;
		data = new SaveData( this );
		size += data.getSize();
	}

	/**
	 * slot is used directly as an index into data.states, with no bounds check here.
	 */
	public boolean hasSave( int slot )
	{
		return data.states[ slot ].isValid();
	}

	/**
	 * Synchronized so that two first calls at the same time still build only one instance.
	 */
	public synchronized static SaveManager getInstance()
	{
		if ( instance == null )
		{
			instance = new SaveManager( GameCanvas.getInstance() );
		}
		return instance;
	}

	public synchronized void load()
	{
		// The read cursor is reset before the record opens, so reading always starts at byte 0.
		Canvas.readPos = 0;
		Canvas.record = canvas.openRecord( 0 );
		if ( Canvas.record != null )
		{
			size = 0;
			header = Canvas.readString();
			// The later fields are read only after the header matches; a missing record or a
			// different header marks the save invalid, and reset then restores the default data.
			if ( header.compareTo( "NORTH SOFT" ) == 0 )
			{
				size += headerSize;
				vibrationOption = Canvas.readInt();
				Game.vibrationOption = vibrationOption;
				size += 4;
				soundOn = Canvas.readBoolean();
				Game.soundOn = soundOn;
				size++;
				invalid = false;
				data.read();
				size += data.getSize();
			}
			else
			{
				invalid = true;
			}
		}
		else
		{
			invalid = true;
		}
		if ( invalid )
		{
			reset();
		}
	}

	public synchronized void save()
	{
		// The buffer starts at 2016 bytes and grows to size only when the layout needs more.
		int bufferSize = 2016;
		size = 0;
		size += headerSize;
		size += 4;
		size += data.getSize();
		if ( size > bufferSize )
		{
			bufferSize = size;
		}
		Canvas.writePos = 0;
		Canvas.buffer = new byte[ bufferSize ];
		Canvas.writeHeader( "NORTH SOFT" );
		vibrationOption = Game.vibrationOption;
		Canvas.writeInt( vibrationOption );
		soundOn = Game.soundOn;
		Canvas.writeBoolean( soundOn );
		data.write();
		canvas.saveRecord( 0, Canvas.buffer );
	}

	public void reset()
	{
		size = 0;
		size += headerSize;
		size += 4;
		data.reset();
		size += data.getSize();
	}

	/**
	 * Copies one slot's team, over and wicket settings into Game's statics, and its side and flag
	 * state into input.
	 */
	public void applySelection( int slot, InputTracker input )
	{
		Game.selectedTeam = data.states[ slot ].selectedTeam;
		Game.opponentTeam = data.states[ slot ].opponentTeam;
		Game.overs = data.states[ slot ].overs;
		Game.wickets = data.states[ slot ].wickets;
		input.battingSide = data.states[ slot ].battingSide;
		input.bowlingSide = data.states[ slot ].bowlingSide;
		input.flags = data.states[ slot ].inputFlags;
		input.resultBits = data.states[ slot ].resultBits;
	}

	void captureQuickMatch( MeshData source, InputTracker input )
	{
		data.states[ 0 ].captureFrom( source, input );
	}

	void restoreQuickMatch( MeshData target, InputTracker input )
	{
		data.states[ 0 ].applyTo( target, input );
	}

	void captureSeries( MeshData source, InputTracker input, MatchSchedule fixtures )
	{
		data.states[ 1 ].captureFrom( source, input );
		data.schedule.copyFrom( fixtures );
	}

	void restoreSeries( MeshData target, InputTracker input, MatchSchedule fixtures )
	{
		data.states[ 1 ].applyTo( target, input );
		data.schedule.copyTo( fixtures );
	}
}
