package pathfinder.dijkstra;

import java.util.Arrays;

/**
 * Binary min-heap of nodes ordered by Node.compareTo. Costs of queued nodes may drop without the
 * heap being told, so the heap order is restored before the top is read.
 */
public class Heap
{
    int size;
    private Node[] nodes = new Node[16];

    public boolean isEmpty()
    {
        return size == 0;
    }

    public void add(Node n)
    {
        // Doubles when full; the starting capacity of 16 keeps 2 * size above zero.
        if(size == nodes.length) nodes = Arrays.copyOf(nodes, 2 * size);
        nodes[size++] = n;
    }

    /**
     * The node that is cheapest now, or null when the heap is empty.
     */
    public Node peek()
    {
        if(isEmpty()) return null;
        // Rebuilds the whole heap from the last parent, size / 2 - 1, down to the root, since any
        // cost may have dropped since the last read.
        for(int i = size / 2 - 1; i >= 0; i--) siftDown(i);
        return nodes[0];
    }

    public Node remove()
    {
        Node top = peek();
        if(top != null)
        {
            // The last node takes the root's place; the next peek puts it in order. With one node
            // left it is moved onto itself and then cleared.
            nodes[0] = nodes[--size];
            nodes[size] = null;
        }
        return top;
    }

    private void siftDown(int i)
    {
        while(2 * i + 1 < size)
        {
            int child = 2 * i + 1;
            if(child + 1 < size && nodes[child + 1].compareTo(nodes[child]) < 0) child++;
            // Ties stop the sift, so equal nodes keep their places.
            if(nodes[i].compareTo(nodes[child]) <= 0) return;
            Node swap = nodes[i];
            nodes[i] = nodes[child];
            nodes[child] = swap;
            i = child;
        }
    }

    @Override
    public String toString()
    {
        return Arrays.toString(Arrays.copyOf(nodes, size));
    }
}
