/*
 * Checks that Dijkstra from node 2 leaves each of five nodes its least path cost and the node it
 * was reached from.
 */
package test;

import org.junit.Assert;
import org.junit.Test;

import pathfinder.dijkstra.Dijkstra;
import pathfinder.dijkstra.Node;

public class DijkstraTest {

    /**
     * The start is not the first node, and 2 -> 1 -> 3 -> 0 (cost 7) is cheaper than 2 -> 0 (10).
     */
    @Test
    public void testCostsAndPrevious() {
	Node[] nodes = { new Node(0), new Node(1), new Node(2), new Node(3), new Node(4) };
	nodes[2].addNeighbor(nodes[0], 10);
	nodes[2].addNeighbor(nodes[1], 2);
	nodes[1].addNeighbor(nodes[3], 2);
	nodes[3].addNeighbor(nodes[0], 3);
	nodes[0].addNeighbor(nodes[1], 1);

	new Dijkstra(nodes).run(nodes[2]);

	// Node 4 has no incoming edge, so it keeps cost 10000 and no previous. Going on from node 0
	// would give node 1 cost 8, more than its 2.
	int[] costs = { 7, 2, 0, 4, 10000 };
	Node[] previous = { nodes[3], nodes[2], null, nodes[1], null };
	for (int i = 0; i < nodes.length; i++) {
	    Assert.assertEquals("cost of " + i, costs[i], nodes[i].getCost());
	    Assert.assertSame("previous of " + i, previous[i], nodes[i].getPrevious());
	}
    }
}
