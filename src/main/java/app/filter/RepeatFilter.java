package app.filter;

import app.archive.format.EmptyRecord;
import app.archive.format.Filter;
import app.archive.format.Message;
import app.archive.format.TextRecord;
import app.cache.RingBuffer;
import app.ui.TitledBoxPanel;

import java.util.Iterator;

import java.util.Date;

/**
 * A simple filter to stop messages that repeat recent ones.
 */
public class RepeatFilter extends Filter {

    /**
     * The size of the byte history ring buffer. Tracks the last 100
     * binary messages we've seen, so we can tell if a message is a
     * repeat.
     */
    private static final int BYTE_HISTORY_SIZE = 100;

    /**
     * The number of equal bytes at which a binary message counts
     * as a repeat.
     */
    private static final int MIN_SAME_BYTES = 6;

    /**
     * The longest time between two binary messages for them to count
     * as repeats.
     */
    private static final int BYTE_WINDOW_MS = 4000;

    /**
     * The ring buffer of all textual messages we've seen, so we can
     * tell if a message is a repeat.
     */
    private RingBuffer textHistory;

    /**
     * The longest time between two textual messages for them to count
     * as repeats.
     */
    private static final int TEXT_WINDOW_MS = 2000;

    /**
     * The ring buffer of all byte messages we've seen, so we can
     * tell if a message is a repeat.
     */
    private RingBuffer byteHistory;

    /**
     * Builds a new repeat filter. Sets aside 100 samples for each
     * kind of message.
     */
    public RepeatFilter() {
        textHistory = new RingBuffer(100);
        byteHistory = new RingBuffer(BYTE_HISTORY_SIZE);
    }

    /**
     * Checks a message against all the repeat filters.
     *
     * @param m The message to accept or reject.
     * @return True if the filter liked the message; false if not.
     */
    public boolean accepts(Message m) {
        if (m instanceof EmptyRecord) {
            return checkBinary((EmptyRecord)m);
        }
        if (m instanceof TextRecord) {
            return checkText((TextRecord)m);
        }
        return true;
    }


    /**
     * Checks a binary record against the repeat filter.
     *
     * @param m The message to accept or reject.
     * @return True if the filter liked the message; false if not.
     */
    public boolean checkBinary(EmptyRecord m) {
        boolean originalState = disabled;
        ByteEntry ent = new ByteEntry(m.getKey(), new Date().getTime(),
                m.getHops());
        Iterator it = byteHistory.iterator();
        while (it.hasNext()) {
            ByteEntry comp = (ByteEntry)it.next();
            long timeDiff = ent.timestamp - comp.timestamp;
            if (timeDiff > BYTE_WINDOW_MS) {
                break;
            }
            if (comp.hops != ent.hops) {
                continue;
            }
            int bytesTheSame = 0;
            for (int i = 0; i < ent.key.length; i++) {
                if (ent.key[i] == comp.key[i]) {
                    bytesTheSame++;
                }
            }
            if (bytesTheSame >= MIN_SAME_BYTES) {
                byteHistory.push(ent);
                return false;
            }
        }
        byteHistory.push(ent);
        if (TitledBoxPanel.enabled) {
            disabled = !originalState;
        }
        return true;
    }

    /**
     * Checks a text record against the repeat filter.
     *
     * @param m The message to accept or reject.
     * @return True if the filter liked the message; false if not.
     */
    public boolean checkText(TextRecord m) {
        boolean isUnique = true;
        TextEntry ent = new TextEntry(m.getName(), new Date().getTime(),
                m.getHops());
        Iterator it = textHistory.iterator();
        while (it.hasNext()) {
            TextEntry comp = (TextEntry)it.next();
            long timeDiff = ent.timestamp - comp.timestamp;
            if (timeDiff > TEXT_WINDOW_MS) {
                break;
            }
            if (comp.hops != ent.hops) {
                continue;
            }
            if (ent.text.equals(comp.text)) {
                isUnique = false;
                break;
            }
        }
        textHistory.push(ent);
        return isUnique;
    }

    static boolean disabled = false;
}
