/*
 * Plays one clip at a time out of a fixed set of slots through a single MMAPI Player. queue loads
 * a resource's bytes, MIME type, loop count and priority into a slot; requestPlay marks a slot
 * pending when its priority wins; run then starts the pending slot, rewinding the existing player
 * when it was built from that same slot. pendingIndex, currentIndex and playingIndex hold the
 * requested, started and loaded slots, with -1 meaning none.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class SoundPlayer implements Runnable {
   private Canvas host;
   private int slotCount;
   private volatile boolean closed;
   private int pendingIndex;
   private int currentIndex;
   private byte[][] clips;
   private int[] loopCounts;
   private int[] priorities;
   private String[] mimeTypes;
   private int volume = 100;
   private Player player;
   private int playingIndex;

   /**
    * Runs once; afterwards queue ignores new clips and isReady stays false.
    */
   public synchronized void shutdown() {
      if(!this.closed) {
         this.closed = true;
         this.release(-1);
      }

   }

   /**
    * run and requestPlay both go through this check, so nothing plays after shutdown or while the
    * host reports sound off.
    */
   public boolean isReady() {
      this.host.updateSoundState(false);
      return this.closed != true && this.host.soundEnabled;
   }

   String mimeType(byte type) {
      return type == 3?"audio/amr":(type == 8?"audio/x-tone-seq":"audio/midi");
   }

   private static Player createPlayer(byte[] data, String contentType) throws IOException, MediaException {
      return Manager.createPlayer(new ByteArrayInputStream(data), contentType);
   }

   public synchronized void run() {
      if(this.isReady()) {
         // The slot is read into a local first because stopPlayback below clears pendingIndex.
         int index = this.pendingIndex;
         if(index >= 0) {
            if(this.currentIndex >= 0) {
               this.stopPlayback(0);
            }

            // A player built from another slot is closed so the branch below creates a fresh one
            // for this slot.
            if(this.playingIndex != index && this.player != null) {
               this.player.close();
               this.player = null;
               this.playingIndex = -1;
            }

            this.pendingIndex = -1;
            // When the same slot's player is still open, it is rewound rather than recreated; a
            // failed rewind is ignored.
            if(this.player != null && this.player.getState() != Player.CLOSED) {
               try {
                  this.player.setMediaTime(0L);
               } catch (Throwable e) {
                  ;
               }
            } else {
               try {
                  // The player is cleared first, so a failed creation leaves it null and the
                  // request is simply dropped.
                  this.player = null;
                  this.player = createPlayer(this.clips[index], this.mimeTypes[index]);
                  this.playingIndex = index;
               } catch (Throwable e) {
                  return;
               }
            }

            try {
               this.player.setLoopCount(this.loopCounts[index]);
            } catch (Throwable e) {
               ;
            }

            try {
               this.player.realize();
            } catch (Throwable e) {
               ;
            }

            VolumeControl control;
            int state = this.player.getState();
            // Volume is set only once the player is past UNREALIZED, because a failed realize
            // above is ignored.
            if(state != Player.CLOSED && state != Player.UNREALIZED && (control = (VolumeControl)this.player.getControl("VolumeControl")) != null) {
               control.setLevel(this.volume);
            }

            try {
               this.player.start();
               // currentIndex is set only after start succeeds, so a failed start leaves no slot
               // marked current.
               this.currentIndex = index;
            } catch (Throwable e) {
               ;
            }
         }

      }
   }

   /**
    * Replacing a slot first releases it, which stops and closes the player if that slot is loaded,
    * pending or current.
    */
   public synchronized void queue(int slot, int resourceId, int loopCount, int priority) {
      if(!this.closed) {
         if(this.hasClip(slot)) {
            this.release(slot);
         }

         byte[] data = Assets.getResourceData(resourceId);
         byte type = Assets.getResourceType(resourceId);
         this.mimeTypes[slot] = this.mimeType(type);
         this.clips[slot] = data;
         this.loopCounts[slot] = loopCount;
         this.priorities[slot] = priority;
      }

   }

   public synchronized void release(int slot) {
      if(slot == -1) {
         for(int i = 0; i < this.slotCount; ++i) {
            this.release(i);
         }

      } else {
         // A slot not in use just drops its bytes; otherwise playback stops and the shared player
         // closes before the bytes go.
         if(this.currentIndex != slot && this.pendingIndex != slot && this.playingIndex != slot) {
            this.clips[slot] = null;
         } else {
            this.stopPlayback(0);
            if(this.player != null) {
               this.player.close();
               this.player = null;
               this.playingIndex = -1;
            }

            this.clips[slot] = null;
         }

      }
   }

   public synchronized void requestPlay(int channel, int slot) {
      if(this.isReady()) {
         if(this.hasClip(slot)) {
            // A pending request with strictly higher priority is kept; one of equal priority is
            // replaced by the newer slot.
            if(this.pendingIndex >= 0 && this.priorities[this.pendingIndex] > this.priorities[slot]) {
               return;
            }

            Player current = this.player;
            // The new slot wins when nothing is running or its priority is at least the current
            // one's: with the current clip at priority 5, a priority-3 request is ignored while it
            // plays and a priority-5 request becomes pending.
            if(this.currentIndex < 0 || current == null || current.getState() != Player.STARTED || this.priorities[slot] >= this.priorities[this.currentIndex]) {
               this.pendingIndex = slot;
            }
         }

      }
   }

   public synchronized void stopPlayback(int channel) {
      if(this.currentIndex >= 0) {
         try {
            if(this.player.getState() == Player.STARTED) {
               this.player.stop();
            }
         } catch (Throwable e) {
            ;
         }
      }

      // Both indices are cleared even when stopping throws, so run and requestPlay then see
      // nothing playing.
      this.pendingIndex = -1;
      this.currentIndex = -1;
   }

   public synchronized void setChannelVolume(int channel, int level) {
   }

   /**
    * slot must lie in 0..slotCount-1.
    */
   public boolean hasClip(int slot) {
      return this.clips[slot] != null;
   }

   public synchronized boolean isPlaying(int slot) {
      if(slot == -1) {
         for(int i = 0; i < this.slotCount; ++i) {
            if(this.isPlaying(i)) {
               return true;
            }
         }

         return false;
      } else {
         // True only for the slot the player was built from, while the player reports STARTED.
         return !this.closed && this.playingIndex == slot && this.player != null && this.player.getState() == Player.STARTED?true:false;
      }
   }

   public SoundPlayer(Canvas canvas, int count) {
      this.host = canvas;
      this.pendingIndex = -1;
      this.currentIndex = -1;
      this.slotCount = count;
      this.clips = new byte[count][];
      this.mimeTypes = new String[count];
      this.loopCounts = new int[count];
      this.priorities = new int[count];
      this.playingIndex = -1;
      canvas.soundPlayer = this;
   }
}
