/*
 * Dialog content for an error: the title comes from R.string.error, the message is the exception's
 * toString, and a neutral OK button is the only button it supplies itself.
 */
package sk.nornelor.pitch;

class ErrorDialogSpec extends DialogContent
{
    final ErrorRunnable errorRunnable;
    private final Exception error;
    ErrorDialogSpec(ErrorRunnable errorRunnable, Exception error)
    {
        this.errorRunnable = errorRunnable;
        this.error = error;
    }

    @Override Object getMessage()
    {
        return error.toString();
    }
    
    @Override Object getNeutralRes()
    {
        return R.string.btn_ok;
    }
    
    @Override Object getTitleRes()
    {
        return R.string.error;
    }
}
