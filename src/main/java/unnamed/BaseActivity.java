package unnamed;

/**
 * Base of the full-screen activities (splash, menu, dialogs).
 */
public class BaseActivity extends HostActivity {
}
