/*
 * Drives an Actor's animation through a shot. applyMove sets mode and phase and places the
 * animation at a target. onTouch advances the current animation each frame, drags it by a scroll
 * offset and, once it finishes, places it again according to facing.
 */
package unnamed;

class ShotHandler extends Actor {

    

    public ShotHandler() {
        reset();
    }

    public void reset() {
        this.targetType = -1;
        this.active = false;
        this.pinned = true;
        this.facing = 0;
        this.delay = 0;
        this.counter = 0;
        this.currentIndex = 0;
        // The animation restarts only when graph has loaded. phase is not cleared here, so an
        // earlier phase of 1 still switches the mode to 2.
        if (this.graph.isLoaded()) {
            this.graph.setAnimation(this.currentIndex, 0, 0, 0, (byte) 1);
            if (this.phase == 1) {
                this.graph.setMode(this.currentIndex, 2);
            }
        }
    }

    public void applyMove(byte phase, Point preShot, Point target, byte facing, byte animation, byte mode) {
        if (this.graph.isLoaded()) {
            setMode(mode);
            setPhase(phase);
            placeAtPoint(facing, animation, target);
        }
    }

    public void onTouch(int deltaFrames, long elapsed, Point scroll) {
        this.delay += deltaFrames;
        this.graph.update(elapsed, this.currentIndex);
        Point point = this.graph.getPosition(this.currentIndex);
        point.add(scroll);
        this.graph.setPosition(this.currentIndex, point);
        Point hitPoint = null;
        // Only facings 0 and 1 place the animation again. Facing 1 keeps currentIndex when
        // getAnimation() is 0, and otherwise switches to animation 0 at computeOffset.
        switch (this.facing) {
            case 0:
                if (this.graph.isFinished(this.currentIndex)) {
                    hitPoint = computeOffset(0, this.currentIndex);
                    placeAtPoint((byte) 0, (byte) 0, hitPoint);
                }
                break;
            case 1:
                if (this.graph.isFinished(this.currentIndex)) {
                    if (getAnimation() == 0) {
                        hitPoint = this.graph.getPosition(this.currentIndex);
                        placeAtPoint((byte) 1, this.currentIndex, hitPoint);
                    } else {
                        hitPoint = computeOffset(0, this.currentIndex);
                        placeAtPoint((byte) 1, (byte) 0, hitPoint);
                    }
                }
                break;
        }

    }
}
