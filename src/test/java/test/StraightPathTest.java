/*
 * Exercises StraightPath on small point rings written straight into path after the default
 * constructor, with no Vertice conversion. The first test checks wrap-around indexing and lengths,
 * drives a Constraint by hand, and prints the result of findStraightPaths. The other two assert
 * the chosen polygon for a unit square and for a 2x5 rectangle.
 */
package test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

import pathfinder.entities.Constraint;
import pathfinder.entities.StraightPath;
import pathfinder.entities.Vector;

public class StraightPathTest {

    @Test
    public void test() {
        // Test if out of bounds return the correct index:
        Vector v0 = new Vector(0, 3);
        Vector v1 = new Vector(0, 2);
        Vector v2 = new Vector(0, 1);
        Vector v3 = new Vector(0, 0);
        Vector v4 = new Vector(1, 0);
        Vector v5 = new Vector(2, 0);
        Vector v6 = new Vector(3, 0);
        Vector v7 = new Vector(3, 1);
        Vector v8 = new Vector(2, 1);
        Vector v9 = new Vector(2, 2);
        Vector v10 = new Vector(2, 3);
        Vector v11 = new Vector(1, 3);

        List<Vector> path = new ArrayList<Vector>();
        path.add(v0);
        path.add(v1);
        path.add(v2);
        path.add(v3);
        path.add(v4);
        path.add(v5);
        path.add(v6);
        path.add(v7);
        path.add(v8);
        path.add(v9);
        path.add(v10);
        path.add(v11);

        StraightPath straightPath = new StraightPath();

        straightPath.path = path;

        Assert.assertEquals(v6, straightPath.get(6));
        Assert.assertEquals(v0, straightPath.get(0));
        // With 12 points, index 12 wraps to 0 and 18 to 6, while -1 and -2 map to the last two
        // points.
        Assert.assertEquals(v0, straightPath.get(12));

        Assert.assertEquals(straightPath.path.size(), 12);

        Assert.assertEquals(v6, straightPath.get(18));

        Assert.assertEquals(v11, straightPath.get(-1));
        Assert.assertEquals(v10, straightPath.get(-2));
        
        Assert.assertEquals(0, straightPath.getLength(4,4));
        Assert.assertEquals(1, straightPath.getLength(4,5));
        Assert.assertEquals(3, straightPath.getLength(2,5));
        // From 10 the walk goes 11, 0, 1, 2, which is four steps.
        Assert.assertEquals(4, straightPath.getLength(10,2));
        
        //Test straight contraint
        Constraint constraint = new Constraint();
        System.out.println(constraint);
        // The same Constraint is reused, so each call sees the steps checked before it: after
        // steps (0,-1), (1,0) and (0,1) are accepted, the step (-1,0) from v7 to v8 is expected to
        // be rejected.
        Assert.assertEquals(constraint.isViolatingDirections(v0, v1), false);
        System.out.println(constraint);
        
        Assert.assertEquals(constraint.isViolatingDirections(v3, v4), false);
        System.out.println(constraint);
        
        Assert.assertEquals(constraint.isViolatingDirections(v6, v7), false);
        System.out.println(constraint);


        Assert.assertEquals(constraint.isViolatingDirections(v7, v8), true);
        System.out.println(constraint);
        
        //Test joint angle constraint

        constraint = new Constraint();

        // Chords from v0 grow as (0,-1), (0,-2), (0,-3), (1,-3), each passed to update once
        // accepted; the chord (2,-3) to v5 is then expected to break the angle constraint.
        Assert.assertEquals(constraint.isViolatingAngle(new Vector(v0, v1)), false);
        
        constraint.update(new Vector(v0, v1));
        System.out.println(constraint);
        Assert.assertEquals(constraint.isViolatingAngle(new Vector(v0, v2)), false);
        
        constraint.update(new Vector(v0, v2));
        System.out.println(constraint);
        Assert.assertEquals(constraint.isViolatingAngle(new Vector(v0, v3)), false);

        constraint.update(new Vector(v0, v3));
        System.out.println(constraint);
        Assert.assertEquals(constraint.isViolatingAngle(new Vector(v0, v4)), false);

        constraint.update(new Vector(v0, v4));
        System.out.println(constraint);
        Assert.assertEquals(constraint.isViolatingAngle(new Vector(v0, v5)), true);

        constraint.update(new Vector(v0, v5));
        System.out.println(constraint);
        
        //Test build straight path adjacency
        straightPath.findStraightPaths();
        straightPath.print();

    }
    
    @Test
    public void testAPixel() {
	 Vector v0 = new Vector(0, 0);
	 Vector v1 = new Vector(1, 0);
	 Vector v2 = new Vector(1, 1);
	 Vector v3 = new Vector(0, 1);
	 
	 List<Vector> path = new ArrayList<Vector>();
	 path.add(v0);
	 path.add(v1);
	 path.add(v2);
	 path.add(v3);
	 
	 StraightPath straightPath = new StraightPath();
	 straightPath.path = path;
	 straightPath.findStraightPaths();
	 straightPath.print();
	 // One segment per side: the four corners, closed by the first again.
	 Assert.assertEquals(Arrays.asList(v0, v1, v2, v3, v0), straightPath.bestPolygon.getPolygon());
    }

    /**
     * A 2x5 rectangle with a point in the middle of each short side. The run from the first point
     * ends after two steps, so the possible pivot of the second point is the point itself.
     */
    @Test(timeout = 5000)
    public void testShortRun() {
	StraightPath straightPath = new StraightPath();
	straightPath.path = Arrays.asList(new Vector(0, 0), new Vector(1, 0), new Vector(2, 0),
		new Vector(2, 5), new Vector(1, 5), new Vector(0, 5));
	straightPath.findStraightPaths();
	// All six points stay, including the side midpoints (1, 0) and (1, 5), and the first point
	// closes the ring.
	Assert.assertEquals("[(0.0, 0.0), (1.0, 0.0), (2.0, 0.0), (2.0, 5.0), (1.0, 5.0), (0.0, 5.0), (0.0, 0.0)]",
		straightPath.bestPolygon.toString());
    }

}
