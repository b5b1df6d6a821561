package com.melnoto.kernel.load;

import com.melnoto.kernel.Module;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Main message that will be transported, via <code>MessageQueue</code>,
 * through the system, to allow direct access to a message being delivered
 * 
 */
public class Message implements Cloneable {

  static final long serialVersionUID = 6502705458455504238L;

  /**
   * ID counter for the messages
   */
  static short ID_COUNTER = 0;
 
  private transient Logger m_Logger = Logger.getLogger(Message.class.getName());  
  private final String m_Source;
  private final String[] m_Destinations;
  /**
   * Set at construction; clones keep the original's timestamp.
   */
  private final long m_Timestamp = System.currentTimeMillis();
  private HashMap m_DataMapping;
  private final long m_Id;

  /**
   * <code>getSource</code> is the type that created this message
   * @return <code>String</code> type that created this message
   */
  public final String getSource() {

    return m_Source;
  }

  /**
   * <code>getDestinations</code> returns all of the destinations of this
   * message, if it was sent to multiple destinations, then that list will
   * be returned
   * @return <code>String[]</code> return all of the destinations of this
   * message, if it was sent to multiple destinations, then that list will
   * be returned
   */
  public final String[] getDestinations() {

    // Returns the array held by the message, not a copy.
    return m_Destinations;
  }

  /**
   * <code>getTimeStamp</code> will retrieve the system time that the
   * message was created
   * @return <code>long</code> system time that the message was created
   */
  public final long getTimeStamp() {

    return m_Timestamp;
  }

  /**
   * <code>put</code> puts a key-value pair into the message mapping,
   * in order to store data that will be used to be delivered to each
   * message's intended audience
   *
   * @param key a <code>Object</code> key that will be used to map
   * "value" to the message
   * @param value a <code>Object</code> that specified "key" will be mapped to
   * @return a <code>Object</code> value that is associated with "key", if
   * any (<code>null</code> if no value was associated)
   * @throws IllegalArgumentException if the object passed is not either
   * <code>String</code>, <code>Number</code>, <code>Boolean</code>, or
   * <code>com.melnoto.kernel.Cloneable</code>
   */
  @SuppressWarnings("unchecked")
  public Object put(Object key, Object value) {

    // Only these value kinds are accepted; keys are not checked.
    boolean isValid = (value instanceof com.melnoto.kernel.Cloneable) ||
      (value instanceof String) || (value instanceof Number) ||
      (value instanceof Boolean);

    // A null value fails every instanceof test and is reported with the type name "null".
    if (!isValid) {

      m_Logger.error("Error adding data to Message: Value to add is not a valid type");
      throw new IllegalArgumentException("Cannot add object of type (" +
        ((value == null) ? "null" : value.getClass().getName()) +
        ") to Message");
    }

    return m_DataMapping.put(key, value);
  }

  /**
   * <code>get</code> will retrieve the mapped value, if any, that
   * is associated with the passed in "key"
   *
   * @param key a <code>Object</code> key that will be sought when
   * trying to determine the mapped value
   * @return <code>Object</code> value that is associated with "key",
   * or <code>null</code> if none exists
   */
  public Object get(Object key) {

    return m_DataMapping.get(key);
  }

  /**
   * <code>clone</code> will create a copy of this Message, in order
   * to provide a way to replicate the message to another
   * audience/multiple audiences. Values that are
   * <code>com.melnoto.kernel.Cloneable</code> are put back as their clones
   *
   * @return <code>Object</code> copy of the current <code>Message</code>;
   * an <code>Error</code> is thrown if cloning is not supported
   * @see com.melnoto.kernel.Cloneable
   */
  public Object clone() {

    Message cloned = null;

    try {

      // super.clone copies every field, so the clone keeps this message's id, source, timestamp
      // and the same destinations array.
      cloned = (Message) super.clone();
      cloned.m_DataMapping = new HashMap();

    } catch (CloneNotSupportedException cnse) {

      // CloneNotSupportedException only arises for classes not implementing Cloneable, and Message
      // implements it.
      throw new Error("Cloning of Message not supported");
    }

    for (Iterator it = m_DataMapping.keySet().iterator(); (it != null) && it.hasNext(); ) {

      Object key = it.next();
      Object val = m_DataMapping.get(key);

      // Values of the kernel Cloneable type are copied through their own clone. Strings, Numbers
      // and Booleans are put as they are.
      if (val instanceof com.melnoto.kernel.Cloneable) {

        cloned.put(key, ((com.melnoto.kernel.Cloneable)val).clone());

      } else {

        cloned.put(key, val);
      }
    }

    return cloned;
  }

  /*
   * (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  public String toString() {

    return (m_Source + ":" + m_Id);
  }

  /**
   * Constructor
   *
   * @param destinations a <code>String[]</code> that details the
   * destination of this message (could be an array of types, which
   * indicates that the message should be distributed to multiple types)
   */
  public Message(String[] destinations) {

    super();
    if (destinations == null) {

      throw new IllegalArgumentException("Cannot create message with null destination");
    }

    m_Source = Module.getType();
    // Kept as passed, so later changes by the caller show through getDestinations.
    m_Destinations = destinations;
    m_DataMapping = new HashMap();
    // ID_COUNTER is a short: after 32767 the next id is -32768, so ids repeat over many messages.
    m_Id = ID_COUNTER++;
  }

  /**
   * <code>Message</code> constructor for a single destination; a
   * <code>null</code> destination gives a message with no destinations
   *
   * @param destination a <code>String</code> that details the
   * destination of this message
   */
  public Message(String destination) {

    // A null destination gives an empty destination array instead of an exception.
    this((destination == null) ? new String[] {} : new String[] { destination });
  }

  /**
   * Constructor
   */
  public Message() {

    this(new String[] {});
  }
}
