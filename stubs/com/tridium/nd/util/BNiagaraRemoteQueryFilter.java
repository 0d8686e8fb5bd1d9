/** Stand-in. */
package com.tridium.nd.util;

public class BNiagaraRemoteQueryFilter
{
  public static BNiagaraRemoteQueryFilter make(boolean enabled, boolean exported) { return new BNiagaraRemoteQueryFilter(); }
}
