package unnamed;

public class SaveData {
   // Serialized size of both states plus the schedule, in bytes.
   int size;
   SaveState[] states;
   MatchSchedule extra;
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

      this.extra = null;
      this.extra = new MatchSchedule();
      this.reset();
   }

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

      if (this.extra != null) {
         this.extra.reset();
         this.size += this.extra.serializedSize;
      }

   }

   public int getSize() {
      this.size = 0;

      for(int index = 1; index >= 0; --index) {
         this.size += this.states[1 - index].getSize();
      }

      this.size += this.extra.serializedSize;
      return this.size;
   }

   void write() {
      int byteCount = 0;
      int dataBytes = 0;

      for(int index = 1; index >= 0; --index) {
         this.states[1 - index].write();
         byteCount += this.states[1 - index].getSize();
      }

      dataBytes += 4;
      SaveStream.writeInt(this.extra.phase);
      byteCount += 4;
      dataBytes += 4;
      SaveStream.writeInt(this.extra.gameCount);
      byteCount += 4;
      dataBytes += 4;
      SaveStream.writeInt(this.extra.teamCount);
      byteCount += 4;
      dataBytes += 4;
      SaveStream.writeInt(this.extra.currentMatch);
      byteCount += 4;

      int index;
      for(index = this.extra.teamOrder.length - 1; index >= 0; byteCount += 4) {
         dataBytes += 4;
         SaveStream.writeInt(this.extra.teamOrder[this.extra.teamOrder.length - 1 - index]);
         --index;
      }

      for(index = this.extra.gameOrder.length - 1; index >= 0; byteCount += 4) {
         dataBytes += 4;
         SaveStream.writeInt(this.extra.gameOrder[this.extra.gameOrder.length - 1 - index]);
         --index;
      }

      if (this.extra.games != null && this.extra.gameCount > 0) {
         index = this.extra.games.length - 1;

         while(true) {
            if (index < 0) {
               break;
            }

            dataBytes += 4;
            SaveStream.writeInt(this.extra.games[this.extra.games.length - 1 - index].col);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.games[this.extra.games.length - 1 - index].row);
            byteCount += 4;
            --index;
         }
      }

      if (this.extra.teams != null && this.extra.teamCount > 0) {
         for(index = this.extra.teams.length - 1; index >= 0; byteCount += 4) {
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].lastX);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].hitX);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].hitY);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].dirY);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].dirX);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].lastY);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].timer);
            byteCount += 4;
            dataBytes += 4;
            SaveStream.writeInt(this.extra.teams[this.extra.teams.length - 1 - index].frame);
            --index;
         }
      }

   }

   void read() {
      this.size = 0;

      for(int index = 1; index >= 0; --index) {
         this.states[1 - index].read();
         this.size += this.states[1 - index].getSize();
      }

      int extraBytes = 0;
      this.extra.clear();
      this.extra.reset();
      this.extra.phase = SaveStream.readInt();
      this.size += 4;
      extraBytes += 4;
      this.extra.initFromType(this.extra.phase);
      this.extra.gameCount = SaveStream.readInt();
      this.size += 4;
      extraBytes += 4;
      this.extra.teamCount = SaveStream.readInt();
      this.size += 4;
      extraBytes += 4;
      this.extra.currentMatch = SaveStream.readInt();
      this.size += 4;
      extraBytes += 4;

      int index;
      for(index = this.extra.teamOrder.length - 1; index >= 0; extraBytes += 4) {
         this.extra.teamOrder[this.extra.teamOrder.length - 1 - index] = SaveStream.readInt();
         this.size += 4;
         --index;
      }

      for(index = this.extra.gameOrder.length - 1; index >= 0; extraBytes += 4) {
         this.extra.gameOrder[this.extra.gameOrder.length - 1 - index] = SaveStream.readInt();
         this.size += 4;
         --index;
      }

      if (this.extra.games != null && this.extra.gameCount > 0) {
         index = this.extra.games.length - 1;

         while(true) {
            if (index < 0) {
               break;
            }

            this.extra.games[this.extra.games.length - 1 - index].col = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.games[this.extra.games.length - 1 - index].row = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            --index;
         }
      }

      if (this.extra.teams != null && this.extra.teamCount > 0) {
         for(index = this.extra.teams.length - 1; index >= 0; --index) {
            this.extra.teams[this.extra.teams.length - 1 - index].lastX = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.teams[this.extra.teams.length - 1 - index].hitX = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.teams[this.extra.teams.length - 1 - index].hitY = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.teams[this.extra.teams.length - 1 - index].dirY = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.teams[this.extra.teams.length - 1 - index].dirX = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.teams[this.extra.teams.length - 1 - index].lastY = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.teams[this.extra.teams.length - 1 - index].timer = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
            this.extra.teams[this.extra.teams.length - 1 - index].frame = SaveStream.readInt();
            this.size += 4;
            extraBytes += 4;
         }
      }

      this.extra.serializedSize = extraBytes;
   }
}
