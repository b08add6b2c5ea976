/*
 * Turns a closed ring of points into a polygon with few corners. findStraightPaths walks forward
 * from each point while a Constraint accepts every step and the chord from the start, and records
 * the last accepted point as that start's pivot. It then calls findPossibleSegments, which shifts
 * those pivots into possiblePivots and possibleAdjacency and calls findPossiblePolygons; that
 * method builds one greedy polygon per start point and hands them to evaluateBestPossiblePolygon.
 * All index arithmetic goes through get, getIndex and getLength, which wrap around the ring.
 */
package pathfinder.entities;

import java.util.Arrays;
import java.util.List;

public class StraightPath {
    public List<Vector> path;
    
    //True when there is straight connection from a-b
    public boolean[][] straightAdjacency;
    
    //Mapping where there is a possible straight line for a to rightPivot (inclusive)
    public int[] straightPivots;
    
    //True when there is outter straight connection from a-b
    public boolean[][] possibleAdjacency;
    
    public int[] possiblePivots;
    
    public Polygon bestPolygon;
    
    //Probably not necessary if we format the coordinates right, path-entities that the straight lines are inside of
    private boolean isInner;
    
    /**
     * Leaves every field unset, so path must be assigned before findStraightPaths, get, getIndex
     * or getLength is called, as the tests do.
     */
    public StraightPath() {
	
    }
    
    public StraightPath(List<Vertice> vertices, boolean isOuter) {
	this.path = VerticeToVectorConverter.convert(vertices);
	this.straightAdjacency = new boolean[path.size()][path.size()];
	this.straightPivots = new int[path.size()];
	this.possiblePivots = new int[path.size()];
	this.isInner = !isOuter;
	findStraightPaths();
    }


    public boolean isInner() {
	return isInner;
    }

    //n^2 running, can do better
    public void findStraightPaths() {
	this.straightAdjacency = new boolean[path.size()][path.size()];
	this.straightPivots = new int[path.size()];
	for(int i = 0; i < straightAdjacency.length; i++) {
	    Vector startVector = get(i);
	    Vector lastVector = get(i);
	    Constraint constraint = new Constraint();
	    int k = 1;
	    // The loop has no bound of its own and ends only when one of the two constraint checks
	    // breaks out.
	    for(; ; k++) {

		Vector currentVector = get(i + k);
		
		if(constraint.isViolatingDirections(lastVector, currentVector)) {
		    break;
		}

		
		Vector a = new Vector(startVector, currentVector);
		if(constraint.isViolatingAngle(a)) {
		 break;
		}
		
		constraint.update(a);
		lastVector = currentVector;

		straightAdjacency[i][getIndex(i  + k)] = true;
	    }

	    // k is the first rejected step, so the pivot is the last accepted point: if i+1 to i+3
	    // pass and i+4 fails, the pivot is i+3; if i+1 fails at once, the pivot is i itself.
	    straightPivots[getIndex(i)] = getIndex(i + k - 1);
	}
	findPossibleSegments();
    }
    
    private void findPossibleSegments() {
	this.possibleAdjacency = new boolean[path.size()][path.size()];
	this.possiblePivots = new int[path.size()];
	for(int i = 0; i < possiblePivots.length; i++) {
	    int start = i;
	    int end = straightPivots[i];
	    // The point after i may reach one short of i's pivot: with straightPivots[3] = 7,
	    // possiblePivots[4] becomes 6; indices wrap, so for the last i the entry at 0 is written.
	    possiblePivots[getIndex(start + 1)] = getIndex(end - 1);
	}
	
	for(int i = 0; i < path.size(); i++) {
	    // getLength walks forward around the ring, so the ranges wrap past the end. The next point
	    // is always reachable, also where a pivot equal to i gives length 0.
	    possibleAdjacency[i][getIndex(i + 1)] = true;
	    for(int j = 1 ;  j <= getLength(i, possiblePivots[i]); j++) {
		possibleAdjacency[i][getIndex(i + j)] = true;
	    }
	}
	
	findPossiblePolygons();
    }
    
    /**
     * Builds one candidate per start index greedily: the chain keeps extending while the current
     * corner can reach the next point, and when it cannot, the last reachable point becomes a
     * corner.
     */
    private void findPossiblePolygons() {
	Polygon[] polygons = new Polygon[path.size()];
	for(int startIndex = 0; startIndex < path.size(); startIndex++) {
	    Polygon polygon = new Polygon();
	    polygon.add(get(startIndex));
	    int startStraight = startIndex;
	    int endStraight = startStraight + 1;
            while(startIndex != getIndex(endStraight)) {
        	if(possibleAdjacency[getIndex(startStraight)][getIndex(endStraight)] == true) {
        	    endStraight = endStraight + 1;
        	    continue;
        	}
        	else {
        	    // For example, if the corner at 0 reaches 1 to 3 but not 4, point 3 is added and
        	    // the search restarts from 3 toward 4.
        	    polygon.add(get(endStraight - 1));
        	    startStraight = endStraight - 1;
        	    endStraight = startStraight + 1;
        	    continue;
        	}
            }
            // Once the walk is back at startIndex, the point just before it is added when the last
            // corner cannot reach the start directly.
            if(!possibleAdjacency[getIndex(startStraight)][getIndex(endStraight)]) {
        	polygon.add(get(endStraight - 1));
            }
            polygon.add(get(startIndex));
            polygons[startIndex] = polygon;
	}
	evaluateBestPossiblePolygon(polygons);

    }
    
    private void evaluateBestPossiblePolygon(Polygon[] polygons) {
	// Keeps the smallest polygon; on ties the earliest start index wins.
	int minSize = Integer.MAX_VALUE;
	for(Polygon polygon: polygons) {
	    if(polygon.size() < minSize) {
		bestPolygon = polygon;
		minSize = polygon.size();
	    }
	}
    }
    
    public void print() {
	System.out.println("path:");
	System.out.println(path);
	
	System.out.println("straightAdjacency:");
	
        for(int i = 0; i < straightAdjacency.length; i++) {
            for(int k = 0; k < straightAdjacency.length; k++) {
        	System.out.print(straightAdjacency[i][k] + " ");
            }
            System.out.print("\n");
        }
        
        System.out.println("possibleAdjacency:");
    	
    	for(int i = 0; i < possibleAdjacency.length; i++) {
    	    for(int k = 0; k < possibleAdjacency.length; k++) {
    		System.out.print(possibleAdjacency[i][k] + " ");
    	    }
    	    System.out.print("\n");
    	}
        
	System.out.println("straightPivots:");
	System.out.println(Arrays.toString(straightPivots));
	System.out.println("possiblePivots:");
	System.out.println(Arrays.toString(possiblePivots));
	System.out.println("bestPolygon:");
	System.out.println(bestPolygon);

    }
    
    //Get modulod container
    public Vector get(int index) {
        // Negative indices are shifted by one full turn before the modulo, so -1 maps to the last
        // point and size() maps to 0.
        if(index < 0) {
            index = path.size() + index;
        }
        return  path.get(index % path.size());
    }

    public int getIndex(int index) {
        if(index < 0) {
            index = path.size() + index;
        }
        return index % path.size();
    }
    
    public int getLength(int indexA, int indexB) {
	int i = 0;
	while(getIndex(indexA) != getIndex(indexB)) {
	    indexA++;
	    i++;
	}
	return i;
    }


}
