package com.melnoto.agent.parser;

import com.melnoto.kernel.config.ConfigurationException;

/**
 * Exception thrown when a file has not been properly configured in a parser.
 */
class InvalidFileConfigException extends ConfigurationException {
  /**
   * A fixed serial version keeps serialized instances readable across builds.
   */
  private static final long serialVersionUID = 3561688597613367773L;

  /**
   * Constructor
   * @param msg Error message
   */
  InvalidFileConfigException(String msg) {
    super(msg);
  }
}
