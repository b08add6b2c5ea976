/*
 * Maps each vertex except the last, in order, to a Vector at its derived corner (getVX, getVY).
 */
package pathfinder.entities;

import java.util.ArrayList;
import java.util.List;

public abstract class VerticeToVectorConverter {

    public static List<Vector> convert(List<Vertice> vertices) {
        List<Vector> vectors = new ArrayList<Vector>();
        for(int i = 0; i < vertices.size() - 1; i++) {
            vectors.add(new Vector(vertices.get(i).getVX(),vertices.get(i).getVY()));
        }
	return vectors;
    }
}
