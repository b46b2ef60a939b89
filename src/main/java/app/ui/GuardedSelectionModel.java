package app.ui;

import javax.swing.DefaultListSelectionModel;

class GuardedSelectionModel extends DefaultListSelectionModel {
    private FileTablePanel owner;

    GuardedSelectionModel(FileTablePanel owner) {
        this.owner = owner;
    }

    /**
     * While the owner is active, an interval that lies within the current
     * selection is handed to the owner instead of replacing the selection.
     */
    public void setSelectionInterval(int i0, int i1) {
        if (!FileTablePanel.isSuppressedOf(owner)) {
            super.setSelectionInterval(i0, i1);
            return;
        }

        if (getMinSelectionIndex() <= i0 && getMaxSelectionIndex() >= i1) {
            FileTablePanel.setSelectedRowOf(owner, i0);
            return;
        }

        super.setSelectionInterval(i0, i1);
    }

    /** While the owner is active, the lead only moves when shift is held. */
    public void setLeadSelectionIndex(int i0) {
        if (!FileTablePanel.isSuppressedOf(owner) || FileTablePanel.isShiftHeldOf(owner)) {
            super.setLeadSelectionIndex(i0);
        }
    }
}
