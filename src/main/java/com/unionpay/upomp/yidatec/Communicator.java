/*
 * Runs a bounded message queue drained by a fixed pool of Worker threads. The constructor creates
 * one Worker per thread, start2 starts them, and enqueue appends a NetMsg and wakes waiting
 * workers. Each Worker takes the head message and hands it to the subclass's process. All queue
 * access is synchronized on the lock array, which is also the wait/notify monitor. cancel either
 * removes a message that is still queued or flags and interrupts the Worker currently handling
 * that id.
 */
package com.unionpay.upomp.yidatec;

import java.util.Enumeration;
import java.util.Vector;

public abstract class Communicator {
   
    private boolean running = false;
    private int maxQueueSize = 0;
    
    protected volatile boolean started = false;
    /**
     * Zero-length array used as the monitor for the queue and for wait/notify; Worker synchronizes
     * on it too.
     */
    public int[] lock = new int[0];
    public int threadCount = 0;
    public Vector queue = new Vector();
    public Worker[] workers;

   
    public Communicator(int threadCount,int maxQueueSize) {
    	this.threadCount = threadCount;
    	this.maxQueueSize = maxQueueSize;
    	workers = new Worker[threadCount];
    	for (int i = 0; i < threadCount; i++) {
    		workers[i] = new Worker(this);
    	}
    }
    
    /**
     * 启动所有工作线程
     */
    public final void start2() {
        // Nothing in this class resets started, so a second call throws.
        if (started)
            throw new IllegalStateException(
                    "Communicator already in using or disposed!");
        started = true;
        for (int i = 0; i < threadCount; i++) {
        	workers[i].start();
        }
    }

    /**
     * @param msg
     * @return 消息id，队列已满或消息为空时返回-1
     */
    public final int enqueue(NetMsg msg) {
        int msgId = -1;
        synchronized (lock) {
            // A null message or a full queue returns -1; with maxQueueSize 10 and 10 messages
            // queued, the 11th is rejected, and with 0 every message is.
            if (msg != null && queue.size() < maxQueueSize) {
                queue.addElement(msg);
                lock.notifyAll();
                msgId = msg.id;
            }
        }
        return msgId;
    }

    /**
     * cancel message
     */
    public final void cancel(int id) {
        int i = 0;
        synchronized (lock) {
            NetMsg msg;
            // A queued match is removed and the method returns without touching workers; otherwise
            // it goes on to look for a running worker with that id.
            for (Enumeration e = queue.elements(); e.hasMoreElements();) {
                msg = (NetMsg) e.nextElement();
                if (msg.id == id) {
                    queue.removeElement(msg);
                    return;
                }
            }
            lock.notifyAll();
        }
        // Only the first worker whose currentId matches is flagged, and the interrupt wakes it
        // from a sleep or wait.
        for (i = 0; i < threadCount; i++) {
            if (workers[i].currentId == id) {
            	workers[i].cancelled = true;
            	workers[i].interrupt();
                break;
            }
        }
        
    }

    /**
     * process message
     * 
     * @param msg
     */
    protected abstract void process(NetMsg msg,Worker worker);

}
