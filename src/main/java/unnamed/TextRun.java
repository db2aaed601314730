/*
 * Plain record for a text run: short start, end and size, a selection flag and a kind byte.
 */
package unnamed;

class TextRun {
	short start;
	short end;
	short size;
	boolean selected;
	byte kind;
}
