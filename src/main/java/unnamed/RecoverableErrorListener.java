/*
 * Receives recoverable errors in place of ProgressController's own error dialog.
 */
package unnamed;

import com.lormelio.mx.engine.RecoverableError;

public interface RecoverableErrorListener
{
    void onRecoverableError(RecoverableError error);
}
