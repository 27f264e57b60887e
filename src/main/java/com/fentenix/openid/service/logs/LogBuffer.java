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

	public void writeTo(Writer writer, char[] cbuf) {
		if (writer == null)
			return;
		if (cbuf == null)
			return;
		if (cbuf.length == 0)
			return;
		
		int bsize = cbuf.length;
		int k = bsize;
		int m = 0;
		int n = 0;
		try {
			Iterator iterator = iterator();
			while (iterator.hasNext()) {
				String str = (String) iterator.next();
				int remaining = str.length();
				int offset = 0;
				while (remaining > 0) {
					if (k < remaining)
						n = k;
					else
						n = remaining;
					str.getChars(offset, offset + n, cbuf, m);
					k -= n;
					m += n;
					remaining -= n;
					offset += n;
					if (k == 0) {
						writer.write(cbuf, 0, bsize);
						m = 0;
						k = bsize;
					}
				}
			}
			if (m > 0) {
				writer.write(cbuf, 0, m);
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
