/*
 * Reports a directory whose character count does not split evenly into entries of the given
 * length. Both numbers are kept for callers and for the message.
 */
package yamm.parser;

public class MalformedDirectoryException
  extends Exception
{
  private int dirLen;
  private int entryLen;

  public MalformedDirectoryException(){}

  public MalformedDirectoryException(int dirLen,
                                     int entryLen)
  {
    this.dirLen = dirLen;
    this.entryLen = entryLen;
  }

  public int getDirectoryLength(){
    return dirLen;
  }

  public int getEntryLength(){
    return entryLen;
  }

  public String toString(){
    return    "Directory length "
            + dirLen
            + " is not a multiple of entry length "
            + entryLen;
  }
}
