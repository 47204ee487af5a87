/*
 * Holds the paging defaults and the action strings for thread list requests, which are passed as
 * the action argument of RemessageQueueItem.createListThreads.
 */
package ru.torvovio.app.messaging;

public class ThreadAction {
    /**
     * Passing FIRST_PAGE with PAGE_SIZE gives page_start 0 * 100 = 0 and page_size 100.
     */
    public final static int FIRST_PAGE = 0;
    public final static int PAGE_SIZE = 100;

    public final static String ACTION_LIST_ACTIVE = "list_active";
    public final static String ACTION_LIST_CUSTOMERS = "list_customers"; // список заказчиков (по user_id)
    public final static String ACTION_LIST_CONTRACTORS = "list_contractors"; // список подрядчиков (по user_id)
    public static String ACTION_LIST_FAVORITE = "list_favorite";
    public static String ACTION_LIST_DELETED = "list_deleted";
    public static String ACTION_LIST_TALKING = "list_talking";
    public static String ACTION_LIST_UNREAD = "list_unread";
    // разговоры со службой поддержки
    public static String ACTION_LIST_ALL_SUPPORT = "list_all_support";
    public static final String ACTION_LIST_SUPPORT = "list_support";

}
