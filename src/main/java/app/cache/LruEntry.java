/*
 * Pairs a cached value with the list node that marks its recency position.
 */
package app.cache;

class LruEntry
{

	Object value;
	Node node;

	public LruEntry(Object value, Node node)
	{
		this.value = value;
		this.node = node;
	}

	public Node getNode()
	{
		return node;
	}

	public Object getValue()
	{
		return value;
	}
}
