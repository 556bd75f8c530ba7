package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens that host fragments and the toolbar.
 */
public class HostActivity extends AppCompatActivity {
}
