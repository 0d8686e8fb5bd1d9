/** Stand-in for the host, with its main. No licence is installed, so every feature is refused. */
package javax.baja.sys;

import com.tridium.nd.BNiagaraStation;
import com.tridium.niagaraSystemIndex.BNiagaraSystemIndexDeviceExt;
import com.tridium.niagaraSystemIndex.BNiagaraSystemIndexImport;

import java.util.Map;
import java.util.Properties;

import javax.baja.util.IFuture;

public final class Sys
{
  public static final Map<String, BComponent> services = Map.of("CategoryService", new BComponent(), "NiagaraNetwork", new BComponent());

  public static Type loadType(Class<?> type) { return new Type(type); }

  public static BComponent getService(String name, boolean checked)
  {
    if (checked && !services.containsKey(name)) throw new IllegalStateException(name);
    return services.get(name);
  }

  /**
   * This stub always refuses, unlike the host, which returns the feature when a licence grants it.
   */
  public static Properties checkFeature(String feature) throws Exception { throw new Exception("No licence for " + feature); }

  public static void main(String[] args) throws Exception
  {
    final BNiagaraSystemIndexImport job = services.get("NiagaraNetwork").add(args[0], new BNiagaraStation())
      .add("ext", new BNiagaraSystemIndexDeviceExt()).add("import", new BNiagaraSystemIndexImport());
    final IFuture future = job.execute();
    if (future != null)
      future.get();
    System.out.println(job.getIcon() + " " + job.getFaultCause());
  }
}
