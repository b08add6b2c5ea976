/*
 * Replaces each corner of a straight path's best polygon with one Bezier piece. The piece runs
 * from the midpoint of the edge entering the corner to the midpoint of the edge leaving it, with
 * the corner as its reference point. The inner flag is copied once from the straight path.
 */
package pathfinder.entities;

import java.util.ArrayList;
import java.util.List;

public class SmoothPath {
	private StraightPath straightPath;
	private List<Bezier> beziers;
	private boolean isInner;
	
	public SmoothPath(StraightPath straightPath){
		this.straightPath = straightPath;
		beziers = new ArrayList<>();
		isInner = straightPath.isInner();
		
		// The polygon list is expected to repeat its first point at the end, which getIndex and the
		// loop skip, so each corner gets one curve.
		List<Vector> vectors = straightPath.bestPolygon.getPolygon();

		for (int i = 0; i < vectors.size() - 1; i++) {
			Vector start = getMidpoint(vectors.get(i), vectors.get(getIndex(i-1)));
			Vector end = getMidpoint(vectors.get(i), vectors.get(getIndex(i+1)));
			Bezier bezier = new Bezier(start, end, vectors.get(i));
			beziers.add(bezier);
		}
	}
	
	public boolean isInner(){
		return isInner;
	}
	
	public Vector getFirstPoint(){
		return beziers.get(0).z0;
	}
	
	private Vector getMidpoint(Vector a, Vector b){
		return new Vector((a.x + b.x) / 2.0, (a.y + b.y) / 2.0);
	}
	
	public List<Bezier> getBeziers(){
		return beziers;
	}
	
	/**
	 * With a list of 5 points (4 corners plus the repeat), getIndex(-1) gives 3 and getIndex(4)
	 * gives 0, so neighbours wrap around the corners.
	 */
	public int getIndex(int index){
		if(index < 0){
			index = (straightPath.bestPolygon.getPolygon().size() + index) - 1;
		}
		
		return index % (straightPath.bestPolygon.getPolygon().size() - 1);
	}
	
	public String toString(){
		String s = "";
		s += "Straight Path was (Polygon):\n" + straightPath.bestPolygon + "\n";
		s += "Bezierkurves:\n" + bezierAsString();
		return s;
	}
	
	public String bezierAsString(){
		String s = "";
		for (Bezier bezier : beziers) {
			s += bezier.toString() + "\n";
		}
		return s;
	}
}
