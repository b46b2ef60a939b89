/*
 * Holds the file name, index and id bytes that RequestDispatcher.parseRequest extracts.
 */
package app.archive.format;

class ParsedRequest
{
    String name;
    int index;
    byte[] serventId;
        
    ParsedRequest(String name, int index, byte[] serventId)
    {
        this.serventId = serventId;
        this.name = name;
        this.index = index;
    } // ParsedRequest
}
