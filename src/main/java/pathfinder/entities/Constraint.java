/*
 * Tracks limits on a run of points. isViolatingDirections remembers which of the four unit axis
 * steps have occurred and reports true once all four have. update narrows the two bounding vectors
 * c0 and c1 that isViolatingAngle tests a vector against. The direction flags are never cleared,
 * so they add up over every call on the same instance.
 */
package pathfinder.entities;

import java.util.Arrays;

public class Constraint {
    private Vector c0, c1; // Direction vectors
    private int[] dir; // Directions the last points are already in
    
    public Constraint(){
		c0 = new Vector();
		c1 = new Vector();
		dir = new int[4];
	}
    
    public boolean isViolatingDirections(Vector last, Vector current){
    	Vector dir = new Vector(current.x - last.x, current.y - last.y);
    	
		if(dir.x == 1 && dir.y == 0){
    		this.dir[0] = 1;
    	}
    	if(dir.x == 0 && dir.y == -1){
    		this.dir[1] = 1;
    	}
    	if(dir.x == -1 && dir.y == 0){
    		this.dir[2] = 1;
    	}
    	if(dir.x == 0 && dir.y == 1){
    		this.dir[3] = 1;
    	}
    	
    	int count = 0;
    	for (int i = 0; i < this.dir.length; i++) {
    		if(this.dir[i] == 1){
				count++;
			}
		}
    	
    	if(count == 4){
    		return true;
    	} else{
    		return false;
    	}
    }
    
    public boolean isViolatingAngle(Vector a){
		if(c0.crossProduct(a) < 0 || c1.crossProduct(a) > 0){
			return true;
		} else{
			return false;
		}		
	}
    
    /**
     * Vectors with both components within 1 leave c0 and c1 unchanged.
     */
    public void update(Vector a){
		if(Math.abs(a.x) <= 1 && Math.abs(a.y) <= 1){
		} else{
			updateC0(a);
			updateC1(a);
		}
	}
    
    /**
     * Moves a by one unit on each axis according to its signs and keeps the result only if c0's
     * cross product with it is not negative; for a = (3,2) this gives d = (4,1), while updateC1
     * gives (2,3).
     */
    private void updateC0(Vector a){
    	Vector d = new Vector();
    	if(a.y < 0 || (a.y == 0 && a.x >= 0)){
			d.x = a.x - 1;
		} else{
			d.x = a.x + 1;
		}
		
		if(a.x > 0 || (a.x == 0 && a.y >= 0)){
			d.y = a.y - 1;
		} else{
			d.y = a.y + 1;
		}
		
//		Update c0
		if(c0.crossProduct(d) >= 0){
			c0 = d;
		} 	
    }
    
    private void updateC1(Vector a){
    	Vector d = new Vector();
    	if(a.y > 0 || (a.y == 0 && a.x >= 0)){
			d.x = a.x - 1;
		} else{
			d.x = a.x + 1;
		}
		
		if(a.x < 0 || (a.x == 0 && a.y >= 0)){
			d.y = a.y - 1;
		} else{
			d.y = a.y + 1;
		}
		
//	Update c1
		if(c1.crossProduct(d) <= 0){
			c1 = d;
		}    	
    }
    
    public String toString(){
		String s = "Constraint with:\n" +
				"\tc0: " + c0.toString() + "\n" +
				"\tc1: " + c1.toString() + "\n" + 
				"\tdir: " + Arrays.toString(dir);
		return s;
	}
}
