/*
 * Runnable that moves keyboard focus to the given login dialog's user name field when run.
 */
package unnamed;

public class FocusRequester
    implements Runnable
{
    public final void run()
    {
        LoginDialog.getUserNameField(dialog).requestFocus();
    }

    public FocusRequester(LoginDialog dialog)
    {
        this.dialog = dialog;
    }

    public final LoginDialog dialog;
}
