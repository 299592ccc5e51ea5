/*
 * A growable list backed by a plain Object array, where size counts the live elements at the front
 * of elements. Single appends grow the array to twice the size plus one. Inserts and bulk adds go
 * through ensureCapacity, which grows by half plus one or straight to the requested size.
 * Serialization writes only the live elements and rebuilds an array exactly size long, and clone
 * trims its copy in the same way.
 */
package app.chart;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

/**
 * Implementation of Java List interface on top of Object[] array
 */
public final class ObjectList extends AbstractList implements Serializable, Cloneable, List, RandomAccess {

    public ObjectList() {
    }

    public ObjectList(byte initialSize) {
    }

    /** The Object array buffer into which the elements of the list are
     * stored. The capacity of the list is the length of this array buffer.
     */
    public transient Object[] elements = new Object[100];

    /** The size of the list (the number of elements it contains). */
    public int size;

    /**
     * The element array is transient, so default serialization stores only size. The first size
     * elements then follow one by one, in order, which is what readObject expects.
     */
    private void writeObject(ObjectOutputStream s) throws IOException {
        s.defaultWriteObject();
        for (int i = 0; i < size; i++) {
            s.writeObject(elements[i]);
        }
    }

    /**
     * defaultReadObject restores size first, so the loop knows how many elements to read. The
     * rebuilt array has no spare room; for example, a list read back with size 0 gets an empty
     * array, and its next add grows it to length 1.
     */
    private void readObject(ObjectInputStream s) throws IOException, ClassNotFoundException {
        s.defaultReadObject();
        Object[] a = new Object[size];
        for (int i = 0; i < size; i++) {
            a[i] = s.readObject();
        }
        elements = a;
    }

    /** {@inheritDoc} */
    public final boolean add(Object object) {
        int currentSize = size;
        Object[] a = elements;
        // An append writes in place while there is room. Otherwise the array grows to
        // currentSize*2+1, so a full array of 100 becomes 201. modCount is bumped only when the
        // array grows.
        if (currentSize < a.length) {
            a[currentSize] = object;
        } else {
            modCount++;
            Object[] newArray = new Object[currentSize*2 + 1];
            System.arraycopy(a, 0, newArray, 0, currentSize);
            (elements = newArray)[currentSize] = object;
        }
        size = currentSize + 1;
        return true;
    }

    /**
     * Ensures that the receiver has the capacity specified by the argument,
     * growing it if necessary.
     *
     * @param  minimumCapacity The minimum capacity
     */
    public final void ensureCapacity(int minimumCapacity) {
        modCount++;
        int oldCapacity = elements.length;
        if (minimumCapacity > oldCapacity) {
            // Grows by half plus one, so 100 becomes 151, unless the request is larger; then the
            // array is sized exactly to minimumCapacity. modCount is bumped on every call, even
            // when nothing grows.
            int newCapacity = (oldCapacity * 3)/2 + 1;
            elements = Arrays.copyOf(elements, (newCapacity >= minimumCapacity ? newCapacity : minimumCapacity));
        }
    }

    public final void add(int index, Object item) {
        // index may equal size, which appends at the end.
        if (index > size || index < 0) {
            throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size);
        }
        ensureCapacity(size+1);
        Object[] a = elements;
        // Elements from index onward shift right by one to open the slot. With index == size
        // nothing moves.
        System.arraycopy(a, index, a, index + 1, size - index);
        a[index] = item;
        size++;
    }


    public final boolean addAll(Collection c) {
        // The collection is turned into an array once, and its elements land right after the
        // current last element. An empty collection adds nothing and returns false.
        Object[] a = c.toArray();
        int arrayLength = a.length;
        ensureCapacity(size + arrayLength);
        System.arraycopy(a, 0, elements, size, arrayLength);
        size += arrayLength;
        return arrayLength != 0;
    }

    public final boolean addAll(int index, Collection c) {
        if (index > size || index < 0) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size);
        }
        Object[] a = c.toArray();
        int arrayLength = a.length;
        ensureCapacity(size + arrayLength);
        // Existing elements from index onward move right by the inserted count, and the new ones
        // are then copied into the gap. For example, inserting 2 items at index 1 of a 4-element
        // list moves elements 1..3 to 3..5.
        int rightArrayLength = size - index;
        if (rightArrayLength > 0) {
            Object[] newArray = elements;
            System.arraycopy(newArray, index, newArray, index + arrayLength, rightArrayLength);
        }
        System.arraycopy(a, 0, elements, index, arrayLength);
        size += arrayLength;
        return arrayLength != 0;
    }

    
    /** {@inheritDoc} */
    public final void clear() {
        modCount++;
        for (int i = 0; i < size; i++) {
            elements[i] = null;
        }
        size = 0;
    }

    /** {@inheritDoc} */
    public final Object clone() {
        try {
            ObjectList newInstance = (ObjectList) super.clone();
            // The copy gets its own array trimmed to size, so adding to or removing from one list
            // doesn't change the other. The element objects themselves are shared.
            newInstance.elements = Arrays.copyOf(elements, size);
            newInstance.modCount = 0;
            return newInstance;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    /** {@inheritDoc} */
    public final boolean contains(Object object) {
        return indexOf(object) >= 0;
    }

    public final void fastRemove(int index) {
        modCount++;
        // Pulls later elements left over index, then nulls the freed last slot so the list keeps
        // no reference there. There is no bounds check; remove(Object) only passes an index it
        // found below size.
        int lengthToPull = size - index - 1;
        if (lengthToPull > 0) {
            Object[] a = elements;
            System.arraycopy(a, index + 1, a, index, lengthToPull);
        }
        size--;
        elements[size] = null;
    }

    public final Object get(int index) {
        // rangeCheckError always throws, so the null return after it is not reached.
        if (index >= size) {
            rangeCheckError(index);
            return null;
        }
        return elements[index];
    }

    public final int indexOf(Object object) {
        // null is matched by identity and any other value by the argument's equals, so a null
        // search never calls equals.
        if (object == null) {
            for (int i = 0; i < size; i++) {
                if (elements[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (object.equals(elements[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    public final boolean isEmpty() {
        return size == 0;
    }

    public final int lastIndexOf(Object object) {
        if (object == null) {
            for (int i = size - 1; i >= 0; --i) {
                if (elements[i] == null) {
                    return i;
                }
            }
        } else {
            for (int i = size - 1; i >= 0; --i) {
                if (object.equals(elements[i])) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** {@inheritDoc} */
    public final Object remove(int index) {
        int currentSize = size;
        if (index >= currentSize) {
            rangeCheckError(index);
            return null;
        }
        modCount++;
        Object[] a = elements;
        Object result = a[index];
        int lengthToPull = currentSize - index - 1;
        if (lengthToPull > 0) {
            System.arraycopy(a, index + 1, a, index, lengthToPull);
        }
        elements[--size] = null;
        return result;
    }

    /** {@inheritDoc} */
    public final boolean remove(Object object) {
        // Removes only the first match, using the same null and equals rule as indexOf.
        if (object == null) {
            for (int i = 0; i < size; i++) {
                if (elements[i] == null) {
                    fastRemove(i);
                    return true;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (object.equals(elements[i])) {
                    fastRemove(i);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Removes a range of elements from the receiver. This method does nothing
     * when toIndex is equal to fromIndex.
     *
     * @param  fromIndex The low index, inclusive
     * @param  toIndex   The high index, exclusive
     */
    public final void removeRange(int fromIndex, int toIndex) {
        modCount++;
        // Elements from toIndex onward slide down to fromIndex. size then shrinks one slot at a
        // time, nulling each freed slot. For example, removing [2,5) from 8 elements moves 3
        // elements and nulls slots 7, 6 and 5.
        int numMoved = size - toIndex;
        Object[] a = elements;
        System.arraycopy(a, toIndex, a, fromIndex, numMoved);

        // Clear the vacated entries at the end of the array
        int newSize = size - (toIndex - fromIndex);
        while (size != newSize) {
            size--;
            a[size] = null;
        }
    }

    public final Object set(int index, Object object) {
        // Replaces the element in place and returns the old one. modCount is not touched because
        // the size doesn't change.
        if (index >= size || index >= size) {
            rangeCheckError(index);
            return null;
        }
        Object result = elements[index];
        elements[index] = object;
        return result;
    }

    public final void rangeCheckError(int index) {
        throw new IndexOutOfBoundsException("Index: "+index+", Size: "+size);
    }

    /** {@inheritDoc} */
    public final int size() {
        return size;
    }

    public final Object[] toArray() {
        return Arrays.copyOf(elements, size);
    }

    public final Object[] toArray(Object[] a) {
        // A too-small array is not filled; instead a new array of the same runtime type, exactly
        // size long, is returned. When the given array is longer than size, the slot just after
        // the last element is set to null as an end marker.
        if (a.length < size) {
            return Arrays.copyOf(elements, size, a.getClass());
        }
        System.arraycopy(elements, 0, a, 0, size);
        if (a.length > size) {
            a[size] = null;
        }
        return a;
    }
}
