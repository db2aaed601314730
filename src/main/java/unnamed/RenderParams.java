/*
 * Bundles a TextView's scroll-bar and marker drawing settings: colours for track, thumb and
 * markers, which bars are shown, bar sizes and gaps, marker bytes and layout, scroll steps and
 * flags.
 */
package unnamed;

public class RenderParams
{
	public int trackBorderColor;
	public int trackColor;
	public int thumbBorderColor;
	public int thumbColor;
	public boolean hScrollBar;
	public boolean vScrollBar;
	public int markerOnColor;
	public int markerOffColor;
	public int markerLayout;
	public int hBarHeight;
	public int vBarWidth;
	public int hBarGap;
	public int vBarGap;
	public int markerGapX;
	public int markerGapY;
	public byte leftMarker;
	public byte rightMarker;
	public byte upMarker;
	public byte downMarker;
	public int scrollStepX;
	public int scrollStepY;
	public int flags;
	
	/**
	 * Fixed at construction; copyFrom never touches it.
	 */
	final TextView owner;
	
	public RenderParams(final TextView owner)
	{
		this.owner = owner;
	}
	
	/**
	 * Copies every setting field from other but keeps this instance's owner, so two views can hold
	 * the same values under different owners.
	 */
	public void copyFrom(final RenderParams other)
	{
		trackBorderColor = other.trackBorderColor;
		trackColor = other.trackColor;
		thumbBorderColor = other.thumbBorderColor;
		thumbColor = other.thumbColor;
		hScrollBar = other.hScrollBar;
		vScrollBar = other.vScrollBar;
		markerOnColor = other.markerOnColor;
		markerOffColor = other.markerOffColor;
		markerLayout = other.markerLayout;
		hBarHeight = other.hBarHeight;
		vBarWidth = other.vBarWidth;
		hBarGap = other.hBarGap;
		vBarGap = other.vBarGap;
		markerGapX = other.markerGapX;
		markerGapY = other.markerGapY;
		leftMarker = other.leftMarker;
		rightMarker = other.rightMarker;
		upMarker = other.upMarker;
		downMarker = other.downMarker;
		scrollStepX = other.scrollStepX;
		scrollStepY = other.scrollStepY;
		flags = other.flags;
	}
}
