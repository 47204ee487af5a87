/*
 * Declares the operations of a queue of RemessageQueueItem entries: adding, clearing, peeking at
 * the oldest entry, and lookups by thread id. In this base class every operation except
 * listQueuedTextMessages throws UnsupportedOperationException. A working queue therefore comes
 * from a subclass, such as MessageQueueRealm, that overrides them. The annotations put add on the
 * main thread and clear, head and remove on worker threads.
 */
package ru.torvovio.app.messaging;

import androidx.annotation.MainThread;
import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MessageQueue {
	private Queue<RemessageQueueItem> items;

	public MessageQueue() {
		items = new ConcurrentLinkedQueue<>();
	}

	@MainThread
	public void add(RemessageQueueItem item) {
		throw new UnsupportedOperationException("not implemented");
	}

	@WorkerThread
	public void clear() {
		throw new UnsupportedOperationException("not implemented");
	}

	public RemessageQueueItem getLastQueueItem(String threadId) {
		throw new UnsupportedOperationException("not implemented");
	}

	/**
	 * Вернуть, но не удалить голову очереди.
	 *
	 * @return queue head, oldest item in queue or null
	 */
	@WorkerThread
	public RemessageQueueItem head() {
		throw new UnsupportedOperationException("not implemented");
	}

	public List<RemessageQueueItem> listQueuedTextMessages(String threadId) {
		return null;
	}

	@WorkerThread
	public void remove(RemessageQueueItem item) {
		throw new UnsupportedOperationException("not implemented");
	}
}
