/*
 * Wraps an ArrayList whose iterators stay usable while items are removed, by weakly tracking each
 * live cursor and shifting its position back when an earlier element goes. Removal through the
 * list or any cursor runs through removeAt, which adjusts every tracked cursor. Appended items are
 * still reached, because hasNext compares against the live size.
 */
package com.lorvavik.util;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;

public class StableList<E> extends AbstractCollection<E> {
	
	private final List<E> items = new ArrayList<E>();
	
	/**
	 * Weak keys let abandoned cursors drop out after garbage collection, and a cursor also leaves
	 * the set once hasNext returns false.
	 */
	private final Collection<Cursor> iterators = Collections.newSetFromMap(new WeakHashMap<Cursor, Boolean>());
	
	@Override
	public boolean add(E e) {
		items.add(e);
		return true;
	}

	public E get(int index){
		return items.get(index);
	}
	
	@Override
	public Iterator<E> iterator() {
		Cursor cursor = new Cursor();
		iterators.add(cursor);
		return cursor;
	}

	public void removeAt(int index){
		items.remove(index);
		adjustCursors(index);
	}
	
	@Override
	public boolean remove(Object o) {
		// Only the first element equal to o is removed.
		int index = items.indexOf(o);
		if(index!=-1){
			removeAt(index);
			return true;
		}
		return false;
	}
	
	/**
	 * Example: a cursor at index 3 moves to 2 after removeAt(1) and still yields the same next
	 * element; a cursor at exactly index continues with the element that slid into that slot.
	 */
	private void adjustCursors(int index){
		//索引大于被删除位置的迭代器回退一位
		for(Cursor cursor:iterators){
			if(cursor.getIndex()>index){
				cursor.shiftBack();
			}
		}
	}

	@Override
	public int size() {
		return items.size();
	}
	
	private class Cursor implements Iterator<E> {
		private int index;
		private int lastReturned;
		
		public Cursor(){
			index = 0;
			lastReturned = -1;
		}
		
		public void shiftBack(){
			if(index>0)
				index--;
		}
		
		public int getIndex(){
			return index;
		}

		@Override
		public boolean hasNext() {
			boolean flag = index != size();
			if(!flag)
				iterators.remove(this);
			return flag;
		}

		@Override
		public E next() {
			try{
				E e = get(index);
				lastReturned = index++;
				return e;
			}
			catch(IndexOutOfBoundsException e){
				throw new NoSuchElementException();
			}
		}

		@Override
		public void remove() {
			if (lastReturned == -1)
	            throw new IllegalStateException();
	        try {
	        	removeAt(lastReturned);
	            // Decrements only when adjustCursors did not already shift this cursor, for
	            // instance after hasNext returned false and dropped it from the tracked set.
	            if (lastReturned < index)
	                index--;
	            lastReturned = -1;
	        } catch (IndexOutOfBoundsException e) {
	            throw new IllegalStateException();
	        }
		}
		
	}
}
