/*
 * Holds a two-dimensional array of short values, null until assigned.
 */
package unnamed;

class ShortGrid
{
	short[][] cells;
}
