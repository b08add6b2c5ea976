/*
 * Four headings a traced outline vertex can face, listed in clockwise order.
 */
package pathfinder.entities;

public enum Direction{
	WEST,
	NORTH,
	EAST,
	SOUTH
}
