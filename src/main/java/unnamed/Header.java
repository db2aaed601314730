/*
 * Plain data holder for a bounding box in shorts, an origin and text runs.
 */
package unnamed;

class Header
{
    short minX;
    short minY;
    short maxX;
    short maxY;
    short originX;
    short originY;
    TextRun[] parts;
}
