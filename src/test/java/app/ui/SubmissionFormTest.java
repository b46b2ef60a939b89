/*
 * Exercises SubmissionForm against a small HTTP receiver on loopback, whose URL reaches the form
 * through the app.form.url system property. Each test opens the form on the event thread and fills
 * it through components found by type. The first IconButton submits and the second closes the
 * form, and pressDialogButton dismisses message dialogs. Posted bodies go into a blocking queue,
 * so a test can wait for one with a timeout or assert that nothing was sent. After each test the
 * property is cleared, the receiver is closed and every window is disposed, so no window carries
 * over into the next test.
 */
package app.ui;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SubmissionFormTest {
  private ServerSocket server;
  /**
   * The receiver thread fills this queue and the tests read it; poll with a timeout lets a test
   * wait for a body.
   */
  private final LinkedBlockingQueue<String> bodies = new LinkedBlockingQueue<String>();

  // A small receiver: reads one request per connection, keeps its body, answers 200.
  @Before public void startReceiver() throws Exception {
    server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
    Thread t = new Thread(() -> {
      // The loop ends once stop closes the server: accept then throws, the catch swallows the
      // exception, and isClosed becomes true.
      while (!server.isClosed()) {
        try (Socket s = server.accept()) {
          // ISO-8859-1 maps each byte to one char, so the Content-Length byte count equals the
          // number of chars to read.
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
          int len = 0;
          // Headers are read up to the blank line. "content-length:" is 15 characters long, so for
          // "Content-Length: 42" substring(15).trim() gives "42".
          for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine())
            if (line.toLowerCase().startsWith("content-length:")) len = Integer.parseInt(line.substring(15).trim());
          char[] body = new char[len];
          // A single read may return fewer chars than asked for, so the loop continues until len
          // chars are in or the stream ends.
          for (int n = 0, r; n < len && (r = in.read(body, n, len - n)) > 0; ) n += r;
          bodies.add(new String(body));
          // The reply is written after the body has been queued, and try-with-resources then
          // closes the socket.
          s.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Length: 2\r\n\r\nok".getBytes("ISO-8859-1"));
        } catch (Exception e) { }
      }
    });
    t.setDaemon(true);
    t.start();
    System.setProperty("app.form.url", "http://127.0.0.1:" + server.getLocalPort() + "/form");
  }

  @After public void stop() throws Exception {
    System.clearProperty("app.form.url");
    server.close();
    // Disposing every window also removes dialogs that a failing test left open.
    SwingUtilities.invokeAndWait(() -> { for (Window w : Window.getWindows()) w.dispose(); });
  }

  private SubmissionForm open() throws Exception {
    // The one-element array lets the lambda pass the form back out of invokeAndWait.
    SubmissionForm[] f = new SubmissionForm[1];
    SwingUtilities.invokeAndWait(() -> { f[0] = new SubmissionForm(); f[0].setVisible(true); });
    return f[0];
  }

  /**
   * Collects matches in pre-order, so index 0 is the first matching component in tree order; the
   * tests rely on that order for button and field indexes.
   */
  private static <T> List<T> find(Container c, Class<T> type, List<T> out) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k)) out.add(type.cast(k));
      if (k instanceof Container) find((Container) k, type, out);
    }
    return out;
  }

  private static <T> List<T> find(Container c, Class<T> type) { return find(c, type, new ArrayList<T>()); }

  // Waits (bounded) for a message dialog, presses its button, and waits until it is gone.
  private static void pressDialogButton() throws Exception {
    // Waits up to 200 rounds of 50 ms, about ten seconds, for a showing JDialog, clicks its first
    // button on the event thread, and waits until it is hidden.
    for (int i = 0; i < 200; i++) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          JButton b = find((Container) w, JButton.class).get(0);
          SwingUtilities.invokeLater(b::doClick);
          for (int j = 0; j < 200 && w.isShowing(); j++) Thread.sleep(50);
          assertFalse(w.isShowing());
          return;
        }
      }
      Thread.sleep(50);
    }
    fail("no message dialog was shown");
  }

  private static void waitUntilClosed(SubmissionForm f) throws Exception {
    // isDisplayable turns false once the form is disposed; the wait is bounded at about ten
    // seconds.
    for (int i = 0; i < 200 && f.isDisplayable(); i++) Thread.sleep(50);
    assertFalse(f.isDisplayable());
  }

  private static void onEdt(Runnable r) throws Exception { SwingUtilities.invokeAndWait(r); }

  private static void submit(SubmissionForm f) {
    // invokeLater is used rather than invokeAndWait, so the test thread is not held while a modal
    // dialog is open and can go on to dismiss it.
    SwingUtilities.invokeLater(() -> find(f, IconButton.class).get(0).doClick());
  }

  // The literals are blank here, so the choices get distinct values in their place before the user picks them.
  private static List<String> fillGoodAnswers(SubmissionForm f, String email) throws Exception {
    // The values are returned in the order they are set: one per button group or lone toggle, then
    // one per combo box, then one per text field after the first.
    List<String> values = new ArrayList<String>();
    onEdt(() -> {
      List<Object> groups = new ArrayList<Object>();
      int i = 0;
      // Each non-JButton gets a unique command "opt n". Radio buttons are grouped by their
      // ButtonGroup and any other toggle stands alone, so only the first of each group is clicked
      // and recorded; two groups of three radios record "opt 0" and "opt 3".
      for (AbstractButton b : find(f, AbstractButton.class)) {
        if (b instanceof JButton) continue;
        b.setActionCommand("opt " + i++);
        Object g = b instanceof JRadioButton ? ((DefaultButtonModel) b.getModel()).getGroup() : b;
        if (!groups.contains(g)) { groups.add(g); b.doClick(0); values.add(b.getActionCommand()); }
      }
      for (JComboBox box : find(f, JComboBox.class)) {
        // Item 1 is replaced with "pick/i" and selected, so the posted value is known; each box
        // needs at least two items for this.
        box.removeItemAt(1);
        box.insertItemAt("pick/" + i, 1);
        box.setSelectedIndex(1);
        values.add("pick/" + i++);
      }
      List<JTextComponent> fields = find(f, JTextComponent.class);
      // The first text component is taken as the e-mail field. The others get "text & i", whose
      // space and "&" must arrive URL-encoded.
      for (JTextComponent t : fields.subList(1, fields.size())) { t.setText("text & " + i); values.add("text & " + i++); }
      fields.get(0).setText(email);
    });
    return values;
  }

  @Test public void opensScrollsAndTakesInput() throws Exception {
    SubmissionForm f = open();
    assertTrue(f.isShowing());
    JScrollBar bar = find(f, JScrollPane.class).get(0).getVerticalScrollBar();
    // Scrolling to the maximum must move the viewport, which shows the content is taller than the
    // visible area.
    onEdt(() -> bar.setValue(bar.getMaximum()));
    assertTrue(find(f, JScrollPane.class).get(0).getViewport().getViewPosition().y > 0);
    fillGoodAnswers(f, "someone@example.org");
    onEdt(() -> {
      for (JTextComponent t : find(f, JTextComponent.class)) assertTrue(t.isEditable() && t.getText().length() > 0);
    });
    // Enter in the e-mail field and choosing a region neither send nor close the form.
    SwingUtilities.invokeLater(() -> {
      ((JTextField) find(f, JTextComponent.class).get(0)).postActionEvent();
      find(f, JComboBox.class).get(1).setSelectedIndex(2);
    });
    // An empty invokeAndWait returns only after the events queued above have run, so the checks
    // that follow see their effect.
    onEdt(() -> { });
    assertTrue(bodies.isEmpty());
    assertTrue(f.isDisplayable());
  }

  @Test public void badEmailShowsTheCheckAndSendsNothing() throws Exception {
    SubmissionForm f = open();
    fillGoodAnswers(f, "someone.example.org");
    submit(f);
    pressDialogButton();
    assertTrue(f.isDisplayable());
    assertTrue(bodies.isEmpty());
  }

  @Test public void goodAnswersArePostedToTheReceiver() throws Exception {
    SubmissionForm f = open();
    List<String> values = fillGoodAnswers(f, "someone@example.org");
    submit(f);
    // The test waits up to ten seconds for the posted body, and only then dismisses the success
    // dialog and waits for the form to close.
    String body = bodies.poll(10, TimeUnit.SECONDS);
    assertNotNull(body);
    pressDialogButton();
    waitUntilClosed(f);
    // The e-mail must come first in the body, and every filled value must appear in its UTF-8
    // URL-encoded form.
    assertTrue(body.startsWith(URLEncoder.encode("someone@example.org", "UTF-8")));
    for (String v : values) assertTrue(v, body.contains(URLEncoder.encode(v, "UTF-8")));
  }

  @Test public void withoutTheUrlSettingTheFormShowsItsError() throws Exception {
    // The property set by startReceiver is cleared, so the form has no address to post to.
    System.clearProperty("app.form.url");
    SubmissionForm f = open();
    fillGoodAnswers(f, "someone@example.org");
    submit(f);
    pressDialogButton();
    assertTrue(f.isDisplayable());
    assertTrue(bodies.isEmpty());
  }

  @Test public void closeButtonAndCloseBoxCloseTheForm() throws Exception {
    SubmissionForm f = open();
    SwingUtilities.invokeLater(() -> find(f, IconButton.class).get(1).doClick());
    waitUntilClosed(f);
    SubmissionForm g = open();
    // A WINDOW_CLOSING event stands for the close box in the title bar.
    onEdt(() -> g.dispatchEvent(new WindowEvent(g, WindowEvent.WINDOW_CLOSING)));
    waitUntilClosed(g);
  }
}
