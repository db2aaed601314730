/*
 * Wraps one int array reference, stored as given, so it can be passed around as a single object.
 */
package unnamed;

class IntHolder {

	int[] values = null;

	public IntHolder(int[] values) {
		this.values = values;
	}

}
