/*
 * Actor wraps an Animator and tracks which animation index it shows, plus its facing, phase, kind,
 * mode and a target type. placeAt and placeAtPoint act only once the animator reports it is
 * loaded. They record the facing and index, start that animation at frame 0 at the given position,
 * and choose an animator mode from the phase. Most queries and actions (type, position, busy,
 * draw, release) pass currentIndex to the animator, so they refer to whatever was last placed.
 */
package unnamed;

public class Actor
{
	public Animator graph;
	public int delay;
	public int counter;
	public byte mode;
	public byte kind;
	public byte facing;
	public byte phase;
	public byte targetType;
	public byte currentIndex;
	public boolean active;
	public boolean pinned;
	/**
	 * Starts with mode 2 and with targetType and currentIndex at -1, meaning no target and no
	 * animation chosen yet.
	 */
	public Actor()
	{
		graph = new Animator(null);
		delay = counter = 0;
		mode = 2;
		kind = facing = phase = 0;
		targetType = -1;
		currentIndex = -1;
		active = pinned = false;
	}
	
	public boolean isLoaded()
	{
		return graph.isLoaded();
	}
	
	public void restart()
	{
		graph.restart();
	}
	
	public void destroy()
	{
		graph.release();
	}
	
	public void setTargetType(final byte type)
	{
		targetType = type;
	}
	
	public void placeAt(final byte facing, final byte index, final int x, final int y)
	{
		// Wraps the coordinates in a new Point and defers to placeAtPoint; nothing happens while
		// the animator is not loaded.
		if (graph.isLoaded())
		{
			Point position = new Point();
			position.x = x;
			position.y = y;
			placeAtPoint(facing, index, position);
			position = null;
		}
	}
	
	public void placeAtPoint(final byte facing, final byte index, final Point position)
	{
		if (graph.isLoaded())
		{
			// Facing is stored here without the negative-value check that setFacing applies.
			this.facing = facing;
			this.currentIndex = index;
			graph.setAnimation(this.currentIndex, 0, position.x, position.y);
			// Phase 1 selects animator mode 2 and any other phase selects mode 1, so the phase
			// must be set before placing for it to take effect.
			if (phase == 1)
			{
				graph.setMode(this.currentIndex, 2);
			}
			else
			{
				graph.setMode(this.currentIndex, 1);
			}
		}
	}
	
	// Moves the child's position by the difference between the two nodes' anchors.
	public Point computeOffset(final int parentIndex, final int childIndex)
	{
		Point offset = null;
		// Null is returned unless both nodes are non-empty.
		if (!graph.isNodeEmpty(parentIndex) && !graph.isNodeEmpty(childIndex))
		{
			int parentFrame	= graph.getFrame(parentIndex);
			byte childFrame	= graph.getNodeType(childIndex);
			offset		= graph.getPosition(childIndex);
			Rect parent	= graph.getFrameRect(parentIndex, parentFrame);
			Rect child	= graph.getFrameRect(childIndex, childFrame);
			// Example: a parent rect at (10,20) and a child rect at (4,5) give dx=6 and dy=15, so
			// a child at (100,100) becomes (94,85) in phase 0 and (100,85) in any other phase.
			int dx	= parent.x - child.x;
			int dy	= parent.y - child.y;
			if (phase == 0)
			{
				offset.x -= dx;
			}
			offset.y -= dy;
			return offset;
		}
		return null;
	}
	
	public void setPosition(final int x, final int y)
	{
		Point position = new Point();
		position.set(x, y);
		graph.setPosition(currentIndex, position);
		position = null;
	}
	
	public byte getCurrentType()
	{
		return graph.getNodeType(currentIndex);
	}
	
	public Point getPosition()
	{
		return graph.getPosition(currentIndex);
	}
	
	public boolean isBusy()
	{
		return graph.isNodeBusy(currentIndex);
	}
	
	public boolean isTargetType()
	{
		// While targetType is still -1, this is true only if the animator reports type -1 for the
		// current index.
		if (graph.getNodeType(currentIndex) == targetType)
		{
			return true;
		}
		return false;
	}
	
	public void releaseIfPinned()
	{
		// Only a pinned actor releases its current animation node; otherwise this does nothing.
		if (pinned)
		{
			graph.release(currentIndex);
		}
	}
	
	public void setMode(final byte mode)
	{
		// Values outside 0 to 2 are ignored and the previous mode is kept.
		if (mode < 0 || mode > 2)
		{
			return;
		}
		this.mode = mode;
	}
	
	public void setKind(final byte kind)
	{
		// Negative values are ignored, as in setPhase and setFacing.
		if (kind < 0)
		{
			return;
		}
		this.kind = kind;
	}
	
	public byte getType()
	{
		return kind;
	}

	public void setPhase(final byte phase)
	{
		if (phase < 0)
		{
			return;
		}
		this.phase = phase;
	}
	
	public void setFacing(final byte facing)
	{
		if (facing < 0)
		{
			return;
		}
		this.facing = facing;
	}
	
	public void setEnabled(final boolean enabled)
	{
		graph.setPlaying(enabled);
	}
	
	public boolean hasChanged()
	{
		return graph.hasChanged();
	}
	
	public void setPinned(final boolean pinned)
	{
		this.pinned = pinned;
	}
	
	public byte getMode()
	{
		return mode;
	}
	
	public byte getFacing()
	{
		return facing;
	}
	
	public byte getPhase()
	{
		return phase;
	}

	public byte getAnimation()
	{
		return currentIndex;
	}

	public void draw()
	{
		graph.draw(currentIndex);
	}
}
