/*
 * Growable list of Vector points; getPolygon hands out the live list, so callers that add to it
 * change this polygon, and the varargs add appends in argument order.
 */
package pathfinder.entities;

import java.util.ArrayList;

public class Polygon {
    private ArrayList<Vector> polygon;
    
    public Polygon(){
		polygon = new ArrayList<>();
	}
    
    public ArrayList<Vector> getPolygon() {
		return polygon;
	}
    
    public int size(){
		return polygon.size();
	}
    
    public boolean contains(Vector vector){
		return polygon.contains(vector);
	}
    
    public boolean add(Vector vector){
		return polygon.add(vector);
	}
    
    public void add(Vector... vector){
		for(Vector v : vector) polygon.add(v);
	}
    
    public String toString(){
    	return polygon.toString();
    }
}
