/** Stand-in. */
package javax.baja.util;

public interface IFuture
{
  Object get() throws Exception;
}
