/*
 * Builds one corner piece of a smoothed outline: z0 and z3 are the piece's ends and a is the
 * corner between them. alpha comes from how far a lies from the line z0–z3 and places the inner
 * control points z1 and z2 along z0→a and z3→a. getShape returns the cubic curve when alpha is at
 * most PathSmoothener.maxAlpha, and otherwise two straight segments through a.
 */
package pathfinder.entities;

import java.awt.Shape;
import java.awt.geom.CubicCurve2D;
import java.awt.geom.Path2D;

public class Bezier {
	public Vector z0, z1, z2, z3; // Control point
	public Vector a;
	private double alpha;
	
	public Bezier(Vector z0, Vector z3, Vector a){
		this.z0 = z0;
		this.z3 = z3;
		this.a = a;
		
		double d = calculateDistance();
		// With the default 4/3, a corner at distance 1 gives 4/3·0.5 ≈ 0.67 and distance 2 gives
		// exactly 1, which still counts as curved; distance 0.5 gives 0 and is raised to minAlpha.
		alpha = PathSmoothener.alpha * ((d - 0.5) / d);
		if(alpha < PathSmoothener.minAlpha){
			alpha = PathSmoothener.minAlpha;
		}
		
		z1 = calculateVectorAtAlpha(z0, a, alpha);
		z2 = calculateVectorAtAlpha(z3, a, alpha);
	}
	
	public Vector getZ0(){
		return z0;
	}
	
	private double calculateDistance(){
		Vector a = z0;
		Vector b = z3;
		Vector v = this.a;
//		Find unit vector
		Vector s = new Vector(b.y - a.y, -1 * (b.x - a.x));
		double lenght = s.getLength();
		s.x /= lenght;
		s.y /= lenght;
		
//		Find vector from a to v
		Vector va = new Vector(v.x - a.x, v.y - a.y);

		return Math.abs(s.dotProduct(va));
	}
	
	private Vector calculateVectorAtAlpha(Vector a, Vector b, double alpha) {	
        Vector vector = new Vector(a, b);        
        double length = vector.getLength();
        double newLength = length * alpha;
        vector.normalize();
        vector.scale(newLength);
        vector.add(a);        
        return vector;
    }
	
	public boolean isCurved(){
		if(alpha <= PathSmoothener.maxAlpha){
			return true;
		} else{
			return false;
		}
	}
	
	public Shape getShape(){
		if(alpha > PathSmoothener.maxAlpha){
			Path2D.Double path = new Path2D.Double();
			path.moveTo(z0.x, z0.y);
			path.lineTo(a.x, a.y);
			path.lineTo(z3.x, z3.y);
			return path;
		} else{
			return new CubicCurve2D.Double(z0.x, z0.y, z1.x, z1.y, z2.x, z2.y, z3.x, z3.y);
		}
	}
	
	public String toString(){
		String s = "";
		s += "z0: " + z0 + "\n";
		s += "z1: " + z1 + "\n";
		s += "z2: " + z2 + "\n";
		s += "z3: " + z3 + "\n";
		s += "a: " + a + "\n";
		s += "alpha: " + alpha;
		return s;
	}
}
