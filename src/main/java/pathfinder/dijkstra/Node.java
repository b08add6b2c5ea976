/*
 * Graph vertex for the Dijkstra run: it owns its outgoing edges and carries a numeric symbol, plus
 * the cost and previous node that relaxation overwrites.
 */
package pathfinder.dijkstra;

import java.util.ArrayList;
import java.util.List;

public class Node
{
    private List<Edge> edges;
    private int symbol;
    private int cost;
    private Node previous;

    public Node()
    {
        edges = new ArrayList<>();
        symbol = 0;
        // Relaxation only ever lowers a cost below this value, so a node whose cheapest route
        // costs 10000 or more keeps 10000 and a null previous.
        cost = 10000; // set a high value
        previous = null;
    }

    public Node(int i)
    {
        this();
        symbol = i;
    }

    public List<Edge> getEdges()
    {
        return edges;
    }

    public int getSymbol()
    {
        return symbol;
    }

    public Node getPrevious()
    {
        return previous;
    }

    public void setPrevious(Node previous)
    {
        this.previous = previous;
    }

    public void setCost(int cost)
    {
        this.cost = cost;
    }

    public int getCost()
    {
        return cost;
    }

    public void addNeighbor(Node n, int cost)
    {
        edges.add(new Edge(this, n, cost));
    }

    @Override
    public String toString()
    {
        // 999 marks a node with no previous node in the printed text.
        int previous = this.previous == null ? 999 : this.previous.getSymbol();
        return "Node - Symbol:" + symbol + " - Cost:" + cost + " - Previous:" + previous;
    }

    @Override
    public boolean equals(Object obj) 
    {
        Node other = (Node) obj;
        if(edges.equals(other.edges) && cost == other.cost && symbol == other.symbol) return true;
        return false;
    }

    @Override
    public int hashCode() 
    {
        // Uses only the symbol, so nodes equal under equals, which also compares symbols, always
        // share a hash.
        return symbol;
    }

    public int compareTo(Node other)
    {
        if(cost > other.cost) return 1;
        else if(cost < other.cost) return -1;
        else return 0;
    }
}
