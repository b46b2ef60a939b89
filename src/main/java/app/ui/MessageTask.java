/*
 * Runnable that shows one fixed message through Dialogs.showMessage.
 */
package app.ui;

final class MessageTask implements Runnable {
    private final String message;

    MessageTask(String message) {
        this.message = message;
    }

    public void run() {
        Dialogs.showMessage(this.message);
    }
}
