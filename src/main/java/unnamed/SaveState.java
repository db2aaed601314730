package unnamed;

public class SaveState {
   // Serialized size of this record in bytes.
   int size;
   public MeshData innings;
   public int[] slots;
   public int selectedTeam;
   public int opponentTeam;
   public int overs;
   public int wickets;
   public int flags;
   public int cursorX;
   public int cursorY;
   public int completed;
   public int streakCount;
   public int points;
   public int maxSets;
   public int totalScore;
   public int hitCounter;
   public int primaryKey;
   public int secondaryKey;
   public int checkpoint;
   public int spare;
   public int matchIndex;
   public int leftMark;
   public int rightMark;
   public int altMark;
   public int lastStreak;
   public int sinceGain;
   public int inputFlags;
   public byte resultBits;
   public boolean scored;
   public boolean advanced;
   public boolean closed;
   public boolean reachedLimit;
   public boolean pinned;
   public boolean pending;
   public boolean flagged;
   public boolean locked;
   public boolean armed;
   final SaveManager host;

   public SaveState(SaveManager host) {
      this.host = host;
      this.size = 0;
      this.slots = null;
      this.slots = new int[14];
      this.innings = null;
      this.innings = new MeshData();
      this.reset();
   }

   public int getSize() {
      return this.size;
   }

   void reset() {
      this.size = 0;
      this.innings.reset();
      this.size += this.innings.size;

      for(int index = 13; index >= 0; --index) {
         this.slots[index] = index;
         this.size += 4;
      }

      this.selectedTeam = -1;
      this.size += 4;
      this.opponentTeam = -1;
      this.size += 4;
      this.overs = -1;
      this.size += 4;
      this.wickets = -1;
      this.size += 4;
      this.flags = 0;
      this.size += 4;
      this.cursorX = -1;
      this.size += 4;
      this.cursorY = -1;
      this.size += 4;
      this.completed = 0;
      this.size += 4;
      this.streakCount = 0;
      this.size += 4;
      this.points = 0;
      this.size += 4;
      this.maxSets = 0;
      this.size += 4;
      this.totalScore = 0;
      this.size += 4;
      this.hitCounter = 0;
      this.size += 4;
      this.primaryKey = -1;
      this.size += 4;
      this.secondaryKey = -1;
      this.size += 4;
      this.checkpoint = 0;
      this.size += 4;
      this.spare = 0;
      this.size += 4;
      this.matchIndex = 0;
      this.size += 4;
      this.leftMark = 0;
      this.size += 4;
      this.rightMark = 0;
      this.size += 4;
      this.altMark = 0;
      this.size += 4;
      this.lastStreak = 0;
      this.size += 4;
      this.sinceGain = 0;
      this.size += 4;
      this.inputFlags = 0;
      this.size += 4;
      this.resultBits = 0;
      this.size += 1;
      this.scored = false;
      this.size += 1;
      this.advanced = false;
      this.size += 1;
      this.closed = false;
      this.size += 1;
      this.reachedLimit = false;
      this.size += 1;
      this.pinned = false;
      this.size += 1;
      this.pending = false;
      this.size += 1;
      this.flagged = false;
      this.size += 1;
      this.locked = false;
      this.size += 1;
      this.armed = false;
      this.size += 1;
   }

   public boolean isValid() {
      return this.innings.parts != null && this.innings.segments != null && this.innings.partCount != 0 && this.innings.segmentCount != 0;
   }

   public void captureFrom(MeshData mesh, InputTracker input) {
      this.size = 0;
      this.innings.copyFrom(mesh);
      this.size += this.innings.size;

      for(int index = 13; index >= 0; --index) {
         this.slots[index] = Game.playerOrder[index];
         this.size += 4;
      }

      this.selectedTeam = Game.selectedTeam;
      this.size += 4;
      this.opponentTeam = Game.opponentTeam;
      this.size += 4;
      this.overs = Game.overs;
      this.size += 4;
      this.wickets = Game.wickets;
      this.size += 4;
      this.flags = Globals.flags;
      this.size += 4;
      this.cursorX = Globals.cursorX;
      this.size += 4;
      this.cursorY = Globals.cursorY;
      this.size += 4;
      this.completed = input.completed;
      this.size += 4;
      this.streakCount = input.streakCount;
      this.size += 4;
      this.points = input.points;
      this.size += 4;
      this.maxSets = input.maxSets;
      this.size += 4;
      this.totalScore = input.totalScore;
      this.size += 4;
      this.hitCounter = input.hitCounter;
      this.size += 4;
      this.primaryKey = input.primaryKey;
      this.size += 4;
      this.secondaryKey = input.secondaryKey;
      this.size += 4;
      this.checkpoint = input.checkpoint;
      this.size += 4;
      this.spare = input.spare;
      this.size += 4;
      this.matchIndex = input.matchIndex;
      this.size += 4;
      this.leftMark = input.leftMark;
      this.size += 4;
      this.rightMark = input.rightMark;
      this.size += 4;
      this.altMark = input.altMark;
      this.size += 4;
      this.lastStreak = input.lastStreak;
      this.size += 4;
      this.sinceGain = input.sinceGain;
      this.size += 4;
      this.inputFlags = input.flags;
      this.size += 4;
      this.resultBits = input.resultBits;
      this.size += 1;
      this.scored = input.scored;
      this.size += 1;
      this.advanced = input.advanced;
      this.size += 1;
      this.closed = input.closed;
      this.size += 1;
      this.reachedLimit = input.reachedLimit;
      this.size += 1;
      this.pinned = input.pinned;
      this.size += 1;
      this.pending = input.pending;
      this.size += 1;
      this.flagged = input.flagged;
      this.size += 1;
      this.locked = input.locked;
      this.size += 1;
      this.armed = input.armed;
      this.size += 1;
   }

   public void applyTo(MeshData mesh, InputTracker input) {
      this.innings.copyTo(mesh);

      int i;
      for(i = 13; i >= 0; --i) {
         Game.playerOrder[i] = this.slots[i];
      }

      Game.selectedTeam = this.selectedTeam;
      Game.opponentTeam = this.opponentTeam;
      Game.overs = this.overs;
      Game.wickets = this.wickets;
      Globals.flags = this.flags;
      Globals.cursorX = this.cursorX;
      Globals.cursorY = this.cursorY;
      Globals.countA = this.maxSets;
      input.completed = this.completed;
      input.streakCount = this.streakCount;
      input.points = this.points;
      input.maxSets = this.maxSets;
      input.totalScore = this.totalScore;
      input.hitCounter = this.hitCounter;
      input.primaryKey = this.primaryKey;
      input.secondaryKey = this.secondaryKey;
      input.checkpoint = this.checkpoint;
      input.spare = this.spare;
      input.matchIndex = this.matchIndex;
      input.leftMark = this.leftMark;
      input.rightMark = this.rightMark;
      input.altMark = this.altMark;
      input.lastStreak = this.lastStreak;
      input.sinceGain = this.sinceGain;
      input.flags = this.inputFlags;
      input.resultBits = this.resultBits;
      input.scored = this.scored;
      input.advanced = this.advanced;
      input.closed = this.closed;
      input.reachedLimit = this.reachedLimit;
      input.pinned = this.pinned;
      input.pending = this.pending;
      input.flagged = this.flagged;
      input.locked = this.locked;
      input.armed = this.armed;
   }

   void write() {
      int byteCount = 0;
      Canvas.writeInt(this.innings.partCount);
      byteCount += 4;
      Canvas.writeInt(this.innings.segmentCount);
      byteCount += 4;
      if (this.innings.parts != null) {
         for(int index = this.innings.partCount - 1; index >= 0; byteCount += 4) {
            Canvas.writeInt(this.innings.parts[this.innings.partCount - 1 - index].index);
            byteCount += 4;
            Canvas.writeInt(this.innings.parts[this.innings.partCount - 1 - index].pitch);
            byteCount += 4;
            Canvas.writeInt(this.innings.parts[this.innings.partCount - 1 - index].channel);
            byteCount += 4;
            Canvas.writeInt(this.innings.parts[this.innings.partCount - 1 - index].bend);
            byteCount += 4;
            Canvas.writeInt(this.innings.parts[this.innings.partCount - 1 - index].modulation);
            byteCount += 4;
            Canvas.writeInt(this.innings.parts[this.innings.partCount - 1 - index].expression);
            --index;
         }
      }

      if (this.innings.segments != null) {
         for(int index = this.innings.segmentCount - 1; index >= 0; byteCount += 4) {
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].rowIndex);
            byteCount += 4;
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].colIndex);
            byteCount += 4;
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].flagsA);
            byteCount += 4;
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].flagsB);
            byteCount += 4;
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].scoreA);
            byteCount += 4;
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].scoreB);
            byteCount += 4;
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].timerA);
            byteCount += 4;
            Canvas.writeInt(this.innings.segments[this.innings.segmentCount - 1 - index].timerB);
            --index;
         }
      }

      int index;
      for(index = this.innings.segmentCount - 1; index >= 0; index--) {
         Canvas.writeInt(this.innings.order[this.innings.segmentCount - 1 - index]);
         byteCount += 4;
      }

      Canvas.writeInt(this.innings.tag);
      byteCount += 4;
      Canvas.writeInt(this.innings.cols);
      byteCount += 4;
      Canvas.writeInt(this.innings.rows);
      byteCount += 4;
      Canvas.writeInt(this.innings.cellSize);
      byteCount += 4;
      Canvas.writeInt(this.innings.scaleX);
      byteCount += 4;
      Canvas.writeInt(this.innings.scaleY);
      byteCount += 4;
      Canvas.writeInt(this.innings.angle);
      byteCount += 4;

      for(index = 13; index >= 0; byteCount += 4) {
         Canvas.writeInt(this.slots[index]);
         --index;
      }

      Canvas.writeInt(this.selectedTeam);
      byteCount += 4;
      Canvas.writeInt(this.opponentTeam);
      byteCount += 4;
      Canvas.writeInt(this.overs);
      byteCount += 4;
      Canvas.writeInt(this.wickets);
      byteCount += 4;
      Canvas.writeInt(this.flags);
      byteCount += 4;
      Canvas.writeInt(this.cursorX);
      byteCount += 4;
      Canvas.writeInt(this.cursorY);
      byteCount += 4;
      Canvas.writeInt(this.completed);
      byteCount += 4;
      Canvas.writeInt(this.streakCount);
      byteCount += 4;
      Canvas.writeInt(this.points);
      byteCount += 4;
      Canvas.writeInt(this.maxSets);
      byteCount += 4;
      Canvas.writeInt(this.totalScore);
      byteCount += 4;
      Canvas.writeInt(this.hitCounter);
      byteCount += 4;
      Canvas.writeInt(this.primaryKey);
      byteCount += 4;
      Canvas.writeInt(this.secondaryKey);
      byteCount += 4;
      Canvas.writeInt(this.checkpoint);
      byteCount += 4;
      Canvas.writeInt(this.spare);
      byteCount += 4;
      Canvas.writeInt(this.matchIndex);
      byteCount += 4;
      Canvas.writeInt(this.leftMark);
      byteCount += 4;
      Canvas.writeInt(this.rightMark);
      byteCount += 4;
      Canvas.writeInt(this.altMark);
      byteCount += 4;
      Canvas.writeInt(this.lastStreak);
      byteCount += 4;
      Canvas.writeInt(this.sinceGain);
      byteCount += 4;
      Canvas.writeInt(this.inputFlags);
      byteCount += 4;
      Canvas.writeByte(this.resultBits);
      ++byteCount;
      Canvas.writeBoolean(this.scored);
      ++byteCount;
      Canvas.writeBoolean(this.advanced);
      ++byteCount;
      Canvas.writeBoolean(this.closed);
      ++byteCount;
      Canvas.writeBoolean(this.reachedLimit);
      ++byteCount;
      Canvas.writeBoolean(this.pinned);
      ++byteCount;
      Canvas.writeBoolean(this.pending);
      ++byteCount;
      Canvas.writeBoolean(this.flagged);
      ++byteCount;
      Canvas.writeBoolean(this.locked);
      ++byteCount;
      Canvas.writeBoolean(this.armed);
      ++byteCount;
   }

   void read() {
      this.size = 0;
      this.innings.releaseArrays();
      this.innings.reset();
      this.innings.partCount = Canvas.readInt();
      this.size += 4;
      this.innings.segmentCount = Canvas.readInt();
      this.size += 4;
      this.innings.allocate(this.innings.partCount, this.innings.segmentCount);

      int index;
      for(index = this.innings.partCount - 1; index >= 0; this.size += 4) {
         this.innings.parts[this.innings.partCount - 1 - index].index = Canvas.readInt();
         this.size += 4;
         this.innings.parts[this.innings.partCount - 1 - index].pitch = Canvas.readInt();
         this.size += 4;
         this.innings.parts[this.innings.partCount - 1 - index].channel = Canvas.readInt();
         this.size += 4;
         this.innings.parts[this.innings.partCount - 1 - index].bend = Canvas.readInt();
         this.size += 4;
         this.innings.parts[this.innings.partCount - 1 - index].modulation = Canvas.readInt();
         this.size += 4;
         this.innings.parts[this.innings.partCount - 1 - index].expression = Canvas.readInt();
         --index;
      }

      for(index = this.innings.segmentCount - 1; index >= 0; this.size += 4) {
         this.innings.segments[this.innings.segmentCount - 1 - index].rowIndex = Canvas.readInt();
         this.size += 4;
         this.innings.segments[this.innings.segmentCount - 1 - index].colIndex = Canvas.readInt();
         this.size += 4;
         this.innings.segments[this.innings.segmentCount - 1 - index].flagsA = Canvas.readInt();
         this.size += 4;
         this.innings.segments[this.innings.segmentCount - 1 - index].flagsB = Canvas.readInt();
         this.size += 4;
         this.innings.segments[this.innings.segmentCount - 1 - index].scoreA = Canvas.readInt();
         this.size += 4;
         this.innings.segments[this.innings.segmentCount - 1 - index].scoreB = Canvas.readInt();
         this.size += 4;
         this.innings.segments[this.innings.segmentCount - 1 - index].timerA = Canvas.readInt();
         this.size += 4;
         this.innings.segments[this.innings.segmentCount - 1 - index].timerB = Canvas.readInt();
         --index;
      }

      for(index = this.innings.segmentCount - 1; index >= 0; index--) {
         this.innings.order[this.innings.segmentCount - 1 - index] = Canvas.readInt();
         this.size += 4;
      }

      this.innings.tag = Canvas.readInt();
      this.size += 4;
      this.innings.cols = Canvas.readInt();
      this.size += 4;
      this.innings.rows = Canvas.readInt();
      this.size += 4;
      this.innings.cellSize = Canvas.readInt();
      this.size += 4;
      this.innings.scaleX = Canvas.readInt();
      this.size += 4;
      this.innings.scaleY = Canvas.readInt();
      this.size += 4;
      this.innings.angle = Canvas.readInt();
      this.size += 4;

      for(index = 13; index >= 0; --index) {
         this.slots[index] = Canvas.readInt();
         this.size += 4;
      }

      this.selectedTeam = Canvas.readInt();
      this.size += 4;
      this.opponentTeam = Canvas.readInt();
      this.size += 4;
      this.overs = Canvas.readInt();
      this.size += 4;
      this.wickets = Canvas.readInt();
      this.size += 4;
      this.flags = Canvas.readInt();
      this.size += 4;
      this.cursorX = Canvas.readInt();
      this.size += 4;
      this.cursorY = Canvas.readInt();
      this.size += 4;
      this.completed = Canvas.readInt();
      this.size += 4;
      this.streakCount = Canvas.readInt();
      this.size += 4;
      this.points = Canvas.readInt();
      this.size += 4;
      this.maxSets = Canvas.readInt();
      this.size += 4;
      this.totalScore = Canvas.readInt();
      this.size += 4;
      this.hitCounter = Canvas.readInt();
      this.size += 4;
      this.primaryKey = Canvas.readInt();
      this.size += 4;
      this.secondaryKey = Canvas.readInt();
      this.size += 4;
      this.checkpoint = Canvas.readInt();
      this.size += 4;
      this.spare = Canvas.readInt();
      this.size += 4;
      this.matchIndex = Canvas.readInt();
      this.size += 4;
      this.leftMark = Canvas.readInt();
      this.size += 4;
      this.rightMark = Canvas.readInt();
      this.size += 4;
      this.altMark = Canvas.readInt();
      this.size += 4;
      this.lastStreak = Canvas.readInt();
      this.size += 4;
      this.sinceGain = Canvas.readInt();
      this.size += 4;
      this.inputFlags = Canvas.readInt();
      this.size += 4;
      this.resultBits = Canvas.readByte();
      this.size += 1;
      this.scored = Canvas.readBoolean();
      this.size += 1;
      this.advanced = Canvas.readBoolean();
      this.size += 1;
      this.closed = Canvas.readBoolean();
      this.size += 1;
      this.reachedLimit = Canvas.readBoolean();
      this.size += 1;
      this.pinned = Canvas.readBoolean();
      this.size += 1;
      this.pending = Canvas.readBoolean();
      this.size += 1;
      this.flagged = Canvas.readBoolean();
      this.size += 1;
      this.locked = Canvas.readBoolean();
      this.size += 1;
      this.armed = Canvas.readBoolean();
      this.size += 1;
   }
}
