/*
 * Snapshot of a connection's sent, dropped and last-received counters, compared with an earlier
 * snapshot to decide whether the connection has stalled.
 */
package app.archive.format;

class ConnectionStats
{
    ConnectionStats(Connection conn)
    {
        // Copied once at construction, so later changes on the connection leave this snapshot
        // unchanged.
        sentBytes = conn.getSentBytes();
        droppedBytes = conn.getDroppedBytes();
        lastReceived = conn.getLastReceived();
    }

    /** Compares with an earlier snapshot: true when all bytes sent since were dropped
     *  (and there were some), or when nothing has been received since.*/
    boolean isStalledSince(ConnectionStats oldstats)
    {
        long dbytes = droppedBytes - oldstats.droppedBytes;
        long sbytes = sentBytes - oldstats.sentBytes;
        long inactivePeriod = lastReceived - oldstats.lastReceived;
        
        // Example: sent 100 to 400 and dropped 50 to 350 gives both deltas 300, so the connection
        // is stalled. Sent delta 300 with dropped delta 0 and a changed lastReceived is not.
        if(dbytes == sbytes && dbytes != 0)
            return true;
        
        return inactivePeriod == 0;
    } // isStalledSince
    
    public String toString()
    {
        // Formats the dropped and sent counts between decoded label strings.
        return new StringBuffer(decodeString("")).append(droppedBytes).append(decodeString("")).append(sentBytes).append("").toString();
    } // toString

    long sentBytes;
    
    long droppedBytes;

    long lastReceived; 

    /**
     * Same scheme as the pool's decoder: an empty key is returned as is, otherwise each character
     * is XOR-ed with one of five masks chosen by i % 5.
     */
    private static String decodeString(String key)
    {
        char[] chars = key.toCharArray();
        if (chars.length == 0) return key;
        int length = chars.length;
        int i = 0;
        do
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 66;
                    break;
                case 1:
                    mask = 109;
                    break;
                case 2:
                    mask = 119;
                    break;
                case 3:
                    mask = 91;
                    break;
                default:
                    mask = 58;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
            i++;
        } while (i < length);
        return new String(chars);
    } // decodeString
} // ConnectionStats class
