package com.melnoto.kernel.load;

import java.util.LinkedList;

/**
 * The <code>MessageQueue</code> provides a thread-safe Queue that is only intended for
 * <code>Message</code> objects.
 * 
 */
class MessageQueue {

  private LinkedList m_Queue = null;

  /**
   * Add a message into the queue
   * 
   * @param ttmsg Message that is meant to be sent to a certain type
   */
  public synchronized void add(Message ttmsg) {

    m_Queue.addLast(ttmsg);
    // Wakes threads blocked in remove.
    notifyAll();
  }

  public synchronized int getSizeOfMessageQueue() {

    return m_Queue.size();
  }

  /**
   * Remove the first element from the queue. If the queue is empty, then
   * it will wait until an element is put into the queue and then return 
   * that item
   * 
   * @return <code>Message</code> first element in the queue, or <code>null</code>
   * if the waiting thread was interrupted
   */
  public synchronized Message remove() {

    // A while, not an if: a woken thread re-checks because another may have taken the message
    // first.
    while (m_Queue.size() <= 0) {

      try {

        wait();

      } catch (InterruptedException ie) {

        // The interrupt flag is restored and null returned, so callers must handle null.
        Thread.currentThread().interrupt();
        return null;
      }
    }

    return (Message) m_Queue.removeFirst();
  }

  public synchronized void clear() {

    m_Queue.clear();
  }

  /**
   * Default Constructor
   */
  public MessageQueue() {

    super();
    m_Queue = new LinkedList();
  }
}
