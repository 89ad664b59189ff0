/*
 * Races a message parse against a timeout: type 1 parses the message with its phone number and
 * field map into resultMap, while any other type sleeps and leaves resultMap null. Whichever
 * thread finishes records its type on the shared monitor and notifies a thread waiting on it. It
 * then stops its companion thread, if one is set, and drops its references.
 */
package cn.com.xy.sms.sdk.Iservice;

import cn.com.xy.sms.sdk.db.ParseItemManager;

import java.util.Map;

public class MyThread extends Thread {
    Monitor obj = null;
    int type = 0;
    public Map<String, Object> resultMap = null;
    MyThread th1 = null;
    int sleepTime = 0;
    Map<String, String> map;
    String content;
    String phoneNumber;

    /**
     * Timer role: th1 is the thread stopped when the timeout fires, and timeOut is passed to
     * Thread.sleep as milliseconds.
     */
    public MyThread(Monitor obj, int type, MyThread th1, int timeOut) {
        this.obj = obj;
        this.type = type;
        this.th1 = th1;
        this.sleepTime = timeOut;
    }

    /**
     * Parser role: th1 stays null, so finishing first does not stop the timer.
     */
    public MyThread(Monitor obj, int type, String phoneNumber, String content, Map<String, String> map) {
        this.obj = obj;
        this.type = type;
        this.map = map;
        this.content = content;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Stops the companion thread, if any, and releases held references.
     */
    public void stopOtherThread() {
        try {
            if (this.th1 != null) {
                this.th1.stop();

            }
            this.th1 = null;
            this.map = null;
            this.content = null;
            this.obj = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        try {
            if (type == 1) {
                try {
                    resultMap = ParseUtilCommon.parseMessageWithmap(phoneNumber, content, map);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrowing skips the notify, but the finally block still closes the
                    // database.
                    throw e;
                } finally {
                    try {
                        ParseItemManager.closeSpecialDatebase();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
                // Object.notify requires holding the monitor's lock.
                synchronized (obj) {
                    obj.type = type;
                    obj.notify();
                }
            } else {
                Thread.sleep(sleepTime);
                synchronized (obj) {
                    resultMap = null;
                    obj.type = type;
                    obj.notify();
                }
            }
            stopOtherThread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
