/*
 * Checks the distance from v to the line through a and b: b-a is turned into a unit normal s and
 * dotted with v-a. Here s is (0, -1) and v-a is (2, 2), so the distance is |-2| = 2.
 */
package test;

import org.junit.Assert;
import org.junit.Test;

import pathfinder.entities.Vector;

public class SmoothTest {
    @Test
    public void test() {
	Vector a = new Vector(0,0);
	Vector b = new Vector(5,0);
	Vector v = new Vector(2,2);
	Vector s = new Vector(b.y - a.y, -1 *(b.x - a.x));
	double lenght = s.getLength();
	s.x = s.x / lenght;
	s.y = s.y / lenght;
	Vector va = new Vector(v.x - a.x, v.y - a.y);
	double distance = Math.abs(s.dotProduct(va));
	System.out.print("Distance: " + distance);
	Assert.assertEquals(2, distance, 0.000001);
    }

}
