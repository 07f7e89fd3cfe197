package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's activities (AppActivity): an AppCompatActivity that fragments reach through
 * requireActivity().
 */
public class ComponentActivity extends AppCompatActivity {
}
