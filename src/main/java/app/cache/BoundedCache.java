/*
 * Wraps a raw HashMap in synchronized methods and counts the keys it holds, so a new key is
 * refused once the count reaches the capacity given to the constructor.
 */
package app.cache;

import java.util.HashMap;
import java.util.Set;

/**
 * Generic cache with raw HashMap -- limits the number of elements stored.
 *
 */
public class BoundedCache
{

	private HashMap map;
	private int count;
	private int capacity;
	
	public BoundedCache(int capacity)
	{
		this.map = new HashMap((capacity * 4) / 3);
		this.capacity = capacity;
	}

	public synchronized Object putBounded(Object key, Object value) throws CacheException
	{
		if (count < capacity)
		{
			Object ret = map.put(key, value);
			if (ret == null)
				count++;
			return ret;
		}
		else
		{
			// At capacity, only a key already mapped to a non-null value can be replaced; any
			// other key throws CacheException.
			if (map.get(key) != null)
			{
				return map.put(key, value);
			}
			else 
				throw new CacheException();
		}
	}

	public synchronized Object get(Object key)
	{
		return map.get(key);
	}

	public synchronized Object remove(Object key)
	{
		Object rc = map.remove(key);
		if (rc != null)
		{
			--count;
		}
		return rc;
	}

	/**
	 * Get the entire set of Map entries (key, value).
	 */
	public synchronized Set entries()
	{
		return map.entrySet();
	}

	public boolean isFull()
	{
		return !(count < capacity);
	}
	
	synchronized public String toString()
	{
		return map.toString();
	}

}
