/*
 * Thin wrapper that forwards every call to a Heap of nodes; clear swaps in a new empty heap, and
 * the varargs offer adds nodes in array order.
 */
package pathfinder.dijkstra;

public class PriorityQueue
{
    private Heap heap;

    public PriorityQueue()
    {
        heap = new Heap();
    }

    public int size()
    {
        return heap.size;
    }

    public boolean isEmpty()
    {
        return heap.isEmpty();
    }
    
    public void clear()
    {
        heap = new Heap();
    }

    public void offer(Node e) 
    {
        heap.add(e);
    }

    public void offer(Node... e) 
    {
        for(Node n : e) heap.add(n);
    }

    public Node poll() 
    {
        return heap.remove();
    }

    public Node peek()
    {
        return heap.peek();
    }

    public String toString()
    {
        return heap.toString();
    }
}
