/*
 * Holds the Settings singleton, fetched once at class load, for package-wide access.
 */
package app.ui;

import app.archive.format.Settings;

public class ConfigHolder{
	
	private static Settings config = Settings.getInstance();
	
	static Settings getConfig(){
		return config;
	}
}
