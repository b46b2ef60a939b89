package app.archive.format;

class ParsedRequest
{
    String path;
    int port;
    byte[] payload;
        
    ParsedRequest(String dir, int p, byte[] t)
    {
        payload = t;
        path = dir;
        port = p;
        payload = t;
    } // ParsedRequest
}
