package app.ui.browser;

import app.archive.format.Item;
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

    Integer revision;

    Integer timestamp;

    Integer typeCode;

    byte[] hash;

    String packageName;

    String extension;

    String sizeText;

    String typeText;

    List children;

    TreeRow detail;

    int flags;

    FileEntry() {
        this.children = new ArrayList();
    }

    FileEntry(FileEntry fileNode) {
        this(fileNode.getFullName(), fileNode.size, fileNode.typeCode, fileNode.timestamp, ((Item) fileNode.detail)
                .getHost(), new Integer(((Item) fileNode.detail).getPort()), fileNode.hash, fileNode.revision);
    }

    public FileEntry(String pathName, Integer itemSize, Integer typeCode, Integer revision, String version,
            Integer resourceID, byte[] hash, Integer lastModified) {
        boolean expandAll = SearchPanel.disabled;
        this.typeCode = typeCode;
        this.size = itemSize;
        this.hash = hash;
        this.revision = lastModified;
        this.children = null;
        // get the name
        int index = pathName.lastIndexOf('.');
        if (expandAll)
            this.extension = pathName.substring(index + 1).toLowerCase();
        else if (index == -1) {
            this.packageName = pathName;
            this.extension = "";
        } else {
            this.packageName = pathName.substring(0, index);
            this.extension = pathName.substring(index + 1).toLowerCase();
        }
        this.sizeText = Dialogs.formatSize(itemSize.intValue());
        this.typeText = UiConstants.labelForWidth(typeCode);
        this.timestamp = revision;
        this.detail = new TreeRow(version, resourceID.intValue());
    }

    /**
     * For sorting algorithm.
     * @return comparator for sorting list of row node objects
     */
    static Comparator newComparator(int sortCol, boolean isAscending) {
        return new RowComparator(sortCol, isAscending);
    }

    public void setTypeCode(int typeCode) {
        this.typeCode = new Integer(typeCode);
        this.typeText = UiConstants.labelForWidth(typeCode);
    }

    public int getTypeCode() {
        return typeCode.intValue();
    }

    /**
     * Computes a resource path from this file entry.
     */
    public String getFullName() {
        if (extension.equals("")) {
            return packageName;
        }
        return new StringBuffer(String.valueOf(packageName)).append(".").append(extension).toString();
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

        if (!new FuzzyMatcher(packageName, fileNode.packageName, true, true, true).matches(
                Math.min(Math.round(Math.min(0.1f * packageName.length(), 0.1f * fileNode.packageName.length())), 4)))
            return 3;
        else
            return 0;
    }

    public RemoteFile toRecord() {
        return new RemoteFile(((Item) this.detail).getHost(), ((Item) this.detail).getPort(), this.revision, this
                .getFullName(), this.size, this.hash, this.typeCode);
    }

    public String toString() {
        return packageName;
    }
}
