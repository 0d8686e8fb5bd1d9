/** Stand-in. */
package javax.baja.sys;

public interface BValue
{
}
