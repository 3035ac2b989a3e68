/*
 * Bundles the request parameters (a raw Map), the ResponseCallback that receives the result and an
 * optional ProgressDialog into public, mutable fields. The two-argument constructor leaves dialog
 * null, so code that reads it must handle null.
 */
package brisato.app.model;

import android.app.ProgressDialog;

import java.util.Map;

import brisato.app.callback.ResponseCallback;

public class RequestHolder
{
    public RequestHolder(Map params, ResponseCallback callback)
    {
        super();
        this.params = params;
        this.callback = callback;
    }

    public RequestHolder(Map params,
                         ResponseCallback callback,
                         ProgressDialog dialog)
    {
        super();
        this.params = params;
        this.callback = callback;
        this.dialog = dialog;
    }

    public ResponseCallback callback;

    public Map params;

    public ProgressDialog dialog;


}
