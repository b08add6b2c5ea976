/*
 * Holds a grid cell position and a Direction, and derives from the direction which corner of the
 * unit cell at (x, y) becomes the point (vx, vy).
 */
package pathfinder.entities;

public class Vertice {

    private int x;
    private int y;
    private float vx;
    private float vy;

    private Direction direction;

    public Vertice(int x, int y, Direction d) {
        this.x = x;
        this.y = y;
        this.direction = d;
        // WEST picks (x, y+1), NORTH (x, y), EAST (x+1, y), SOUTH (x+1, y+1); an EAST vertex at
        // (2, 3) gets the point (3, 3).
        switch(direction) {
        case WEST:
    	vx = this.x;
    	vy = this.y+1;
    	break;
        case NORTH:
    	vx = this.x;
    	vy = this.y;
    	break;
        case EAST:
    	vx = this.x+1;
    	vy = this.y;
    	break;
        case SOUTH:
    	vx = this.x+1;
    	vy = this.y+1;
    	break;
        default:
	    System.out.println("Switch Error Coord Convert!");
	    break;
        }
    }

    public Direction getDirection() {
        return this.direction;
    }

    public int getX() {
        return this.x;
    }

    public int getY() {
        return this.y;
    }

    public float getVX() {
        return this.vx;
    }

    public float getVY() {
        return this.vy;
    }

    public boolean equals(Vertice other) {
	if (this.x != other.x) return false;
	if (this.y != other.y) return false;
	if (this.direction != other.getDirection()) return false;

	return true;
    }
}
