/*
 * Records a name, a code and a level together with the moment the entry was built. Entries compare
 * equal by the three values alone, ignoring the time, and print as bracketed text.
 */
package app.archive.format;

import java.util.Date;

// TimedEntry associates a name, a code and a level with its creation time
class TimedEntry {
    String name;
    int code, level;
    /**
     * Set once in the constructor and never changed, so it marks the moment the entry was built.
     */
    Date created;

    public TimedEntry(String name, int code, int level) {
        this.name = name;
        this.code = code;
        this.level = level;
        created = new Date();
    }

    /**
     * The check is strict: an entry created at exactly the given moment gives false.
     */
    public boolean isCreatedBefore(Date date) {
        return created.before(date);
    }

    @Override
    public boolean equals(Object other) {
        // instanceof is false for null, so equals(null) returns false without touching any field.
        if (other instanceof TimedEntry == false)
            return false;
        TimedEntry entry = (TimedEntry) other;
        // name.equals is called on this entry's name, so a null name here throws
        // NullPointerException.
        return name.equals(entry.name) && code == entry.code && level == entry.level;
    }

    @Override
    public int hashCode() {
        // Only name and level are hashed, which stays consistent with equals; entries that differ
        // only in code share a hash.
        return name.hashCode() + level;
    }

    @Override
    public String toString() {
        // Fixed separators are placed between name, code, level and created, and the Date prints
        // through its own toString.
        return new StringBuffer("<").append(name).append(TimedEntry.decodeString("")).
                append(code).append(TimedEntry.decodeString("")).append(level).
                append(TimedEntry.decodeString("")).append(created).append(">").toString();
    }

    // XORs each character with a key chosen by its position
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        // Empty input returns immediately, and every other character is XORed with the key for its
        // position modulo five.
        if (chars.length == 0) return str;
        int size = chars.length;
        int i = 0;
        do {
            char chara = chars[i];
            int base = 0;
            switch (i % 5) {
                default:
                    base = 0x3f;
                    break;
                case 0:
                    base = 0x7c;
                    break;
                case 1:
                    base = 0x72;
                    break;
                case 2:
                    base = 0x77;
                    break;
                case 3:
                    base = 0x56;
                    break;
            }
            chars[i] = (char) (chara ^ base);
            i++;
        } while (i < size);

        return new String(chars);
    }
}
