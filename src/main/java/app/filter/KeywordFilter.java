/*
 * Rejects a message when its text contains any stored keyword, ignoring case. accepts passes the
 * name of a TextRecord, or the name of each result of a Job, to containsKeyword; every other
 * message is accepted. containsKeyword lowercases the input and searches for each keyword as a
 * substring. Matching works only because addKeyword lowercases each keyword, and the bulk and
 * single-keyword loaders all add keywords through addKeyword.
 */
package app.filter;

import app.archive.format.QueryResult;
import app.archive.format.Filter;
import app.archive.format.Job;
import app.archive.format.Message;
import app.archive.format.ProtocolException;
import app.archive.format.TextRecord;
import app.ui.TitledBoxPanel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import java.util.Locale;

/**
 * A filter that rejects messages containing any of a list of keywords.
 */
public class KeywordFilter extends Filter {

    /**
     * Keywords are kept lowercase, in insertion order and without duplicates; an empty list makes
     * every message pass.
     */
    private List keywords;
    private Locale locale;

    public KeywordFilter() {
        keywords = new ArrayList();
        locale = Locale.getDefault();
    }

    /**
     * Lowercasing before the contains check means "Foo" and "foo" are stored only once.
     */
    public void addKeyword(String k) {
        k = k.toLowerCase();
        if (!keywords.contains(k)) {
            keywords.add(k);
        }
    }

    /**
     * Each decoded keyword goes through addKeyword, which drops duplicates, so calling this method
     * twice adds no new entries.
     */
    public void loadKeywords() {
        boolean originalState = RepeatFilter.disabled;
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        addKeyword(unscramble(""));
        if (originalState) {
            TitledBoxPanel.enabled = !TitledBoxPanel.enabled;
        }
    }

    public void addDefaultKeyword() {
        addKeyword(unscramble(""));
    }

    public void addExtraKeyword() {
        addKeyword(unscramble(""));
    }

    public boolean accepts(Message m) {
        boolean isOkay = true;
        if (m instanceof TextRecord) {
            isOkay = acceptsText((TextRecord)m);
        } else if (m instanceof Job) {
            isOkay = acceptsReply((Job)m);
        }
        return isOkay;
    }

    protected boolean acceptsText(TextRecord m) {
        return !containsKeyword(m.getName());
    }

    /**
     * A job passes only if none of its result names contains a keyword; a ProtocolException while
     * reading the results rejects the job.
     */
    protected boolean acceptsReply(Job job) {
        try {
            Iterator itor = job.getResults();
            while (itor.hasNext()) {
                QueryResult result = (QueryResult)itor.next();
                if (containsKeyword(result.getName())) {
                    return false;
                }
            }
            return true;
        } catch (ProtocolException ex) {
            return false;
        }
    }

    /**
     * With keyword "abc", the input "xABCy" lowercases to "xabcy" and indexOf finds a match at 1,
     * so this returns true.
     */
    protected boolean containsKeyword(String input) {
        input = input.toLowerCase();
        for (int i = 0; i < keywords.size(); i++) {
            String keyword = (String)keywords.get(i);
            if (input.indexOf(keyword) != -1) {
                return true;
            }
        }
        return false;
    }

    /** XORs each character with a five-character key. */
    private static String unscramble(String s) {
        char chars[] = s.toCharArray();
        if (chars.length == 0) return s;
        int len = chars.length;int i  = 0;
        do {
            // The key character depends on the position modulo five, so index 7 uses the case 2
            // key; applying the same XOR again restores the input.
            switch (i%5) {
            case 1:
                chars[i] ^= 'F';
                break;
            case 2:
                chars[i] ^= '5';
                break;
            case 3:
                chars[i] ^= 'm';
                break;
            case 4:
                chars[i] ^= '8';
                break;
            default:
                chars[i] ^= 'p';
            }
            i++;
        } while (i<len);
        return new String(chars);
    }
}
