/*
 * Reads text lines from a byte stream through a 1024-byte buffer, then lets callers switch to raw
 * reads without losing bytes already buffered. readLine maps each byte to one char and strips an
 * LF or CRLF ending. read hands out leftover buffered bytes before it reads the stream again.
 */
package app.archive.format;

import java.io.IOException;
import java.io.InputStream;

public class LineReader
{
    private InputStream in;
    private byte[] buffer = new byte[1024];
    private int pos, count;

    public LineReader(InputStream in)
    {
        this.in = in;
    }

    private boolean fill() throws IOException
    {
        pos = 0;
        count = in.read(buffer);
        if (count < 0)
        {
            count = 0;
            return false;
        }
        return true;
    }

    public String readLine() throws IOException
    {
        StringBuffer line = new StringBuffer();
        boolean any = false;
        while (true)
        {
            // At end of stream this returns the partial last line, or null if this call read no
            // byte.
            if (pos >= count && !fill())
            {
                return any ? line.toString() : null;
            }
            any = true;
            char c = (char) (buffer[pos++] & 0xff);
            if (c == '\n')
            {
                int end = line.length();
                // Only a CR directly before the LF is removed; a CR elsewhere stays in the line.
                if (end > 0 && line.charAt(end - 1) == '\r')
                {
                    line.setLength(end - 1);
                }
                return line.toString();
            }
            line.append(c);
        }
    }

    public int read(byte[] data) throws IOException
    {
        // Returns at most the buffered bytes, even if data has more room, so a single call never
        // mixes buffered and fresh bytes.
        if (pos < count)
        {
            int n = Math.min(data.length, count - pos);
            System.arraycopy(buffer, pos, data, 0, n);
            pos += n;
            return n;
        }
        return in.read(data);
    }

    public void close()
    {
        try
        {
            in.close();
        }
        catch (IOException e)
        {
        }
    }
}
