package net.cytemex.sort;

import java.util.Vector;

/**
 * <P>Quicksort over a Vector of Comparable elements:</P>
 * 
 * pick a pivot element (here the rightmost element)<br>
 * rearrange the elements so those to the left of the pivot are smaller and
 * those to the right are larger.<br>
 * recursively repeat Quicksort on the left and right parts.
 *
 */
public class QuickSort
{
	/**
	 * An empty Vector gives r = -1, which sort treats as an empty range.
	 */
	static public void sort(Vector data)
	{
		QuickSort.sort(data, 0, data.size() - 1);
	}

	/**
	 * Sorts the inclusive range l..r in place; a range of fewer than two elements is left alone.
	 */
	static public void sort(Vector data, int l, int r)
	{
		if(r > l)
		{
			int i = partition(data, l, r);
			sort(data, l, i - 1);
			sort(data, i + 1, r);
		}
	}

	static protected int compare(Comparable a, Comparable b)
	{
		return a.compareTo(b);
	}

	static protected int partition(Vector data, int l, int r)
	{
		// The rightmost element is the pivot, so already sorted input gives the deepest recursion.
		Comparable v = (Comparable) data.elementAt(r);

		int i = l - 1;
		int j = r;
		for(;;)
		{
			// The i != r guard stops the scan at the pivot slot instead of running past the range.
			while(QuickSort.compare(v, (Comparable) data.elementAt(++i)) > 0
					&& i != r);
			// The j != l guard stops the scan at the left end, since no sentinel lies below l.
			while(QuickSort.compare(v, (Comparable) data.elementAt(--j)) < 0
					&& j != l);
			if(i >= j) // Check if pointers cross
				break;
			swap(data, i, j); // swap two elements
		}
		// Position i is the first element not smaller than the pivot, so the pivot lands there.
		swap(data, i, r); // swap pivot to its final place
		return i;
	}

	static protected void swap(Vector data, int i, int j)
	{
		Object temp = data.elementAt(i);
		data.setElementAt(data.elementAt(j), i);
		data.setElementAt(temp, j);
	}
}
