/*
 * Stores one input snapshot: four Quad pointers, a touch point, a hit-area Quad, and several
 * values that reset sets to -1 or clears. copyFrom writes another state's values into this
 * instance's own Quad and Point objects instead of taking its references.
 */
package unnamed;

public class InputState {


    Quad[] pointers;
    Point touchPos;
   
    Quad hitArea;
    
    int swingTime;
    byte dirX;
    byte dirY;
    byte shotType;
    byte mode;
    byte phase;
    byte prevKey;
    byte prevDir;

    final App app;
    

    public InputState(App owner) {
        this.app = owner;

        // Fixed at four; reset and copyFrom index 3 down to 0 and rely on this size in both
        // states.
        this.pointers = new Quad[4];
        for (int i = 3; i >= 0; i--) {
            this.pointers[i] = new Quad();
        }

        this.touchPos = new Point();
        this.hitArea = new Quad();

        reset();
    }
    
    public void reset() {
        for (int i = 3; i >= 0; i--) {
            this.pointers[i].reset();
        }
       
        this.touchPos.reset();
        this.hitArea.reset();
        
        this.swingTime = -1;
        this.dirX = -1;
        this.dirY = -1;
        this.shotType = -1;
        this.mode = -1;
        this.phase = -1;
        this.prevKey = -1;
        this.prevDir = -1;
    }
    
    
    public void copyFrom(InputState state) {
        for (int i = 3; i >= 0; i--) {
            this.pointers[i].copyFrom(state.pointers[i]);
        }

        this.touchPos.set(state.touchPos);
        
        this.hitArea.copyFrom(state.hitArea);
        
        this.swingTime = state.swingTime;
        this.dirX = state.dirX;
        this.dirY = state.dirY;
        this.shotType = state.shotType;
        this.mode = state.mode;
        this.phase = state.phase;
        this.prevKey = state.prevKey;
        this.prevDir = state.prevDir;
    }

}
