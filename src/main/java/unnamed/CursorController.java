/*
 * Moves an aiming marker around a rectangle laid out over the pitch and turns the spot where it
 * stops into a two-digit cell code. While inactive, the cursor stays clamped inside bounds and is
 * either nudged by keys or eased toward a target chosen by setCode, with animation slot 0
 * following it. Reaching the target, a commit key, or slot 0 finishing calls setActive(true),
 * which freezes the cursor, starts slot 1 at that spot and fills code through computeCode.
 * setActive(false) goes back through reset, which lays out bounds again and recentres everything.
 */
package unnamed;

public class CursorController {

    /**
     * Two animation slots: 0 marks the cursor while inactive, and 1 plays at the chosen spot once
     * active; updateView draws whichever slot matches active.
     */
    Animator      graph;
    /**
     * Centre of bounds, recomputed by reset and setPhase; setCode sends the cursor back here
     * before easing it toward target.
     */
    Point      home;    
    /**
     * Only written through setCursor, which clamps it to bounds and ignores every call while
     * active, so the cursor stays frozen after activation.
     */
    Point      cursor; 
    Point      target; 
    Rect bounds; 
    /**
     * Last cell picked by computeCode or setCode; reset makes it equal to bounds.
     */
    Rect        cell;
    
    /**
     * Holds -1 until a code is set; computeCode leaves any other value alone, so a code chosen by
     * setCode survives setActive(true).
     */
    int code;
    boolean    active; 

    final App app;

    public CursorController(App owner) {
        this.app   = owner;        
        this.graph  = new Animator(owner.game);
        
        this.home   = new Point();
        this.cursor = new Point();
        this.target = new Point();
        this.bounds = new Rect();
        this.cell   = new Rect();

        reset();
    }
    
    /**
     * Before activation, slot 0 is re-centred on the cursor each frame, shifted by pitch.offset.
     * After activation, slot 1 keeps its own position and only gains that offset.
     */
    public void handleInput(int deltaFrames, long dt) {
        Rect frame;

        if (!this.active) {
            this.graph.update(dt, 0);
            frame = this.graph.getFrameRect(0, 
                this.graph.getFrame(0));
        
            
            // Subtracting half the frame size (>> 1) centres the frame on the cursor instead of
            // hanging it from its top-left corner.
            this.graph.moveTo(
                0, 
                this.app.pitch.offset.x + this.cursor.x - (frame.width >> 1), this.app.pitch.offset.y + this.cursor.y - (frame.height >> 1));
        } else {
            this.graph.update(dt, 1);

           
            final Point at = this.graph.getPosition(1);
            
           // pitch.offset is added to the slot's current position every frame, so the shift
           // accumulates from frame to frame.
           at.add(this.app.pitch.offset);
           this.graph.setPosition(1, at);
        }        
       
        // If slot 0 finishes before any other commit, the cursor commits wherever it stands.
        if (!this.active && this.graph.isFinished(0)) {
           setActive(true);
        }
    }

    /**
     * Order matters here. active is cleared first, or setCursor would ignore the call. bounds must
     * be laid out before home is taken from its centre, and home must be set before setCursor
     * clamps it against bounds.
     */
    public void reset() {
        this.active = false;            

        layoutBounds(this.app.getRole());
        this.cell.set(this.bounds);

        this.code = -1;
        this.home.set(this.bounds.x + (this.bounds.width >> 1), this.bounds.y + (this.bounds.height >> 1));

        setCursor(this.home);    
        this.target.set(this.home);

        // Slot 0 restarts at home only when the animator has loaded; otherwise it stays where it
        // was.
        if (this.graph.isLoaded()) {
            final Rect frame = this.graph.getFrameRect(0, 0);
            
            this.graph.setAnimation(0, 
                0, 
                this.app.pitch.origin.x + this.home.x - (frame.width >> 1), this.app.pitch.origin.y + this.home.y - (frame.height >> 1), 
                (byte)1);
        }
    }

    /**
     * Sizes come from the bowler's first frame: fullW is the play area's width plus that frame's
     * width, and fullH is 0.85 of fullW through the FixedMath helpers. For example, an area 200
     * wide and a 40-wide frame give fullW 240 and fullH about 204; in gameMode 0, phase 0 then
     * yields about 168 by 194. If the bowler has not loaded, both stay 0 and bounds is left
     * unchanged.
     */
    void layoutBounds(int phase) {
        int fullW = 0;
        int fullH = 0;

        if (this.app.bowler.isLoaded()) {
            final Rect frame = this.app.bowler.graph.getFrameRect(0, 0);

            fullW = App.area.width + frame.width;
            fullH = FixedMath.fromFixed(fullW * FixedMath.fromString("0.85"));
        }

        int w = fullW;
        int h = fullH;

        // Only gameMode 0 shrinks the area, and only for phases 0 and 1; every other case keeps
        // the full size.
        if (this.app.gameMode == 0) {
            switch (phase) {
                case 0: {
                    w = FixedMath.fromFixed(fullW * FixedMath.fromString("0.70"));
                    h = FixedMath.fromFixed(fullH * FixedMath.fromString("0.95"));                
                    break;
                }
                case 1: {
                    w = FixedMath.fromFixed(fullW * FixedMath.fromString("0.75"));
                    h = FixedMath.fromFixed(fullH * FixedMath.fromString("0.98"));                
                    break;
                }
            }           
        }

        // The area is centred horizontally on the play area, and its top sits one bowler-frame
        // height below App.origin.y; both are shifted by pitch.origin.
        if (this.app.bowler.isLoaded()) {
            final Rect frame = this.app.bowler.graph.getFrameRect(0, 0);
            this.bounds.set(
                App.area.x + (App.area.width >> 1) - (w >> 1) + this.app.pitch.origin.x, 
                App.origin.y + frame.height + this.app.pitch.origin.y, 
                w, 
                h);
        }     

        // Uses home as it stands when this runs; reset recomputes home afterwards and places slot
        // 0 again.
        if (this.graph.isLoaded()) {
            final Rect frame = this.graph.getFrameRect(0, 0);
            this.graph.setAnimation(0, 
                0, 
                this.app.pitch.origin.x + this.home.x - (frame.width >> 1), this.app.pitch.origin.y + this.home.y - (frame.height >> 1), 
                (byte)1);
        }
    }

    /**
     * Each axis is clamped inclusively, so the cursor may sit on the right or bottom edge
     * (bounds.x + width). While active, the call does nothing.
     */
    public void setCursor(Point point) {
        if (!this.active) {
            this.cursor.x = clamp(point.x, this.bounds.x, (this.bounds.x + this.bounds.width));
            this.cursor.y = clamp(point.y, this.bounds.y, (this.bounds.y + this.bounds.height));
        }
    }

    /**
     * Returns a copy, so a caller must go back through setCursor to move the cursor and keep it
     * clamped.
     */
    public Point getCursor() {
        final Point n = new Point();
        n.set(this.cursor);
        return n;
    }

    // Encodes the cursor's quadrant at two nested levels as a two-digit code.
    public void computeCode() {
        // Skips all work once a code exists; only reset, reached directly or through
        // setActive(false), brings code back to -1.
        if (this.code == -1) {
            final Rect root  = new Rect();
            final Rect pivot = new Rect();

            root.set( this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);
            // A 4x4 box centred on the cursor, spanning x-2 to x+2, is what gets tested against
            // each cell.
            pivot.set(getCursor().x - 2, getCursor().y - 2, 4, 4);


                this.code = 0;
                for(int i = 0; i < 2; i++) {
                    // Cells are tried in this order: 1 top-right, 2 top-left, 3 bottom-left, 4
                    // bottom-right, and 5 a half-size cell centred in root. The first one
                    // Game.intersects reports wins, so a box straddling a dividing line takes the
                    // lower number.
                    for(int j = 1; j <= 5; j++) {

                        switch(j) {
                            case 1: {
                                this.cell.x = root.x + (root.width >> 1);
                                this.cell.y = root.y;
                                this.cell.width = root.width >> 1;
                                this.cell.height = root.height >> 1;
                                break;
                            }
                            case 2: {
                                this.cell.x = root.x;
                                this.cell.y = root.y;
                                this.cell.width = root.width >> 1;
                                this.cell.height = root.height >> 1;
                                break;
                            }
                            case 3: {
                                this.cell.x = root.x;
                                this.cell.y = root.y + (root.height >> 1);
                                this.cell.width = root.width >> 1;
                                this.cell.height = root.height >> 1;
                                break;
                            }
                            case 4: {
                                this.cell.x = root.x + (root.width >> 1);
                                this.cell.y = root.y + (root.height >> 1);
                                this.cell.width = root.width >> 1;
                                this.cell.height = root.height >> 1;
                                break;
                            }
                            default: {
                                this.cell.x = root.x + (root.width >> 2);
                                this.cell.y = root.y + (root.height >> 2);
                                this.cell.width = root.width >> 1;
                                this.cell.height = root.height >> 1;
                               break;

                            }
                        }

                        // With bounds (0,0,100,80) and the cursor at (80,10), level one picks cell
                        // 1 (50,0,50,40), giving code 1. Level two picks cell 1 inside that,
                        // (75,0,25,20), giving code 11.
                        if (Game.intersects(this.cell, pivot)) {
                            this.code = (this.code * 10) + j;
                            break;
                        }
                    }
                    // The chosen cell becomes root for the next level. If no cell overlapped, cell
                    // still holds the centre cell from j = 5 and no digit is added for that level.
                    root.set(this.cell.x, this.cell.y, this.cell.width, this.cell.height);
                }
        }
    }

   /**
    * Calls reset first, so bounds, home and active are refreshed and code is back at -1 before
    * being overwritten below.
    */
   public void setCode(int code) {
        int digit   = 0;
        final Rect root = new Rect();
        
        reset();

        root.set( this.bounds.x, this.bounds.y, this.bounds.width, this.bounds.height);

        if (code == -1) {           
            // Random code; the first digit is folded onto the quadrants 1..5
            int firstDigit = Game.random(79) % 8;

            // For a non-negative draw, % 8 gives 0..7; remapping 0, 6 and 7 makes the first digit
            // land in 1..5.
            if (firstDigit == 0)      
                firstDigit = 1;
            else if (firstDigit == 6) 
                firstDigit = 3;
            else if (firstDigit == 7) 
                firstDigit = 4;

            // The second digit stays in 0..7. The switch below treats 0 like 1, 6 like 3 and 7
            // like 4, and sends 5 or any unlisted value to the centre cell.
            code = (firstDigit * 10) + (Game.random(79) % 8);
        }   

        this.code = code;
        
        for(int i = 0; i < 2; i++) {

            digit = -1;

            // The tens digit picks a cell inside bounds and the units digit a cell inside that
            // one. A code of 100 or more gives a tens digit above 9, which falls to the centre
            // cell.
            if (i == 0)
                digit = code / 10;
            if (i == 1)
                digit = code % 10;
            
          
            // With bounds (0,0,100,80), code 24 first gives (0,0,50,40), then (25,20,25,20).
            switch(digit) {
                case 0: 
                case 1: {
                    this.cell.x = root.x + (root.width >> 1);
                    this.cell.y = root.y;
                    this.cell.width = root.width >> 1;
                    this.cell.height = root.height >> 1;
                    break;
                }
                case 2: {
                    this.cell.x = root.x;
                    this.cell.y = root.y;
                    this.cell.width = root.width >> 1;
                    this.cell.height = root.height >> 1;
                    break;
                }
                case 3: 
                case 6: {
                    this.cell.x = root.x;
                    this.cell.y = root.y + (root.height >> 1);
                    this.cell.width = root.width >> 1;
                    this.cell.height = root.height >> 1;
                    break;
                }
                case 4: 
                case 7: {
                    this.cell.x = root.x + (root.width >> 1);
                    this.cell.y = root.y + (root.height >> 1);
                    this.cell.width = root.width >> 1;
                    this.cell.height = root.height >> 1;
                    break;
                }
                default: {
                    this.cell.x = root.x + (root.width >> 2);
                    this.cell.y = root.y + (root.height >> 2);
                    this.cell.width = root.width >> 1;
                    this.cell.height = root.height >> 1;
                   break;
                }
            }

            root.set(this.cell.x, this.cell.y, this.cell.width, this.cell.height);            
        }   

        // target becomes a random point across the final cell's span and the cursor restarts at
        // home, so stepToward eases it from the centre into that cell.
        if (!this.active) {
            this.target.x =Game.random(this.cell.x, (this.cell.x + this.cell.width));
            this.target.y = Game.random(this.cell.y, (this.cell.y + this.cell.height));            
            setCursor(this.home);  
        }
    }

    /**
     * Checks max before min; both limits are inclusive.
     */
    public int clamp(int x, int min, int max) {
        if (x > max)         
            return max;
        else if (x < min)    
            return min;
        else                
            return x;
    }

    /**
     * Called repeatedly. Each call moves the cursor a quarter of the remaining gap on each axis,
     * using an arithmetic shift (3 >> 2 is 0, -3 >> 2 is -1). An axis within 4 pixels of the
     * target, measured before the step, snaps to it in the local copy. Snapped values are written
     * only once both axes match, and that final write activates the cursor.
     */
    public void stepToward() {
        if (!this.active) {       
            Point toTarget = new Point();

            final Point currentPosition = getCursor();

            toTarget.x = this.target.x - currentPosition.x;
            toTarget.y = this.target.y - currentPosition.y;    

           
            currentPosition.x += toTarget.x >> 2;
            currentPosition.y += toTarget.y >> 2;   
            
            setCursor(currentPosition);  

            // From x 100 toward 120, the steps give 105, 108, 111, 113, 114, 115, 116 and 117;
            // with a gap of 4 measured on that last call, x snaps to 120.
            if (Math.abs(toTarget.x) <= 4) {
                currentPosition.x = this.target.x;
            }

            if (Math.abs(toTarget.y) <=4) {
                currentPosition.y = this.target.y;
            }

            if ((currentPosition.x == this.target.x) && (currentPosition.y == this.target.y)) {
                currentPosition.set(this.target);                
                toTarget.x = toTarget.y = 0;          
                setCursor(currentPosition);    
               setActive(true);           
            }
        }
    }

    /**
     * Moves a copy of the cursor by 5 pixels: keys 1 or 18 subtract from y, 6 or 24 add to y, 2 or
     * 20 subtract from x, and 5 or 22 add to x. Keys 8, 21 or 27 commit in place, and unlisted
     * keys change nothing. The setCursor after the switch is ignored once a commit has activated
     * the cursor.
     */
    public void nudge(int keyPressed) {
        if (!this.active) {
            final Point currentPosition = new Point();
            final int   step            = 5;

            currentPosition.x = this.cursor.x;
            currentPosition.y = this.cursor.y;

            switch (keyPressed) {
                case 1: 
                case 18: {    currentPosition.y -= step;    break;  }
                case 6: 
                case 24: {  currentPosition.y += step;    break;  }
                case 2: 
                case 20: {  currentPosition.x -= step;    break;  }
                case 5: 
                case 22: { currentPosition.x += step;    break;  }
                case 8: 
                case 21: 
                case 27: {  
                    setCursor(currentPosition);
                    setActive(true);
                    break;
                }
            }

            setCursor(currentPosition);  

           
        }
    }

    /**
     * Activation places slot 1 using pitch.origin rather than pitch.offset, then fills code only
     * if it is still -1. Deactivation runs reset, which clears active again and lays everything
     * out afresh.
     */
    public void setActive(boolean active) {
        this.active = active;            

        if(this.active) {
            final Rect frame = this.graph.getFrameRect(1, 0);
            
            this.graph.setAnimation(
                1, 
                0, 
                this.app.pitch.origin.x + this.cursor.x - (frame.width >> 1), 
                this.app.pitch.origin.y + this.cursor.y - (frame.height >> 1));

            computeCode();
        } else {
            reset();
        }
    }

    /**
     * Returns a copy, so a caller's changes never reach the clamp limits.
     */
    public Rect getBounds() {
        final Rect n = new Rect();
        n.set(this.bounds);
        return n;
    }

    /**
     * Run-time status check: is the cursor active?
     */
    boolean isActive() {
        return this.active;
    }

    public void updateView() {     
        if (!this.active) {
            this.graph.draw(0);
        } else {
            this.graph.draw(1);
        }
    }

    // Lays the aiming area out for the bowler's phase (2: the whole area) and centres the cursor in it.
    public void setPhase(int phase) {
        // Unlike reset, this leaves active and code untouched, and while active the setCursor call
        // here has no effect.
        layoutBounds(phase);
        this.home.set(this.bounds.x + (this.bounds.width >> 1), this.bounds.y + (this.bounds.height >> 1));
        setCursor(this.home);
        this.target.set(this.home);
    }

    // How far the aimed point is from the bowler's release, in pixels.
    public int getDistance() {
        return Input.distance(App.startPosition, this.cursor);
    }

    // whether the bowling tutorial's demo has locked the cursor
    boolean launched;

    /**
     * When launched is set, slot 1 is drawn whatever active holds; otherwise updateView picks the
     * slot from active.
     */
    public void update() {
        if (this.launched) {
            this.graph.draw(1);
        } else {
            updateView();
        }
    }
}
