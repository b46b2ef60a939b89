/*
 * Runnable that writes a fixed current and total count, captured at construction, into the
 * SlotPanel's two text fields. The panel's updating flag is raised before both setText calls and
 * lowered after them, so any code that reads the flag sees both writes as one update.
 */
package app.ui;

final class CountUpdateTask implements Runnable {
    private final int total;
    private final int current;
    private final SlotPanel panel;

    CountUpdateTask(int total, int current, SlotPanel panel) {
        this.total = total;
        this.current = current;
        this.panel = panel;
    }

    public void run() {
        SlotPanel.setUpdating(this.panel, true);
        SlotPanel.getCurrentField(this.panel).setText(String.valueOf(this.current));
        SlotPanel.getTotalField(this.panel).setText(String.valueOf(this.total));
        // The flag is cleared only after both fields hold their new text; if a setText throws, the
        // flag stays true.
        SlotPanel.setUpdating(this.panel, false);
    }
}
