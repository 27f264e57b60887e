/*
 * Collects log lines in a concurrent queue with a running character count and copies them out
 * through a fixed char array. append adds a line and returns the new total. writeTo fills the
 * array and writes it whenever it is full, then writes the remainder. FileTracer calls clear after
 * each write, which empties the queue and resets the count.
 */
package com.fentenix.openid.service.logs;

import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class LogBuffer implements Iterable {
	private ConcurrentLinkedQueue entries;
	private AtomicInteger length;

	public LogBuffer() {
		entries = null;
		length = null;
		this.entries = new ConcurrentLinkedQueue();
		this.length = new AtomicInteger(0);
	}

	public int getLength() {
		return length.get();
	}

	public int append(final String line) {
		int lineLength = line.length();
		entries.add(line);
		return length.addAndGet(lineLength);
	}

	/**
	 * Returns without writing when the writer or array is null or the array is empty. Lines are
	 * split across array fills: with a 4-char array and lines "abc" then "de", the first write
	 * carries "abcd" and the final write "e".
	 */
	public void writeTo(Writer writer, char[] cbuf) {
		if (writer == null)
			return;
		if (cbuf == null)
			return;
		if (cbuf.length == 0)
			return;
		
		int capacity = cbuf.length;
		int free = capacity;
		int filled = 0;
		int chunk = 0;
		try {
			Iterator iterator = iterator();
			while (iterator.hasNext()) {
				String str = (String) iterator.next();
				int remaining = str.length();
				int offset = 0;
				while (remaining > 0) {
					if (free < remaining)
						chunk = free;
					else
						chunk = remaining;
					str.getChars(offset, offset + chunk, cbuf, filled);
					free -= chunk;
					filled += chunk;
					remaining -= chunk;
					offset += chunk;
					if (free == 0) {
						writer.write(cbuf, 0, capacity);
						filled = 0;
						free = capacity;
					}
				}
			}
			if (filled > 0) {
				writer.write(cbuf, 0, filled);
			}
			writer.flush();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clear() {
		entries.clear();
		length.set(0);
	}

	@Override
	public Iterator iterator() {
		return entries.iterator();
	}
}
