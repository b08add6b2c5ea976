/*
 * Ordered list of vertices for one traced outline, plus a flag saying whether it is an outer
 * boundary, which defaults to true. A path counts as closed when its last vertex equals its first.
 * The bounding-box getters scan every vertex, starting from the last one, so all of them fail on
 * an empty list.
 */
package pathfinder.entities;

import java.util.ArrayList;
import java.util.List;

public class Path {
	private List<Vertice> vertices = new ArrayList<>();
	private boolean isOuter;
	
	public Path(Vertice v1, Vertice v2) {
		vertices.add(v1);
		vertices.add(v2);
		isOuter = true;
	}
	
	public Path(List<Vertice> vertices){
		// Keeps the caller's list itself, so later changes on either side are shared.
		this.vertices = vertices;
		isOuter = true;
	}
	
	
	public void addVertice(Vertice p) {
		vertices.add(p);
	}
	
	public void setIsOuter(boolean isOuter){
		this.isOuter = isOuter;
	}
	
	public boolean isOuter(){
		return isOuter;
	}
	
	public boolean isClosed() {
		return vertices.get(0).equals(getLastVertice());
	}
	
	public int getMinX(){
		int minX = getLastVertice().getX();
		for(Vertice v : vertices) {
			if(v.getX() < minX){
				minX = v.getX();
			}
		}
		return minX;
	}
	
	public int getMaxX(){
		int maxX = getLastVertice().getX();
		for(Vertice v : vertices) {
			if(v.getX() > maxX){
				maxX = v.getX();
			}
		}
		return maxX;
	}
	
	public int getMinY(){
		int minY = getLastVertice().getY();
		for(Vertice v : vertices) {
			if(v.getY() < minY){
				minY = v.getY();
			}
		}
		return minY;
	}
	
	public int getMaxY(){
		int maxY = getLastVertice().getY();
		for(Vertice v : vertices) {
			if(v.getY() > maxY){
				maxY = v.getY();
			}
		}
		return maxY;
	}
	
	public List<Vertice> getVertices(){
		return vertices;
	}
	
	public Vertice getLastVertice() {
		return vertices.get(vertices.size() - 1);
	}
	
}
