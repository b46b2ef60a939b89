/*
 * Applies a new filter and force-update flag: stores both in the settings, pushes them to the
 * dialog, reloads the application context, and only after that saves the settings to disk.
 */
package app.archive.format.ui;

import app.archive.format.AppContext;
import app.archive.format.Settings;

class ReloadTask implements Runnable {
	private FilterPanel dialog;
	private String filter;
	private boolean forceUpdate;

	ReloadTask(FilterPanel dialog, String filter, boolean forceUpdate) {
		this.dialog = dialog;
		this.filter = filter;
		this.forceUpdate = forceUpdate;
	}

	public void run() {
		Settings config = FilterPanel.getConfig(dialog);
		config.setFilter(filter);
		config.setForceUpdate(forceUpdate);
		FilterPanel.setSearch(dialog, filter, forceUpdate);
		AppContext.getInstance().reload();
		config.refresh();
	}
}
