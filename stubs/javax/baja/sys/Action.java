/** Stand-in. */
package javax.baja.sys;

public class Action
{
}
