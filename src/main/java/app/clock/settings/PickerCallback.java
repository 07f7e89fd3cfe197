package app.clock.settings;

/**
 * Receives the chosen item together with its position in the list.
 */
public interface PickerCallback
{
	
	void onItemChosen(PermissionStepFragment item, int position);
	
}
