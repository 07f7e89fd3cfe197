package app.clock.settings;

/**
 * A single option row: {@code key} is the stored value, {@code label} is the
 * display text.
 */
public final class OptionEntry {
	/**
	 * key is compared with the picker's saved value and current selection.
	 */
	public final String key;
	public final String label;

	public OptionEntry(String key, String label) {
		this.key = key;
		this.label = label;
	}
}
