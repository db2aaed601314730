package unnamed;

class IntHolder {

	int[] values = null;

	public IntHolder(int[] values1) {
		values = values1;
	}

}
