/*
 * Signals that a module cannot run on this platform, naming the OS name, version and architecture
 * in its message, and calls setAlertable(false).
 */
package com.melnoto.utils;

import com.melnoto.kernel.CoreException;
import com.melnoto.utils.os.OSUtils;

public class UnsupportedPlatformException extends CoreException
{

  private static final long serialVersionUID = 7661892931777151428L;

  public UnsupportedPlatformException()
    {
      super("Module design prevents it from executing on this platform: "+OSUtils.getOSName()+" version: "+OSUtils.getOSVersion()+" architecture: "+OSUtils.getOSArch());
      setAlertable(false);
    }

}
