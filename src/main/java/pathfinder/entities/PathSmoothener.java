/*
 * Holds the tuning values each Bezier reads when it is built, and turns each StraightPath into a
 * SmoothPath in list order, printing every result.
 */
package pathfinder.entities;

import java.util.ArrayList;
import java.util.List;

public abstract class PathSmoothener {
    public static double minAlpha = 0.5;
	public static double maxAlpha = 1;
	public static double alpha = 4.0 / 3.0;	// Magic number ~ 1.3333

	public static List<SmoothPath> generateSmoothPaths(List<StraightPath> straightPaths){
		List<SmoothPath> smoothPaths = new ArrayList<>();
		for (StraightPath straightPath : straightPaths) {
			SmoothPath smoothPath = new SmoothPath(straightPath);
			smoothPaths.add(smoothPath);
            System.out.println(smoothPath + "\n");
		}
		return smoothPaths;
	}
}
