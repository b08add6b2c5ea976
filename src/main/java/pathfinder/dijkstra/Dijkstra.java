/*
 * Computes cheapest costs from a start node. It repeatedly polls a node from the queue, adds it to
 * the settled set, and lowers the cost and previous link of each edge target when going through
 * that node is cheaper.
 */
package pathfinder.dijkstra;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Dijkstra
{
    private Node[] nodes;
    private PriorityQueue q;

    // qs Warteschlange
    public Dijkstra(Node[] nodes)
    {
        this.nodes = nodes;
        q = new PriorityQueue();
        // All nodes enter the queue here, before run sets the start node's cost to 0.
        q.offer(nodes);
    }

    // Dijkstra algorithmus
    public void run(Node startNode)
    {
    	Set<Node> s = new HashSet<Node>();
        startNode.setCost(0);
        
        while(!q.isEmpty()){
        	printStates(s);
        	Node u = q.poll();
        	s.add(u);
        	List<Edge> edges = u.getEdges();
        	for(Edge e : edges){
        		Node v = e.getTo();
        		if(v.getCost() > u.getCost() + e.getWeight()){
        			v.setCost(u.getCost() + e.getWeight());
        			v.setPrevious(u);
        		}
        	}
        }
        
        printStates(s);
    }
    
    public void printStates(Set<Node> nodes){
    	if(nodes != null){
    		System.out.println(nodes.toString());
    	}
    }

}
