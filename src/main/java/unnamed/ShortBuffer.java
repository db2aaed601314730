/*
 * Holds a single short array field with no logic of its own; the array is null until it is set.
 */
package unnamed;

class ShortBuffer {
	short[] values ;
}
