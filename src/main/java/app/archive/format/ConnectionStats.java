package app.archive.format;

class ConnectionStats
{
    ConnectionStats(Connection conn)
    {
        sentBytes = conn.getSentBytes();
        receivedBytes = conn.getReceivedBytes();
        idleMillis = conn.getIdleMillis();
    }

    /** Compares with an earlier snapshot: true when both counters grew by the
     *  same non-zero amount, or when the idle value has not changed.*/
    boolean isStalledSince(ConnectionStats oldstats)
    {
        long rbytes = receivedBytes - oldstats.receivedBytes;
        long sbytes = sentBytes - oldstats.sentBytes;
        long inactivePeriod = idleMillis - oldstats.idleMillis;
        
        if(rbytes == sbytes && rbytes != 0)
            return true;
        
        return inactivePeriod == 0 ? true : false;
    } // isStalledSince
    
    public String toString()
    {
        return new StringBuffer(decodeString("")).append(receivedBytes).append(decodeString("")).append(sentBytes).append("").toString();
    } // toString

    long sentBytes;
    
    long receivedBytes;

    long idleMillis; 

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
