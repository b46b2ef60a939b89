/*
 * Doubly linked list node whose prev and next links stay null until it is inserted.
 */
package app.cache;

/**
 * Linked list node.
 *
 */
public class Node
{
	Object value;
	Node next;
	Node prev;

	Node(Object value)
	{
		this.value = value;
		this.next = null;
		this.prev = null;
	}

	public Object getValue()
	{
		return value;
	}
}
