/*
 * Measures frame time and a frame rate, with tick expected to run once per frame. Each tick stores
 * the milliseconds since the previous tick, converts them to fixed-point seconds and adds those to
 * a running total, while frames are counted over a window of intervalMs.
 */
package unnamed;

public class FrameTimer 
{
	
   private int deltaSeconds;
   private int lastFrameTime;
   private int frameCount;
   private int msPerSecond  = 1000;
   private int currentFPS   = 0;
   private int intervalMs;
   private long lastTimeMs;
   private long windowStart;
   private int totalSeconds;

   
   public FrameTimer() {
	   setWindowSeconds(1);
       reset();
   }
   
  
   /**
    * currentFPS is kept; the next tick measures its frame time from this reset moment.
    */
   public void reset() {
      this.totalSeconds  = 0;
      
      this.lastTimeMs = System.currentTimeMillis();
      this.windowStart = this.lastTimeMs;
      this.frameCount  = 0;
   }
   
   public void setWindowSeconds(int seconds) {
      this.intervalMs = this.msPerSecond * seconds;
   }
   
   public int getDeltaSeconds() {
      return this.deltaSeconds;
   }
   
   public int getFrameMs() {
      return this.lastFrameTime;
   }
   
   public void tick() {        
      long timeCurrent = System.currentTimeMillis();
      ++this.frameCount;
      
      // Once the window is exceeded, the rate is frames times 1000 over elapsed milliseconds, so
      // 30 frames in 1020 ms give 29.
      if (timeCurrent - this.windowStart > this.intervalMs) {
        long timeDiff = timeCurrent - this.windowStart;
        if (timeDiff > 0) {
        	this.currentFPS = (int) (this.frameCount * this.msPerSecond / timeDiff);           
        }
        this.frameCount = 0;           
        this.windowStart = timeCurrent;  
      }              
      
      this.lastFrameTime = (int)(timeCurrent - this.lastTimeMs);
      // Frame time in fixed-point seconds
      this.deltaSeconds       = this.lastFrameTime * FixedMath.fromString("0.001");
      this.lastTimeMs    = timeCurrent;
      this.totalSeconds += this.deltaSeconds;  
   }
   
   
   public int getTotalSeconds() {
      return this.totalSeconds;
   }
}
