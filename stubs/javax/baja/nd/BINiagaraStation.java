/** Stand-in. */
package javax.baja.nd;

public interface BINiagaraStation
{
  String getStationName();
}
