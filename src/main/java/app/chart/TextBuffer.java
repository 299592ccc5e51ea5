package app.chart;

import java.util.LinkedList;

/**
 * Character buffer state: a chunk list, a size count and a 16384-char array.
 */
public final class TextBuffer {

	public LinkedList chunks = new LinkedList();
	public int size;

	public char[] curChunk = new char[16384];
}
