package app.cache;

import app.archive.format.Preconditions;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Array-based ring buffer. This implementation is not thread safe.
 *
 */
public class RingBuffer implements Cloneable
{
	private int capacity;
	private int head;
	private int tail;
	private Object[] elements;

	/**
	 * Creates a buffer with the specified capacity. Note that the capacity
	 * must be <= 2^30, otherwise several methods of the buffer get broken.
	 * The current implementation does not check that.
	 *
	 * @param capacity maximum number of elements in the buffer
	 */
	public RingBuffer(int capacity)
	{
		Preconditions.check(capacity >= 1);

		this.capacity = capacity + 1;
		this.elements = new Object[capacity + 1];
		this.head = 0;
		this.tail = 0;
	}

	/**
	 * Creates a clone of the given buffer.
	 */
	public RingBuffer(RingBuffer buffer)
	{
		this.capacity = buffer.capacity;
		this.head = buffer.head;
		this.tail = buffer.tail;
		this.elements = new Object[buffer.elements.length];
		System.arraycopy(buffer.elements, 0, this.elements, 0, buffer.elements.length);
	}



	// --------------------------------------------------------------------
	// Content and capacity
	// --------------------------------------------------------------------



	public boolean isEmpty()
	{
		return (this.head == this.tail);
	}

	public boolean isFull()
	{
		return (next(this.tail) == this.head);
	}

	public final int size()
	{
		return this.count();
	}

	public int count()
	{
		if (this.head <= this.tail)
			return (this.tail - this.head);
		else
			return (this.capacity - this.head + this.tail);
	}

	public int capacity()
	{
		return (this.capacity - 1);
	}



	// --------------------------------------------------------------------
	// Index handling
	// --------------------------------------------------------------------



	private int prev(int index)
	{
		if (index == 0)
			return this.capacity - 1;
		else
			return index - 1;
	}

	private int next(int index)
	{
		if (index == this.capacity - 1)
			return 0;
		else
			return index + 1;
	}

	/**
	 * Returns the actual index in the element array for the specified
	 * logical index.
	 * 
	 * @param index logical index
	 * @return physical index in the element array
	 * @throws IndexOutOfBoundsException if the index is negative or
	 *   greater than or equal to the size of the buffer
	 */
	private int physicalIndex(int index) throws IndexOutOfBoundsException
	{
		if (index < 0 || index >= this.count())
			throw new IndexOutOfBoundsException();

		return (index + head) % this.capacity;
	}



	// --------------------------------------------------------------------
	// Element access and insertion
	// --------------------------------------------------------------------



	/**
	 * Returns the element at the specified position in the buffer.
	 * 
	 * @param index index of the element to return
	 * @return the element at the specified position in the buffer
	 * @throws IndexOutOfBoundsException if the index is out of range
	 *   (<code>index &lt; 0 || index >= size()</code>)
	 */
	public Object get(int index) throws IndexOutOfBoundsException
	{
		return this.elements[physicalIndex(index)];
	}

	/**
	 * Replaces the element at the specified position in this buffer
	 * with the specified element.
	 * 
	 * @param index index of element to replace
	 * @param value element to be stored at the specified position
	 * @throws IndexOutOfBoundsException if the index is out of range
	 *   (<code>index &lt; 0 || index >= size()</code>)
	 */
	public void set(int index, Object value) throws IndexOutOfBoundsException
	{
		this.elements[physicalIndex(index)] = value;
	}

	/**
	 * Equivalent to addFirst.
	 * 
	 * @param obj the element to add
	 * @return the last element that was removed if the buffer is full
	 */
	public Object push(Object obj)
	{
		return this.addFirst(obj);
	}

	/**
	 * Adds the specified element at the beginning of this buffer. If the
	 * buffer is full, one element is removed to make room.
	 * 
	 * @param obj the element to add
	 * @return the last element that was removed if the buffer is full
	 */
	public Object addFirst(Object obj)
	{
		Object res = null;
		
		if (this.isFull())
			res = this.removeLast();
		
		this.head = this.prev(this.head);
		this.elements[this.head] = obj;
		
		return res;
	}

	/**
	 * Adds the specified element at the end of this buffer. If the
	 * buffer is full, one element is removed to make room.
	 * 
	 * @param obj the element to add
	 * @return the first element that was removed if the buffer is full
	 */
	public Object addLast(Object obj)
	{
		Object res = null;

		if (this.isFull())
			res = this.removeFirst();

		this.elements[this.tail] = obj;
		this.tail = this.next(this.tail);

		return res;
	}

	/**
	 * Retrieves, but does not remove, the first element of this buffer.
	 * 
	 * @return the element at the beginning of this buffer
	 * @throws NoSuchElementException if the buffer is empty
	 */
	public Object getFirst() throws NoSuchElementException
	{
		if (this.isEmpty())
			throw new NoSuchElementException();

		return this.elements[head];
	}

	/**
	 * Retrieves, but does not remove, the last element of this buffer.
	 * 
	 * @return the element at the end of this buffer
	 * @throws NoSuchElementException if the buffer is empty
	 */
	public Object getLast() throws NoSuchElementException
	{
		if (this.isEmpty())
			throw new NoSuchElementException();

		return this.elements[this.prev(this.tail)];
	}

	/**
	 * Retrieves and removes the first element of this buffer. 
	 * 
	 * @return the element at the beginning of this buffer
	 * @throws NoSuchElementException if the buffer is empty
	 */
	public Object removeFirst() throws NoSuchElementException
	{
		if (this.isEmpty())
			throw new NoSuchElementException();

		Object value = this.elements[this.head];
		this.head = this.next(this.head);
		
		return value;
	}

	/**
	 * Retrieves and removes the last element of this buffer. 
	 * 
	 * @return the element at the end of this buffer
	 * @throws NoSuchElementException if the buffer is empty
	 */
	public Object removeLast() throws NoSuchElementException
	{
		if (this.isEmpty())
			throw new NoSuchElementException();

		this.tail = this.prev(this.tail);
		
		return this.elements[this.tail];
	}

	/**
	 * Removes the element at the specified position in this buffer. Shifts
	 * any subsequent elements to the left (subtracts one from their
	 * indices).  Returns the element that was removed from the list.
	 * 
	 * @param index the index of the element to remove
	 * @return the element previously at the specified position
	 * @throws IndexOutOfBoundsException if the index is out of range
	 *   (<code>index &lt; 0 || index >= size()</code>)
	 */
	public Object removeAt(int index) throws IndexOutOfBoundsException
	{
		Object obj = this.get(index);
		int currIndex = this.physicalIndex(index);
		
		while (currIndex != this.tail)
		{
			this.elements[currIndex] = this.elements[this.next(currIndex)];
			currIndex = this.next(currIndex);
		}
		
		this.tail = this.prev(this.tail);

		return obj;
	}

	/**
	 * Removes the first occurrence of the specified element in this
	 * buffer.  If the buffer does not contain the element, it is
	 * unchanged. More formally, removes the element with the lowest index
	 * <code>i</code> such that <code>(obj.equals(get(i))</code>
	 * (if such an element exists).
	 * 
	 * @param obj element to be removed from this buffer, if present
	 * @return  <tt>true</tt> if this buffer contained the specified element
	 */
	public boolean remove(Object obj)
	{
		for (int i = 0; i < this.count(); i++)
			if (obj.equals(this.get(i)))
			{
				this.removeAt(i);
				return true;
			}

		return false;
	}

	/**
	 * Removes all occurrences of the specified element in this buffer.
	 * 
	 * @param obj element to be removed from this buffer, if present
	 * @return <code>true</code> if this buffer contained the specified element
	 */
	public boolean removeAll(Object obj)
	{
		boolean found = false;
		
		for (int i = 0; i < this.count(); i++)
			if (obj.equals(this.get(i)))
			{
				this.removeAt(i);
				i--;
				found = true;
			}
		
		return found;
	}

	public void clear()
	{
		this.head = 0;
		this.tail = 0;
	}



	// --------------------------------------------------------------------
	// Miscellaneous
	// --------------------------------------------------------------------



	/**
	 * Returns an iterator over the elements of this buffer.
	 * 
	 * @return iterator over the elements of this buffer
	 */
	public Iterator iterator()
	{
		return new CheckedIterator(this);
	}

	/**
	 * Returns a shallow copy of this <code>RingBuffer</code> instance:
	 * The elements themselves are not cloned.
	 * 
	 * @return a copy of the buffer
	 */
	public Object clone()
	{
		return new RingBuffer(this);
	}

	static int getHead(RingBuffer buffer)
	{
		return buffer.head;
	}

	static int getTail(RingBuffer buffer)
	{
		return buffer.tail;
	}

	static Object[] getElements(RingBuffer buffer)
	{
		return buffer.elements;
	}

	static int nextIndex(RingBuffer buffer, int index)
	{
		return buffer.next(index);
	}
	
}
