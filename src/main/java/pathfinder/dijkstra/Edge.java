package pathfinder.dijkstra;

/**
 * Directed edge with an integer weight, made by Node.addNeighbor.
 */
public class Edge
{
    private Node from;
    private Node to;
    private int weight;

    /**
     * The weight is stored as given; no sign or range is checked here.
     */
    public Edge(Node from, Node to, int weight)
    {
        this.from = from;
        this.to = to;
        this.weight = weight;
    }

    public Node getTo()
    {
        return to;
    }

    public int getWeight()
    {
        return weight;
    }
}
