package unnamed;

// One team of PlayerStats: the name, the 14 players and the three skill ratings.
public class SideStats {

	public static class Entry {
		public byte[] label;
		public int value;
		public byte bitA;
		public byte bitB;
		public byte bitC;

		// the role bits in the low part of value (2: bowls)
		public boolean hasStatus(int flag) {
			// True when any bit of flag is set, so a mask of several roles matches on any one of
			// them.
			return (value & flag) != 0;
		}
	}

	public byte[] name;
	public int totalLength;
	public int percentA;
	public int percentB;
	public int percentC;
	public Entry[] entries;

	final PlayerStats owner;

	public SideStats(PlayerStats owner) {
		this.owner = owner;
		// Always 14 slots. reset puts a new Entry in every slot rather than clearing the old ones.
		entries = new Entry[14];
		reset();
	}

	public void reset() {
		name = null;
		totalLength = 0;
		percentA = 0;
		percentB = 0;
		percentC = 0;
		for (int i = entries.length - 1; i >= 0; i--) {
			entries[i] = new Entry();
		}
	}
}
