/** Stand-in. */
package com.tridium.systemIndex;

import javax.baja.util.Lexicon;

public class SystemIndexLog
{
  public SystemIndexLog(String title) { System.out.println(title); }
  public boolean isLoggingEnabled() { return true; }
  public void message(String module, String key, Object[] args) { System.out.println(Lexicon.make(module).getText(key, args)); }
}
