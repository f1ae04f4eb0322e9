/*
 * Thread that repeatedly takes the oldest message from its Communicator's queue under the shared
 * lock, waiting while the queue is empty. It then processes the message outside the lock.
 * Communicator.cancel uses currentId and cancelled to find and flag the worker handling a given
 * message. currentId goes back to -1 once processing ends.
 */
package com.unionpay.upomp.yidatec;

/**
 * 从消息队列取出并处理消息的工作线程
 */
public final class Worker extends Thread {
	

    public int currentId = -1;

    public volatile boolean cancelled = false;

    private Communicator communicator;
    
    
    public Worker(Communicator communicator) {
        this.communicator = communicator;
    }

    @Override
    public final void run() {
        NetMsg msg = null;
        while (communicator.started) {
        
        	// 从队列取出消息
            synchronized (communicator.lock) {
                while (true) {
                    if (communicator.queue.size() != 0) {
                        msg = (NetMsg) communicator.queue.firstElement();
                        communicator.queue.removeElementAt(0);// 移除
                        currentId = msg.id;
                        break;
                    }
                    // 等待新消息
                    try {
                        // An interrupt while waiting is ignored; the loop then checks the queue
                        // and started again.
                        communicator.lock.wait();
                    } catch (InterruptedException e) {
                    	
                    }
                    // After each wakeup on an empty queue, started is checked, so clearing it and
                    // calling notifyAll on the lock ends waiting workers.
                    if (!(communicator.started))
                        return;
                }

            }

            try{
            	// Pauses 100 ms before processing; an interrupt during the pause is ignored.
            	sleep(100);
            }catch(InterruptedException e){}
            
            // 处理消息
            this.cancelled = false;
            communicator.process(msg, this);
            currentId = -1;
        }
    }

}
