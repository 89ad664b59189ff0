/*
 * Gives a parse thread, its timer and the caller waiting on them one object to lock, wait on and
 * read the winner from.
 */
package cn.com.xy.sms.sdk.Iservice;

/**
 * The lock that a parse thread and its timer share. type stays 0 until the thread that finishes
 * first records its own type here: 1 for the parse, 2 for the timer.
 */
public class Monitor {
    int type = 0;
}
