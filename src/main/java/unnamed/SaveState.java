/*
 * Snapshot of one match in progress: an innings scorecard held in a MeshData, the fourteen-entry
 * player order, team and match settings from static Game and Globals fields, and the live ball
 * state from an InputTracker. captureFrom copies the live values in and applyTo copies them back
 * out. write and read stream the same fields through Canvas in one fixed order. reset, captureFrom
 * and read each recount size from scratch, while write and applyTo leave it unchanged.
 */
package unnamed;

public class SaveState {
   // Serialized size of this record in bytes.
   int size;
   /**
    * Scorecard copy held by this record; read replaces its arrays using the counts from the
    * stream.
    */
   public MeshData innings;
   /**
    * Fourteen entries, one per position of Game.playerOrder; reset fills each with its own index,
    * 0 through 13.
    */
   public int[] slots;
   public int selectedTeam;
   public int opponentTeam;
   public int overs;
   public int wickets;
   public int flags;
   public int firstBestSide;
   public int firstBestPlayer;
   public int oversBowled;
   public int balls;
   public int runs;
   public int maxOvers;
   public int total;
   public int wicketsDown;
   public int battingSide;
   public int bowlingSide;
   public int target;
   public int spare;
   public int outBatsman;
   public int striker;
   public int nonStriker;
   public int bowler;
   public int ballsBefore;
   public int overRuns;
   public int inputFlags;
   /**
    * Kept and streamed as a single byte, unlike the int fields above it.
    */
   public byte resultBits;
   public boolean scored;
   public boolean advanced;
   public boolean closed;
   public boolean secondInnings;
   public boolean noBall;
   public boolean freeHitNext;
   public boolean bounceNoBall;
   public boolean freeHit;
   public boolean ballLive;
   final SaveManager host;

   /**
    * Allocates the player order and scorecard before reset, which fills both and needs them
    * non-null.
    */
   public SaveState(SaveManager host) {
      this.host = host;
      this.size = 0;
      this.slots = null;
      this.slots = new int[14];
      this.innings = null;
      this.innings = new MeshData();
      this.reset();
   }

   /**
    * Returns the byte count from the last reset, captureFrom or read, not one computed from the
    * current fields.
    */
   public int getSize() {
      return this.size;
   }

   /**
    * Sets every field to its default and rebuilds size from the scorecard's own size, 4 bytes for
    * each of the 14 order slots and 24 ints, and 1 byte for resultBits and each of the nine flags:
    * innings.size + 56 + 96 + 10 = innings.size + 162.
    */
   void reset() {
      this.size = 0;
      this.innings.reset();
      this.size += this.innings.size;

      for(int index = 13; index >= 0; --index) {
         this.slots[index] = index;
         this.size += 4;
      }

      // These fields start at -1 rather than 0, and applyTo copies them back as they are, so
      // restoring a freshly reset record puts -1 into Game and Globals.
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
      this.firstBestSide = -1;
      this.size += 4;
      this.firstBestPlayer = -1;
      this.size += 4;
      this.oversBowled = 0;
      this.size += 4;
      this.balls = 0;
      this.size += 4;
      this.runs = 0;
      this.size += 4;
      this.maxOvers = 0;
      this.size += 4;
      this.total = 0;
      this.size += 4;
      this.wicketsDown = 0;
      this.size += 4;
      this.battingSide = -1;
      this.size += 4;
      this.bowlingSide = -1;
      this.size += 4;
      this.target = 0;
      this.size += 4;
      this.spare = 0;
      this.size += 4;
      this.outBatsman = 0;
      this.size += 4;
      this.striker = 0;
      this.size += 4;
      this.nonStriker = 0;
      this.size += 4;
      this.bowler = 0;
      this.size += 4;
      this.ballsBefore = 0;
      this.size += 4;
      this.overRuns = 0;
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
      this.secondInnings = false;
      this.size += 1;
      this.noBall = false;
      this.size += 1;
      this.freeHitNext = false;
      this.size += 1;
      this.bounceNoBall = false;
      this.size += 1;
      this.freeHit = false;
      this.size += 1;
      this.ballLive = false;
      this.size += 1;
   }

   /**
    * True only when both scorecard arrays exist and both counts are non-zero; an innings with no
    * batsmen or no bowlers fails.
    */
   public boolean isValid() {
      return this.innings.batsmen != null && this.innings.bowlers != null && this.innings.batsmanCount != 0 && this.innings.bowlerCount != 0;
   }

   /**
    * Pulls the live state into this record: the scorecard via copyFrom, the order from
    * Game.playerOrder, settings from Game and Globals, and ball state from the tracker. size is
    * recounted the way reset does it, so the result is innings.size + 162 again.
    */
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
      this.firstBestSide = Globals.firstBestSide;
      this.size += 4;
      this.firstBestPlayer = Globals.firstBestPlayer;
      this.size += 4;
      // Some names differ between tracker and record: input.overs goes to oversBowled,
      // input.wickets to wicketsDown and input.flags to inputFlags; applyTo must reverse the same
      // pairs.
      this.oversBowled = input.overs;
      this.size += 4;
      this.balls = input.balls;
      this.size += 4;
      this.runs = input.runs;
      this.size += 4;
      this.maxOvers = input.maxOvers;
      this.size += 4;
      this.total = input.total;
      this.size += 4;
      this.wicketsDown = input.wickets;
      this.size += 4;
      this.battingSide = input.battingSide;
      this.size += 4;
      this.bowlingSide = input.bowlingSide;
      this.size += 4;
      this.target = input.target;
      this.size += 4;
      this.spare = input.spare;
      this.size += 4;
      this.outBatsman = input.outBatsman;
      this.size += 4;
      this.striker = input.striker;
      this.size += 4;
      this.nonStriker = input.nonStriker;
      this.size += 4;
      this.bowler = input.bowler;
      this.size += 4;
      this.ballsBefore = input.ballsBefore;
      this.size += 4;
      this.overRuns = input.overRuns;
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
      this.secondInnings = input.secondInnings;
      this.size += 1;
      this.noBall = input.noBall;
      this.size += 1;
      this.freeHitNext = input.freeHitNext;
      this.size += 1;
      this.bounceNoBall = input.bounceNoBall;
      this.size += 1;
      this.freeHit = input.freeHit;
      this.size += 1;
      this.ballLive = input.ballLive;
      this.size += 1;
   }

   /**
    * Reverse of captureFrom: copies the scorecard into mesh and writes every saved value back to
    * Game, Globals and the tracker; size is left alone.
    */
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
      Globals.firstBestSide = this.firstBestSide;
      Globals.firstBestPlayer = this.firstBestPlayer;
      // maxOvers goes out twice, to Globals.countA here and to the tracker below, though
      // captureFrom reads it only from the tracker.
      Globals.countA = this.maxOvers;
      input.overs = this.oversBowled;
      input.balls = this.balls;
      input.runs = this.runs;
      input.maxOvers = this.maxOvers;
      input.total = this.total;
      input.wickets = this.wicketsDown;
      input.battingSide = this.battingSide;
      input.bowlingSide = this.bowlingSide;
      input.target = this.target;
      input.spare = this.spare;
      input.outBatsman = this.outBatsman;
      input.striker = this.striker;
      input.nonStriker = this.nonStriker;
      input.bowler = this.bowler;
      input.ballsBefore = this.ballsBefore;
      input.overRuns = this.overRuns;
      input.flags = this.inputFlags;
      input.resultBits = this.resultBits;
      input.scored = this.scored;
      input.advanced = this.advanced;
      input.closed = this.closed;
      input.secondInnings = this.secondInnings;
      input.noBall = this.noBall;
      input.freeHitNext = this.freeHitNext;
      input.bounceNoBall = this.bounceNoBall;
      input.freeHit = this.freeHit;
      input.ballLive = this.ballLive;
   }

   /**
    * Stream layout, in order: the two counts, six ints per batsman, eight ints per bowler, one
    * bowling-order int per bowler, and seven innings ints. Then come the 14 order slots from index
    * 13 down to 0, 24 setting and ball ints, and finally resultBits and the nine flags at one byte
    * each. read must follow this exact sequence.
    */
   void write() {
      int byteCount = 0;
      Canvas.writeInt(this.innings.batsmanCount);
      byteCount += 4;
      Canvas.writeInt(this.innings.bowlerCount);
      byteCount += 4;
      // Counts go out before the arrays so read can allocate before filling them.
      if (this.innings.batsmen != null) {
         // index runs from count - 1 down to 0 while count - 1 - index picks entries in ascending
         // order; with 3 batsmen, index 2 selects entry 0 and index 0 selects entry 2.
         for(int index = this.innings.batsmanCount - 1; index >= 0; byteCount += 4) {
            Canvas.writeInt(this.innings.batsmen[this.innings.batsmanCount - 1 - index].player);
            byteCount += 4;
            Canvas.writeInt(this.innings.batsmen[this.innings.batsmanCount - 1 - index].balls);
            byteCount += 4;
            Canvas.writeInt(this.innings.batsmen[this.innings.batsmanCount - 1 - index].runs);
            byteCount += 4;
            Canvas.writeInt(this.innings.batsmen[this.innings.batsmanCount - 1 - index].fours);
            byteCount += 4;
            Canvas.writeInt(this.innings.batsmen[this.innings.batsmanCount - 1 - index].sixes);
            byteCount += 4;
            Canvas.writeInt(this.innings.batsmen[this.innings.batsmanCount - 1 - index].howOut);
            --index;
         }
      }

      // Each bowler entry is eight ints: player, balls, runs, noBalls, wides, maidens, wickets,
      // wicketStreak.
      if (this.innings.bowlers != null) {
         for(int index = this.innings.bowlerCount - 1; index >= 0; byteCount += 4) {
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].player);
            byteCount += 4;
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].balls);
            byteCount += 4;
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].runs);
            byteCount += 4;
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].noBalls);
            byteCount += 4;
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].wides);
            byteCount += 4;
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].maidens);
            byteCount += 4;
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].wickets);
            byteCount += 4;
            Canvas.writeInt(this.innings.bowlers[this.innings.bowlerCount - 1 - index].wicketStreak);
            --index;
         }
      }

      int index;
      // One bowling-order entry per bowler, written in ascending order like the arrays above.
      for(index = this.innings.bowlerCount - 1; index >= 0; index--) {
         Canvas.writeInt(this.innings.bowlingOrder[this.innings.bowlerCount - 1 - index]);
         byteCount += 4;
      }

      // Seven innings-level ints, from total through bowler, read back into the scorecard in the
      // same order.
      Canvas.writeInt(this.innings.total);
      byteCount += 4;
      Canvas.writeInt(this.innings.extras);
      byteCount += 4;
      Canvas.writeInt(this.innings.wickets);
      byteCount += 4;
      Canvas.writeInt(this.innings.balls);
      byteCount += 4;
      Canvas.writeInt(this.innings.striker);
      byteCount += 4;
      Canvas.writeInt(this.innings.nonStriker);
      byteCount += 4;
      Canvas.writeInt(this.innings.bowler);
      byteCount += 4;

      // Order slots go out from entry 13 down to entry 0, and read fills them in the same
      // descending order, so each value returns to its own slot.
      for(index = 13; index >= 0; byteCount += 4) {
         Canvas.writeInt(this.slots[index]);
         --index;
      }

      // These 24 ints follow the field order of reset and captureFrom, from selectedTeam to
      // inputFlags.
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
      Canvas.writeInt(this.firstBestSide);
      byteCount += 4;
      Canvas.writeInt(this.firstBestPlayer);
      byteCount += 4;
      Canvas.writeInt(this.oversBowled);
      byteCount += 4;
      Canvas.writeInt(this.balls);
      byteCount += 4;
      Canvas.writeInt(this.runs);
      byteCount += 4;
      Canvas.writeInt(this.maxOvers);
      byteCount += 4;
      Canvas.writeInt(this.total);
      byteCount += 4;
      Canvas.writeInt(this.wicketsDown);
      byteCount += 4;
      Canvas.writeInt(this.battingSide);
      byteCount += 4;
      Canvas.writeInt(this.bowlingSide);
      byteCount += 4;
      Canvas.writeInt(this.target);
      byteCount += 4;
      Canvas.writeInt(this.spare);
      byteCount += 4;
      Canvas.writeInt(this.outBatsman);
      byteCount += 4;
      Canvas.writeInt(this.striker);
      byteCount += 4;
      Canvas.writeInt(this.nonStriker);
      byteCount += 4;
      Canvas.writeInt(this.bowler);
      byteCount += 4;
      Canvas.writeInt(this.ballsBefore);
      byteCount += 4;
      Canvas.writeInt(this.overRuns);
      byteCount += 4;
      Canvas.writeInt(this.inputFlags);
      byteCount += 4;
      // resultBits is a byte and each flag a boolean, written one by one after all the ints.
      Canvas.writeByte(this.resultBits);
      ++byteCount;
      Canvas.writeBoolean(this.scored);
      ++byteCount;
      Canvas.writeBoolean(this.advanced);
      ++byteCount;
      Canvas.writeBoolean(this.closed);
      ++byteCount;
      Canvas.writeBoolean(this.secondInnings);
      ++byteCount;
      Canvas.writeBoolean(this.noBall);
      ++byteCount;
      Canvas.writeBoolean(this.freeHitNext);
      ++byteCount;
      Canvas.writeBoolean(this.bounceNoBall);
      ++byteCount;
      Canvas.writeBoolean(this.freeHit);
      ++byteCount;
      Canvas.writeBoolean(this.ballLive);
      ++byteCount;
   }

   /**
    * Discards the old scorecard arrays and resets the scorecard, then reads the two counts and
    * allocates before filling any entry. The loops index batsmen, bowlers and bowlingOrder up to
    * those counts, so allocate must provide at least that many.
    */
   void read() {
      this.size = 0;
      this.innings.releaseArrays();
      this.innings.reset();
      this.innings.batsmanCount = Canvas.readInt();
      this.size += 4;
      this.innings.bowlerCount = Canvas.readInt();
      this.size += 4;
      this.innings.allocate(this.innings.batsmanCount, this.innings.bowlerCount);

      int index;
      // Each batsman adds 24 to size, five adds in the body and one in the loop step; each bowler
      // below adds 32 the same way.
      for(index = this.innings.batsmanCount - 1; index >= 0; this.size += 4) {
         this.innings.batsmen[this.innings.batsmanCount - 1 - index].player = Canvas.readInt();
         this.size += 4;
         this.innings.batsmen[this.innings.batsmanCount - 1 - index].balls = Canvas.readInt();
         this.size += 4;
         this.innings.batsmen[this.innings.batsmanCount - 1 - index].runs = Canvas.readInt();
         this.size += 4;
         this.innings.batsmen[this.innings.batsmanCount - 1 - index].fours = Canvas.readInt();
         this.size += 4;
         this.innings.batsmen[this.innings.batsmanCount - 1 - index].sixes = Canvas.readInt();
         this.size += 4;
         this.innings.batsmen[this.innings.batsmanCount - 1 - index].howOut = Canvas.readInt();
         --index;
      }

      for(index = this.innings.bowlerCount - 1; index >= 0; this.size += 4) {
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].player = Canvas.readInt();
         this.size += 4;
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].balls = Canvas.readInt();
         this.size += 4;
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].runs = Canvas.readInt();
         this.size += 4;
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].noBalls = Canvas.readInt();
         this.size += 4;
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].wides = Canvas.readInt();
         this.size += 4;
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].maidens = Canvas.readInt();
         this.size += 4;
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].wickets = Canvas.readInt();
         this.size += 4;
         this.innings.bowlers[this.innings.bowlerCount - 1 - index].wicketStreak = Canvas.readInt();
         --index;
      }

      for(index = this.innings.bowlerCount - 1; index >= 0; index--) {
         this.innings.bowlingOrder[this.innings.bowlerCount - 1 - index] = Canvas.readInt();
         this.size += 4;
      }

      this.innings.total = Canvas.readInt();
      this.size += 4;
      this.innings.extras = Canvas.readInt();
      this.size += 4;
      this.innings.wickets = Canvas.readInt();
      this.size += 4;
      this.innings.balls = Canvas.readInt();
      this.size += 4;
      this.innings.striker = Canvas.readInt();
      this.size += 4;
      this.innings.nonStriker = Canvas.readInt();
      this.size += 4;
      this.innings.bowler = Canvas.readInt();
      this.size += 4;

      for(index = 13; index >= 0; --index) {
         this.slots[index] = Canvas.readInt();
         this.size += 4;
      }

      // Settings and ball state come back in the order write sent them; this only refills the
      // record, and applyTo must run to push them into Game, Globals and the tracker.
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
      this.firstBestSide = Canvas.readInt();
      this.size += 4;
      this.firstBestPlayer = Canvas.readInt();
      this.size += 4;
      this.oversBowled = Canvas.readInt();
      this.size += 4;
      this.balls = Canvas.readInt();
      this.size += 4;
      this.runs = Canvas.readInt();
      this.size += 4;
      this.maxOvers = Canvas.readInt();
      this.size += 4;
      this.total = Canvas.readInt();
      this.size += 4;
      this.wicketsDown = Canvas.readInt();
      this.size += 4;
      this.battingSide = Canvas.readInt();
      this.size += 4;
      this.bowlingSide = Canvas.readInt();
      this.size += 4;
      this.target = Canvas.readInt();
      this.size += 4;
      this.spare = Canvas.readInt();
      this.size += 4;
      this.outBatsman = Canvas.readInt();
      this.size += 4;
      this.striker = Canvas.readInt();
      this.size += 4;
      this.nonStriker = Canvas.readInt();
      this.size += 4;
      this.bowler = Canvas.readInt();
      this.size += 4;
      this.ballsBefore = Canvas.readInt();
      this.size += 4;
      this.overRuns = Canvas.readInt();
      this.size += 4;
      this.inputFlags = Canvas.readInt();
      this.size += 4;
      // resultBits is read as one byte and each flag as a boolean, matching write's last ten
      // values.
      this.resultBits = Canvas.readByte();
      this.size += 1;
      this.scored = Canvas.readBoolean();
      this.size += 1;
      this.advanced = Canvas.readBoolean();
      this.size += 1;
      this.closed = Canvas.readBoolean();
      this.size += 1;
      this.secondInnings = Canvas.readBoolean();
      this.size += 1;
      this.noBall = Canvas.readBoolean();
      this.size += 1;
      this.freeHitNext = Canvas.readBoolean();
      this.size += 1;
      this.bounceNoBall = Canvas.readBoolean();
      this.size += 1;
      this.freeHit = Canvas.readBoolean();
      this.size += 1;
      this.ballLive = Canvas.readBoolean();
      // After this last add, size is 8 + 24 per batsman + 36 per bowler (32 for the entry, 4 for
      // its bowling-order slot) + 28 + 162; for 11 batsmen and 5 bowlers that is 8 + 264 + 180 +
      // 28 + 162 = 642.
      this.size += 1;
   }
}
