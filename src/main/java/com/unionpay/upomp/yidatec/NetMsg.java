/*
 * Base message for the Communicator queue. Each instance gets a new id at construction, which
 * enqueue returns and cancel matches against.
 */
package com.unionpay.upomp.yidatec;

/**
 * Command
 */
public abstract class NetMsg {

    private String prefix = "NetMsg";

    public int id = 0;
    public String description;

    protected volatile boolean cancelled = false;

    static public int idCounter = 0;

    // data info
    Object data = null;
    private byte type = 0;
    private int version = 1;

    public boolean sent = false;

    /**
     * @param data
     */
    public NetMsg(Object data) {
        id = NetMsg.nextId();
        this.data = data;
    }

    /**
     * Synchronized so concurrent constructors get distinct ids; starting from 0, the first message
     * gets id 1.
     */
    private static final synchronized int nextId() {
        idCounter++;
        return idCounter;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public String toString() {
        return prefix + "[Id=" + id + "]";

    }
}
