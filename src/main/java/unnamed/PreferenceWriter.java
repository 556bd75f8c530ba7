/*
 * Write side of a preference store. Each put or remove calls checkOpen first and then forwards to
 * the editor, cast to PrefsEditor.
 */
package unnamed;

public final class PreferenceWriter extends PreferenceBase
{

    public final void putLong(long l)
    {
        // checkOpen runs before the editor is touched, so a failed check stops the write.
        checkOpen();
        ((PrefsEditor)editor).putLong(l);
    }

    public final void putString(String s)
    {
        checkOpen();
        ((PrefsEditor)editor).putString(s);
    }

    public final void removeString(String s)
    {
        checkOpen();
        ((PrefsEditor)editor).removeString(s);
    }

    public PreferenceWriter(PreferenceStore store) {
        super(store);
    }
}
