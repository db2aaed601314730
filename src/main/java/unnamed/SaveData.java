/*
 * Bundles two SaveState records and a MatchSchedule into one save block, streamed field by field
 * through Canvas's static readers and writers. write emits the first record, then the second, then
 * the schedule's four header ints, its two order tables, and, when present and counted, the
 * fixtures and the team table. read consumes the same sequence in the same order. The size total
 * comes from each record's own count plus the schedule's serializedSize, which read refreshes. A
 * field added to one method must go at the same position in the other.
 */
package unnamed;

public class SaveData {
   // Serialized size of both states plus the schedule, in bytes.
   int size;
   /**
    * Exactly two records, visited as states[0] then states[1]: the loops count index from 1 down
    * to 0 and use 1 - index.
    */
   SaveState[] states;
   MatchSchedule schedule;
   final SaveManager host;

   public SaveData(SaveManager host) {
      this.host = host;
      this.size = 0;
      this.states = null;
      this.states = new SaveState[2];
      int index = 1;

      while(index >= 0) {
         this.states[1 - index] = new SaveState(host);
         --index;
      }

      this.schedule = null;
      this.schedule = new MatchSchedule();
      // Runs last, once both records and the schedule exist, so the total covers all three.
      this.reset();
   }

   /**
    * Resets each record and the schedule and rebuilds size from their sizes; the null checks let
    * it run before the parts exist.
    */
   void reset() {
      this.size = 0;
      int index;
      if (this.states != null) {
         index = 1;

         while(true) {
            if (index < 0) {
               break;
            }

            if (this.states[1 - index] != null) {
               this.states[1 - index].reset();
               this.size += this.states[1 - index].getSize();
            }

            --index;
         }
      }

      if (this.schedule != null) {
         this.schedule.reset();
         this.size += this.schedule.serializedSize;
      }

   }

   /**
    * Recomputes the total on every call rather than returning the cached value, so a record
    * re-read or recaptured since is counted; both records and the schedule must be non-null.
    */
   public int getSize() {
      this.size = 0;

      for(int index = 1; index >= 0; --index) {
         this.size += this.states[1 - index].getSize();
      }

      this.size += this.schedule.serializedSize;
      return this.size;
   }

   /**
    * Each record writes itself first, so the schedule data starts right after their bytes.
    */
   void write() {
      int byteCount = 0;
      int dataBytes = 0;

      for(int index = 1; index >= 0; --index) {
         this.states[1 - index].write();
         byteCount += this.states[1 - index].getSize();
      }

      dataBytes += 4;
      Canvas.writeInt(this.schedule.stage);
      byteCount += 4;
      dataBytes += 4;
      Canvas.writeInt(this.schedule.gameCount);
      byteCount += 4;
      dataBytes += 4;
      Canvas.writeInt(this.schedule.teamCount);
      byteCount += 4;
      dataBytes += 4;
      Canvas.writeInt(this.schedule.currentMatch);
      byteCount += 4;

      int index;
      // The order tables go out whole at their current lengths with no length prefix, so read must
      // find arrays of the same lengths.
      for(index = this.schedule.teamOrder.length - 1; index >= 0; byteCount += 4) {
         dataBytes += 4;
         Canvas.writeInt(this.schedule.teamOrder[this.schedule.teamOrder.length - 1 - index]);
         --index;
      }

      for(index = this.schedule.gameOrder.length - 1; index >= 0; byteCount += 4) {
         dataBytes += 4;
         Canvas.writeInt(this.schedule.gameOrder[this.schedule.gameOrder.length - 1 - index]);
         --index;
      }

      // Fixtures are written only when the array exists and gameCount is positive; each adds teamA
      // then teamB, 8 bytes.
      if (this.schedule.games != null && this.schedule.gameCount > 0) {
         index = this.schedule.games.length - 1;

         while(true) {
            if (index < 0) {
               break;
            }

            dataBytes += 4;
            Canvas.writeInt(this.schedule.games[this.schedule.games.length - 1 - index].teamA);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.games[this.schedule.games.length - 1 - index].teamB);
            byteCount += 4;
            --index;
         }
      }

      // Each team entry is eight ints, 32 bytes, in the order team, played, won, tied, lost,
      // group, timer, points.
      if (this.schedule.teams != null && this.schedule.teamCount > 0) {
         for(index = this.schedule.teams.length - 1; index >= 0; byteCount += 4) {
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].team);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].played);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].won);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].tied);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].lost);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].group);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].timer);
            byteCount += 4;
            dataBytes += 4;
            Canvas.writeInt(this.schedule.teams[this.schedule.teams.length - 1 - index].points);
            --index;
         }
      }

   }

   /**
    * Reads the two records first, then clears and resets the schedule before filling its fields
    * from the stream.
    */
   void read() {
      this.size = 0;

      for(int index = 1; index >= 0; --index) {
         this.states[1 - index].read();
         this.size += this.states[1 - index].getSize();
      }

      int extraBytes = 0;
      this.schedule.clear();
      this.schedule.reset();
      this.schedule.stage = Canvas.readInt();
      this.size += 4;
      extraBytes += 4;
      // initFromType runs right after stage is read and before the counts and arrays below, so the
      // order and fixture arrays filled next are the ones present after that call.
      this.schedule.initFromType(this.schedule.stage);
      this.schedule.gameCount = Canvas.readInt();
      this.size += 4;
      extraBytes += 4;
      this.schedule.teamCount = Canvas.readInt();
      this.size += 4;
      extraBytes += 4;
      this.schedule.currentMatch = Canvas.readInt();
      this.size += 4;
      extraBytes += 4;

      int index;
      for(index = this.schedule.teamOrder.length - 1; index >= 0; extraBytes += 4) {
         this.schedule.teamOrder[this.schedule.teamOrder.length - 1 - index] = Canvas.readInt();
         this.size += 4;
         --index;
      }

      for(index = this.schedule.gameOrder.length - 1; index >= 0; extraBytes += 4) {
         this.schedule.gameOrder[this.schedule.gameOrder.length - 1 - index] = Canvas.readInt();
         this.size += 4;
         --index;
      }

      // These blocks are read only when the count just read is positive and the array exists, the
      // same test write applies; if the two disagree the stream falls out of step.
      if (this.schedule.games != null && this.schedule.gameCount > 0) {
         index = this.schedule.games.length - 1;

         while(true) {
            if (index < 0) {
               break;
            }

            this.schedule.games[this.schedule.games.length - 1 - index].teamA = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.games[this.schedule.games.length - 1 - index].teamB = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            --index;
         }
      }

      if (this.schedule.teams != null && this.schedule.teamCount > 0) {
         for(index = this.schedule.teams.length - 1; index >= 0; --index) {
            this.schedule.teams[this.schedule.teams.length - 1 - index].team = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.teams[this.schedule.teams.length - 1 - index].played = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.teams[this.schedule.teams.length - 1 - index].won = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.teams[this.schedule.teams.length - 1 - index].tied = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.teams[this.schedule.teams.length - 1 - index].lost = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.teams[this.schedule.teams.length - 1 - index].group = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.teams[this.schedule.teams.length - 1 - index].timer = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
            this.schedule.teams[this.schedule.teams.length - 1 - index].points = Canvas.readInt();
            this.size += 4;
            extraBytes += 4;
         }
      }

      // extraBytes totals the schedule bytes just read; order tables of 4 and 6 entries, 6
      // fixtures and 4 teams give 16 + 16 + 24 + 48 + 128 = 232. Storing it lets getSize count the
      // schedule.
      this.schedule.serializedSize = extraBytes;
   }
}
