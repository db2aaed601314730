package unnamed;

public class SaveManager {

	public GameCanvas canvas;
	public static SaveManager instance;
	String header;
	boolean invalid;
	int counter = 0;
	public int level;
	public boolean soundOn;
	public SaveData menu;
	int size;
	int headerSize;

	public SaveManager( GameCanvas game )
	{
		canvas = game;
		header = "";
		invalid = true;
		size = 0;
		headerSize = 2 + "NORTH SOFT".length() * 1; 
		size += headerSize;
		level = -1;
		size += 4;
		soundOn = false;
		size++;
		menu = new SaveData( this );
		size += menu.getSize();
	}

	public boolean isItemEnabled( int itemIndex )
	{
		return menu.states[ itemIndex ].isValid();
	}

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
		Canvas.readPos = 0;
		Canvas.record = canvas.openRecord( 0 );
		if ( Canvas.record != null )
		{
			size = 0;
			header = Canvas.readString();
			if ( header.compareTo( "NORTH SOFT" ) == 0 )
			{
				size += headerSize;
				level = Canvas.readInt();
				Game.vibrationOption = level;
				size += 4;
				soundOn = Canvas.readBoolean();
				Game.soundOn = soundOn;
				size++;
				invalid = false;
				menu.read();
				size += menu.getSize();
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
		int maxBuffer = 2016;
		size = 0;
		size += headerSize;
		size += 4;
		size += menu.getSize();
		if ( size > maxBuffer )
		{
			maxBuffer = size;
		}
		Canvas.writePos = 0;
		Canvas.buffer = new byte[ maxBuffer ];
		Canvas.writeHeader( "NORTH SOFT" );
		level = Game.vibrationOption;
		Canvas.writeInt( level );
		soundOn = Game.soundOn;
		Canvas.writeBoolean( soundOn );
		menu.write();
		canvas.saveRecord( 0, Canvas.buffer );
	}

	public void reset()
	{
		size = 0;
		size += headerSize;
		size += 4;
		menu.reset();
		size += menu.getSize();
	}

	public void applySelection( int itemIndex, InputTracker input )
	{
		Game.selectedTeam = menu.states[ itemIndex ].lives;
		Game.opponentTeam = menu.states[ itemIndex ].score;
		Game.overs = menu.states[ itemIndex ].timer;
		Game.wickets = menu.states[ itemIndex ].level;
		input.primaryKey = menu.states[ itemIndex ].gridX;
		input.secondaryKey = menu.states[ itemIndex ].gridY;
		input.flags = menu.states[ itemIndex ].delay;
		input.resultBits = menu.states[ itemIndex ].phase;
	}

	void startFirst( MeshData source, InputTracker input )
	{
		menu.states[ 0 ].captureFrom( source, input );
	}

	void stopFirst( MeshData target, InputTracker input )
	{
		menu.states[ 0 ].applyTo( target, input );
	}

	void startSecond( MeshData source, InputTracker input, MatchSchedule fixtures )
	{
		menu.states[ 1 ].captureFrom( source, input );
		menu.extra.copyFrom( fixtures );
	}

	void stopSecond( MeshData target, InputTracker input, MatchSchedule fixtures )
	{
		menu.states[ 1 ].applyTo( target, input );
		menu.extra.copyTo( fixtures );
	}

	// other names callers use
	public boolean hasSave( int itemIndex )
	{
		return isItemEnabled( itemIndex );
	}

	public void saveSettings()
	{
		save();
	}
}
