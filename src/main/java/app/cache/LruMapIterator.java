package app.cache;

import java.util.Iterator;

class LruMapIterator implements Iterator
{

	// An iterator of all keys:
	Iterator keys;
	private LruMap lruMap;
	// The last visited key:
	Object lastKey;

	LruMapIterator(LruMap lruMap, Iterator keysIterator)
	{
		this.lruMap = lruMap;
		this.keys = keysIterator;
	}

	public Object next()
	{
		lastKey = keys.next();
		return lastKey;
	}

	public boolean hasNext()
	{
		return keys.hasNext();
	}

	public void remove()
	{
		if (lastKey == null)
			return;
		// Get LruEntry and unlink its Node from the order list:
		LruEntry entry = (LruEntry) LruMap.getMap(lruMap).get(lastKey);
		if (entry != null)
		{
			LruMap.setSize(lruMap, LruMap.getSize(lruMap) -1);
			LruMap.getOrder(lruMap).unlink(entry.getNode());
		}
		// remove "lastKey" using the iterator:
		keys.remove();
	}

}
