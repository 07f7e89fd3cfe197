package app.clock.settings;

/**
 * Receives a permission step's button press with the choice it reports.
 */
public interface PickerCallback
{
	
	void onItemChosen(PermissionStepFragment step, int choice);
	
}
