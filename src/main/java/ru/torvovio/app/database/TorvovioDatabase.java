/*
 * Keeps filters, budget categories and per-thread messages in in-memory maps, and most methods are
 * synchronized on the instance. Filters are keyed by id and returned sorted by id. Messages are
 * grouped by thread id, keyed by message id and listed in ascending timestamp order, which
 * getLastThreadMessage relies on to pick the newest. listThreads dispatches on ThreadType either
 * to flag filters over messageThreads or to abstract methods that a subclass supplies.
 */
package ru.torvovio.app.database;

import androidx.annotation.WorkerThread;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import ru.torvovio.app.messaging.MessageItem;
import ru.torvovio.app.messaging.ThreadItem;
import ru.torvovio.app.utils.Utils;

import timber.log.Timber;

/**
 * In-memory store for filters, budget categories and message threads.
 */
@WorkerThread
public abstract class TorvovioDatabase {
	private static final String TAG = "TorvovioDatabase";
	/**
	 * Ascending id order through Utils.compareLongs, so getAllFilters does not depend on insertion
	 * order.
	 */
	public static final Comparator<FilterItem> FILTERS_COMPARATOR = new Comparator<FilterItem>() {
		@Override
		public int compare(FilterItem f1, FilterItem f2) {
			return Utils.compareLongs(f1.getId(), f2.getId());
		}
	};
	/**
	 * Ascending timestamp order, so the last element of a sorted list is the newest message.
	 */
	public static final Comparator<MessageItem> MESSAGE_ITEM_TIME_ASC = new Comparator<MessageItem>() {
		@Override
		public int compare(MessageItem m1, MessageItem m2) {
			return Utils.compareLongs(m1.getTimestamp(), m2.getTimestamp());
		}
	};
	
	private HashMap<Long, FilterItem> filters = new LinkedHashMap<>();
	private HashMap<Long, BudgetCategoryItem> budgetCategories = new LinkedHashMap<>();
	private HashMap<String, ThreadItem> messageThreads = new LinkedHashMap<>();
	/**
	 * Maps each thread id to a map keyed by message id, so re-inserting a message with the same id
	 * replaces the stored one.
	 */
	private HashMap<String, HashMap<String, MessageItem>> threadMessages = new LinkedHashMap<>();
	
	/**
	 * Replaces every map with a new empty one; inserts made after this start from nothing.
	 */
	public synchronized void clear() {
		filters = new HashMap<>();
		budgetCategories = new HashMap<>();
		messageThreads = new HashMap<>();
		threadMessages = new HashMap<>();
	}
	
	public synchronized void compactify() {
	}
	
	public synchronized void deleteFilter(long filterId) {
		filters.remove(filterId);
	}
	
	public synchronized List<FilterItem> getAllFilters() {
		// Copies the values before sorting, so the caller gets its own list and the map is left
		// untouched.
		List<FilterItem> filterList = new ArrayList<>(filters.values());
		Collections.sort(filterList, FILTERS_COMPARATOR);
		return filterList;
	}
	
	public Observable<List<FilterItem>> getAllFiltersObs() {
		// The callable runs getAllFilters at subscription time, on whichever scheduler the
		// subscriber chooses.
		return Observable.fromCallable(this::getAllFilters);
	}
	
	@Deprecated
	public synchronized List<OrderItem> getAllOrders() {
		return Collections.emptyList();
	}
	
	/**
	 * Takes the listMessages result, already sorted ascending, and returns its last element, or
	 * null when the thread has no messages.
	 */
	public MessageItem getLastThreadMessage(String threadId) {
		List<MessageItem> messageList = new ArrayList<>(listMessages(threadId));
		if (messageList.isEmpty()) {
			return null;
		}
		return messageList.get(messageList.size() - 1);
	}
	
	public void insertOrUpdateBudgetCategory(BudgetCategoryItem budgetCategory) {
		budgetCategories.put(budgetCategory.getId(), budgetCategory);
	}
	
	public synchronized void insertOrUpdateFilter(FilterItem filter) {
		filters.put(filter.getId(), filter);
	}
	
	public synchronized void insertOrUpdateMessage(MessageItem message) {
		// Creates a thread's map on its first message; a repeated message id overwrites the
		// earlier entry.
		HashMap<String, MessageItem> messages = threadMessages.get(message.getThreadId());
		if (messages == null) {
			messages = new LinkedHashMap<>();
			threadMessages.put(message.getThreadId(), messages);
		}
		messages.put(message.getId(), message);
	}
	
	/**
	 * Returns the thread's messages ordered by timestamp.
	 */
	public synchronized List<MessageItem> listMessages(String threadId) {
		Timber.d("listing messages for thread: %s", threadId);
		HashMap<String, MessageItem> messages = threadMessages.get(threadId);
		// An unknown thread gives an immutable empty list, while a known thread gives a fresh
		// sorted copy.
		if (messages == null) {
			return Collections.emptyList();
		}
		List<MessageItem> messagesList = new ArrayList<>(messages.values());
		Collections.sort(messagesList, MESSAGE_ITEM_TIME_ASC);
		return messagesList;
	}
	
	@Deprecated
	public List<ThreadItem> listOfferActiveThreads() {
		List<ThreadItem> result = new ArrayList<>();
		for (ThreadItem thread : messageThreads.values()) {
			// Keeps threads that are offers, active for the user and not deleted by the user, in
			// map iteration order.
			if (thread.isFlagOffer()
					&& thread.isUserFlagActive()
					&& !thread.isUserFlagDeleted()) {
				result.add(thread);
			}
		}
		return result;
	}
	
	@Deprecated
	public List<ThreadItem> listSupportThreads() {
		List<ThreadItem> result = new ArrayList<>();
		for (ThreadItem thread : messageThreads.values()) {
			if (thread.isFlagSupport()) {
				result.add(thread);
			}
		}
		return result;
	}
	
	public List<ThreadItem> listThreads(ThreadType threadType, long currentUserId) {
		// ACTIVE and SUPPORT filter messageThreads here and ignore currentUserId; the two MY_
		// cases pass currentUserId to the subclass.
		switch (threadType) {
			case ACTIVE:
				return listOfferActiveThreads();
			case SUPPORT:
				return listSupportThreads();
			case MY_CUSTOMERS:
				return listMyCustomersMessageThreads(currentUserId);
			case MY_CONTRACTORS:
				return listMyContractorsMessageThreads(currentUserId);
		}
		return null;
	}
	
	@Deprecated
	public abstract List<ThreadItem> listMyCustomersMessageThreads(long currentUserId);
	
	@Deprecated
	public abstract List<ThreadItem> listMyContractorsMessageThreads(long currentUserId);
	
	public enum ThreadType {
		ACTIVE,
		SUPPORT,
		MY_CUSTOMERS,
		MY_CONTRACTORS
	}
}
