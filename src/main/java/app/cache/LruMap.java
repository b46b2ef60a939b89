package app.cache;

import app.archive.format.Preconditions;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class LruMap implements Map
{

	private Map map;
	private int size;
	private int capacity;

	private NodeList order;

	public LruMap(int capacity)
	{
		this.order = new NodeList();
		this.map = new HashMap((capacity * 4) / 3 + 10, (float) 3/ 4);
		if (capacity < 1)
			throw new IllegalArgumentException();
		size = 0;
		this.capacity = capacity;
	}

	public Object get(Object key)
	{
		LruEntry e = (LruEntry) map.get(key);
		if (e == null)
			return null;
		// A read makes the entry the most recently used
		order.unlink(e.node);
		e.node = order.addLast(e.node.getValue());
		return e.getValue();
	}

	public Object put(Object key, Object value)
	{
		if (key == null || value == null)
			return null;

		return insert(key, value);
	}

	private Object insert(Object key, Object value)
	{
		Object ret = null;
		Node newNode = order.addLast(key);
		LruEntry oldEntry = (LruEntry) map.put(key, new LruEntry(value, newNode));
		if (oldEntry == null)
			size++;
		else
		{
			order.unlink(oldEntry.getNode());
		}

		// Evict the least recently used key once the capacity is exceeded
		if (size > capacity)
		{
			Node eldest = order.pollFirst();
			map.remove(eldest.getValue());
			size--;
		}
		
		if (oldEntry != null)
			ret = oldEntry.getValue();
		
		return ret;
	}

	public void putAll(Map t)
	{
		Iterator it = t.keySet().iterator();
		
		while(it.hasNext())
		{
			Object key = it.next();
			put(key, t.get(key));
		}
	}

	public Object clone()
	{
		
		Map res = new HashMap((map.size() * 4) / 3 + 10, (float) 3/ 4);
		Iterator it = map.entrySet().iterator();
		
		while (it.hasNext())
		{
			Map.Entry entry = (Map.Entry) it.next();
			res.put(entry.getKey(), ((LruEntry) entry.getValue()).getValue());
		}
		
		return res;
	}

	public Object remove(Object key)
	{
		Object ret = null;
		LruEntry entry = (LruEntry) map.remove(key);
		if (entry != null)
		{
			--size;
			order.unlink(entry.getNode());
			ret = entry.getValue();
		}
		return ret;
	}

	public void clear()
	{
		map.clear();
		
		size = 0;
		order.clear();
	}

	public boolean containsKey(Object key)
	{
		return this.map.containsKey(key);
	}

	public boolean equals(Object o)
	{
		if (!(o instanceof LruMap))
			return false;
		
		LruMap lru = (LruMap) o;
		
		return this.clone().equals(lru.clone());
	}

	public int hashCode()
	{
		return this.clone().hashCode();
	}

	public boolean isEmpty()
	{
		return this.map.isEmpty();
	}

	public int size()
	{
		return this.map.size();
	}
	
	public Set keySet()
	{
		return new KeySetView(this, this.map.keySet());
	}
	
	public Collection values()
	{
		throw new UnsupportedOperationException();
	}
	
	public boolean containsValue(Object value)
	{
		throw new UnsupportedOperationException();
	}
	
	public Set entrySet()
	{
		throw new UnsupportedOperationException();
	}

	public void checkInvariants()
	{
		Iterator iter;
		// For every key x in the map, Verify that:
		// Entry e = this.get(x):
		iter = this.map.keySet().iterator();
		while (iter.hasNext())
		{
			Object x = iter.next();
			Preconditions.check(x != null, decodeString(""));
			// __ ASSERTION: if x exists in the this.map:
			// 1. x maps to some valid LruEntry
			LruEntry e = (LruEntry) this.map.get(x);
			Preconditions.check(e != null, decodeString(""));
			// 2. e contains some value
			Preconditions.check(e.getValue() != null, decodeString(""));
			// 3. e contains some node, that
			// 3.1 is a found in the queue
			Preconditions.check(this.order.contains(e.getNode()), decodeString(""));
			// 3.2 holds the key("x")
			Preconditions.check(e.getNode().getValue().equals(x), decodeString(""));
		}
		// For every node x in the queue, Verify that:
		// Entry xEntry = this.get(x.getValue()):
		iter = this.order.iterator();
		while (iter.hasNext())
		{
			Node x = (Node) iter.next();
			Object k = x.getValue();
			// The node holds some valid key k
			Preconditions.check(k != null, decodeString(""));
			// 1. x maps to some valid LruEntry
			LruEntry e = (LruEntry) this.map.get(k);
			Preconditions.check(e != null, decodeString(""));
			// 2. the node in e is equal to x
			// Because all nodes in the queue are unique > e.node == x
			Preconditions.check(e.getNode().equals(x), decodeString(""));
		}
	}

	static Map getMap(LruMap m)
	{
		return m.map;
	}
	static int getSize(LruMap m)
	{
		return m.size;
	}
	static void setSize(LruMap m, int size)
	{
		m.size = size;
	}
	static NodeList getOrder(LruMap m)
	{
		return m.order;
	}

	private static String decodeString(String str) {
		char[] c = str.toCharArray();
		for (int i = 0, n = c.length; i < n; i++)
			c[i] ^= (i % 5 == 0 ? 60 : (i % 5 == 1 ? 117 :
				(i % 5 == 2 ? 20 : (i % 5 == 3 ? 67 : 116))));
		return new String(c);
	}
	
}
