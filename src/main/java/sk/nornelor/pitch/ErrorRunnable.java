/*
 * Runs on the UI thread after AlertHelper.showError posts it, and builds the error dialog there;
 * the AlertHelper constructor shows it at once.
 */
package sk.nornelor.pitch;

class ErrorRunnable implements Runnable
{
    private final Activity2 activity;
    private final Exception error;
    ErrorRunnable(Activity2 a, Exception ex)
    {
        this.activity = a;
        this.error = ex;
    }
    
    @Override public void run()
    {
        new AlertHelper(activity, new ErrorDialogSpec(this, error));
    }
}
