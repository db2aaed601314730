package unnamed;

public class SaveState {
   // Serialized size of this record in bytes.
   int size;
   public MeshData header;
   public int[] slots;
   public int lives;
   public int score;
   public int timer;
   public int level;
   public int flags;
   public int cursorX;
   public int cursorY;
   public int speed;
   public int power;
   public int mode;
   public int countA;
   public int countB;
   public int countC;
   public int gridX;
   public int gridY;
   public int bonusA;
   public int bonusB;
   public int bonusC;
   public int stockA;
   public int stockB;
   public int stockC;
   public int ammo;
   public int charge;
   public int delay;
   public byte phase;
   public boolean flagA;
   public boolean flagB;
   public boolean flagC;
   public boolean flagD;
   public boolean flagE;
   public boolean flagF;
   public boolean flagG;
   public boolean flagH;
   public boolean flagI;
   final SaveManager host;

   public SaveState(SaveManager host) {
      this.host = host;
      this.size = 0;
      this.slots = null;
      this.slots = new int[14];
      this.header = null;
      this.header = new MeshData();
      this.reset();
   }

   public int getSize() {
      return this.size;
   }

   void reset() {
      this.size = 0;
      this.header.reset();
      this.size += this.header.size;

      for(int index = 13; index >= 0; --index) {
         this.slots[index] = index;
         this.size += 4;
      }

      this.lives = -1;
      this.size += 4;
      this.score = -1;
      this.size += 4;
      this.timer = -1;
      this.size += 4;
      this.level = -1;
      this.size += 4;
      this.flags = 0;
      this.size += 4;
      this.cursorX = -1;
      this.size += 4;
      this.cursorY = -1;
      this.size += 4;
      this.speed = 0;
      this.size += 4;
      this.power = 0;
      this.size += 4;
      this.mode = 0;
      this.size += 4;
      this.countA = 0;
      this.size += 4;
      this.countB = 0;
      this.size += 4;
      this.countC = 0;
      this.size += 4;
      this.gridX = -1;
      this.size += 4;
      this.gridY = -1;
      this.size += 4;
      this.bonusA = 0;
      this.size += 4;
      this.bonusB = 0;
      this.size += 4;
      this.bonusC = 0;
      this.size += 4;
      this.stockA = 0;
      this.size += 4;
      this.stockB = 0;
      this.size += 4;
      this.stockC = 0;
      this.size += 4;
      this.ammo = 0;
      this.size += 4;
      this.charge = 0;
      this.size += 4;
      this.delay = 0;
      this.size += 4;
      this.phase = 0;
      this.size += 1;
      this.flagA = false;
      this.size += 1;
      this.flagB = false;
      this.size += 1;
      this.flagC = false;
      this.size += 1;
      this.flagD = false;
      this.size += 1;
      this.flagE = false;
      this.size += 1;
      this.flagF = false;
      this.size += 1;
      this.flagG = false;
      this.size += 1;
      this.flagH = false;
      this.size += 1;
      this.flagI = false;
      this.size += 1;
   }

   public boolean isValid() {
      return this.header.parts != null && this.header.segments != null && this.header.partCount != 0 && this.header.segmentCount != 0;
   }

   public void captureFrom(MeshData mesh, InputTracker input) {
      this.size = 0;
      this.header.copyFrom(mesh);
      this.size += this.header.size;

      for(int index = 13; index >= 0; --index) {
         this.slots[index] = Globals.slots[index];
         this.size += 4;
      }

      this.lives = Game.selectedTeam;
      this.size += 4;
      this.score = Game.opponentTeam;
      this.size += 4;
      this.timer = Game.overs;
      this.size += 4;
      this.level = Game.wickets;
      this.size += 4;
      this.flags = Globals.flags;
      this.size += 4;
      this.cursorX = Globals.cursorX;
      this.size += 4;
      this.cursorY = Globals.cursorY;
      this.size += 4;
      this.speed = input.completed;
      this.size += 4;
      this.power = input.streakCount;
      this.size += 4;
      this.mode = input.points;
      this.size += 4;
      this.countA = input.maxSets;
      this.size += 4;
      this.countB = input.totalScore;
      this.size += 4;
      this.countC = input.hitCounter;
      this.size += 4;
      this.gridX = input.primaryKey;
      this.size += 4;
      this.gridY = input.secondaryKey;
      this.size += 4;
      this.bonusA = input.checkpoint;
      this.size += 4;
      this.bonusB = input.spare;
      this.size += 4;
      this.bonusC = input.matchIndex;
      this.size += 4;
      this.stockA = input.leftMark;
      this.size += 4;
      this.stockB = input.rightMark;
      this.size += 4;
      this.stockC = input.altMark;
      this.size += 4;
      this.ammo = input.lastStreak;
      this.size += 4;
      this.charge = input.sinceGain;
      this.size += 4;
      this.delay = input.flags;
      this.size += 4;
      this.phase = input.resultBits;
      this.size += 1;
      this.flagA = input.scored;
      this.size += 1;
      this.flagB = input.advanced;
      this.size += 1;
      this.flagC = input.closed;
      this.size += 1;
      this.flagD = input.reachedLimit;
      this.size += 1;
      this.flagE = input.pinned;
      this.size += 1;
      this.flagF = input.pending;
      this.size += 1;
      this.flagG = input.flagged;
      this.size += 1;
      this.flagH = input.locked;
      this.size += 1;
      this.flagI = input.armed;
      this.size += 1;
   }

   public void applyTo(MeshData mesh, InputTracker input) {
      this.header.copyTo(mesh);

      int i;
      for(i = 13; i >= 0; --i) {
         Globals.slots[i] = this.slots[i];
      }

      Game.selectedTeam = this.lives;
      Game.opponentTeam = this.score;
      Game.overs = this.timer;
      Game.wickets = this.level;
      Globals.flags = this.flags;
      Globals.cursorX = this.cursorX;
      Globals.cursorY = this.cursorY;
      Globals.countA = this.countA;
      input.completed = this.speed;
      input.streakCount = this.power;
      input.points = this.mode;
      input.maxSets = this.countA;
      input.totalScore = this.countB;
      input.hitCounter = this.countC;
      input.primaryKey = this.gridX;
      input.secondaryKey = this.gridY;
      input.checkpoint = this.bonusA;
      input.spare = this.bonusB;
      input.matchIndex = this.bonusC;
      input.leftMark = this.stockA;
      input.rightMark = this.stockB;
      input.altMark = this.stockC;
      input.lastStreak = this.ammo;
      input.sinceGain = this.charge;
      input.flags = this.delay;
      input.resultBits = this.phase;
      input.scored = this.flagA;
      input.advanced = this.flagB;
      input.closed = this.flagC;
      input.reachedLimit = this.flagD;
      input.pinned = this.flagE;
      input.pending = this.flagF;
      input.flagged = this.flagG;
      input.locked = this.flagH;
      input.armed = this.flagI;
   }

   void write() {
      int byteCount = 0;
      SaveStream.writeInt(this.header.partCount);
      byteCount += 4;
      SaveStream.writeInt(this.header.segmentCount);
      byteCount += 4;
      if (this.header.parts != null) {
         for(int index = this.header.partCount - 1; index >= 0; byteCount += 4) {
            SaveStream.writeInt(this.header.parts[this.header.partCount - 1 - index].index);
            byteCount += 4;
            SaveStream.writeInt(this.header.parts[this.header.partCount - 1 - index].pitch);
            byteCount += 4;
            SaveStream.writeInt(this.header.parts[this.header.partCount - 1 - index].channel);
            byteCount += 4;
            SaveStream.writeInt(this.header.parts[this.header.partCount - 1 - index].bend);
            byteCount += 4;
            SaveStream.writeInt(this.header.parts[this.header.partCount - 1 - index].modulation);
            byteCount += 4;
            SaveStream.writeInt(this.header.parts[this.header.partCount - 1 - index].expression);
            --index;
         }
      }

      if (this.header.segments != null) {
         for(int index = this.header.segmentCount - 1; index >= 0; byteCount += 4) {
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].rowIndex);
            byteCount += 4;
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].colIndex);
            byteCount += 4;
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].flagsA);
            byteCount += 4;
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].flagsB);
            byteCount += 4;
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].scoreA);
            byteCount += 4;
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].scoreB);
            byteCount += 4;
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].timerA);
            byteCount += 4;
            SaveStream.writeInt(this.header.segments[this.header.segmentCount - 1 - index].timerB);
            --index;
         }
      }

      int index;
      for(index = this.header.segmentCount - 1; index >= 0; index--) {
         SaveStream.writeInt(this.header.order[this.header.segmentCount - 1 - index]);
         byteCount += 4;
      }

      SaveStream.writeInt(this.header.tag);
      byteCount += 4;
      SaveStream.writeInt(this.header.cols);
      byteCount += 4;
      SaveStream.writeInt(this.header.rows);
      byteCount += 4;
      SaveStream.writeInt(this.header.cellSize);
      byteCount += 4;
      SaveStream.writeInt(this.header.scaleX);
      byteCount += 4;
      SaveStream.writeInt(this.header.scaleY);
      byteCount += 4;
      SaveStream.writeInt(this.header.angle);
      byteCount += 4;

      for(index = 13; index >= 0; byteCount += 4) {
         SaveStream.writeInt(this.slots[index]);
         --index;
      }

      SaveStream.writeInt(this.lives);
      byteCount += 4;
      SaveStream.writeInt(this.score);
      byteCount += 4;
      SaveStream.writeInt(this.timer);
      byteCount += 4;
      SaveStream.writeInt(this.level);
      byteCount += 4;
      SaveStream.writeInt(this.flags);
      byteCount += 4;
      SaveStream.writeInt(this.cursorX);
      byteCount += 4;
      SaveStream.writeInt(this.cursorY);
      byteCount += 4;
      SaveStream.writeInt(this.speed);
      byteCount += 4;
      SaveStream.writeInt(this.power);
      byteCount += 4;
      SaveStream.writeInt(this.mode);
      byteCount += 4;
      SaveStream.writeInt(this.countA);
      byteCount += 4;
      SaveStream.writeInt(this.countB);
      byteCount += 4;
      SaveStream.writeInt(this.countC);
      byteCount += 4;
      SaveStream.writeInt(this.gridX);
      byteCount += 4;
      SaveStream.writeInt(this.gridY);
      byteCount += 4;
      SaveStream.writeInt(this.bonusA);
      byteCount += 4;
      SaveStream.writeInt(this.bonusB);
      byteCount += 4;
      SaveStream.writeInt(this.bonusC);
      byteCount += 4;
      SaveStream.writeInt(this.stockA);
      byteCount += 4;
      SaveStream.writeInt(this.stockB);
      byteCount += 4;
      SaveStream.writeInt(this.stockC);
      byteCount += 4;
      SaveStream.writeInt(this.ammo);
      byteCount += 4;
      SaveStream.writeInt(this.charge);
      byteCount += 4;
      SaveStream.writeInt(this.delay);
      byteCount += 4;
      SaveStream.writeByte(this.phase);
      ++byteCount;
      SaveStream.writeBoolean(this.flagA);
      ++byteCount;
      SaveStream.writeBoolean(this.flagB);
      ++byteCount;
      SaveStream.writeBoolean(this.flagC);
      ++byteCount;
      SaveStream.writeBoolean(this.flagD);
      ++byteCount;
      SaveStream.writeBoolean(this.flagE);
      ++byteCount;
      SaveStream.writeBoolean(this.flagF);
      ++byteCount;
      SaveStream.writeBoolean(this.flagG);
      ++byteCount;
      SaveStream.writeBoolean(this.flagH);
      ++byteCount;
      SaveStream.writeBoolean(this.flagI);
      ++byteCount;
   }

   void read() {
      this.size = 0;
      this.header.releaseArrays();
      this.header.reset();
      this.header.partCount = SaveStream.readInt();
      this.size += 4;
      this.header.segmentCount = SaveStream.readInt();
      this.size += 4;
      this.header.allocate(this.header.partCount, this.header.segmentCount);

      int index;
      for(index = this.header.partCount - 1; index >= 0; this.size += 4) {
         this.header.parts[this.header.partCount - 1 - index].index = SaveStream.readInt();
         this.size += 4;
         this.header.parts[this.header.partCount - 1 - index].pitch = SaveStream.readInt();
         this.size += 4;
         this.header.parts[this.header.partCount - 1 - index].channel = SaveStream.readInt();
         this.size += 4;
         this.header.parts[this.header.partCount - 1 - index].bend = SaveStream.readInt();
         this.size += 4;
         this.header.parts[this.header.partCount - 1 - index].modulation = SaveStream.readInt();
         this.size += 4;
         this.header.parts[this.header.partCount - 1 - index].expression = SaveStream.readInt();
         --index;
      }

      for(index = this.header.segmentCount - 1; index >= 0; this.size += 4) {
         this.header.segments[this.header.segmentCount - 1 - index].rowIndex = SaveStream.readInt();
         this.size += 4;
         this.header.segments[this.header.segmentCount - 1 - index].colIndex = SaveStream.readInt();
         this.size += 4;
         this.header.segments[this.header.segmentCount - 1 - index].flagsA = SaveStream.readInt();
         this.size += 4;
         this.header.segments[this.header.segmentCount - 1 - index].flagsB = SaveStream.readInt();
         this.size += 4;
         this.header.segments[this.header.segmentCount - 1 - index].scoreA = SaveStream.readInt();
         this.size += 4;
         this.header.segments[this.header.segmentCount - 1 - index].scoreB = SaveStream.readInt();
         this.size += 4;
         this.header.segments[this.header.segmentCount - 1 - index].timerA = SaveStream.readInt();
         this.size += 4;
         this.header.segments[this.header.segmentCount - 1 - index].timerB = SaveStream.readInt();
         --index;
      }

      for(index = this.header.segmentCount - 1; index >= 0; index--) {
         this.header.order[this.header.segmentCount - 1 - index] = SaveStream.readInt();
         this.size += 4;
      }

      this.header.tag = SaveStream.readInt();
      this.size += 4;
      this.header.cols = SaveStream.readInt();
      this.size += 4;
      this.header.rows = SaveStream.readInt();
      this.size += 4;
      this.header.cellSize = SaveStream.readInt();
      this.size += 4;
      this.header.scaleX = SaveStream.readInt();
      this.size += 4;
      this.header.scaleY = SaveStream.readInt();
      this.size += 4;
      this.header.angle = SaveStream.readInt();
      this.size += 4;

      for(index = 13; index >= 0; --index) {
         this.slots[index] = SaveStream.readInt();
         this.size += 4;
      }

      this.lives = SaveStream.readInt();
      this.size += 4;
      this.score = SaveStream.readInt();
      this.size += 4;
      this.timer = SaveStream.readInt();
      this.size += 4;
      this.level = SaveStream.readInt();
      this.size += 4;
      this.flags = SaveStream.readInt();
      this.size += 4;
      this.cursorX = SaveStream.readInt();
      this.size += 4;
      this.cursorY = SaveStream.readInt();
      this.size += 4;
      this.speed = SaveStream.readInt();
      this.size += 4;
      this.power = SaveStream.readInt();
      this.size += 4;
      this.mode = SaveStream.readInt();
      this.size += 4;
      this.countA = SaveStream.readInt();
      this.size += 4;
      this.countB = SaveStream.readInt();
      this.size += 4;
      this.countC = SaveStream.readInt();
      this.size += 4;
      this.gridX = SaveStream.readInt();
      this.size += 4;
      this.gridY = SaveStream.readInt();
      this.size += 4;
      this.bonusA = SaveStream.readInt();
      this.size += 4;
      this.bonusB = SaveStream.readInt();
      this.size += 4;
      this.bonusC = SaveStream.readInt();
      this.size += 4;
      this.stockA = SaveStream.readInt();
      this.size += 4;
      this.stockB = SaveStream.readInt();
      this.size += 4;
      this.stockC = SaveStream.readInt();
      this.size += 4;
      this.ammo = SaveStream.readInt();
      this.size += 4;
      this.charge = SaveStream.readInt();
      this.size += 4;
      this.delay = SaveStream.readInt();
      this.size += 4;
      this.phase = SaveStream.readByte();
      this.size += 1;
      this.flagA = SaveStream.readBoolean();
      this.size += 1;
      this.flagB = SaveStream.readBoolean();
      this.size += 1;
      this.flagC = SaveStream.readBoolean();
      this.size += 1;
      this.flagD = SaveStream.readBoolean();
      this.size += 1;
      this.flagE = SaveStream.readBoolean();
      this.size += 1;
      this.flagF = SaveStream.readBoolean();
      this.size += 1;
      this.flagG = SaveStream.readBoolean();
      this.size += 1;
      this.flagH = SaveStream.readBoolean();
      this.size += 1;
      this.flagI = SaveStream.readBoolean();
      this.size += 1;
   }
}
