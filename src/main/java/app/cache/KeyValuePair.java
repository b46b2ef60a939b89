/*
 * Holds one mutable key and value as a Map.Entry, equal to any Map.Entry whose key and value
 * match, where null matches only null.
 */
package app.cache;

import java.util.Map;

/**
 * Class representing an entry of a HashTable.
 *
 */
public class KeyValuePair implements Map.Entry
{
	private Object key;
	private Object value;

	public KeyValuePair(Object key, Object value)
	{
		this.key = key;
		this.value = value;
	}

	public KeyValuePair()
	{
		this.key = null;
		this.value = null;
	}

	/**
	 * This lets one instance be reused for another pair, but it changes hashCode and equality, so
	 * don't call it while the entry sits in a hash-based collection.
	 */
	public void setEntry(Object key, Object value)
	{
		this.key = key;
		this.value = value;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Map.Entry))
			return false;
		Map.Entry e = (Map.Entry) obj;
		return (key == null ? e.getKey() == null : key.equals(e.getKey()))
			&& (value == null ? e.getValue() == null : value.equals(e.getValue()));
	}
	
	public String toString()
	{
		return key + decodeString("") + value; 
	}
	
	public Object getKey()
	{
		return this.key;
	}

	public Object getValue()
	{
		return this.value;
	}
	
	public Object setValue(Object value)
	{
		Object res = this.value;
		this.value = value;
		return res;
		
	}

	public int hashCode()
	{
		// XOR of the key and value hash codes, with null counted as 0, so entries that are equal
		// share a hash.
		return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
	}

	private static String decodeString(String str) {
		char[] c = str.toCharArray();
		for (int i = 0, n = c.length; i < n; i++)
			c[i] ^= (i % 5 == 0 ? 28 : (i % 5 == 1 ? 69 :
				(i % 5 == 2 ? 12 : (i % 5 == 3 ? 56 : 93))));
		return new String(c);
	}
}
