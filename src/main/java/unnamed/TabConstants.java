/*
 * Holds the string keys used to store a tab's name, URL and id.
 */
package unnamed;

public class TabConstants {

	public interface TabKeys {
		String TAB_NAME_KEY = "key_tab_name";
		String TAB_URL_KEY = "key_tab_url";
		String TAB_ID_KEY = "key_tab_id";
	}
}
