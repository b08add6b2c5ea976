package pathfinder.entities;

/**
 * Point or direction in the plane; normalize, scale and add change this vector in place.
 */
public class Vector {
	public double x, y;
	
	public Vector() {
		this(0, 0);
	}
	
	public Vector(double x, double y) {
		this.x = x;
		this.y = y;
	}
	
	/**
	 * The difference to - from, pointing from the first vector to the second.
	 */
	public Vector(Vector from, Vector to) {
		this(to.x - from.x, to.y - from.y);
	}
	
	public double getLength() {
		return Math.sqrt(x * x + y * y);
	}
	
	public double dotProduct(Vector other) {
		return x * other.x + y * other.y;
	}
	
	/**
	 * Positive when other lies counter-clockwise of this vector in x-right, y-up terms.
	 */
	public double crossProduct(Vector other) {
		// For example (1, 0) crossed with (0, 1) gives 1.
		return x * other.y - y * other.x;
	}
	
	public void normalize() {
		double length = getLength();
		// A zero vector gives 0 / 0, so both parts become NaN.
		x /= length;
		y /= length;
	}
	
	public void scale(double factor) {
		x *= factor;
		y *= factor;
	}
	
	public void add(Vector other) {
		x += other.x;
		y += other.y;
	}
	
	public String toString() {
		return "(" + x + ", " + y + ")";
	}
}
