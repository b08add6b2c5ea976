/*
 * Checks Vector construction and products: the default vector is (0, 0), and for (3, 4) and (2, 1)
 * the cross product is 3*1 - 4*2 = -5 and the dot product is 3*2 + 4*1 = 10.
 */
package test;

import org.junit.Assert;
import org.junit.Test;

import pathfinder.entities.Vector;

public class VectorTest {

    @Test
    public void test() {
	Vector vectorA = new Vector();
	Assert.assertEquals(0, vectorA.x, 0.000001);
	Assert.assertEquals(0, vectorA.y, 0.000001);
	
	
	vectorA = new Vector(3,4);
	
	Assert.assertEquals(3, vectorA.x, 0.000001);
	Assert.assertEquals(4, vectorA.y, 0.000001);
	
	Vector vectorB = new Vector(2, 1);
	//Cross
	double crossProduct = vectorA.crossProduct(vectorB);
	Assert.assertEquals(-5.0, crossProduct, 0.0000001);
	//Dot
	double dotProduct = vectorA.dotProduct(vectorB);
	Assert.assertEquals(10.0, dotProduct, 0.00000001);
	
	
    }

}
