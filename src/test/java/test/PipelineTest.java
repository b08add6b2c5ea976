package test;

import java.awt.geom.CubicCurve2D;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import pathfinder.Pathfinder;
import pathfinder.entities.Bezier;
import pathfinder.entities.Path;
import pathfinder.entities.PathSmoothener;
import pathfinder.entities.SmoothPath;
import pathfinder.entities.StraightPath;
import pathfinder.entities.Vector;

public class PipelineTest {
    private static final int B = 0xff000000, W = 0xffffffff;

    /**
     * A black 3x3 ring around a white pixel, vectorized as ShapeDetector.outlinePath does it.
     */
    @Test
    public void testRingWithHole() {
	// A 3x3 black ring in the top left corner of a 4x4 image, around one white pixel.
	int[] pixels = {
		B, B, B, W,
		B, W, B, W,
		B, B, B, W,
		W, W, W, W };
	Pathfinder pathfinder = Pathfinder.getInstance();
	List<Path> paths = pathfinder.findOutlinePath(pixels, 4, 4);
	List<StraightPath> straightPaths = pathfinder.generateStraightPaths(paths);
	List<SmoothPath> smoothPaths = PathSmoothener.generateSmoothPaths(straightPaths);

	// One outer outline and one hole, the outer first.
	Assert.assertEquals(2, paths.size());
	Assert.assertTrue(paths.get(0).isOuter());
	Assert.assertFalse(paths.get(1).isOuter());
	// Corners lie on pixel edges: the ring spans 0..3, the hole 1..2, and each polygon repeats its
	// first point at the end.
	Assert.assertEquals("[(0.0, 0.0), (3.0, 0.0), (3.0, 3.0), (0.0, 3.0), (0.0, 0.0)]",
		straightPaths.get(0).bestPolygon.toString());
	Assert.assertEquals("[(1.0, 1.0), (2.0, 1.0), (2.0, 2.0), (1.0, 2.0), (1.0, 1.0)]",
		straightPaths.get(1).bestPolygon.toString());

	Assert.assertFalse(smoothPaths.get(0).isInner());
	Assert.assertTrue(smoothPaths.get(1).isInner());
	// One curve a corner, from the middle of the edge before it to the middle of the edge after it
	List<Bezier> beziers = smoothPaths.get(0).getBeziers();
	Assert.assertEquals(4, beziers.size());
	Assert.assertEquals("(0.0, 1.5) (1.5, 0.0) (0.0, 0.0)",
		beziers.get(0).z0 + " " + beziers.get(0).z3 + " " + beziers.get(0).a);
	// The last curve runs from the middle of the bottom edge round the corner (0, 3) to the middle
	// of the left edge, closing the ring.
	Assert.assertEquals("(1.5, 3.0) (0.0, 1.5) (0.0, 3.0)",
		beziers.get(3).z0 + " " + beziers.get(3).z3 + " " + beziers.get(3).a);
	Assert.assertEquals(4, smoothPaths.get(1).getBeziers().size());
	// Corner (0, 0) lies d = 1.5 / sqrt(2) = 1.06 from the line between the ends, so alpha = 4/3 *
	// 0.56 / 1.06 = 0.70, below maxAlpha 1.
	Assert.assertTrue(beziers.get(0).isCurved());
    }

    /**
     * Bezier's rule: alpha = 4/3 * (d - 0.5) / d for the corner's distance d from the line between
     * the ends, held at minAlpha below; above maxAlpha the corner stays sharp.
     */
    @Test
    public void testBezierAlpha() {
	// d = 0.35: alpha is held at 0.5, so z1 lies halfway from z0 to the corner
	Bezier small = new Bezier(new Vector(0, 0.5), new Vector(0.5, 0), new Vector(0, 0));
	Assert.assertEquals("(0.0, 0.25) (0.25, 0.0)", small.z1 + " " + small.z2);
	// d = sqrt(2): alpha = 0.862
	Bezier mid = new Bezier(new Vector(0, 2), new Vector(2, 0), new Vector(0, 0));
	// z1 lies alpha of the way from z0 (0, 2) to the corner, so its y is 2 - 2 * alpha.
	Assert.assertEquals(2 - 2 * 0.8619, mid.z1.y, 0.0001);
	Assert.assertTrue(mid.isCurved());
	Assert.assertTrue(mid.getShape() instanceof CubicCurve2D);
	// d = 2 * sqrt(2): alpha = 1.098 is above maxAlpha = 1
	Bezier large = new Bezier(new Vector(0, 4), new Vector(4, 0), new Vector(0, 0));
	Assert.assertFalse(large.isCurved());
	Assert.assertFalse(large.getShape() instanceof CubicCurve2D);
	// A sharp corner is drawn through the corner point itself, so the bounds reach (0, 0).
	Assert.assertTrue(large.getShape().getBounds2D().contains(0, 0));
    }
}
