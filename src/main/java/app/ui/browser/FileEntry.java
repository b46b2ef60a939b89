package app.ui.browser;

import app.archive.format.RemoteFile;
import app.cache.FuzzyMatcher;
import app.ui.Dialogs;
import app.ui.UiConstants;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * An entry shown in the browser tree.
 */
public class FileEntry {
    Integer size;

    Integer fileIndex;

    Integer score;

    Integer speed;

    byte[] serventId;

    String baseName;

    String extension;

    String sizeText;

    String speedText;

    List children;

    TreeRow detail;

    int flags;

    FileEntry() {
        this.children = new ArrayList();
    }

    FileEntry(FileEntry fileNode) {
        this(fileNode.getFullName(), fileNode.size, fileNode.speed, fileNode.score, fileNode.detail
                .getHost(), new Integer(fileNode.detail.getPort()), fileNode.serventId, fileNode.fileIndex);
    }

    public FileEntry(String pathName, Integer itemSize, Integer speed, Integer score, String host,
            Integer port, byte[] serventId, Integer fileIndex) {
        boolean expandAll = SearchPanel.disabled;
        this.speed = speed;
        this.size = itemSize;
        this.serventId = serventId;
        this.fileIndex = fileIndex;
        this.children = null;
        // get the name
        int index = pathName.lastIndexOf('.');
        if (expandAll)
            this.extension = pathName.substring(index + 1).toLowerCase();
        else if (index == -1) {
            this.baseName = pathName;
            this.extension = "";
        } else {
            this.baseName = pathName.substring(0, index);
            this.extension = pathName.substring(index + 1).toLowerCase();
        }
        this.sizeText = Dialogs.formatSize(itemSize.intValue());
        this.speedText = UiConstants.labelForWidth(speed);
        this.score = score;
        this.detail = new TreeRow(host, port.intValue());
    }

    /**
     * For sorting algorithm.
     * @return comparator for sorting list of row node objects
     */
    static Comparator newComparator(int sortCol, boolean isAscending) {
        return new RowComparator(sortCol, isAscending);
    }

    public void setSpeed(int speed) {
        this.speed = new Integer(speed);
        this.speedText = UiConstants.labelForWidth(speed);
    }

    public int getSpeed() {
        return speed.intValue();
    }

    /**
     * Computes a resource path from this file entry.
     */
    public String getFullName() {
        if (extension.equals("")) {
            return baseName;
        }
        return new StringBuffer(String.valueOf(baseName)).append(".").append(extension).toString();
    }

    /**
     * Compares this entry with the argument entry and returns the result.
     * @param fileNode the search node to be compared with.
     * @return compare result
     */
    public int matchLevel(FileEntry fileNode) {
        // Differences:
        // - 1 if the extensions differ.
        // - 2 if the sizes differ by more than 5%.
        // - 3 if the names are not close enough by fuzzy match (tolerance of
        // 10% of the shorter name, at most 4).
        // - 0 otherwise.
        if (!extension.equals(fileNode.extension))
            return 1;

        float size1 = size.intValue();
        float size2 = fileNode.size.intValue();
        if (Math.abs(size1 - size2) / size1 > 0.05f)
            return 2;

        if (!new FuzzyMatcher(baseName, fileNode.baseName, true, true, true).matches(
                Math.min(Math.round(Math.min(0.1f * baseName.length(), 0.1f * fileNode.baseName.length())), 4)))
            return 3;
        else
            return 0;
    }

    public RemoteFile toRecord() {
        return new RemoteFile(this.detail.getHost(), this.detail.getPort(), this.fileIndex, this
                .getFullName(), this.size, this.serventId, this.speed);
    }

    public String toString() {
        return baseName;
    }
}
