/** Stand-in. */
package javax.baja.tag;

import java.util.Set;

import javax.baja.sys.BString;

public record Entity(String ord, Set<String> tags, BString station)
{
}
