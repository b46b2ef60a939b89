package app.cache;

import java.util.Iterator;

/**
 * Doubly linked list with sentinel head and tail nodes.
 *
 */
public class NodeList
{
	private Node head;
	private Node tail;

	public NodeList()
	{
		head = new Node(null);
		tail = new Node(null);
		head.next = tail;
		tail.prev = head;
	}
	
	public Node addLast(Object value)
	{

		Node node = new Node(value);
		node.prev = tail.prev;
		node.next = tail;
		
		node.prev.next = node;
		tail.prev = node;
		
		return node;
	
	}

	public Node pollFirst()
	{
		
		if (head.next == tail)
			return null;
		
		Node res = head.next;
		head.next = head.next.next;
		head.next.prev = head;

		return res;
	
	}

	/**
	 * Remove a node from the chain,
	 * regardless of its position in that chain.
	 * 
	 * @param node Node to remove from the queue.
	 */
	public void unlink(Node node)
	{
		if ((node == null) || (node.prev == null) || (node.next == null) || (node == head) || (node == tail))
			return;
		
		node.prev.next = node.next;
		node.next.prev = node.prev;
	}
	
	public void clear()
	{
		
		head.next = tail;
		tail.prev = head;
	
	}

	
	public Iterator iterator()
	{
		return new NodeIterator(this);
	}
	
	public boolean contains(Node n)
	{
		Iterator it = this.iterator();
		
		while (it.hasNext())
			if (n.equals(it.next()))
				return true;
				
		return false;
	}

	static Node getHead(NodeList list)
	{
		return list.head;
	}

	static Node getTail(NodeList list)
	{
		return list.tail;
	}
	
}
