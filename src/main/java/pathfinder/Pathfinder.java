/*
 * Turns a pixel array into closed outlines. Each pixel is reduced to 0 or 1, and the grid is
 * scanned row by row. Each pixel still set at scan time starts a clockwise walk along its
 * boundary, adding one Vertice per step until the path's last vertex equals its first. After each
 * walk the pixels inside that outline are toggled in a working copy, so the traced shape drops out
 * of the scan and its holes become set pixels to trace next. Outlines are then flagged outer or
 * not against the untouched input, and generateStraightPaths wraps them as StraightPath objects.
 */
package pathfinder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pathfinder.entities.Direction;
import pathfinder.entities.Path;
import pathfinder.entities.StraightPath;
import pathfinder.entities.Vertice;

public class Pathfinder {
	private static Pathfinder instance;
	
	private Pathfinder(){}
	
	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static Pathfinder getInstance() {
		if(instance == null) {
			instance = new Pathfinder();
		}
		return instance;
	}
	
	public List<StraightPath> generateStraightPaths(List<Path> paths) {
		List<StraightPath> straightPaths = new ArrayList<>();
		for(Path path : paths) {
			StraightPath straightPath = new StraightPath(path.getVertices(), path.isOuter());
			straightPaths.add(straightPath);
		}
		return straightPaths;
	}
	
	public List<Path> findOutlinePath(int[] pixels, int width, int height){
		int[] original = preProcessBWImage(pixels);
		// The scan works on this copy because tracing toggles pixels; original stays as read, for
		// the outer test below.
		int[] values = Arrays.copyOf(original, original.length);
		List<Path> paths = new ArrayList<>();
		for(int py = 0; py < height; py++) {
			for(int px = 0; px < width; px++) {
				if(values[py * width + px] == 1) {
					// A walk starts on the pixel just found, with two vertices on it facing NORTH
					// and then EAST.
					Path path = new Path(new Vertice(px, py, Direction.NORTH), new Vertice(px, py, Direction.EAST));
					while(!path.isClosed()) {
						Vertice currentLastVertice = path.getLastVertice();
						addNextVerticeToPathClockwise(path, currentLastVertice.getX(), currentLastVertice.getY(), currentLastVertice.getDirection(), values, width, height);
					}
					paths.add(path);
					invertInnerPixelsClockwise(values, path, width);
				}
			}
		}
		for(Path p : paths) {
			// A hole's outline starts on a pixel that was 0 in the input and only became 1 through
			// toggling, so the input value there tells outer outlines from holes.
			int pixelIndex = p.getVertices().get(0).getY() * width + p.getVertices().get(0).getX();
			p.setIsOuter((original[pixelIndex] == 1));
			System.out.println("Found path " + (paths.indexOf(p) + 1) + " with " + p.getVertices().size() + " vertices and isOuter = " + p.isOuter());
		}
		System.out.println("---");
		return paths;
	}
	
	/**
	 * Tries the pixel diagonally ahead-left first, then the pixel straight ahead, and otherwise
	 * turns right on the same pixel; for example NORTH at (4,7) goes to (3,6) facing WEST if that
	 * pixel is set, else to (4,6) still facing NORTH, else stays at (4,7) facing EAST.
	 */
	private void addNextVerticeToPathClockwise(Path path, int x, int y, Direction direction, int[] values, int width, int height) {
		switch(direction) {
			case WEST:
				if(checkNeighbor(x - 1, y + 1, values, width, height)) {
					path.addVertice(new Vertice(x - 1, y + 1, Direction.SOUTH));
				
				} else if(checkNeighbor(x - 1, y, values, width, height)) {
					path.addVertice(new Vertice(x - 1, y, Direction.WEST));
				
				} else {
					path.addVertice(new Vertice(x, y, Direction.NORTH));
				}
				break;
			case NORTH:
				if(checkNeighbor(x - 1, y - 1, values, width, height)) {
					path.addVertice(new Vertice(x - 1, y - 1, Direction.WEST));
				
				} else if(checkNeighbor(x, y - 1, values, width, height)) {
					path.addVertice(new Vertice(x, y - 1, Direction.NORTH));
				
				} else {
					path.addVertice(new Vertice(x, y, Direction.EAST));
				}
				break;
			case EAST:
				if(checkNeighbor(x + 1, y - 1, values, width, height)) {
					path.addVertice(new Vertice(x + 1, y - 1, Direction.NORTH));
				
				} else if(checkNeighbor(x + 1, y, values, width, height)) {
					path.addVertice(new Vertice(x + 1, y, Direction.EAST));
				
				} else {
					path.addVertice(new Vertice(x, y, Direction.SOUTH));
				}
				break;
			case SOUTH:
				if(checkNeighbor(x + 1, y + 1, values, width, height)) {
					path.addVertice(new Vertice(x + 1, y + 1, Direction.EAST));
				
				} else if(checkNeighbor(x, y + 1, values, width, height)) {
					path.addVertice(new Vertice(x, y + 1, Direction.SOUTH));
				
				} else {
					path.addVertice(new Vertice(x, y, Direction.WEST));
				}
				break;
			default:
				System.out.println("Error vertice directon not defined or switch problems");
				break;
		}
	}
	
	/**
	 * Only the value -1 becomes 0; any other value counts as a set pixel.
	 */
	private int[] preProcessBWImage(int[] values) {
		int[] res = Arrays.copyOf(values, values.length);
		for (int i = 0; i < res.length; i++) {
			res[i] = (res[i] == -1 ? 0 : 1);
		}
		return res;
	}
	
	/**
	 * Toggles, in each vertex's row, the span leftward to the outline's smallest x, starting left
	 * of a NORTH vertex's pixel and on a SOUTH vertex's pixel; a pixel ends up changed only when
	 * an odd number of these spans cover it.
	 */
	private void invertInnerPixelsClockwise(int[] values, Path path, int width) {
		int minX = path.getMinX();
		for(Vertice v : path.getVertices()) {
			if(v.getDirection() == Direction.NORTH) {
				for(int x = v.getX() - 1; x >= minX; x--) {
					values[v.getY() * width + x] = (values[v.getY() * width + x] == 0 ? 1 : 0);
				}
			}
			if(v.getDirection() == Direction.SOUTH) {
				for(int x = v.getX(); x >= minX; x--) {
					values[v.getY() * width + x] = (values[v.getY() * width + x] == 0 ? 1 : 0);
				}
			}
		}
	}
	/**
	 * Pixels outside the grid count as unset, so the walk turns at the image border instead of
	 * indexing out of range.
	 */
	private boolean checkNeighbor(int x, int y, int[] values, int width, int height) {
		if(isInBounds(y, x, width, height)) {
			if(values[y * width + x] != 0) {
				return true;
			}
		}
		return false;
	}
	private boolean isInBounds(int y, int x, int width, int height) {
		if(x < 0 || x >= width || y < 0 || y >= height) {
			return false;
		}
		return true;
	}
}
