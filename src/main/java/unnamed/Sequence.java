/*
 * Drives one animation slot, currentIndex, of the inherited graph object. reset clears the actor
 * state and rewinds that slot; push applies mode and phase and places it at a point. advance adds
 * the scroll offset to the slot's position on every tick. found is set once the animation finishes
 * while facing is 1 or 2, and is cleared whenever facing is 0.
 */
package unnamed;

class Sequence extends Actor {

	boolean found;

	public Sequence() {
		reset();
	}

	public void reset() {
		targetType = -1;
		found = false;
		active = false;
		pinned = true;
		facing = 0;
		delay = 0;
		counter = 0;
		currentIndex = 0;

		// Only touches the animation when graph has loaded; in phase 1 the slot is also switched
		// to mode 2.
		if (graph.isLoaded()) {
			graph.setAnimation(currentIndex, 0, 0, 0, (byte) 1);
			if (phase == 1) {
				graph.setMode(currentIndex, 2);
			}
		}
	}

	public boolean isReady() {
		return graph.isFinished(currentIndex);
	}

	public void push(byte phase, Point position, byte facing, byte index, byte mode) {
		if (graph.isLoaded()) {
			setMode(mode);
			setPhase(phase);
			placeAtPoint(facing, index, position);
		}
	}

	public void advance(int dt, long elapsed, Point scroll) { 
		delay += dt;
		graph.update(elapsed, currentIndex);
		Point position = graph.getPosition(currentIndex);
		position.add(scroll);
		graph.setPosition(currentIndex, position);
		switch (facing) {
		case 0:
			found = false;
			break;
		case 1:
		case 2:
			if (graph.isFinished(currentIndex)) {
				found = true;
			}
			break;
		default:
			break;
		}
	}
}
