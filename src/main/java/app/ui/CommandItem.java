/*
 * Holds one menu or list entry's title, command string and argument array. toString returns the
 * title, so the entry shows by its title. An array whose first element is null counts as having no
 * arguments.
 */
package app.ui;

public class CommandItem {
  public CommandItem(String itemTitle, String itemCommand, Object itemArguments[]) {
    title = itemTitle;
    command = itemCommand;
    arguments = itemArguments;
    // A non-null array must have at least one element, because element 0 is read. A leading null
    // sets the flag and drops the array, so getArguments then returns null.
    noArguments = itemArguments != null && itemArguments[0] == null;
    if(noArguments)
      arguments = null;
  }

  public String toString() {
    return title;
  }

  public String getTitle() {
    return title;
  }

  public String getCommand() {
    return command;
  }

  public boolean isNoArguments() {
    return noArguments;
  }

  protected Object[] getArguments() {
    return arguments;
  }

  String title;
  String command;
  Object arguments[];
  boolean noArguments;
}
