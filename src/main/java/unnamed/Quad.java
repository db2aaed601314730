/*
 * Stores a four-cornered outline as five points, with vertices[4] repeating vertices[0] so that
 * edge i always runs from vertex i to i+1. The center is the point where the diagonals 0–2 and 1–3
 * cross. setCorners and rotateBy recompute it, translate and translateBack move it with the
 * corners, and offset leaves it where it was. contains uses the closed outline to test whether a
 * point lies inside the shape.
 */
package unnamed;

public class Quad
{
    public Point[] vertices = new Point[5];
    public Point center;

    public Quad()
    {
        for(int i = 0; i < 5; i++)
        {
            vertices[i] = new Point();
        }
        center = new Point();
        reset();
    }

    /**
     * Values go into this quad's own Point objects through set, so later changes to src do not
     * move this quad.
     */
    public void copyFrom(Quad src)
    {
        int i = 4;
        while(i >= 0)
        {
            vertices[i].set(src.vertices[i]);
            i--;
        }
        center.set(src.center);
    }

    /**
     * Corners go in counter-order from top left, and the top left is stored again in vertices[4]
     * to close the outline. center is replaced with a new Point, so outside references to the old
     * center stop following it.
     */
    public void setCorners(Point topleft, Point bottomleft, Point bottomright, Point topright)
    {
        reset();
        vertices[0].set(topleft);
        vertices[1].set(bottomleft);
        vertices[2].set(bottomright);
        vertices[3].set(topright);
        vertices[4].set(topleft);
        center = computeCenter();
    }

    public void reset()
    {
        int i = 4;
        while(i >= 0)
        {
            vertices[i].reset();
            i--;
        }
        center.reset();
    }

    public void translate(Point relativeOffset)
	{
        int i = 4;
        while(i >= 0)
        {
            vertices[i].add(relativeOffset);
            i--;
        }
        center.add(relativeOffset);
    }

    public void translateBack(Point relativeOffset)
	{
        int i = 4;
        while(i >= 0)
        {
            vertices[i].subtract(relativeOffset);
            i--;
        }
        center.subtract(relativeOffset);
    }

    // Applies to the vertices only, not the center.
    public void offset(Point delta)
	{
        int i = 4;
        while(i >= 0)
        {
            vertices[i].add(delta);
            i--;
        }
    }

    /**
     * Twice the signed area of p0, p1, p2: positive when p2 lies left of p0→p1. For example,
     * (0,0), (1,0), (0,1) gives 1·1 − 0·0 = 1.
     */
    public int cross(Point p0, Point p1, Point p2)
    {
        return ((p1.x - p0.x) * (p2.y - p0.y)) - ((p2.x - p0.x) * (p1.y - p0.y));
    }

    // Winding-number test over the closed outline.
    public boolean contains(Point p)
    {
        // An upward edge that spans p's row adds one when p is on its left. A downward edge
        // subtracts one when p is on its right. Edge 3 uses vertices[4], so that point must equal
        // vertices[0].
        int windingNum = 0;
        int i = 0;
        while(i < 4)
        {
            if(vertices[i].y <= p.y)
            {
                if(vertices[i + 1].y > p.y)
                {
                    if(cross(vertices[i], vertices[i + 1], p) > 0)
                    {
                        windingNum += 1;
                    }
                }
            }
            else
            {
                if(vertices[i + 1].y <= p.y)
                {
                    if(cross(vertices[i], vertices[i + 1], p) < 0)
                    {
                        windingNum -= 1;
                    }
                }
            }
            i++;
        }
        return (windingNum != 0);
    }

    /**
     * Each corner's offset from the center is scaled by localRotation·41 in fixed point, then
     * added back onto the corner. Only corners 0 to 3 change; vertex 4 is then copied from vertex
     * 0, and the center is recomputed from the moved corners.
     */
    public void rotateBy(int localRotation)
    {
        localRotation *= 41;
        Point temp = new Point();
        int i = 3;

        while(i >= 0)
        {
            temp.set(vertices[i]);
            temp.subtract(center);
            temp.x = FixedMath.fromFixed(temp.x * localRotation);
            temp.y = FixedMath.fromFixed(temp.y * localRotation);
            vertices[i].add(temp);
            i--;
        }
        vertices[4].set(vertices[0]);
        center = computeCenter();
        temp = null;
    }

    public Point computeCenter()
    {
        // find the intersection of (0, 2) and (1, 3)
        Segment diag1 = new Segment();
        Segment diag2 = new Segment();
        diag1.copyFrom(vertices[0], vertices[2]);
        diag2.copyFrom(vertices[1], vertices[3]);
        return Segment.intersectionPoint(diag1, diag2);
    }
}
