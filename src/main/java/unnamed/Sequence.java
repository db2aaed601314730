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

		if (graph.isLoaded()) {
			graph.initNode(currentIndex, 0, 0, 0, (byte) 1);
			if (phase == 1) {
				graph.setNodeMode(currentIndex, 2);
			}
		}
	}

	public boolean isReady() {
		return graph.isNodeDone(currentIndex);
	}

	public void push(byte beat, Point item, byte mode, byte state, byte type) {
		if (graph.isLoaded()) {
			setMode(type);
			setPhase(beat);
			placeAtPoint(mode, state, item);
		}
	}

	public void advance(int frame, long key, Point point) { 
		delay += frame;
		graph.updateNode(key, currentIndex);
		Point property = graph.getNodePoint(currentIndex);
		property.add(point);
		graph.setNodePoint(currentIndex, property);
		switch (facing) {
		case 0:
			found = false;
			break;
		case 1:
		case 2:
			if (graph.isNodeDone(currentIndex)) {
				found = true;
			}
			break;
		default:
			break;
		}
	}
}
