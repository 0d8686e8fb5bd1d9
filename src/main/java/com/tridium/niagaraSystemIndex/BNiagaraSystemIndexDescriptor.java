/*
 * Runs an index job off the calling thread and reports how it ended through a fault-cause string.
 * execute hands the static execute action to postExecute, which starts an asynchronous task. That
 * task builds a log titled by getIndexDescription and passes it to executeIndex. It then clears
 * the fault cause on success or stores the exception text on failure. Subclasses supply the
 * indexing work and its title, and the parent and grandparent are taken as the device extension
 * and the device.
 */
package com.tridium.niagaraSystemIndex;

import com.tridium.systemIndex.SystemIndexLog;

import java.util.concurrent.CompletableFuture;

import javax.baja.sys.Action;
import javax.baja.sys.BComponent;
import javax.baja.sys.BValue;
import javax.baja.sys.Context;
import javax.baja.util.IFuture;

public abstract class BNiagaraSystemIndexDescriptor extends BComponent
{
  public static final Action execute = new Action();

  public IFuture execute()
  {
    return postExecute(execute, null, null);
  }

  protected IFuture postExecute(final Action action, final BValue arg, final Context cx)
  {
    // The IFuture is a method reference to the CompletableFuture's get, so calling get blocks
    // until the task ends. Any Exception from the title or the indexing is caught inside, so
    // callers see failures through getFaultCause, not from get.
    return CompletableFuture.runAsync(() ->
    {
      try
      {
        executeIndex(new SystemIndexLog(getIndexDescription(cx)), cx);
        executeOk();
      }catch(Exception e)
      {
        executeFail(e);
      }
    })::get;
  }

  protected abstract void executeIndex(final SystemIndexLog log, final Context cx) throws Exception;

  protected abstract String getIndexDescription(final Context cx);

  public void executeOk()
  {
    // An empty string means the last run succeeded.
    setFaultCause("");
  }

  public void executeFail(final Throwable cause)
  {
    setFaultCause(cause.toString());
  }

  public String getFaultCause()
  {
    return faultCause;
  }

  public void setFaultCause(final String faultCause)
  {
    this.faultCause = faultCause;
  }
  /**
   * Volatile because the asynchronous task writes it while other threads read it without a lock.
   */
  private volatile String faultCause = "";

  public String[] getOperationalIndexQueries()
  {
    // This returns the array itself, not a copy, so a caller that writes into it changes what
    // every later call sees.
    return operationalIndexQueries;
  }
  private final String[] operationalIndexQueries = { "point", "equip" };

  public BComponent getDeviceExt()
  {
    return getParent();
  }

  public BComponent getDevice()
  {
    // The device is two levels up, reached through the device extension that holds this
    // descriptor.
    return getParent().getParent();
  }
}
